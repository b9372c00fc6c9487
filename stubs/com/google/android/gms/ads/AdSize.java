// Stand-in for the Google Mobile Ads SDK, which is not served: the banner size, which the
// stand-in's empty banner slot does not use.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}

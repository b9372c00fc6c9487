// Stand-in for the Google Mobile Ads SDK, which is not served: ad events, none of which the
// stand-in ever sends, since no ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

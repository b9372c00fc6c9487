package com.belnerel.doorlockscreenpro;

public final class BuildConfig {
    public static final boolean DEBUG = true;

}

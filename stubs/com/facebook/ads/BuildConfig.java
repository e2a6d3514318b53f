// Stand-in for Facebook Audience Network's com.facebook.ads.BuildConfig (the ad service is not served
// here). Only the flag the app reads: the library is a release build, so DEBUG is false.
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}

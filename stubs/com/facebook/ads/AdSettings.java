// Stand-in for Facebook Audience Network's com.facebook.ads.AdSettings (the ad service is not served
// here). Only the settings the app makes. With no ad inventory there is nothing for them to change,
// so each one does nothing.
package com.facebook.ads;

public final class AdSettings {

    private AdSettings() {
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }

    public static void setVideoAutoplay(boolean autoplay) {
    }

    public static void setTestMode(boolean testMode) {
    }

    public static void setDebugBuild(boolean debugBuild) {
    }

    public static void setVisibleAnimation(boolean visibleAnimation) {
    }

    public static void addTestDevice(String deviceIdHash) {
    }

    /**
     * The real enum also has a crash-in-debug mode; only callback mode is declared here.
     */
    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CALLBACK_MODE
    }
}

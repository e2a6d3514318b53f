// Stand-in for Facebook Audience Network's com.facebook.ads.AdSize (the ad service is not served here).
// Only the size the app asks for; the stand-in AdView shows nothing, so the size changes nothing here.
package com.facebook.ads;

public final class AdSize {
    /** Full width, 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    /**
     * No width or height is held, unlike the real AdSize.
     */
    private AdSize() {
    }
}

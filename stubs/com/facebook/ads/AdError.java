// Stand-in for Facebook Audience Network's com.facebook.ads.AdError (the ad service is not served here).
// Only the members the app calls. Every load here answers with NO_FILL (code 1001, "No fill").
package com.facebook.ads;

/**
 * Why a load failed.
 */
public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    /** The one error here: there is no ad inventory. */
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

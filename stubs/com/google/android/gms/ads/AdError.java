package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdError (play-services-ads is not served here): a code and a
 * message. The domain that raised it is taken but not kept.
 */
public class AdError {
    private final int code;
    private final String message;

    /**
     * The domain is dropped, and there is no getDomain as in Google Mobile Ads.
     */
    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

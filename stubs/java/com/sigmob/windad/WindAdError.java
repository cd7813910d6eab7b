package com.sigmob.windad;

/**
 * Stand-in for Sigmob's WindAdError (see WindAds): a code and a message. The stand-in ads always
 * fill and play, so none is ever made.
 */
public class WindAdError {
    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

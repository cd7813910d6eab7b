package com.qq.e.comm.util;

/**
 * Stand-in for GDT's AdError (see GDTAdSdk): a code and a message. The stand-in ads always fill,
 * so none is ever made.
 */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

package com.seldenix.union.ad.api2;

/**
 * A reply whose status or code is not 0: the server's message, and its code where it sent one.
 */
public class ApiException extends RuntimeException {

    public int resultCode;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(int resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}

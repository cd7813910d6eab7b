package com.seldenix.union.ad.common;

/**
 * The ad platform's reply envelope; code 2000 is success.
 */
public class YTNetWorkResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

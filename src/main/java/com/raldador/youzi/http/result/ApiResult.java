package com.raldador.youzi.http.result;

/**
 * Envelope of the form endpoints: {"code":0,"message":"…","data":…}. A code of 0 means success;
 * any other value is an error whose text is in message.
 */
public class ApiResult<T> {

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

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(T data) {
        this.data = data;
    }
}

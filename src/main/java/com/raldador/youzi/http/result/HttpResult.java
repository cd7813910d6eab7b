package com.raldador.youzi.http.result;

/**
 * Envelope of the JSON endpoints: {"status":0,"msg":"…","info":…}. A status of 0 means success;
 * any other value is an error whose text is in msg. info may be null even on success.
 */
public class HttpResult<T> {

    private int status;
    private String msg;
    private T info;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getInfo() {
        return info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setInfo(T info) {
        this.info = info;
    }
}

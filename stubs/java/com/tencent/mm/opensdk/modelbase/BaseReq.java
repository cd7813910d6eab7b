package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's BaseReq (the SDK is not served by a registry here): the
 * base of the requests an app sends to WeChat.
 */
public abstract class BaseReq {
    public String transaction;
}

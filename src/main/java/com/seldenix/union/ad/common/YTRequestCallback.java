package com.seldenix.union.ad.common;

/**
 * The answer of a YTNetworkUtils request: failure, or the raw bytes and then the parsed body.
 */
public interface YTRequestCallback<T> {
    void failure(SAError error);

    void success(byte[] data);

    void json(T json);
}

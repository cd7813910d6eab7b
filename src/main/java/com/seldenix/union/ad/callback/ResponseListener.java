package com.seldenix.union.ad.callback;

/**
 * Receives one request's result: the reply's data, or the error that ended it.
 */
public interface ResponseListener<T> {
    void onNext(T t);

    void onError(Throwable e);
}

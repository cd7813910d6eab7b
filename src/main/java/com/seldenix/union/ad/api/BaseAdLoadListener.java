/*
 * Callback contract that reports a failed ad load as a code and a message.
 */
package com.seldenix.union.ad.api;

public interface BaseAdLoadListener {

    void onError(int code, String message);

}

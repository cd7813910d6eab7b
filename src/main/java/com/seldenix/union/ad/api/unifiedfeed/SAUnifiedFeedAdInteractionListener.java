/*
 * Reports a native feed ad's show, its click, and an error with a code and message.
 */
package com.seldenix.union.ad.api.unifiedfeed;

public interface SAUnifiedFeedAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdError(int code, String message);
}

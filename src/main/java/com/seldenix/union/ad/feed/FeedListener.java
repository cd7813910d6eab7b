/*
 * Ad callback that also receives the loaded feed items as an untyped list.
 */
package com.seldenix.union.ad.feed;

import java.util.List;

import com.seldenix.union.ad.callback.AdCallback;

public interface FeedListener extends AdCallback {

    void onFeedLoaded(List<?> list);
}

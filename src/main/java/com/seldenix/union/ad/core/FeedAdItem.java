package com.seldenix.union.ad.core;

import com.seldenix.union.ad.common.YTCommonUtils;

/**
 * One ad of a feed loader's list. Its loader made the request, so it has none of its own; it
 * carries its own sub request id for the logs.
 */
public abstract class FeedAdItem extends AdWrapper {
    private final String subUuid = YTCommonUtils.randomUUID();

    @Override
    public void doBidAd() {
    }

    @Override
    public void doLoadAd() {
    }

    @Override
    public String getSub_uuid() {
        return subUuid;
    }
}

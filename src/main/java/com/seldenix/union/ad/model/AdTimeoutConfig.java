package com.seldenix.union.ad.model;

/**
 * The time limits of one load, in milliseconds: the bidding round, one parallel group, one
 * waterfall item, and the whole load. A limit the platform leaves at 0 takes the default.
 */
public class AdTimeoutConfig {
    private static final long DEFAULT_BIDDING = 3000;
    private static final long DEFAULT_SINGLE = 5000;
    private static final long DEFAULT_SUM = 15000;

    private final long biddingTimeout;
    private final long parallelGroupTimeout;
    private final long singleTimeout;
    private final long sumTimeout;

    public AdTimeoutConfig(long biddingTimeout, long parallelGroupTimeout, long singleTimeout, long sumTimeout, AdType adType, int loadMode) {
        this.biddingTimeout = biddingTimeout > 0 ? biddingTimeout : DEFAULT_BIDDING;
        this.singleTimeout = singleTimeout > 0 ? singleTimeout : DEFAULT_SINGLE;
        this.parallelGroupTimeout = parallelGroupTimeout > 0 ? parallelGroupTimeout : this.singleTimeout;
        this.sumTimeout = sumTimeout > 0 ? sumTimeout : DEFAULT_SUM;
    }

    public long getBiddingTimeout() {
        return biddingTimeout;
    }

    public long getParallelGroupTimeout() {
        return parallelGroupTimeout;
    }

    public long getSingleTimeout() {
        return singleTimeout;
    }

    public long getSumTimeout() {
        return sumTimeout;
    }
}

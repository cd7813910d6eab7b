package com.seldenix.union.ad.model;

/**
 * Where an ad (or a loader) stands. A bid goes Bidding to Bidded or BidError, a load Loading to
 * Loaded or LoadError, a show WillPlay to Played or PlayError.
 */
public enum AdStatus {
    None,
    Bidding,
    Bidded,
    BidError,
    Loading,
    Loaded,
    LoadError,
    WillPlay,
    Played,
    PlayError
}

package mobi.oneway.export.AdListener.feed;

import mobi.oneway.export.feed.IFeedAd;

/**
 * Stand-in for OneWay's OWFeedAdEventListener (see mobi.oneway.export.Ad.OnewaySdk).
 */
public interface OWFeedAdEventListener {
    void onExposured(IFeedAd ad);

    void onClicked(IFeedAd ad);
}

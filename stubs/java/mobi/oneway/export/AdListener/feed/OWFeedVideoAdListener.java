package mobi.oneway.export.AdListener.feed;

import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

/**
 * Stand-in for OneWay's OWFeedVideoAdListener (see mobi.oneway.export.Ad.OnewaySdk).
 */
public interface OWFeedVideoAdListener {
    void onVideoLoad(IFeedAd ad);

    void onVideoPlay(IFeedAd ad);

    /**
     * The error here can only be null.
     */
    void onVideoError(OnewaySdkError error, String message);
}

package mobi.oneway.export.AdListener.feed;

import java.util.List;

import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

/**
 * Stand-in for OneWay's OWFeedAdListener (see mobi.oneway.export.Ad.OnewaySdk).
 */
public interface OWFeedAdListener {
    void onAdLoad(List<IFeedAd> ads);

    /**
     * The error here can only be null.
     */
    void onError(OnewaySdkError error, String message);
}

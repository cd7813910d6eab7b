package mobi.oneway.export.feed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedVideoAdListener;

/**
 * Stand-in for OneWay's IFeedAd (see mobi.oneway.export.Ad.OnewaySdk): one self-render feed ad.
 */
public interface IFeedAd {
    String getTitle();

    String getIconImage();

    List<String> getImages();

    View getVideoView();

    void setVideoAdListener(OWFeedVideoAdListener listener);

    void handleAdEvent(ViewGroup container, OWFeedAdEventListener listener);
}

package mobi.oneway.export.Ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adstub.AdPlaceholder;
import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.AdListener.feed.OWFeedVideoAdListener;
import mobi.oneway.export.feed.IFeedAd;

/**
 * Stand-in for OneWay's OWFeedAd (see OnewaySdk). load answers on the main looper with one
 * self-render ad titled "广告", with no icon, images or video; handleAdEvent reports its exposure
 * once the container is attached, and a click when the container is clicked.
 */
public class OWFeedAd {
    public OWFeedAd(Activity activity, String placementId) {
    }

    public void load(OWFeedAdListener listener) {
        IFeedAd ad = new FeedAd();
        AdPlaceholder.post(() -> listener.onAdLoad(Collections.singletonList(ad)));
    }

    private static class FeedAd implements IFeedAd {
        @Override
        public String getTitle() {
            return "广告";
        }

        @Override
        public String getIconImage() {
            return null;
        }

        @Override
        public List<String> getImages() {
            return new ArrayList<>();
        }

        @Override
        public View getVideoView() {
            return null;
        }

        @Override
        public void setVideoAdListener(OWFeedVideoAdListener listener) {
        }

        @Override
        public void handleAdEvent(ViewGroup container, OWFeedAdEventListener listener) {
            AdPlaceholder.whenShown(container, () -> listener.onExposured(this));
            container.setOnClickListener(v -> listener.onClicked(this));
        }
    }
}

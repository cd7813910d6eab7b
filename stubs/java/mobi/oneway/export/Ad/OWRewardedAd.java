package mobi.oneway.export.Ad;

import android.app.Activity;

import adstub.AdPlaceholder;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;

/**
 * Stand-in for OneWay's OWRewardedAd (see OnewaySdk). loadAd reports ready on the main looper; show
 * reports shown (tagged with the placement id), and after AdPlaceholder.PLAY_MS the completed
 * finish and the close.
 */
public class OWRewardedAd {
    private final String tag;
    private OWRewardedAdListener listener;
    private boolean ready;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        this.tag = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.post(() -> {
            ready = true;
            if (listener != null) listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onAdShow(tag);
        });
        AdPlaceholder.postDelayed(() -> {
            if (listener == null) return;
            listener.onAdFinish(tag, OnewayAdCloseType.COMPLETED, "");
            listener.onAdClose(tag, OnewayAdCloseType.COMPLETED);
        }, AdPlaceholder.PLAY_MS);
    }

    public void destory() {
        listener = null;
    }
}

package mobi.oneway.export.Ad;

import android.app.Activity;
import android.view.ViewGroup;

import adstub.AdPlaceholder;
import mobi.oneway.export.AdListener.OWSplashAdListener;

/**
 * Stand-in for OneWay's OWSplashAd (see OnewaySdk). loadSplashAd reports ready on the main looper;
 * showSplashAd puts the placeholder into the container, which reports shown once attached and
 * finished after AdPlaceholder.SPLASH_MS; a click on it reports a click.
 */
public class OWSplashAd {
    private final Activity activity;
    private OWSplashAdListener listener;

    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener, long timeoutMs) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadSplashAd() {
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onAdReady();
        });
    }

    public void showSplashAd(ViewGroup container) {
        container.addView(AdPlaceholder.view(activity, () -> {
            if (listener != null) listener.onAdShow();
            AdPlaceholder.postDelayed(() -> {
                if (listener != null) listener.onAdFinish();
            }, AdPlaceholder.SPLASH_MS);
        }, () -> {
            if (listener != null) listener.onAdClick();
        }));
    }

    public void destory() {
        listener = null;
    }
}

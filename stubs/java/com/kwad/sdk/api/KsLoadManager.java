/*
 * Every load here succeeds on the main looper without any network request, and no listener's
 * onError is ever called, whereas Kuaishou's SDK fetches ads remotely and can report errors.
 */
package com.kwad.sdk.api;

import adstub.AdPlaceholder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Stand-in for Kuaishou's KsLoadManager (see KsAdSDK). Every load answers on the main looper with
 * the scene's number of stand-in ads (at least one): first the request result, then the loaded ads.
 */
public class KsLoadManager {
    KsLoadManager() {
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    private static <T> List<T> ads(KsScene scene, Supplier<T> make) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, scene.adNum); i++) {
            ads.add(make.get());
        }
        return ads;
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdPlaceholder.post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        List<KsRewardVideoAd> ads = ads(scene, KsRewardVideoAd::new);
        AdPlaceholder.post(() -> {
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        List<KsFullScreenVideoAd> ads = ads(scene, KsFullScreenVideoAd::new);
        AdPlaceholder.post(() -> {
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        List<KsInterstitialAd> ads = ads(scene, KsInterstitialAd::new);
        AdPlaceholder.post(() -> {
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        List<KsFeedAd> ads = ads(scene, KsFeedAd::new);
        AdPlaceholder.post(() -> listener.onFeedAdLoad(ads));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        List<KsNativeAd> ads = ads(scene, KsNativeAd::new);
        AdPlaceholder.post(() -> listener.onNativeAdLoad(ads));
    }
}

/*
 * Stand-in for the Youtui ad client (the ad library's own network, adPlate 205), whose ad service
 * cannot be had. Only the members the Youtui adapters (ad/youtui) call; its ads are plain
 * placeholder views.
 */
package com.seldenix.union.ad.ytsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldenix.union.ad.ytinterstitial.YtInterstitialAd;
import com.seldenix.union.ad.ytinterstitial.YtInterstitialLoadListener;
import com.seldenix.union.ad.ytrewardvideo.YtRewardVideoAd;
import com.seldenix.union.ad.ytrewardvideo.YtRewardVideoLoadListener;
import com.seldenix.union.ad.ytsplash.YtSplashAd;
import com.seldenix.union.ad.ytsplash.YtSplashLoadListener;

/**
 * Loads report a placeholder ad on the main thread. A shown ad is a placeholder view: it reports
 * shown, a click on it reports clicked, and after SHOW_TIME_MS it ends (splash time over; reward
 * video complete, rewarded and closed; interstitial dismissed) and leaves the screen.
 */
public class YtAd {
    public static final long SHOW_TIME_MS = 5000;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private YtSplashAd splashAd;
    private YtRewardVideoAd rewardVideoAd;
    private YtInterstitialAd interstitialAd;

    YtAd(Context context) {
        this.context = context;
    }

    /**
     * No price: only the Youtui service knows it.
     */
    public String getECPM() {
        return "";
    }

    public void loadSplashAd(YtAdRequest request, View skipView, int timeoutMs, YtSplashLoadListener listener) {
        splashAd = new YtSplashAd();
        main.post(() -> listener.onSplashAdLoad(splashAd));
    }

    public void loadRewardVideoAd(YtAdRequest request, YtRewardVideoLoadListener listener) {
        rewardVideoAd = new YtRewardVideoAd();
        main.post(() -> listener.onRewardVideoAdLoad(rewardVideoAd));
    }

    public void loadInterstitialAd(YtAdRequest request, YtInterstitialLoadListener listener) {
        interstitialAd = new YtInterstitialAd();
        main.post(() -> listener.onInterstitialAdLoad(interstitialAd));
    }

    public void showInContainer(ViewGroup container) {
        View view = placeholder(container.getContext(), () -> splashAd.getInteractionListener().onAdClick());
        container.addView(view);
        main.post(() -> splashAd.getInteractionListener().onAdShow());
        main.postDelayed(() -> {
            remove(view);
            splashAd.getInteractionListener().onAdTimeOver();
        }, SHOW_TIME_MS);
    }

    public void showRewardVideoAd(Activity activity) {
        View view = placeholder(activity, () -> rewardVideoAd.getInteractionListener().onAdClick());
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> rewardVideoAd.getInteractionListener().onAdShow());
        main.postDelayed(() -> {
            rewardVideoAd.getInteractionListener().onVideoComplete();
            rewardVideoAd.getInteractionListener().onRewardVerify();
            remove(view);
            rewardVideoAd.getInteractionListener().onAdClose();
        }, SHOW_TIME_MS);
    }

    public void showInterstitialAd(Activity activity) {
        View view = placeholder(activity, () -> interstitialAd.getInteractionListener().onAdClick());
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> interstitialAd.getInteractionListener().onAdShow());
        main.postDelayed(() -> {
            remove(view);
            interstitialAd.getInteractionListener().onAdDismiss();
        }, SHOW_TIME_MS);
    }

    private static View placeholder(Context context, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    private static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

/*
 * The place id and request parameters are ignored, and each load yields one ad without ever
 * calling onNativeFail or onNoAd, unlike the Baidu SDK, which can fail.
 */
package com.baidu.mobads.sdk.api;

import adstub.AdPlaceholder;
import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Baidu Mobads' BaiduNativeManager (see AdSettings). Each load answers on the main
 * looper with one stand-in ad.
 */
public class BaiduNativeManager {
    private final Context context;

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        ExpressResponse ad = new ExpressResponse(context);
        AdPlaceholder.post(() -> listener.onNativeLoad(Collections.singletonList(ad)));
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        NativeResponse ad = new NativeResponse();
        AdPlaceholder.post(() -> listener.onNativeLoad(Collections.singletonList(ad)));
    }
}

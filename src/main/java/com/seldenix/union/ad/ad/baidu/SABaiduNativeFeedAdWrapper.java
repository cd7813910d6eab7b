/*
 * Wraps one Baidu native feed response as an ad the host can render. The constructor derives the
 * media mode and material data. registerViews binds the host's views to the response, then loads
 * images or builds a video view. The SDK's interaction callbacks move the status and forward
 * events to the host listeners. Status starts at WillPlay, a first exposure sets Played, which
 * clicks require, and an exposure failure sets PlayError. The video play, pause and stop controls
 * act only on the view that doGetMediaView creates.
 */
package com.seldenix.union.ad.ad.baidu;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;
import com.seldenix.union.ad.bean.DownAppInfo;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTObjectUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.feed.AdData;
import com.seldenix.union.ad.feed.NativeAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.util.StringUtils;
import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告播放层
 */
public class SABaiduNativeFeedAdWrapper extends NativeAdWrapper implements NativeResponse.AdInteractionListener {
    private NativeResponse response;

    private XNativeView mediaView;


    private SANativeADMediaMode mediaMode;

    public SABaiduNativeFeedAdWrapper(NativeResponse response){
        this.response=response;
        List<String> imgUrls = new ArrayList<>();
        // The first material present decides the mode, in this order: single image, multi-picture
        // list, video URL, icon. A response with no single image but three multi-picture URLs
        // becomes GroupImage with those three URLs. A video ad gets no image URLs, and a response
        // with none of these stays OneImage with an empty list.
        mediaMode = SANativeADMediaMode.OneImage;
        if (!TextUtils.isEmpty(response.getImageUrl())) {
            mediaMode = SANativeADMediaMode.OneImage;
            imgUrls.add(response.getImageUrl());
        } else if (!YTObjectUtils.emptyArray(response.getMultiPicUrls())) {
            mediaMode = SANativeADMediaMode.GroupImage;
            imgUrls.addAll(response.getMultiPicUrls());
        } else if (!TextUtils.isEmpty(response.getVideoUrl())) {
            mediaMode = SANativeADMediaMode.Video;
        } else if (!TextUtils.isEmpty(response.getIconUrl())) {
            mediaMode = SANativeADMediaMode.OnlyIcon;
        }
        boolean isApp = response.getAdActionType() == 2;
        if (isApp) {
            //下载类,不填充App字段
            DownAppInfo downAppInfo = new DownAppInfo();
            downAppInfo.setAppName(response.getBrandName());
            downAppInfo.setPrivacyUrl(response.getAppPrivacyLink());
            downAppInfo.setAppIcon(response.getIconUrl());
        }
        // 构造聚合广告物料素材
        AdData adData = new AdData.AdDataBuilder()
                .setTitle(response.getTitle())
                .setDescription(response.getDesc())
                .setActButtonText(response.getActButtonString())
                .setIconUrl(response.getIconUrl())
                .setImageUrls(imgUrls)
                .setMediaMode(mediaMode)
                .build();
        setAdData(adData);

        setStatus(AdStatus.WillPlay);
    }

    @Override
    public View doGetMediaView(ViewGroup nativeAdContainer) {
        mediaView = new XNativeView(getActivity());
        mediaView.setNativeItem(response);
        // SDK video events go to the video listener, and both rendering start and resume count as
        // play.
        mediaView.setNativeVideoListener(new INativeVideoListener() {
            @Override
            public void onCompletion() {
                getVideoInteractionListener().sa_videoDidStop();
            }

            @Override
            public void onError() {
                getVideoInteractionListener().sa_videoPlayError(SAError.VIDEO_PLAY_FAIL_ERROR);
            }

            @Override
            public void onPause() {
                getVideoInteractionListener().sa_videoDidPause();
            }

            @Override
            public void onRenderingStart() {
                getVideoInteractionListener().sa_videoDidPlay();
            }

            @Override
            public void onResume() {
                getVideoInteractionListener().sa_videoDidPlay();
            }
        });
        return mediaView;
    }

    @Override
    public AdPrice doGetPrice() {
        // The SDK gives the eCPM level as a string. An empty one yields no price; otherwise it is
        // parsed as an int and also divided by 100, so "1500" gives AdPrice(1500, 15.0). A
        // non-numeric string makes parseInt throw NumberFormatException.
        String ecpmLevel = response.getECPMLevel();
        if (StringUtils.isEmpty(ecpmLevel)) {
            return null;
        }
        int ecpm = Integer.parseInt(ecpmLevel);
        return new AdPrice(ecpm, ecpm/100f);
    }

    @Override
    public void registerAdContainer(ViewGroup adContainer) {

    }

    @Override
    public void registerMediaContainer(ViewGroup mediaContainer) {
        mediaContainer.addView(doGetMediaView(mediaContainer));
    }

    @Override
    public void registerViews(ViewGroup adContainer, ImageView iconView, ImageView titleTextView, List<View> clickableViews, List<View> creativeViews, List<ImageView> imgViews, ViewGroup mediaView, View mediaMaskView) {
        super.registerViews(adContainer, iconView, titleTextView, clickableViews, creativeViews, imgViews, mediaView, mediaMaskView);
        // 注册广告点击区域及创意视图
        response.registerViewForInteraction(adContainer, clickableViews, creativeViews, this);
        // When bidding, binding views counts as the local win. The item price is scaled by 100 and
        // truncated to an int string, so 12.345 is sent as "1234".
        if (isBidding()) {
            // 执行本地竞胜逻辑
            response.biddingSuccess(String.valueOf((int)(getItem().getPrice() * 100)));
        }
        // A video ad needs the host's media container, which is made visible and given the SDK
        // video view. Image ads load their URLs with Glide into the host's image views.
        if (mediaMode == SANativeADMediaMode.Video) {
            if (mediaView != null) {
                mediaView.setVisibility(View.VISIBLE);
                registerMediaContainer(mediaView);
            }
        } else if (mediaMode == SANativeADMediaMode.OneImage) {
            if (!YTObjectUtils.emptyArray(imgViews)) {
                Glide.with(getActivity()).load(response.getImageUrl()).into(imgViews.get(0));
            }
        } else if (mediaMode == SANativeADMediaMode.GroupImage) {
            if (!YTObjectUtils.emptyArray(imgViews)) {
                // Pairs views with multi-picture URLs by index and stops at the shorter list, so
                // three views and two URLs fill only the first two views.
                int i = 0;
                for (ImageView imageView : imgViews) {
                    if (i >= response.getMultiPicUrls().size()) {
                        break;
                    }
                    String nextImgUrl = response.getMultiPicUrls().get(i);
                    Glide.with(getActivity()).load(nextImgUrl).into(imageView);
                    i++;
                }
            }
        }
        if (mediaMaskView != null) {
            mediaMaskView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADExposed() {
        // Only an exposure from WillPlay or Loaded fires the show and exposure events; after it
        // the status is Played, so repeated exposures fail this test.
        if (getStatus() == AdStatus.WillPlay || getStatus() == AdStatus.Loaded) {
            setStatus(AdStatus.Played);
            // 执行物料曝光
            getInteractionListener().sa_nativeAdDidShow();
            getInteractionListener().sa_nativeAdDidExposure();
        }
    }

    /**
     * A failure is reported only from WillPlay or Played and sets PlayError, after which clicks
     * are no longer forwarded.
     */
    @Override
    public void onADExposureFailed(int reason) {
        // 曝光失败时
        if (getStatus() == AdStatus.WillPlay || getStatus() == AdStatus.Played) {
            setStatus(AdStatus.PlayError);
            // 执行物料曝光失败回调
            getInteractionListener().sa_nativeAdShowFail(SAError.EXPOSURE_FAIL_ERROR);
        }
    }

    @Override
    public void onADStatusChanged() {

    }

    /**
     * A click reaches the host only after an exposure has set Played.
     */
    @Override
    public void onAdClick() {
        // 点击时
        if (getStatus() == AdStatus.Played) {
            // 执行物料点击
            getInteractionListener().sa_nativeAdDidClick();
        }
    }

    @Override
    public void onAdUnionClick() {

    }



    private void showDisLikeDialog() {

    }

    /**
     * These do nothing until doGetMediaView has created the video view.
     */
    public void sa_pauseVideo() {
        if (mediaView != null) {
            mediaView.pause();
        }
    }

    public void sa_playVideo() {
        if (mediaView != null) {
            mediaView.resume();
        }
    }

    public void sa_stopVideo() {
        if (mediaView != null) {
            mediaView.stop();
        }
    }
}

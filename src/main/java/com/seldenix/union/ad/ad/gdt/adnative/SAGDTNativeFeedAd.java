/*
 * Wraps one unified native ad from the ad SDK as a NativeAdWrapper, maps its fields into AdData
 * and passes its SDK callbacks on to the wrapper's listeners. The constructor picks the media mode
 * once from the ad's pattern type. That mode then decides how registerViews binds views. Video ads
 * get a MediaView through registerMediaContainer. Single-image ads get their first ImageView moved
 * into the SDK container and filled by Glide. Group-image ads only bind their image views.
 * registerViews reads the activity and captures the interaction listener when it is called, so a
 * listener set afterwards is not used.
 */
package com.seldenix.union.ad.ad.gdt.adnative;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldenix.ssp.ad.R;
import com.seldenix.union.ad.api.expressfeed.SAVideoInteractionListener;
import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;
import com.seldenix.union.ad.bean.DownAppInfo;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTObjectUtils;
import com.seldenix.union.ad.util.StringUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.feed.AdData;
import com.seldenix.union.ad.feed.NativeAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.bumptech.glide.Glide;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class SAGDTNativeFeedAd extends NativeAdWrapper {
    private ViewGroup container;

    /**
     * The SDK ad data this wrapper adapts; every binding, price and playback call goes to it.
     */
    private NativeUnifiedADData nativeUnifiedADData;
    /**
     * Set once in the constructor and read by registerViews to choose the binding path.
     */
    private SANativeADMediaMode mediaMode;


    public SAGDTNativeFeedAd(NativeUnifiedADData nativeUnifiedADData){
        this.nativeUnifiedADData = nativeUnifiedADData;

        List<String> imageList = new ArrayList<>();

        // Pattern types 1 and 4 map to OneImage and 3 maps to GroupImage. Any other value, for
        // example 2, falls through to Video.
        if (nativeUnifiedADData.getAdPatternType() == 1 || nativeUnifiedADData.getAdPatternType() == 4){//大图
            mediaMode = SANativeADMediaMode.OneImage;
            imageList.add(nativeUnifiedADData.getImgUrl());
        }else if (nativeUnifiedADData.getAdPatternType() == 3){//组图
            mediaMode = SANativeADMediaMode.GroupImage;
            imageList.addAll(nativeUnifiedADData.getImgList());
        } else {//视频
            mediaMode = SANativeADMediaMode.Video;
        }

        boolean isAppAd = nativeUnifiedADData.isAppAd();
        DownAppInfo downAppInfo = null;
        // Download details come from the ad's MIIT info only for app ads; for other ads appInfo
        // stays null and hasAppInfo is false.
        if (isAppAd){
            downAppInfo = new DownAppInfo();
            downAppInfo.setAppName(nativeUnifiedADData.getAppMiitInfo().getAppName());
            downAppInfo.setAppScore(String.valueOf(nativeUnifiedADData.getAppScore()));
            downAppInfo.setAuthorName(nativeUnifiedADData.getAppMiitInfo().getAuthorName());
            downAppInfo.setPrivacyUrl(nativeUnifiedADData.getAppMiitInfo().getPermissionsUrl());
            downAppInfo.setAppIcon(nativeUnifiedADData.getIconUrl());
        }
        AdData nativeData = new AdData.AdDataBuilder()
                .setTitle(nativeUnifiedADData.getTitle())
                .setDescription(nativeUnifiedADData.getDesc())
                .setHasAppInfo(isAppAd)
                .setIconUrl(nativeUnifiedADData.getIconUrl())
                .setAppInfo(downAppInfo)
                .setMediaMode(mediaMode)
                .build();
        setAdData(nativeData);
        // Every new wrapper starts as WillPlay; onADExposed in registerViews later moves it to
        // Played.
        setStatus(AdStatus.WillPlay);

    }

    @Override
    public void registerAdContainer(ViewGroup adContainer) {
    }

    @Override
    public View doGetMediaView(ViewGroup adContainer) {
        // The layout is inflated with adContainer only for layout params and is not attached, so
        // the caller adds the returned MediaView, as registerMediaContainer does.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_gdt_mediaview,adContainer,false);
        MediaView mediaView = contentView.findViewById(R.id.mv_gdt);
        return mediaView;
    }

    @Override
    public AdPrice doGetPrice() {
        // The ECPM level arrives as a string; an empty one means no price, so null is returned.
        String ecpm = nativeUnifiedADData.getECPMLevel();
        if (StringUtils.isEmpty(ecpm)){
            return null;
        }

        // The string must hold an integer or parseInt throws NumberFormatException. Example: "250"
        // gives AdPrice(250.0f, 2.5f), where the second value is the first divided by 100.
        int ecpmInt = Integer.parseInt(ecpm);
        return new AdPrice((float) ecpmInt,(float) ecpmInt / 100.0f);
    }

    @Override
    public void registerMediaContainer(ViewGroup mediaContainer) {
        // Each call adds a fresh MediaView to the media container, then binds it with playback
        // options and a media listener.
        if (nativeUnifiedADData != null){
            MediaView mediaView = (MediaView) doGetMediaView(mediaContainer);
            mediaContainer.addView(mediaView);
            mediaView.setVisibility(View.VISIBLE);

            // The video plays with sound and shows a cover image; the autoplay policy value 2 is
            // passed through as given.
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(false)
                    .setAutoPlayPolicy(2)
                    .setNeedCoverImage(true)
                    .build();

            // Read once here and captured by the listener below, so a video listener set later is
            // not told about this binding.
            SAVideoInteractionListener saVideoInteractionListener = getVideoInteractionListener();

            // Only start, pause, completion and error reach the video interaction listener, as
            // didPlay, didPause, didStop and playError; the other callbacks only log.
            nativeUnifiedADData.bindMediaView(mediaView, option, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    Log.d("nativeUnifiedADData","onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    Log.d("nativeUnifiedADData","onVideoLoading");
                }

                @Override
                public void onVideoReady() {
                    Log.d("nativeUnifiedADData","onVideoReady");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    Log.d("nativeUnifiedADData","onVideoLoaded " + videoDuration);
                }

                @Override
                public void onVideoStart() {
                    Log.d("nativeUnifiedADData","onVideoStart ");

                    if (saVideoInteractionListener != null) {
                        saVideoInteractionListener.sa_videoDidPlay();
                    }
                }

                @Override
                public void onVideoPause() {
                    Log.d("nativeUnifiedADData","onVideoPause ");

                    if (saVideoInteractionListener != null) {
                        saVideoInteractionListener.sa_videoDidPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    Log.d("nativeUnifiedADData","onVideoPause ");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d("nativeUnifiedADData","onVideoCompleted ");

                    if (saVideoInteractionListener != null) {
                        saVideoInteractionListener.sa_videoDidStop();
                    }
                }

                @Override
                public void onVideoStop() {
                    Log.d("nativeUnifiedADData","onVideoStop ");
                }

                @Override
                public void onVideoClicked() {
                    Log.d("nativeUnifiedADData","onVideoClicked ");
                }

                @Override
                public void onVideoError(AdError adError) {
                    Log.d("nativeUnifiedADData","onVideoError error:" + adError.getErrorMsg() + adError.getErrorCode());

                    if (saVideoInteractionListener != null) {
                        saVideoInteractionListener.sa_videoPlayError(new SAError(adError.getErrorCode(),adError.getErrorMsg()));
                    }
                }
            });
        }
    }

    /**
     * If the container has a parent, it is taken out, the inflated NativeAdContainer goes in
     * its place and the container goes inside it. Otherwise the NativeAdContainer is added inside
     * the container.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void registerViews(ViewGroup container, ImageView closeView, ImageView adLabelView, List<View> clickViews, List<View> creativeViews, List<ImageView> imageViews, ViewGroup mediaContainer, View abandonView) {
        super.registerViews(container, closeView, adLabelView, clickViews, creativeViews, imageViews, mediaContainer, abandonView);

        this.container = container;
        NativeAdContainer nativeAdContainer;
        // The cast assumes that the parent, when there is one, is a ViewGroup.
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            // The container's position is kept so the SDK container takes exactly that slot; a
            // container at index 2 among its siblings leaves the wrapper at index 2.
            int index = parent.indexOfChild(container);
            parent.removeView(container);
            // Inflated against the parent for layout params only; the NativeAdContainer found
            // inside it is the view that gets attached.
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_gdt_container,parent,false);
            nativeAdContainer = contentView.findViewById(R.id.ad_native);
            parent.addView(nativeAdContainer,index);
            nativeAdContainer.addView(container);
        } else {
            // With no parent there is no slot to take over, so the SDK container becomes a child
            // of the given container instead of wrapping it.
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_gdt_container,null,false);
            nativeAdContainer = contentView.findViewById(R.id.ad_native);
            container.addView(nativeAdContainer);
        }

        if (mediaMode == SANativeADMediaMode.Video){
            // A video ad with no media container is not bound at all: it gets no click views, no
            // MediaView and no autoplay.
            if (mediaContainer != null){
                // Views are bound before the MediaView is set up and the video is started.
                nativeUnifiedADData.bindAdToView(getActivity(),nativeAdContainer,null, clickViews);
                registerMediaContainer(mediaContainer);
                nativeAdContainer.setVisibility(View.VISIBLE);
                // Playback starts right after binding; onADExposed calls startVideo again when an
                // interaction listener exists.
                nativeUnifiedADData.startVideo();
            }
        }else {
            // Image ads always bind the click views, whatever the image views hold.
            nativeUnifiedADData.bindAdToView(getActivity(),nativeAdContainer,null, clickViews);
            if (mediaMode == SANativeADMediaMode.OneImage){
                // Only the first ImageView is used. It moves from its parent into the ad container
                // at the index it had before, or at the end when that index is out of range, then
                // Glide loads the image URL into it.
                if (!YTObjectUtils.emptyArray(imageViews)){
                    nativeUnifiedADData.bindImageViews(imageViews,null);
                    ViewGroup parentGroup = (ViewGroup) imageViews.get(0).getParent();
                    // -1 marks an ImageView that has no parent.
                    int index = parentGroup != null ? parentGroup.indexOfChild(imageViews.get(0)) : -1;
                    if (parentGroup != null) {
                        parentGroup.removeView(imageViews.get(0));
                    }
                    // Math.min picks the insert index. An old index of 3 with two children in the
                    // SDK container gives 2, which is the end. A parentless view gives -1, which
                    // addView treats as append.
                    nativeAdContainer.addView(imageViews.get(0),Math.min(index, nativeAdContainer.getChildCount()));
                    // Glide loads the SDK's single image URL into the moved view, with the
                    // activity as its lifecycle owner.
                    Glide.with(getActivity()).load(nativeUnifiedADData.getImgUrl()).into(imageViews.get(0));
                }
            }else if (mediaMode == SANativeADMediaMode.GroupImage){
                // Group-image ads only hand the image views to the SDK; no moving or Glide loading
                // happens here.
                nativeUnifiedADData.bindImageViews(imageViews,null);
            }
        }

        // Captured now, so the event callbacks below report to the listener present at
        // registration.
        AdInteractionListener adInteractionListener = getInteractionListener();

        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Status becomes Played even when no listener is set; the listener callbacks and
                // the extra startVideo run only when one is.
                setStatus(AdStatus.Played);
                if (adInteractionListener != null){
                    adInteractionListener.sa_nativeAdDidExposure();
                    adInteractionListener.sa_nativeAdDidShow();
                    nativeUnifiedADData.startVideo();
                }
            }

            @Override
            public void onADClicked() {
                if (adInteractionListener != null){
                    adInteractionListener.sa_nativeAdDidClick();
                }
            }

            @Override
            public void onADError(AdError adError) {
                // The SDK error code and message are wrapped in an SAError and reported as a show
                // failure.
                if (adInteractionListener != null){
                    adInteractionListener.sa_nativeAdShowFail(new SAError(adError.getErrorCode(),adError.getErrorMsg()));
                }
            }

            @Override
            public void onADStatusChanged() {

            }
        });

        // When the caller passes an abandon view, it is hidden once registration is done.
        if (abandonView != null){
            abandonView.setVisibility(View.GONE);
        }
    }
}

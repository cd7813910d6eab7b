/*
 * Wraps one Kuaishou native ad as a NativeAdWrapper. The constructor reads the ad's material type
 * and interaction type once, and from them builds the shared AdData and the media mode.
 * registerViews later uses that media mode to fill the caller's views, then hooks the SDK click
 * and show callbacks to this wrapper's interaction listener. Status starts as WillPlay and becomes
 * Played when the SDK reports the ad shown. doGetPrice derives both price fields from the SDK's
 * ECPM.
 */
package com.seldenix.union.ad.ad.ks.adnative;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;
import com.seldenix.union.ad.bean.DownAppInfo;
import com.seldenix.union.ad.common.YTObjectUtils;
import com.seldenix.union.ad.util.StringUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.feed.AdData;
import com.seldenix.union.ad.feed.NativeAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.bumptech.glide.Glide;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SAKSNativeFeedAd extends NativeAdWrapper {

    /**
     * The SDK ad object that every later call reads from; it is fixed at construction.
     */
    private KsNativeAd ksNativeAd;
    /**
     * Chosen in the constructor from the material type and read again by registerViews to decide
     * how to fill the views; it stays null for any material type other than 0, 1, 2 or 3, and then
     * registerViews fills no media at all.
     */
    private SANativeADMediaMode mediaMode;

    public SAKSNativeFeedAd(KsNativeAd ksNativeAd) {
        super();
        this.ksNativeAd = ksNativeAd;
        // Stays empty for video ads, because image URLs are only copied in the non-video branch.
        List<String> imageUrls = new ArrayList<>();
        List<KsImage> imageList = ksNativeAd.getImageList();
        if(ksNativeAd.getMaterialType() == 1) { //素材类型：1 视频，0/2 单图，3 组图
            mediaMode = SANativeADMediaMode.Video;
        } else {
            if(ksNativeAd.getMaterialType() == 0 || ksNativeAd.getMaterialType() == 2) {
                mediaMode = SANativeADMediaMode.OneImage;
            } else if(ksNativeAd.getMaterialType() == 3) {
                mediaMode = SANativeADMediaMode.GroupImage;
            }
            if(!YTObjectUtils.emptyArray(imageList)) {
                imageUrls.clear();
                for(KsImage img : imageList){
                    imageUrls.add(img.getImageUrl());
                }
            }
        }
        // 交互类型 1 为应用下载
        boolean isAppDownload = ksNativeAd.getInteractionType() == 1;
        // Download ads use the app name as title and all others use the product name; DownAppInfo
        // is only built for downloads and stays null otherwise, which matches the flag passed to
        // setHasAppInfo.
        String title = isAppDownload ? ksNativeAd.getAppName() : ksNativeAd.getProductName();
        DownAppInfo appInfo = null;
        if(isAppDownload) {
            appInfo = new DownAppInfo();
            appInfo.setAppName(ksNativeAd.getAppName());
            appInfo.setAppScore(ksNativeAd.getAppScore() + "");
            appInfo.setAuthorName(ksNativeAd.getCorporationName());
            appInfo.setPrivacyUrl(ksNativeAd.getAppPrivacyUrl());
            appInfo.setAppIcon(ksNativeAd.getAppIconUrl());
        }
        AdData data = new AdData.AdDataBuilder()
                .setTitle(title)
                .setDescription(ksNativeAd.getAdDescription())
                .setImageUrls(imageUrls)
                .setAdLogoUrl(ksNativeAd.getAdSourceLogoUrl(1))
                .setHasAppInfo(isAppDownload)
                .setAppInfo(appInfo)
                .setMediaMode(mediaMode).build();
        setAdData(data);
        // Marks the ad ready to show; onAdShow later moves it to Played.
        setStatus(AdStatus.WillPlay);
    }

    @Override
    public AdPrice doGetPrice() {
        String bidEcpm = String.valueOf(ksNativeAd.getECPM());
        if(StringUtils.isEmpty(bidEcpm)) {
            return null;
        }
        // The ECPM fills both price fields, the second divided by 100: an ECPM of 1500 gives
        // AdPrice(1500.0, 15.0).
        float price = Integer.parseInt(bidEcpm);
        return new AdPrice(price, price / 100);
    }

    @Override
    public void registerAdContainer(ViewGroup container) {

    }

    @Override
    public void registerMediaContainer(ViewGroup container) {
        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                .dataFlowAutoStart(true)
                .videoAutoPlayType(3)
                .build();
        View videoView = ksNativeAd.getVideoView(getActivity(), videoPlayConfig);
        // The view is only attached when it has no parent, so a view already placed in some
        // container is not moved; when it is attached, it replaces everything the container held.
        if(videoView != null && videoView.getParent() == null) {
            container.removeAllViews();
            container.addView(videoView);
        }
    }

    @Override
    public void registerViews(ViewGroup container, ImageView mIconImageView, ImageView mLogoIcon,
                              List<View> clickViews, List<View> creativeViews, List<ImageView> mImageViews,
                              ViewGroup mMediaContainer, View mAdMark) {
        super.registerViews(container, mIconImageView, mLogoIcon, clickViews, creativeViews, mImageViews, mMediaContainer, mAdMark);
        // Every click view is registered with the same value 1 in the map handed to
        // registerViewForInteraction.
        Map<View, Integer> clickViewMap = new HashMap<>();
        for (View view : clickViews) {
            clickViewMap.put(view, 1);
        }
        List<KsImage> imageList = ksNativeAd.getImageList();
        if(mediaMode == SANativeADMediaMode.Video) {
            registerMediaContainer(mMediaContainer);
        } else if(mediaMode == SANativeADMediaMode.OneImage) {
            // Only the first image goes into the first image view, so mImageViews must hold at
            // least one view here or get(0) throws.
            if(!YTObjectUtils.emptyArray(imageList)) {
                KsImage image = imageList.get(0);
                Glide.with(getActivity())
                        .load(image.getImageUrl())
                        .into(mImageViews.get(0));
            }
        } else if(mediaMode == SANativeADMediaMode.GroupImage){
            if(!YTObjectUtils.emptyArray(mImageViews) && !YTObjectUtils.emptyArray(imageList)) {
                // Views and images are paired by index up to the shorter list: with three views
                // and two images, two views are loaded and the third is left as it was.
                int i = 0;
                for(ImageView imageView : mImageViews) {
                    if(i >= imageList.size()) {
                        break;
                    }
                    KsImage image = (KsImage) ksNativeAd.getImageList().get(i++);
                    Glide.with(getActivity())
                            .load(image.getImageUrl())
                            .into(imageView);
                }
            }
        }
        // Read once before registration, so the callbacks keep notifying this listener even if the
        // wrapper's listener is replaced later.
        AdInteractionListener listener = this.getInteractionListener();
        ksNativeAd.registerViewForInteraction(getActivity(), container, clickViewMap, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                if (ksNativeAd == null || listener == null) {
                    return;
                }
                listener.sa_nativeAdDidClick();
            }
            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                // Status becomes Played before the null check, so it changes even when no listener
                // is set; exposure is then reported before show.
                setStatus(AdStatus.Played);
                if (ksNativeAd == null || listener == null) {
                    return;
                }
                listener.sa_nativeAdDidExposure();
                listener.sa_nativeAdDidShow();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener downloadDialogOnClickListener) {
                // Always returns true and never uses the given dialog click listener.
                return true;
            }
        });
        if(mAdMark != null) {
            // The caller's ad mark view is hidden once registration is done.
            mAdMark.setVisibility(View.GONE);
        }
    }
}

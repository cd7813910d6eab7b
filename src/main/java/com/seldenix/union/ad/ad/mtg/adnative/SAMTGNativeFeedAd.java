/*
 * Adapts one MTG Campaign into the SDK's native ad wrapper. The constructor turns the campaign
 * into AdData: media mode, image list and optional download app info. It then marks the ad
 * WillPlay. registerViews binds the ad in one of two ways: as a video, by inflating an MBMediaView
 * into the media group, or as a single image loaded with Glide. It then registers the container
 * with the shared MBNativeHandler. The loader forwards impressions to onLogImpression and clicks
 * to onClick, so a click only counts after an impression has set Played.
 */
package com.seldenix.union.ad.ad.mtg.adnative;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldenix.ssp.ad.R;
import com.seldenix.union.ad.api.unifiedfeed.NativeUnifiedConfig;
import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;
import com.seldenix.union.ad.bean.DownAppInfo;
import com.seldenix.union.ad.util.StringUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.feed.AdData;
import com.seldenix.union.ad.feed.NativeAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.bumptech.glide.Glide;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;

import java.util.ArrayList;
import java.util.List;

public class SAMTGNativeFeedAd extends NativeAdWrapper {

    private MBNativeHandler mNativeHandle;
    /**
     * Price string stored by setEcpm and read by doGetPrice; it stays unset unless a caller
     * supplies it.
     */
    private String ecpm;
    private SANativeADMediaMode mediaMode;
    private NativeUnifiedConfig nativeUnifiedConfig;
    private Campaign mCampaign;
    private ViewGroup mediaContainer;

    public SAMTGNativeFeedAd(Campaign campaign, MBNativeHandler nativeHandler) {
        mCampaign = campaign;
        // Type 1 is treated as a single-image ad and every other type as video; for video the
        // image list stays empty.
        int mbadtype = mCampaign.getType();
        List<String> listImageUrls = new ArrayList<>();
        if (mbadtype == 1) {
            mediaMode = SANativeADMediaMode.OneImage;
            listImageUrls.add(mCampaign.getImageUrl());
            Log.e("SAMTGNativeFeedAd", "AD_TYPE_MB");
        } else {
            mediaMode = SANativeADMediaMode.Video;
            Log.e("SAMTGNativeFeedAd", "Video");
        }
        boolean hasAppInfo = mCampaign.getApkDisplayInfo() != null;
        DownAppInfo appInfo = null;
        // Download info is built only when the campaign has APK display info; the first permission
        // description entry, when present, is stored as the privacy URL.
        if (hasAppInfo) {
            appInfo = new DownAppInfo();
            appInfo.setAppName(mCampaign.getApkDisplayInfo().getAppName());
            appInfo.setAuthorName(mCampaign.getApkDisplayInfo().getDevName());
            List<?> permDescList = mCampaign.getApkDisplayInfo().getPermDescList();
            if (permDescList != null && !permDescList.isEmpty()) {
                appInfo.setPrivacyUrl((String) permDescList.get(0));
            }
            appInfo.setAppIcon(mCampaign.getIconUrl());
        }
        AdData adData = new AdData.AdDataBuilder().setTitle(mCampaign.getAppName()).
                setHasAppInfo(hasAppInfo).setAppInfo(appInfo)
                .setDescription(mCampaign.getAppDesc())
                .setIconUrl(mCampaign.getIconUrl())
                .setImageUrls(listImageUrls)
                .setMediaMode(mediaMode).build();
        setAdData(adData);
        // Starting in WillPlay lets the first impression callback move the ad to Played.
        setStatus(AdStatus.WillPlay);
        mNativeHandle = nativeHandler;

    }

    @Override
    public void registerAdContainer(ViewGroup adContainer) {

    }

    @Override
    public View doGetMediaView(ViewGroup mediaContainer) {
        // attachToRoot is false, so this.mediaContainer only supplies layout parameters;
        // registerMediaContainer assigns that field before calling here.
        return LayoutInflater.from(getActivity()).inflate(R.layout.layout_mbview, this.mediaContainer, false);
    }

    @Override
    public AdPrice doGetPrice() {
        if (StringUtils.isEmpty(ecpm)) {
            return null;
        }

        // ecpm must be an integer string: "1250" gives level 1250 and price 12.5, while "12.5"
        // throws NumberFormatException.
        int ecpmLevel = Integer.parseInt(ecpm);
        float ecpmPrice = ecpmLevel / 100.0f;
        return new AdPrice(ecpmLevel, ecpmPrice);
    }

    public void onClick(Campaign campnn) {
        AdInteractionListener listener = getInteractionListener();
        // Clicks before an impression are ignored, because only onLogImpression sets Played.
        if (getStatus() == AdStatus.Played && getInteractionListener() != null) {
            listener.sa_nativeAdDidClick();
        }
    }

    public void onLogImpression(int requestType) {
        // Only the first impression counts: once status is Played, later callbacks skip both
        // notifications; show is sent before exposure.
        if (getStatus() == AdStatus.WillPlay || getStatus() == AdStatus.Loaded) {
            setStatus(AdStatus.Played);
            if (getInteractionListener() != null) {
                getInteractionListener().sa_nativeAdDidShow();
                getInteractionListener().sa_nativeAdDidExposure();
            }
        }

    }

    @Override
    public void registerMediaContainer(ViewGroup mContainer) {
        mediaContainer = mContainer;
        // The inflated layout's root must be an MBMediaView for this cast to succeed; sound is
        // always on, and loop play needs a config with isLoopPlay set.
        MBMediaView videoView = (MBMediaView) doGetMediaView(mContainer);
        videoView.setVideoSoundOnOff(true);
        boolean is = nativeUnifiedConfig != null && nativeUnifiedConfig.isLoopPlay() ? true : false;
        videoView.setAllowLoopPlay(is);
        videoView.setNativeAd(mCampaign);
        mContainer.addView(videoView);
    }

    @Override
    public void registerViews(ViewGroup   mContainer, ImageView logoImage, ImageView  appIconImage, List<View>  adLogo, List<View>  titleTextViews, List<ImageView> imageViews, ViewGroup  mediaGroup, View  CloseView) {
        super.registerViews(mContainer, logoImage, appIconImage, adLogo, titleTextViews, imageViews, mediaGroup, CloseView);
        // Every tracking callback is a no-op, and onInterceptDefaultLoadingDialog returns false,
        // so the default loading dialog is not intercepted.
        mNativeHandle.setTrackingListener(new NativeListener.NativeTrackingListener() {
            @Override
            public void onDismissLoading(Campaign campaign) {

            }

            @Override
            public void onShowLoading(Campaign campaign) {

            }

            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                return false;
            }

            @Override
            public void onDownloadStart(Campaign campaign) {

            }

            @Override
            public void onDownloadFinish(Campaign campaign) {

            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onStartRedirection(Campaign campaign, String url) {

            }

            @Override
            public void onFinishRedirection(Campaign campaign, String url) {

            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String url) {

            }
        });
        // Video ads add the media view to mediaGroup before registering the container. Image ads
        // load the campaign image into every supplied ImageView and register the container
        // together with the adLogo views.
        if (mediaMode == SANativeADMediaMode.Video) {
            registerMediaContainer(mediaGroup);
            mNativeHandle.registerView(mContainer, mCampaign);
        } else if (mediaMode == SANativeADMediaMode.OneImage) {
            for (ImageView mbImageView : imageViews) {
                Glide.with(getActivity())
                        .load(mCampaign.getImageUrl())
                        .into(mbImageView);
            }
            mNativeHandle.registerView(mContainer, adLogo, mCampaign);
        }

    }

    public void setEcpm(String  price) {
        ecpm = price;
    }

    public void setNativeUnifiedConfig(NativeUnifiedConfig nativeUnifiedConfig) {
        this.nativeUnifiedConfig = nativeUnifiedConfig;
    }

}

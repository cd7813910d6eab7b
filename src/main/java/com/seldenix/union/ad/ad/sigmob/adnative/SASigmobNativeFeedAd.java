/*
 * Adapts one Sigmob WindNativeAdData to the framework's NativeAdWrapper. The constructor maps the
 * SDK pattern type to a media mode, copies the text and logo fields into AdData and sets the
 * status to WillPlay. registerViews binds either the image views or the media container, depending
 * on the pattern type, and then binds the click and creative views with an event listener. That
 * listener moves the status to Played on exposure and to PlayError on error, and it forwards
 * clicks only while Played. The price comes from the ecpm string that the loader sets through
 * setEcpm.
 */
package com.seldenix.union.ad.ad.sigmob.adnative;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldenix.union.ad.api.expressfeed.SAVideoInteractionListener;
import com.seldenix.union.ad.api.unifiedfeed.NativeUnifiedConfig;
import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.util.StringUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.feed.AdData;
import com.seldenix.union.ad.feed.NativeAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;

import java.util.ArrayList;
import java.util.List;

public class SASigmobNativeFeedAd extends NativeAdWrapper {
    private WindNativeAdData nativeAdData;
    /**
     * Set by the loader after construction and parsed only in doGetPrice.
     */
    private String ecpm;
    private NativeUnifiedConfig nativeUnifiedConfig;
    public SASigmobNativeFeedAd(WindNativeAdData nativeAdData){
        this.nativeAdData = nativeAdData;
        // Pattern type 1 maps to Video and 3 maps to GroupImage. Type 2 and every other value keep
        // OneImage, so a type of 4 also yields OneImage.
        SANativeADMediaMode mediaMode = SANativeADMediaMode.OneImage;
        if (nativeAdData.getAdPatternType()==2){
            mediaMode = SANativeADMediaMode.OneImage;
        }else if (nativeAdData.getAdPatternType()==1) {
            mediaMode = SANativeADMediaMode.Video;
        }else if (nativeAdData.getAdPatternType()==3) {
            mediaMode = SANativeADMediaMode.GroupImage;
        }
        AdData adData =  new AdData.AdDataBuilder
                ()
                .setTitle(nativeAdData.getTitle())
                .setDescription(nativeAdData.getDesc())
                .setIconUrl(nativeAdData.getIconUrl())
                .setAdLogo(nativeAdData.getAdLogo())
                .setMediaMode(mediaMode)
                .build();
        setAdData(adData);
        // Starting in WillPlay lets the first exposure event move the ad to Played.
        this.setStatus(AdStatus.WillPlay);
    }

    @Override
    public AdPrice doGetPrice() {
        // Uses the same parsing as the splash wrapper: "800" gives 800 and 8.0, an empty string
        // gives null, and a non-integer string throws.
        String ecpm = this.ecpm;
        if (StringUtils.isEmpty(ecpm)) {
            return null;
        }
        int price = Integer.parseInt(ecpm);
        return new AdPrice(price, price/100f);
    }
    /**
     * Left empty because the container is bound in registerViews through bindViewForInteraction.
     */
    @Override
    public void registerAdContainer(ViewGroup adContainer) {
    }

    @Override
    public void registerMediaContainer(ViewGroup mediaContainer) {
        // The listener is read once, when binding happens. A listener set after this call is not
        // seen by these media callbacks, and a null listener makes every callback a no-op.
        SAVideoInteractionListener listener = getVideoInteractionListener();
        nativeAdData.bindMediaView(mediaContainer, new WindNativeAdData.NativeADMediaListener(){

            // Video load and resume are not forwarded to the video listener.
            @Override
            public void onVideoLoad() {

            }

            @Override
            public void onVideoError(WindAdError windAdError) {
                if (listener!=null) {
                    listener.sa_videoPlayError(new SAError(windAdError.getErrorCode(), windAdError.getMessage()));
                }
            }

            @Override
            public void onVideoStart() {
                if (listener!=null) {
                    listener.sa_videoDidPlay();
                }
            }

            @Override
            public void onVideoPause() {
                if (listener!=null) {
                    listener.sa_videoDidPause();
                }
            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoCompleted() {
                if (listener!=null) {
                    listener.sa_videoDidStop();
                }
            }
        });
    }

    @Override
    public void registerViews(ViewGroup container, ImageView logoView, ImageView dislikeButton, List<View> clickViews, List<View> creativeViews, List<ImageView> imageViews, ViewGroup mediaContainer, View downloadView) {
        super.registerViews(container, logoView, dislikeButton, clickViews, creativeViews, imageViews, mediaContainer, downloadView);
        // Pattern types 2 and 3 bind the image views starting at index 0 and hide the media container.
        // Every other type hides the image views and binds the media container instead.
        if (this.nativeAdData.getAdPatternType()==2||this.nativeAdData.getAdPatternType()==3) {
            this.nativeAdData.bindImageViews(imageViews, 0);
            for (ImageView imageView: imageViews) {
                imageView.setVisibility(View.VISIBLE);
            }
            if (mediaContainer!=null) {
                mediaContainer.setVisibility(View.GONE);
            }
        }else {
            for (ImageView imageView: imageViews) {
                imageView.setVisibility(View.GONE);
            }
            if (mediaContainer!=null) {
                mediaContainer.setVisibility(View.VISIBLE);
            }
            registerMediaContainer(mediaContainer);
        }
        // Null lists are replaced with empty ones before they are handed to the SDK binding call.
        if (creativeViews == null) {
            creativeViews = new ArrayList<>();
        }
        if (clickViews == null) {
            clickViews = new ArrayList<>();
        }
        this.nativeAdData.bindViewForInteraction(container, clickViews, creativeViews, downloadView, new NativeADEventListener() {
            @Override
            public void onAdExposed() {
                // Exposure is accepted from WillPlay or Loaded. Because the status then becomes
                // Played, a repeated exposure fires nothing more.
                if(getStatus()== AdStatus.WillPlay||getStatus()==AdStatus.Loaded){
                    setStatus(AdStatus.Played);
                    getInteractionListener().sa_nativeAdDidShow();
                    getInteractionListener().sa_nativeAdDidExposure();
                }
            }

            @Override
            public void onAdError(WindAdError windAdError) {
                // An error counts from WillPlay or Played. It reports the framework's fixed
                // exposure error instead of the SDK's code and message.
                if (getStatus()== AdStatus.WillPlay||getStatus()==AdStatus.Played){
                    setStatus(AdStatus.PlayError);
                    getInteractionListener().sa_nativeAdShowFail(SAError.EXPOSURE_FAIL_ERROR);
                }
            }

            @Override
            public void onAdClicked() {
                // Clicks are forwarded only after exposure has set the status to Played.
                if (getStatus()==AdStatus.Played) {
                    getInteractionListener().sa_nativeAdDidClick();
                }
            }

            @Override
            public void onAdDetailShow() {
                //do nothing
            }

            @Override
            public void onAdDetailDismiss() {
                //do nothing
            }
        });
        // The download view is hidden after binding, whatever the pattern type.
        if (downloadView!=null) {
            downloadView.setVisibility(View.GONE);
        }
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setNativeUnifiedConfig(NativeUnifiedConfig nativeUnifiedConfig) {
        this.nativeUnifiedConfig = nativeUnifiedConfig;
    }
}

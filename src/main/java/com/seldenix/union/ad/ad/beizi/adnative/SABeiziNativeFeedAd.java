/*
 * Wraps one Beizi native unified ad response as a feed ad. The constructor picks a media mode from
 * the material type, builds the AdData and marks the ad WillPlay. doGetPrice derives a price from
 * the response's ECPM. The loader's SDK listener calls onAdShown and onAdClick, and these pass the
 * events on to the interaction listener. registerAdContainer puts the caller's container inside
 * the SDK's own view container, and registerViews hands the title views to the SDK for click
 * handling.
 */
package com.seldenix.union.ad.ad.beizi.adnative;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;
import com.seldenix.union.ad.util.StringUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.feed.AdData;
import com.seldenix.union.ad.feed.NativeAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.beizi.fusion.NativeUnifiedAdResponse;

import java.util.ArrayList;
import java.util.List;

public class SABeiziNativeFeedAd extends NativeAdWrapper {
    private NativeUnifiedAdResponse nativeUnifiedAdResponse;

    private static final int BEIZI_AD_ONE_IMAGE = 1;
    private static final int BEIZI_AD_VIDEO = 2;


    private AdInteractionListener adInteractionListener;

    private SANativeADMediaMode mediaMode;

    public SABeiziNativeFeedAd(NativeUnifiedAdResponse response) {
        this.nativeUnifiedAdResponse = response;
        int materialType = response.getMaterialType();
        // OneImage is the default, and each branch below then sets the mode for its material type.
        // For video (type 2) the image list stays empty.
        mediaMode = SANativeADMediaMode.OneImage;
        List<String> imageList = new ArrayList<>();
        if (materialType == BEIZI_AD_ONE_IMAGE) {
            mediaMode = SANativeADMediaMode.OneImage;
            String imgUrl = response.getImageUrl();
            imageList.add(imgUrl);
        } else if (materialType == BEIZI_AD_VIDEO) {
            mediaMode = SANativeADMediaMode.Video;
        } else {
            // Any other material type is chosen by image count. For example, 3 images give
            // GroupImage, while 0 or 1 image gives OnlyIcon; in both cases every URL from
            // getImgList is kept.
            if (response.getImgList().size() > 1) {
                mediaMode = SANativeADMediaMode.GroupImage;
            } else {
                mediaMode = SANativeADMediaMode.OnlyIcon;
            }
            imageList.addAll(response.getImgList());
        }

        AdData adData = new AdData.AdDataBuilder()
                .setTitle(response.getTitle())
                .setDescription(response.getDescription())
                .setImageUrls(imageList)
                .setMediaMode(mediaMode)
                .build();
        setAdData(adData);
        setStatus(AdStatus.WillPlay);

        // The listener is read here and read again by onAdClick and onAdShown, which do nothing
        // when it is null.
        adInteractionListener = getInteractionListener();

    }

    @Override
    public AdPrice doGetPrice() {
        if (nativeUnifiedAdResponse == null) {
            return null;
        }
        String ecpm = nativeUnifiedAdResponse.getECPM() + "";
        if (StringUtils.isEmpty(ecpm)) {
            return null;
        } else {
            // Integer.parseInt throws NumberFormatException for text that is not a plain integer.
            // The second AdPrice value is the first divided by 100, so an ECPM of 1500 gives
            // AdPrice(1500.0, 15.0).
            int priceInt = Integer.parseInt(ecpm);
            return new AdPrice((float) priceInt, ((float) priceInt) / 100);
        }
    }

    /**
     * Runs from the loader's SDK onAdClick callback and is forwarded as sa_nativeAdDidClick.
     */
    public void onAdClick() {
        adInteractionListener = getInteractionListener();
        if (adInteractionListener != null) {
            adInteractionListener.sa_nativeAdDidClick();
        }
    }

    /**
     * Runs from the loader's SDK onAdShown callback and is forwarded as sa_nativeAdDidShow.
     */
    public void onAdShown() {
        adInteractionListener = getInteractionListener();
        if (adInteractionListener != null) {
            adInteractionListener.sa_nativeAdDidShow();
        }
    }


    @Override
    public void registerMediaContainer(ViewGroup viewGroup) {

    }

    @Override
    public void registerAdContainer(ViewGroup viewContainer) {
        // Clearing the SDK container first means a repeat call replaces the caller's view instead
        // of stacking it. As with any Android addView, viewContainer must not already have a
        // parent.
        if (nativeUnifiedAdResponse != null) {
            nativeUnifiedAdResponse.getViewContainer().removeAllViews();
            nativeUnifiedAdResponse.getViewContainer().addView(viewContainer);
        }
    }

    @Override
    public void registerViews(ViewGroup viewContainer, ImageView adLogoView, ImageView logoView, List<View> titleViews, List<View> descriptionViews, List<ImageView> imageViews, ViewGroup mediaViewContainer, View feedBackView) {
        // The superclass receives every view. Only titleViews are registered with the SDK for
        // interaction, so clicks on the other views are not reported through the SDK.
        super.registerViews(viewContainer, adLogoView, logoView, titleViews, descriptionViews, imageViews, mediaViewContainer, feedBackView);
        if (nativeUnifiedAdResponse != null) {
            nativeUnifiedAdResponse.registerViewForInteraction(titleViews);
        }
    }
}

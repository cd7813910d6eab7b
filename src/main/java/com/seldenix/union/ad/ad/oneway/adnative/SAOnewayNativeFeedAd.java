/*
 * Wraps one Oneway feed ad item as a native ad for the union layer. The constructor inspects the
 * item once to pick a media mode. It then builds the AdData from the title, icon and image URLs
 * with an empty description, and marks the ad WillPlay. registerViews is the entry point: it runs
 * the base registration, hides the ad label, and attaches video or loads the single image
 * depending on the mode. It then hands the container to the SDK so click and exposure events reach
 * the interaction listener, and exposure moves the status to Played.
 */
package com.seldenix.union.ad.ad.oneway.adnative;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldenix.union.ad.api.expressfeed.SAVideoInteractionListener;
import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.feed.AdData;
import com.seldenix.union.ad.feed.NativeAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedVideoAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

public class SAOnewayNativeFeedAd extends NativeAdWrapper {

    /**
     * SDK ad item this wrapper drives; it is assigned only in the constructor.
     */
    private IFeedAd nativeUnifiedADData;

    /**
     * Fixed in the constructor and read by registerViews to decide whether to attach video, load
     * one image, or neither.
     */
    private SANativeADMediaMode mediaMode;

    public SAOnewayNativeFeedAd(IFeedAd nuad) {
        super();
        this.nativeUnifiedADData = nuad;

        // The mode is chosen in priority order: a video view wins over images, then the image
        // count decides. With no video and three image URLs the mode is GroupImage; with no video
        // and no images it is OnlyIcon.
        if (nuad.getVideoView() != null) {
            mediaMode = SANativeADMediaMode.Video;
        } else if (nuad.getImages().size() == 1) {
            mediaMode = SANativeADMediaMode.OneImage;
        } else if (nuad.getImages().size() > 1) {
            mediaMode = SANativeADMediaMode.GroupImage;
        } else {
            mediaMode = SANativeADMediaMode.OnlyIcon;
        }

        // Copies the SDK image list into a new list for AdData.
        List<String> imageUrls = new ArrayList<>(nuad.getImages());
        AdData adData = (new AdData.AdDataBuilder())
                .setTitle(nuad.getTitle())
                .setDescription("")
                .setHasAppInfo(false)
                .setIconUrl(nuad.getIconImage())
                .setImageUrls(imageUrls)
                .setMediaMode(mediaMode)
                .build();
        setAdData(adData);
        // WillPlay is the starting state; onExposured later moves it to Played.
        setStatus(AdStatus.WillPlay);
    }

    @Override
    public AdPrice doGetPrice() {
        return null;
    }

    @Override
    public void registerAdContainer(ViewGroup view) {
        // The listener is read once here and captured by the SDK callbacks, so a listener set
        // after registration is not seen by them.
        NativeAdWrapper.AdInteractionListener listener = getInteractionListener();
        if (nativeUnifiedADData != null)
            nativeUnifiedADData.handleAdEvent(view, new OWFeedAdEventListener() {
                @Override
                public void onClicked(IFeedAd ad) {
                    if (listener != null) listener.sa_nativeAdDidClick();
                }
                @Override
                public void onExposured(IFeedAd ad) {
                    // The status changes before the listener runs, so a listener that reads the
                    // status already sees Played. Exposure fires both the exposure and the show
                    // callbacks, in that order.
                    setStatus(AdStatus.Played);
                    if (listener != null) {
                        listener.sa_nativeAdDidExposure();
                        listener.sa_nativeAdDidShow();
                    }
                }
            });
    }

    @Override
    public void registerMediaContainer(ViewGroup view) {
        SAVideoInteractionListener listener = getVideoInteractionListener();
        if(nativeUnifiedADData != null) {
            // The video listener is set before the SDK video view is added to the container.
            nativeUnifiedADData.setVideoAdListener(new OWFeedVideoAdListener() {

                @Override
                public void onVideoPlay(IFeedAd ad) {
                    if (listener != null) listener.sa_videoDidPlay();
                }

                @Override
                public void onVideoError(OnewaySdkError error, String errorMsg) {
                    if (listener != null)
                        listener.sa_videoPlayError(new SAError(error.ordinal(), errorMsg));
                }

                @Override
                public void onVideoLoad(IFeedAd ad) {
                    Log.d("nativeUnifiedADData", "onVideoLoaded ");
                }
            });

            view.addView(nativeUnifiedADData.getVideoView());
        }
    }

    @Override
    public void registerViews(ViewGroup adContainer, ImageView iconView, ImageView adLabelImageView, List<View> clickViewList, List<View> creativeViewList, List<ImageView> imageViews, ViewGroup mediaView, View closeButton) {
        // Base registration runs first, and the label view is hidden afterwards.
        super.registerViews(adContainer, iconView, adLabelImageView, clickViewList, creativeViewList, imageViews, mediaView, closeButton);

        if (adLabelImageView != null) {
            adLabelImageView.setVisibility(View.GONE);
        }

        if (mediaMode == SANativeADMediaMode.Video) {
            registerMediaContainer(mediaView);
        } else if (mediaMode == SANativeADMediaMode.OneImage) {
            // Every supplied image view gets the same first image URL. In GroupImage and OnlyIcon
            // mode no image is loaded here.
            for(ImageView imgView : imageViews) {
                Glide.with(getActivity()).load(nativeUnifiedADData.getImages().get(0)).into(imgView);
            }
        }
        // Registered last, after media setup, so the SDK event listener covers the container in
        // every mode.
        registerAdContainer(adContainer);
    }
}

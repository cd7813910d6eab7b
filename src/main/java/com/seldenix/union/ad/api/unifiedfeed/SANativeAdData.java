/*
 * Adapts one loaded native ad wrapper to the unified feed ad interface. The content getters read
 * the wrapper's ad data and fall back to empty or default values when the wrapper or its data is
 * null. bindAdToView marks the ad as about to play, reports the show stage, and installs a wrapper
 * listener that forwards show, click and error events to the caller. Only after that does it
 * register the views. An optional show callback, set beforehand, runs after each reported show.
 */
package com.seldenix.union.ad.api.unifiedfeed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SABaseAd;
import com.seldenix.union.ad.api.expressfeed.SAVideoInteractionListener;
import com.seldenix.union.ad.bean.DownAppInfo;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.feed.NativeAdWrapper;
import com.seldenix.union.ad.model.AdStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SANativeAdData extends SABaseAd implements SAUnifiedFeedAd {

    private NativeAdWrapper adWrapper;

    /**
     * Optional hook run on each did-show event, after the caller's onAdShow. SAUnifiedAd uses it
     * for one-time exposure bookkeeping per loaded batch.
     */
    private Runnable showCallback;

    public void setShowCallback(Runnable showCallback) {
        this.showCallback = showCallback;
    }



    /**
     * The wrapper is stored without a null check. The data getters tolerate null, but bindAdToView
     * and setSAVideoInteractionListener dereference it directly.
     */
    public SANativeAdData(NativeAdWrapper adWrapper) {
        this.adWrapper = adWrapper;
    }



    /**
     * 绑定点击的视图
     */
    @Override
    public void bindAdToView(@NonNull ViewGroup container, ImageView iconView, ImageView logoView, @NonNull List<View> clickView, List<View> creativeView, View closeView, ViewGroup parentContainer, List<ImageView> dislikeViews, final SAUnifiedFeedAdInteractionListener unifiedAdInteractionListener) {
        this.status = AdStatus.WillPlay;
        // Passes the inherited adFromCache flag so the show stage is reported as either cached or
        // fresh.
        adWrapper.reportAdShowStageFromCache(this.adFromCache);
        // Every forward to the caller is null-checked, so a null listener only drops callbacks
        // while reporting and click logging still run.
        adWrapper.setInteractionListener(new NativeAdWrapper.AdInteractionListener() {

            @Override
            public void sa_nativeAdShowFail(SAError oatError) {
                // A show failure reaches the caller as onAdError, with the SAError's code and
                // message split apart.
                if (unifiedAdInteractionListener != null)
                    unifiedAdInteractionListener.onAdError(oatError.getCode(), oatError.getMessage());
            }

            // Exposure is ignored here; the caller's onAdShow and the show callback are driven by
            // did-show instead.
            @Override
            public void sa_nativeAdDidExposure() {
            }



            @Override
            public void sa_nativeAdDidShow() {
                // The did-show stage is reported before the caller is notified.
                adWrapper.reportAdDidShowStageFromCache(adFromCache);
                if (unifiedAdInteractionListener != null)
                    unifiedAdInteractionListener.onAdShow();

                // Runs after the caller's onAdShow, so the caller sees the show first.
                if (showCallback != null) {
                    showCallback.run();
                }
            }

            @Override
            public void sa_nativeAdDidClick() {
                // Extra fields for the click log; sub_crequestid is added only when the wrapper
                // has a sub uuid.
                Map<String, Object> map = new HashMap<>();
                if (adWrapper.getSub_uuid() != null) {
                    map.put("sub_crequestid", adWrapper.getSub_uuid());
                }
                // The click is logged with the request uuid and item before the caller's onAdClick
                // runs.
                SASDKManager.getInstance().pushLogData(SASDKManager.SASDKStage.ClickAd, adWrapper.getUuid(), adWrapper.getItem(), map);
                if (unifiedAdInteractionListener != null)
                    unifiedAdInteractionListener.onAdClick();
            }

        });

        // The argument order differs from this method's parameters: dislikeViews comes before
        // parentContainer, and closeView is last.
        adWrapper.registerViews(container, iconView, logoView, clickView, creativeView, dislikeViews, parentContainer, closeView);
    }

    @Override
    public void bindDislikeAction() {

    }

    @Override
    public void bindMediaView() {

    }

    @Override
    public List<AdError> getAdErrorList() {
        return null;
    }


    @Override
    public Bitmap getAdLogo() {
        // Same null-safe pattern as the getters below: null for the Bitmap, "" for strings, an
        // empty list for images, and OnlyIcon for the mode.
        return this.adWrapper != null && adWrapper.getAdData() != null ? adWrapper.getAdData().getAdLogo() : null;
    }

    @Override
    public String getAdLogoUrl() {
        return this.adWrapper != null && adWrapper.getAdData() != null ? adWrapper.getAdData().getAdLogoUrl() : "";
    }

    @Override
    public String getDescription() {
        return this.adWrapper != null && adWrapper.getAdData() != null ? adWrapper.getAdData().getDescription() : "";
    }

    public DownAppInfo getDownAppInfo() {
        return this.adWrapper != null && adWrapper.getAdData() != null ? adWrapper.getAdData().getDownAppInfo() : null;
    }

    @Override
    public String getEcpm() {

        try {
            // The price is scaled by 100 and turned into text. For example, a price of 1.5 gives
            // "150.0". Any exception, such as from a null wrapper or item, yields "".
            return String.valueOf(adWrapper.getItem().getPrice() * 100.0f);
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public int getFeedAdInteractionType() {
        return 0;
    }

    @Override
    public SANativeADMediaMode getFeedAdMode() {
        return this.adWrapper != null && adWrapper.getAdData() != null ? adWrapper.getAdData().getFeedAdMode() : SANativeADMediaMode.OnlyIcon;
    }

    @Override
    public String getIconUrl() {
        return this.adWrapper != null && adWrapper.getAdData() != null ? adWrapper.getAdData().getIconUrl() : "";
    }

    @Override
    public List<String> getImageList() {
        return this.adWrapper != null && adWrapper.getAdData() != null ? adWrapper.getAdData().getImageList() : new ArrayList<>();
    }

    @Override
    public String getPlatformName() {
        try {
            // Any exception in the chain, including a null link, prints the stack trace and
            // returns "-1".
            return adWrapper.getItem().getSlot().getHost().getPartner().getPlatform().getName();
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
    }

    @Override
    public String getTitle() {
        return this.adWrapper != null && adWrapper.getAdData() != null ? adWrapper.getAdData().getTitle() : "";
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void setSAVideoInteractionListener(SAVideoInteractionListener videoInteractionListener) {
        // Delegates directly with no null check on the wrapper.
        adWrapper.setVideoInteractionListener(videoInteractionListener);
    }


}

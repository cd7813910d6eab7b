/*
 * Shows an ad slot for a plate, chosen by the isXW flag in the default MMKV store. When the flag
 * is true, a clickable image reports an expo event and opens an XWADPage built with the device
 * ids. Otherwise showAd asks FuseAdManager for a native ad and places it in the container.
 * collectExposure reports the plate id with an empty game list when the layout passes the 0.3
 * visibility test. refreshAd requests a new ad only when the flag is false.
 */
package com.raldador.youzi.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldenix.union.ad.fuse.FuseAdManager;
import com.raldador.youzi.R;
import com.raldador.youzi.bean.AdId;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.widget.RoundImageView;
import com.tencent.mmkv.MMKV;
import com.xianwan.sdklibrary.helper.XWADPage;
import com.xianwan.sdklibrary.helper.XWADPageConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ViewConstructor")
public class GLLayout_BannerAD extends GLLayout_Baase {
    FrameLayout container;
    RoundImageView adImage;
    Context context;

    public GLLayout_BannerAD(Context context, Plate plate) {
        super(context, plate);
    }

    @Override
    void setupPlate(Context context, Plate plate) {
        this.context = context;
        View view = View.inflate(context, R.layout.layout_plate_banner_ad, null);
        container = view.findViewById(R.id.container);
        adImage = view.findViewById(R.id.ad_image);
        // The flag is read twice, here for visibility and below for the click-or-ad choice, with
        // the same false default, so the shown image and its click handler match as long as the
        // stored value does not change in between.
        adImage.setVisibility(MMKV.defaultMMKV().decodeBool("isXW", false) ? View.VISIBLE : View.GONE);

        if (MMKV.defaultMMKV().decodeBool("isXW", false)){
            view.findViewById(R.id.ad_image).setOnClickListener(v -> {
                reportExposureEvent(context, "expo", String.valueOf(plate.getId()), null);
                XWADPage.jumpToAD(new XWADPageConfig.Builder(JsonObjectLog.getUMID(context))
                        .pageType(0)
                        .msaOAID(JsonObjectLog.getOaid(context))
                        .build());
            });
        }else{
            // context must be an Activity here and in refreshAd, otherwise the cast throws
            // ClassCastException.
            showAd((Activity) context);
        }
        addView(view);

    }

    @Override
    public HashMap<Long, List<Integer>> collectExposure(){
        try{
            if(isViewVisible(this, (float)0.3)){
                CommonUtil.log("GLLayout_Baase", "exposureAndUpload plate name: " + plate.getName());
                HashMap<Long, List<Integer>> collectionMap = new HashMap<>();
                List<Integer> exposureList = new ArrayList<>();
                // The list stays empty because only the plate id is reported; any exception during
                // the check is printed and turns into a null result.
                collectionMap.put(plate.getId(), exposureList);
                return collectionMap;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public void showAd(Activity activity){
        FuseAdManager.getInstance().showNativeDialogBottomSecond(activity, container, new FuseAdManager.AdCallback() {
            String gameSlot = FuseAdManager.findGameSlot;
            String adSlotId;

            {
                // This instance initializer captures the slot ids once, when the callback is
                // created, so every later report from this callback uses these values, with an
                // empty string when no AdId is set.
                AdId id = FuseAdManager.adId;
                adSlotId = id == null ? "" : id.getNativeAdDialogBottom();
            }

            @Override
            public void onLoadSuccess(View adView) {
                if (adView == null) {
                    return;
                }
                //把Banner视图添加到容器中
                ViewGroup parent = ((ViewGroup) adView.getParent());
                // A view can have only one parent, so it is removed from any previous one before
                // the container takes it, and removeAllViews drops an earlier ad first.
                if(parent != null){
                    parent.removeView(adView);
                }
                container.removeAllViews();
                container.addView(adView);
                container.bringToFront();
            }

            @Override
            public void onError(String code, String platform, String message) {
                CommonUtil.reportAdError(context, "f", "e", -1, code, gameSlot, adSlotId);
            }

            @Override
            public void onAdClick() {
                CommonUtil.reportAdEvent(context, "f", "d",  -1, gameSlot, adSlotId);
                // The expo event uses the Activity passed to showAd, while the ad reports use the
                // context field.
                reportExposureEvent(activity, "expo", String.valueOf(plate.getId()), null);
            }

            @Override
            public void onAdShow(String bid) {
                CommonUtil.reportAdShow(context, "f", "o", -1, bid, gameSlot, adSlotId);
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdClose() {
                // Clearing the container on close leaves the slot empty until refreshAd requests
                // another ad.
                if(container!=null){
                    container.removeAllViews();
                }
            }
        });
    }

    public void refreshAd(){
        // Skipped when the flag is set, since that mode shows the clickable image instead of a
        // loaded ad.
        if (!MMKV.defaultMMKV().decodeBool("isXW", false)){
            showAd((Activity) context);
        }
    }
}

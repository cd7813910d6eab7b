package com.seldenix.union.ad.fuse;

import com.raldador.youzi.util.CommonUtil;

/**
 * What FuseAdManager.AdCallback does by default with a show and an error: logs them under the
 * callback's class. Callers that override onAdShow or onError call these to keep it.
 */
public class AdCallbackDefaults {
    public static void notifyAdShow(FuseAdManager.AdCallback cb, String adInfo) {
        CommonUtil.log(cb, "onAdShow " + adInfo);
    }

    public static void notifyAdError(FuseAdManager.AdCallback cb, String errJson, String code, String errorMsg) {
        CommonUtil.log(cb, "onError " + code + " " + errorMsg + " " + errJson);
    }
}

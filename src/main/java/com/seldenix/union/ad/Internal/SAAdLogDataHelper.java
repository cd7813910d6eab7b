/*
 * Builds the extra field maps attached to ad log events. extraDataWithSlotInfo looks up the slot's
 * strategy through SASDKManager and takes the traffic group and A/B test ids from the first
 * primary or fallback item. Each of the four lookups fetches the strategy again.
 */
package com.seldenix.union.ad.Internal;

import android.util.Log;

import com.seldenix.union.ad.common.YTObjectUtils;
import com.seldenix.union.ad.model.AdType;
import com.seldenix.union.ad.model.AbTestInfo;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.model.AdStrategy;

import java.util.HashMap;
import java.util.Map;

public class SAAdLogDataHelper {

    public static Map<String, Object> extraDataWithExposePrice(AdItem adItem) {
        return new HashMap<String, Object>() {
            {
                // The price is sent as a string under "exposeprice".
                put("exposeprice", String.valueOf(adItem.getPrice()));
            }
        };
    }

    public static Map<String, Object> extraDataWithSlotInfo(String slotId, AdType adType) {

        // The ad type value is used for both "spostype" and "restype".
        final String spostype = String.valueOf(adType.getValue());
        final String tfcGroup = getGroupId(slotId);
        Log.e("Notice", "tfcgroup:" + tfcGroup + " 当前线程:" + Thread.currentThread());
        // A slot without a strategy or items still gets a "tfcgroup" key, with an empty string.
        // The A/B test keys below are added only when a value is found.
        final String _tfcgroup = (tfcGroup == null ? "" : tfcGroup);

        Map<String, Object> dict = new HashMap<String, Object>() {
            {
                put("sposid", slotId);
                put("spostype", spostype);
                put("tfcgroup", _tfcgroup);
                put("restype", spostype);
            }
        };
        String abTestId = getAbTestId(slotId);
        if (abTestId != null){
            dict.put("abTestId", abTestId);
        }
        String abTestRatioId = getAbTestRatioId(slotId);
        if (abTestRatioId != null){
            dict.put("abTestRatioId", abTestRatioId);
        }
        String abTestType = getAbTestType(slotId);
        if (abTestType != null){
            dict.put("abTestType", abTestType);
        }

        return dict;
    }

    private static String getAbTestId(String key){
        AdStrategy strategy = SASDKManager.getInstance().strategy(key);
        if (strategy == null) {
            return null;
        }
        // The fallback list is read second and overwrites, so its first item's slot wins when both
        // lists have entries. If both lists are empty, the result is null.
        AbTestInfo abTestInfo = null;
        if (!YTObjectUtils.emptyArray(strategy.getItems())) {
            abTestInfo = strategy.getItems().get(0).getSlot();
        }
        if (!YTObjectUtils.emptyArray(strategy.getFallbackItems())) {
            abTestInfo = strategy.getFallbackItems().get(0).getSlot();
        }
        if (abTestInfo == null) {
            return null;
        }
        return abTestInfo.getAbTestId();
    }


    /**
     * Same lookup order as getAbTestId, returning the ratio id.
     */
    private static String getAbTestRatioId(String key) {
        AdStrategy strategy = SASDKManager.getInstance().strategy(key);
        if (strategy == null) {
            return null;
        }
        AbTestInfo abTestInfo = null;
        if (!YTObjectUtils.emptyArray(strategy.getItems())) {
            abTestInfo = strategy.getItems().get(0).getSlot();
        }
        if (!YTObjectUtils.emptyArray(strategy.getFallbackItems())) {
            abTestInfo = strategy.getFallbackItems().get(0).getSlot();
        }
        if (abTestInfo == null) {
            return null;
        }
        return abTestInfo.getAbTestRatioId();
    }

    /**
     * Same lookup order as getAbTestId, returning the test type.
     */
    private static String getAbTestType(String key) {
        AdStrategy strategy = SASDKManager.getInstance().strategy(key);
        if (strategy == null) {
            return null;
        }
        AbTestInfo abTestInfo = null;
        if (!YTObjectUtils.emptyArray(strategy.getItems())) {
            abTestInfo = strategy.getItems().get(0).getSlot();
        }
        if (!YTObjectUtils.emptyArray(strategy.getFallbackItems())) {
            abTestInfo = strategy.getFallbackItems().get(0).getSlot();
        }
        if (abTestInfo == null) {
            return null;
        }
        return abTestInfo.getAbTestType();
    }

    /**
     * 获取可用的 tfcGroup
     *
     * @param key 用户传入的广告位id
     * @return 组id
     */
    private static String getGroupId(String key) {
        AdStrategy strategy = SASDKManager.getInstance().strategy(key);
        if (strategy == null) {
            return null;
        }
        // Unlike the A/B test helpers, here the primary item list takes precedence, and the
        // fallback list is read only when it is empty.
        if (!YTObjectUtils.emptyArray(strategy.getItems())) {
            return strategy.getItems().get(0).getGroupId();
        }
        if (!YTObjectUtils.emptyArray(strategy.getFallbackItems())) {
            return strategy.getFallbackItems().get(0).getGroupId();
        }
        return null;
    }
}

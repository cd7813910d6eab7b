/*
 * Mutable bean handed to integrators with the ad source id, code id and platform name of a
 * returned ad, so that they can keep their own statistics.
 */
package com.seldenix.union.ad.adinfo;

/**
 * 为了接入方方便统计，给出媒体侧返回数据
 *
 */

public class AdInfo {
    /*
    激励视频、插屏、开屏返回的是代表广告平台的id
     */
    private String AdSourceId;

    /*
    激励视频、插屏、开屏返回的是广告平台rit
     */
    private String CodeId;

    /*
    广告平台名称
     */
    private String platformName;


    /**
     * All three fields stay null until their setters run.
     */
    public String getAdSourceId() {
        return AdSourceId;
    }

    public String getCodeId() {
        return CodeId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setAdSourceId(String adSourceId) {
        AdSourceId = adSourceId;
    }

    public void setCodeId(String codeId) {
        CodeId = codeId;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }
}

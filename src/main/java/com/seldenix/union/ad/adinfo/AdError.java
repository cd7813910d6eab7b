/*
 * Holds one ad error reported by an ad platform: a numeric code and message, plus the ad source,
 * platform name and code id it came from. Instances are plain mutable beans, filled either through
 * the two-argument constructor or through the setters.
 */
package com.seldenix.union.ad.adinfo;

/**
 * 各平台，都可能会有广告错误的返回
 * 为了统一管理广告错误返回
 *
 */

public class AdError {
    /*
    广告源id
     */
    private String adSourceId;

    private String platformName;

    private String codeId;
    /*
    广告平台错误码
     */
    private int adErrorCode;

    /*
    广告平台错误码对应的错误信息
     */
    private String adErrorMsg;

    public AdError() {

    }


    public int getAdErrorCode() {
        return adErrorCode;
    }

    public String getAdErrorMsg() {
        return adErrorMsg;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setAdErrorCode(int adErrorCode) {
        this.adErrorCode = adErrorCode;
    }

    public void setAdErrorMsg(String adErrorMsg) {
        this.adErrorMsg = adErrorMsg;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    @Override
    public String toString() {
        // Leaves out adErrorCode; for example, source "7", platform "p1", code id "123" and msg
        // "timeout" give id:7[p1: 123], msg: timeout, and any unset field prints as null.
        return "id:" + adSourceId + "[" + platformName + ": " + codeId + "], msg: " + adErrorMsg;
    }

    /**
     * Sets only the code and message; source id, platform name and code id stay null until their
     * setters run.
     */
    public AdError(int adErrorCode, String adErrorMsg) {
        this.adErrorCode = adErrorCode;
        this.adErrorMsg = adErrorMsg;
    }
}

/*
 * Holds app configuration values: four ad type codes as static ints, plus per-instance flags,
 * timings, placements and rule strings. Each is exposed through a plain getter and setter, with no
 * checks and no defaults beyond Java's 0, false and null. Two rules, adKeyBehaviorRule and
 * adBannerInnerGameRule, are kept as raw JSON text. The inner AdKeyBehaviorRule offers typed
 * fields whose names match the keys of the first rule's sample.
 */
package com.raldador.youzi.bean;

public class NormalConfig {


    // 广告类型
    public static int AD_Type_Splash = 1;
    /**
     * The codes 1 to 4 are plain static ints rather than final constants, so an assignment
     * anywhere changes them for every reader.
     */
    public static int AD_Type_Reward = 2;
    public static int AD_Type_Insert = 3;
    public static int AD_Type_Native = 4;

    /**
     * adMyFlag : true
     * adInsertScreen : false
     * secSplashTime : 5
     * insertAdAfterSplash : SMALL_VIDEO OPEN OTHER
     * insertAdAfterReward : SMALL_VIDEO OPEN OTHER
     * insertAdAfterExit : SMALL_VIDEO OPEN OTHER
     * nativeAdExit : SMALL_VIDEO OPEN OTHER
     * nativeAdSearchPage : SMALL_VIDEO OPEN OTHER
     * nativeAdGameExitDialog : SMALL_VIDEO OPEN OTHER
     * xianWanSwitch : 0
     */

    private boolean adMyFlag;
    private boolean adInsertScreen;
    private int secSplashTime;
    /**
     * The placement fields are free text; the sample shows values such as "SMALL_VIDEO OPEN
     * OTHER", and nothing here parses or validates them.
     */
    private String insertAdAfterSplash;
    private String insertAdAfterReward;
    private String insertAdAfterExit;
    private String nativeAdExit;
    private String nativeAdSearchPage;
    private String nativeAdGameExitDialog;
    /**
     * An int rather than a boolean, 0 in the sample, so any integer can be stored.
     */
    private int xianWanSwitch;
    private String payAction;
    private int adPlate;
    /**
     * Raw JSON text that this class does not parse. AdKeyBehaviorRule has one field per key of
     * this sample, for example countAd 7 and avgEcpm 125.
     */
    private String adKeyBehaviorRule;//{"countAd":7,"avgEcpm":125,"limitEcpm":160,"sumLtv":120,"limitEcpmAdType":3}
    /**
     * Raw JSON text whose sample keys are time ranges mapped to integer lists, with 0:00-24:00
     * overlapping both halves. This class stores the text as given and picks no range.
     */
    private String adBannerInnerGameRule;//{"0:00-24:00": [2],"0:00-12:00": [0,1],"12:00-24:00": [4]}
    /**
     * Held as a String, not a boolean, so readers compare text to interpret it.
     */
    private String highEcpmAdSwitch;

    private String customActivation;
    /**
     * The home that the app opens: 0 the plate home, 1 the pure video home, 2 the plate home with
     * the play-time limits in games.
     */
    private int mainType;


    public boolean isAdMyFlag() {
        return adMyFlag;
    }

    public void setAdMyFlag(boolean adMyFlag) {
        this.adMyFlag = adMyFlag;
    }

    public boolean isAdInsertScreen() {
        return adInsertScreen;
    }

    public void setAdInsertScreen(boolean adInsertScreen) {
        this.adInsertScreen = adInsertScreen;
    }

    public int getSecSplashTime() {
        return secSplashTime;
    }

    public void setSecSplashTime(int secSplashTime) {
        this.secSplashTime = secSplashTime;
    }

    public String getInsertAdAfterSplash() {
        return insertAdAfterSplash;
    }

    public void setInsertAdAfterSplash(String insertAdAfterSplash) {
        this.insertAdAfterSplash = insertAdAfterSplash;
    }

    public String getInsertAdAfterReward() {
        return insertAdAfterReward;
    }

    public void setInsertAdAfterReward(String insertAdAfterReward) {
        this.insertAdAfterReward = insertAdAfterReward;
    }

    public String getInsertAdAfterExit() {
        return insertAdAfterExit;
    }

    public void setInsertAdAfterExit(String insertAdAfterExit) {
        this.insertAdAfterExit = insertAdAfterExit;
    }

    public String getNativeAdSearchPage() {
        return nativeAdSearchPage;
    }

    public void setNativeAdSearchPage(String nativeAdSearchPage) {
        this.nativeAdSearchPage = nativeAdSearchPage;
    }

    public String getNativeAdGameExitDialog() {
        return nativeAdGameExitDialog;
    }

    public void setNativeAdGameExitDialog(String nativeAdGameExitDialog) {
        this.nativeAdGameExitDialog = nativeAdGameExitDialog;
    }

    public String getNativeAdExit() {
        return nativeAdExit;
    }

    public void setNativeAdExit(String nativeAdExit) {
        this.nativeAdExit = nativeAdExit;
    }

    public int getXianWanSwitch() {
        return xianWanSwitch;
    }

    public void setXianWanSwitch(int xianWanSwitch) {
        this.xianWanSwitch = xianWanSwitch;
    }

    public String getPayAction() {
        return payAction;
    }

    public String getAdKeyBehaviorRule() {
        return adKeyBehaviorRule;
    }

    public String getAdBannerInnerGameRule() {
        return adBannerInnerGameRule;
    }

    public void setAdKeyBehaviorRule(String adKeyBehaviorRule) {
        this.adKeyBehaviorRule = adKeyBehaviorRule;
    }

    public void setAdBannerInnerGameRule(String adBannerInnerGameRule) {
        this.adBannerInnerGameRule = adBannerInnerGameRule;
    }

    public String getHighEcpmAdSwitch() {
        return highEcpmAdSwitch;
    }

    public void setHighEcpmAdSwitch(String highEcpmAdSwitch) {
        this.highEcpmAdSwitch = highEcpmAdSwitch;
    }

    public void setPayAction(String payAction) {
        this.payAction = payAction;
    }

    public int getAdPlate() {
        return adPlate;
    }

    public void setAdPlate(int adPlate) {
        this.adPlate = adPlate;
    }

    public String getCustomActivation() {
        return customActivation;
    }

    public void setCustomActivation(String customActivation) {
        this.customActivation = customActivation;
    }

    /**
     * mainType has a getter but no setter in this class, and an instance that never had it filled
     * reads 0.
     */
    public int getMainType() {
        return mainType;
    }

    /**
     * The typed form of the adKeyBehaviorRule sample. As a non-static inner class, each instance
     * needs an enclosing NormalConfig, as in config.new AdKeyBehaviorRule().
     */
    public class AdKeyBehaviorRule {
        /**
         * countAd : 7
         * avgEcpm : 125
         * limitEcpm : 160
         * sumLtv : 120
         * limitEcpmAdType : 3
         */
        int countAd;
        /**
         * avgEcpm, limitEcpm and sumLtv are floats, so the sample's 125, 160 and 120 are held as
         * 125.0f, 160.0f and 120.0f.
         */
        float avgEcpm;
        float limitEcpm;
        float sumLtv;
        int limitEcpmAdType;

        public int getCountAd() {
            return countAd;
        }

        public void setCountAd(int countAd) {
            this.countAd = countAd;
        }

        public float getAvgEcpm() {
            return avgEcpm;
        }

        public void setAvgEcpm(float avgEcpm) {
            this.avgEcpm = avgEcpm;
        }

        public float getLimitEcpm() {
            return limitEcpm;
        }

        public void setLimitEcpm(float limitEcpm) {
            this.limitEcpm = limitEcpm;
        }

        public float getSumLtv() {
            return sumLtv;
        }

        public void setSumLtv(float sumLtv) {
            this.sumLtv = sumLtv;
        }

        public int getLimitEcpmAdType() {
            return limitEcpmAdType;
        }

        public void setLimitEcpmAdType(int limitEcpmAdType) {
            this.limitEcpmAdType = limitEcpmAdType;
        }
    }
}

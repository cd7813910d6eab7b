/*
 * A plain mutable holder of five strings that describe the app a download ad promotes; each field
 * is null until its setter runs, and no setter checks its value.
 */
package com.seldenix.union.ad.bean;

/**
 * The app behind a download ad, as SANativeAdData.getDownAppInfo hands it to the host.
 */
public class DownAppInfo {
    private String appName;
    private String appIcon;
    /**
     * Kept as text, exactly as given; nothing here parses it into a number.
     */
    private String appScore;
    private String authorName;
    private String privacyUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppScore() {
        return appScore;
    }

    public void setAppScore(String appScore) {
        this.appScore = appScore;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }
}

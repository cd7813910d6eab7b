/*
 * Holds a native ad's material behind getters; only the nested AdDataBuilder writes the fields,
 * each setter storing into the one instance the builder owns and returning the builder so calls
 * chain. build hands back that same instance rather than a copy, so each builder yields a single
 * AdData, and setter calls made after build still change it.
 */
package com.seldenix.union.ad.feed;

import android.graphics.Bitmap;

import com.seldenix.union.ad.api.unifiedfeed.SANativeADMediaMode;
import com.seldenix.union.ad.bean.DownAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The material of a native ad.
 */
public class AdData {
    private String title;
    private String description;
    private String iconUrl;
    /**
     * Starts as an empty list, and setImageUrls never stores null, so getImageList never returns
     * null.
     */
    private List<String> imageList = new ArrayList<>();
    private Bitmap adLogo;
    private String adLogoUrl;
    private String actButtonText;
    private boolean hasAppInfo;
    private DownAppInfo downAppInfo;
    /**
     * Stays OnlyIcon unless setMediaMode is called.
     */
    private SANativeADMediaMode feedAdMode = SANativeADMediaMode.OnlyIcon;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns the held list itself, so a caller's changes to it show in the ad.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public DownAppInfo getDownAppInfo() {
        return downAppInfo;
    }

    public SANativeADMediaMode getFeedAdMode() {
        return feedAdMode;
    }

    public static class AdDataBuilder {
        private final AdData data = new AdData();

        public AdDataBuilder setTitle(String title) {
            data.title = title;
            return this;
        }

        public AdDataBuilder setDescription(String description) {
            data.description = description;
            return this;
        }

        public AdDataBuilder setIconUrl(String iconUrl) {
            data.iconUrl = iconUrl;
            return this;
        }

        public AdDataBuilder setImageUrls(List<String> imageUrls) {
            // Copies the list, so later changes to the caller's list don't reach the ad; null
            // becomes an empty list.
            data.imageList = imageUrls == null ? new ArrayList<>() : new ArrayList<>(imageUrls);
            return this;
        }

        public AdDataBuilder setAdLogo(Bitmap adLogo) {
            data.adLogo = adLogo;
            return this;
        }

        public AdDataBuilder setAdLogoUrl(String adLogoUrl) {
            data.adLogoUrl = adLogoUrl;
            return this;
        }

        public AdDataBuilder setActButtonText(String actButtonText) {
            data.actButtonText = actButtonText;
            return this;
        }

        public AdDataBuilder setHasAppInfo(boolean hasAppInfo) {
            data.hasAppInfo = hasAppInfo;
            return this;
        }

        public AdDataBuilder setAppInfo(DownAppInfo downAppInfo) {
            data.downAppInfo = downAppInfo;
            return this;
        }

        public AdDataBuilder setMediaMode(SANativeADMediaMode mediaMode) {
            data.feedAdMode = mediaMode;
            return this;
        }

        public AdData build() {
            // Returns the same instance on every call, and the builder keeps writing to it.
            return data;
        }
    }
}

package com.mbridge.msdk.out;

import java.util.List;

/**
 * Stand-in for Mintegral's Campaign (see com.mbridge.msdk.MBridgeSDK): one self-render ad of the
 * image type (1), named "广告", with no images and no app to download.
 */
public class Campaign {
    /** Download details of an app campaign; stand-in campaigns have none. */
    public static class ApkDisplayInfo {
        private ApkDisplayInfo() {
        }

        public String getAppName() {
            return null;
        }

        public String getDevName() {
            return null;
        }

        public List<String> getPermDescList() {
            return null;
        }
    }

    Campaign() {
    }

    public int getType() {
        return 1;
    }

    public String getAppName() {
        return "广告";
    }

    public String getAppDesc() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public ApkDisplayInfo getApkDisplayInfo() {
        return null;
    }
}

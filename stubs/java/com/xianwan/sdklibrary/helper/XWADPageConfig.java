package com.xianwan.sdklibrary.helper;

/**
 * Stand-in for the XianWan offerwall SDK's XWADPageConfig (the SDK is not served by a registry
 * here): which offerwall page to open, for which user.
 */
public class XWADPageConfig {

    final String userId;
    final int pageType;
    final String msaOAID;

    private XWADPageConfig(Builder builder) {
        this.userId = builder.userId;
        this.pageType = builder.pageType;
        this.msaOAID = builder.msaOAID;
    }

    public static class Builder {
        private final String userId;
        private int pageType;
        private String msaOAID;

        public Builder(String userId) {
            this.userId = userId;
        }

        public Builder pageType(int pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder msaOAID(String msaOAID) {
            this.msaOAID = msaOAID;
            return this;
        }

        public XWADPageConfig build() {
            return new XWADPageConfig(this);
        }
    }
}

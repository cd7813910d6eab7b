package com.baidu.mobads.sdk.api;

/**
 * Stand-in for Baidu Mobads' RequestParameters (see AdSettings). The wanted size only shapes a real
 * creative, so it is dropped.
 */
public class RequestParameters {
    private RequestParameters() {
    }

    public static class Builder {
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}

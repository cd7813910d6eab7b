package com.kwad.sdk.api;

/**
 * Stand-in for Kuaishou's KsImage (see KsAdSDK). Stand-in native ads carry no images, so none is
 * ever made.
 */
public class KsImage {
    private KsImage() {
    }

    public String getImageUrl() {
        return null;
    }
}

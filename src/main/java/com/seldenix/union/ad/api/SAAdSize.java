package com.seldenix.union.ad.api;

/**
 * The size asked of an express feed ad, in pixels.
 */
public class SAAdSize {
    private final int width;
    private final int height;

    public SAAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

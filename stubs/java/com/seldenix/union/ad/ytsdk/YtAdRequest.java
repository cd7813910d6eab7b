/*
 * Stand-in for the Youtui ad client (the ad library's own network, adPlate 205), whose ad service
 * cannot be had. Only the members the Youtui adapters (ad/youtui) call; its ads are plain
 * placeholder views.
 */
package com.seldenix.union.ad.ytsdk;

public class YtAdRequest {
    private String slotId;
    private int width;
    private int height;
    private int expressWidth;
    private int expressHeight;
    private int adCount = 1;

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setExpressWidth(int expressWidth) {
        this.expressWidth = expressWidth;
    }

    public void setExpressHeight(int expressHeight) {
        this.expressHeight = expressHeight;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }
}

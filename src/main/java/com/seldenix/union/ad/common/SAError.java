package com.seldenix.union.ad.common;

import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.core.AdItem;

/**
 * An error of the ad SDK: a code and a message. The constants are the SDK's own errors; network
 * errors carry the network's code and message.
 */
public class SAError {
    public static final SAError SDK_NO_AVAILABLE_ERROR = new SAError(40001, "no ad network SDK is available");
    public static final SAError NO_AVAILABLE_AD = new SAError(40002, "no ad available");
    public static final SAError INVALID_SLOT_ID_ERROR = new SAError(40003, "invalid slot id");
    public static final SAError SLOT_TYPE_ERROR = new SAError(40004, "slot type not supported");
    public static final SAError LOAD_TIMEOUT_ERROR = new SAError(40005, "load timeout");
    public static final SAError FREQUENCY_LIMIT_ERROR = new SAError(40006, "frequency limit reached");
    public static final SAError EXPOSURE_FAIL_ERROR = new SAError(40101, "exposure failed");
    public static final SAError MATERIAL_LOAD_FAIL_ERROR = new SAError(40102, "material load failed");
    public static final SAError RENDER_FAIL_ERROR = new SAError(40103, "render failed");
    public static final SAError VIDEO_PLAY_FAIL_ERROR = new SAError(40104, "video play failed");

    private final int code;
    private final String message;

    public SAError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The public form of an error; with an item, it also names the ad source that failed.
     */
    public static AdError buildAdError(AdItem item, SAError error) {
        AdError adError = new AdError(error.getCode(), error.getMessage());
        if (item != null) {
            adError.setAdSourceId(item.getOriginId());
            adError.setCodeId(item.getSlot().getCodeId());
            adError.setPlatformName(item.getSlot().getHost().getPartner().getPlatformName());
        }
        return adError;
    }

    @Override
    public String toString() {
        return "SAError{" + code + ", " + message + "}";
    }
}

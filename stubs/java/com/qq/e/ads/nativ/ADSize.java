package com.qq.e.ads.nativ;

/**
 * Stand-in for GDT's ADSize (see com.qq.e.comm.managers.GDTAdSdk): the wanted express ad size. The
 * stand-in express views are always full width with the placeholder's height.
 */
public class ADSize {
    public ADSize(int width, int height) {
    }
}

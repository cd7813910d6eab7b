package com.qq.e.ads.cfg;

/**
 * Stand-in for GDT's DownAPPConfirmPolicy (see com.qq.e.comm.managers.GDTAdSdk).
 */
public enum DownAPPConfirmPolicy {
    NOConfirm
}

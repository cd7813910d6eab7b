package com.umeng.commonsdk.listener;

/** Stand-in for UMeng's OAID callback (see UMConfigure). */
public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}

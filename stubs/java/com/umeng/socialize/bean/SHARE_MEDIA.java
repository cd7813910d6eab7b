package com.umeng.socialize.bean;

/**
 * Stand-in for UMeng share's SHARE_MEDIA (the SDK is not served by a registry here): the
 * platforms the project shares to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}

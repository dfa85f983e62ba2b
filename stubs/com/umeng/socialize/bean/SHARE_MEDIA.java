// Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize, not served): no sharing or sign-in service here.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE
}

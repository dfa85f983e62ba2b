// Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize, not served): nothing is shared; sign-in grants a stand-in identity (UMShareAPI).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE
}

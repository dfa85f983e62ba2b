// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): WeChat pay is not available, nothing is ever paid.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    /** False when WeChat cannot take the app's registration. */
    boolean registerApp(String appId);

    /** False when the request could not be handed to WeChat. */
    boolean sendReq(PayReq req);
}

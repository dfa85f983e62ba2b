package cn.ixdania.admobgensdk.toutiao;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 头条SDK入口: gives the toutiao ad controllers the SDK's ad manager.
 */
public class SdkInitImp {

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}

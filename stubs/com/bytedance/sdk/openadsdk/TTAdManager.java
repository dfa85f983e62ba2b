// Stand-in for the Toutiao (Pangle) ad SDK (com.bytedance.sdk.openadsdk, not served): no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    TTAdNative createAdNative(Context context);
}

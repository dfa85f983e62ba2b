// Stand-in for the Toutiao (Pangle) ad SDK (com.bytedance.sdk.openadsdk, not served): no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTFeedAd {

    String getTitle();

    String getDescription();

    List<TTImage> getImageList();

    TTImage getIcon();
}

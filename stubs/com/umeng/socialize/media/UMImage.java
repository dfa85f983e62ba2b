// Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize, not served): no sharing or sign-in service here.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resourceId;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }
}

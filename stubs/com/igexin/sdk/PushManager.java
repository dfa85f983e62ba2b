// Stand-in for the Getui push SDK (com.igexin.sdk, not served): no push service here.
package com.igexin.sdk;

import android.content.Context;

/**
 * There is no push service to register with: starting, stopping and switching push have
 * nothing to act on, and no client id is ever issued.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    /** Null: the client id would come from the push service. */
    public String getClientid(Context context) {
        return null;
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }

    public void stopService(Context context) {
    }
}

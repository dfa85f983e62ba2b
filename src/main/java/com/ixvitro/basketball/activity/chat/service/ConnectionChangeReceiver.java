/*
 * A broadcast receiver that forwards each received broadcast to a single static network-change
 * callback.
 */
package com.ixvitro.basketball.activity.chat.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvitro.basketball.activity.chat.callback.INetChangeCallBack;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ZzyUtil;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    /**
     * Static, so one callback serves all receiver instances; a later set replaces it, and null
     * turns forwarding off.
     */
    static INetChangeCallBack mNetChangeCallBack;

    public static void setNetChangeCallBack(INetChangeCallBack iNetChangeCallBack) {
        mNetChangeCallBack = iNetChangeCallBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isSystemNetAvailable = ZzyUtil.isSystemNetAvailable(context);
        if (isSystemNetAvailable == true && GlobalData.currentAccount != null && GlobalData.IS_ACCOUNT_ONLINE != 0 && GlobalData.IS_ACCOUNT_ONLINE != 1) {
        }
        // Called regardless of whether the network check found a connection.
        if (mNetChangeCallBack != null)
            mNetChangeCallBack.netChange();
    }

}

/*
 * Fetches user info with a GET to URLSetting.getUserInfo. Replies pass through AbsManager's
 * screening, and a successful one is only logged.
 */
package com.ixvitro.basketball.okhttp;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

public class GetUserInfoManager extends AbsManager {


    public GetUserInfoManager() {
        super(URLSetting.getUserInfo);
    }

    @Override
    protected void action() {
        // Passing this as the callback routes the reply through AbsManager.onResponse and
        // onFailure.
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        StringUtil.printLog("zxc",ack);
    }

    @Override
    protected void onSendFailure(String msg) {

    }


}

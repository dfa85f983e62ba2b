/*
 * Sends a friend request for one user and reports the result to the verification-message screen,
 * which is the activity this model must be built with.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.contact.SendVerifyMessageActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.net.friends.AddFriendManager;
import com.ixvitro.basketball.util.StringUtil;

public class SendVerifyMessageModel extends BaseModel {
    public SendVerifyMessageModel(Activity activity) {
        super(activity);
    }

    public void addFriends(long userId) {
        String url = URLSetting.newAddORDelFirendUrl + userId;
        new AddFriendManager(userId, url).sendZzyHttprequest();
    }

    /**
     * Casts the owning activity to SendVerifyMessageActivity, so any other activity type throws
     * ClassCastException; success calls notifyOK and failure calls notifyFail.
     */
    public void onEventMainThread(EventModifyResult result) {
        if (result.isSuccess()) {
            StringUtil.printLog("cjw", "发送成功");
            ((SendVerifyMessageActivity) activity).notifyOK();
        } else {
            ((SendVerifyMessageActivity) activity).notifyFail();
        }
    }
}

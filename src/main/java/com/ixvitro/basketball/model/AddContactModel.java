/*
 * Looks up a user by phone number or alias and reports the outcome to the owning
 * AddContactActivity through its notifyOK or NotifyFail callbacks.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.contact.AddContactActivity;
import com.ixvitro.basketball.data.event.user.EventGetPhoneOrAliasInfoResult;
import com.ixvitro.basketball.net.friends.GetPhoneOrAliasInfoManager;

/**
 * <p>Description: 添加联系人</p>
 */
public class AddContactModel extends BaseModel {


    public AddContactModel(Activity activity) {
        super(activity);
    }

    //按手机号或别名查询用户
    public void getPhoneOrAlias(String phoneoralias) {
        GetPhoneOrAliasInfoManager getPhoneAliasInfo = new GetPhoneOrAliasInfoManager(phoneoralias);
        getPhoneAliasInfo.sendZzyHttprequest();

    }

    /**
     * Called with each lookup result event, which carries either the found data or an error
     * message; the host activity is cast to AddContactActivity, so this model must be built with
     * that activity.
     */
    public void onEventMainThread(EventGetPhoneOrAliasInfoResult event) {
        if (event.isSuccess()) {
            ((AddContactActivity) activity).notifyOK(event.getData());
        } else {
            ((AddContactActivity) activity).NotifyFail(event.getMsg());
        }
    }
}

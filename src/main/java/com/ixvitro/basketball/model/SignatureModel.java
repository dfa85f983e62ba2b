/*
 * Changes the user's personal signature: modifySign sends the new text, and the EventModifyResult
 * handler tells the SignatureActivity, passing the server message on failure, so the constructor's
 * activity must be a SignatureActivity.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.SignatureActivity;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.net.person.ModifySignManager;

public class SignatureModel extends BaseModel {
    public SignatureModel(Activity activity) {
        super(activity);
    }

    /**
     * 修改个人签名
     * 
     * @param sign
     */
    public void modifySign(String sign) {
        new ModifySignManager(sign).sendZzyHttprequest();
    }

    public void onEventMainThread(EventModifyResult result) {
        if (result.isSuccess()) {
            ((SignatureActivity) activity).notifyOK();
        } else {
            ((SignatureActivity) activity).notifyFail(result.getMsg());
        }
    }
}

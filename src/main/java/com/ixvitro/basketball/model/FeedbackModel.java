/*
 * Sends feedback text as a mail request and reports the outcome to FeedbackActivity.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.FeedbackActivity;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.net.SendMailManager;

public class FeedbackModel extends BaseModel {

    public FeedbackModel(Activity activity) {
        super(activity);
    }

    /**
     * 发送邮件
     */
    public void sendMail(String emalContent) {
        isCurrent = true;
        new SendMailManager(emalContent).sendZzyHttprequest();
    }

    public void onEventMainThread(EventCommonDataResult eResult) {
        // EventCommonDataResult is also the result type of other requests, such as the settings
        // change. The isCurrent flag, set in sendMail, keeps this model from reacting before it
        // has sent a mail.
        if (isCurrent) {
            if (eResult.isSuccess()) {
                ((FeedbackActivity)activity).notifyOK();
            } else {
                ((FeedbackActivity)activity).notifyFail(eResult.getMsg());
            }
        }
    }
}

/*
 * Loads a gift's detail and the user's address and points for IntegralDetailActivity. It also
 * shows a success dialog when a ChangeSuccessDTO event with flag 1 arrives.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.integral.IntegralDetailActivity;
import com.ixvitro.basketball.data.dto.integral.ChangeSuccessDTO;
import com.ixvitro.basketball.data.event.integral.EventIntegralDetailResult;
import com.ixvitro.basketball.data.event.integral.EventUserIntegralInfoDTOResult;
import com.ixvitro.basketball.net.integral.GetIntegralDetailManager;
import com.ixvitro.basketball.net.integral.GetUserAddressAndIntegralManager;
import com.ixvitro.basketball.widget.dialog.IntegralDialog;

public class IntegralDetailModel extends BaseModel {

    public IntegralDetailModel(Activity activity) {
        super(activity);
    }

    /**
     * 获取礼物详情
     * @param gid
     */
    public void getDetail(long gid) {
        // The result reaches the handler below as either the detail data or the server message.
        new GetIntegralDetailManager(gid).sendZzyHttprequest();
    }

    public void onEventMainThread(EventIntegralDetailResult eResult) {
        if (eResult.isSuccess()) {
            ((IntegralDetailActivity)activity).notifyGetDetailOK(eResult.getData());
        } else {
            ((IntegralDetailActivity)activity).notifyGetDetailFail(eResult.getMsg());
        }
    }

    /**
     * The DTO itself is the event. Only flag 1 opens the dialog; other values are ignored.
     */
    public void onEventMainThread(ChangeSuccessDTO eResult) {
        if (eResult.getFlag() == 1) {
            IntegralDialog dialog = new IntegralDialog(activity, "兑换成功", "可在兑换记录中查看物流进度");
            dialog.show();
        }
    }

    /**
     * 获取用户地址和积分信息
     */
    public void getUserIntegralInfo() {
        new GetUserAddressAndIntegralManager().sendZzyHttprequest();
    }

    public void onEventMainThread(EventUserIntegralInfoDTOResult eResult) {
        // The type check guards the casts below. When this model was built with another activity,
        // the address and points result is dropped.
        if (activity instanceof IntegralDetailActivity) {
            if (eResult.isSuccess()) {
                ((IntegralDetailActivity) activity).notifyGetOK(eResult.getData());
            } else {
                ((IntegralDetailActivity) activity).notifyGetFail(eResult.getMsg());
            }
        }
    }
}

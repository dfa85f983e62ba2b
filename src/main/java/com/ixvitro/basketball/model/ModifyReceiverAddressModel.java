/*
 * Sends a receiver-address change and reports its outcome to ModifyReceiverAddressActivity.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.integral.ModifyReceiverAddressActivity;
import com.ixvitro.basketball.data.dto.integral.ReqUserIntegralInfoDTO;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.net.integral.ModifyReceiverAddressManager;

public class ModifyReceiverAddressModel extends BaseModel{

    public ModifyReceiverAddressModel(Activity activity) {
        super(activity);
    }

    public void moify(ReqUserIntegralInfoDTO dto) {
        // isCurrent, inherited from BaseModel, marks a request in flight so that the handler acts
        // on a common-data result only after this call.
        isCurrent = true;
        ModifyReceiverAddressManager manager = new ModifyReceiverAddressManager(dto);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventCommonDataResult result) {
        if (isCurrent) {
            // The flag is cleared before reporting, so only the first EventCommonDataResult after
            // a request is taken and later ones are ignored.
            isCurrent = false;
            if (result.isSuccess()) {
                ((ModifyReceiverAddressActivity) activity).notifyModifyOK();
            } else {
                ((ModifyReceiverAddressActivity) activity).notifyModifyFail(result.getMsg());
            }
        }
    }

}

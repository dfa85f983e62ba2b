/*
 * Sends the add, modify and image-upload requests for the court form and routes each result back
 * to AddCourtActivity. notifyOK gets 0 after an add and 1 after a modify, so the activity can tell
 * the two flows apart. Uploads carry a source tag that the upload handler filters on, and a
 * SubmitCourtDTOResult with code 0 closes the screen.
 */
package com.ixvitro.basketball.model.court;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.court.AddCourtActivity;
import com.ixvitro.basketball.data.AddCourtDTOResult;
import com.ixvitro.basketball.data.dto.SubmitCourtDTOResult;
import com.ixvitro.basketball.data.dto.court.CourtFlowReqDTO;
import com.ixvitro.basketball.data.event.EventUploadFilesCourtResult;
import com.ixvitro.basketball.data.event.court.EventCountModifyOrErrorResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.UploadFileCourtManager;
import com.ixvitro.basketball.net.court.AddRegisterCourtflowManager;
import com.ixvitro.basketball.net.court.ModifyCourtInfoManager;

import java.io.File;

public class AddCourtModel extends BaseModel {
    public AddCourtModel(Activity activity) {
        super(activity);
    }

    public void addcourt(CourtFlowReqDTO courtInfo) {
        //发送网络请求
        AddRegisterCourtflowManager manager = new AddRegisterCourtflowManager(courtInfo);
        manager.sendZzyHttprequest();
    }

    //添加球场后的回调处理
    public void onEventMainThread(AddCourtDTOResult result) {
        // Code 0 counts as success; any other code reports the result's message.
        if (result != null && result.getCode() == 0) {
            ((AddCourtActivity) activity).notifyOK(0);
        } else {
            ((AddCourtActivity) activity).notifyFail(result.getMsg());
        }

    }

    //修改球场
    public void modifyCourt(CourtFlowReqDTO court, long id, boolean isBasicInfoChange) {
        // isBasicInfoChange is passed to the request unchanged.
        ModifyCourtInfoManager manager = new ModifyCourtInfoManager(court, id, isBasicInfoChange);
        manager.sendZzyHttprequest();
    }

    //修改球场后的回调处理
    public void onEventMainThread(EventCountModifyOrErrorResult result) {
        if (result.getIsSuccess()) {
            ((AddCourtActivity) activity).notifyOK(1);
        } else {
            ((AddCourtActivity) activity).notifyFail(result.getMsg());
        }
    }

    public void onEventMainThread(SubmitCourtDTOResult result) {
        if (result != null && result.getCode() == 0) {
            // The instanceof check keeps this result from finishing any other activity.
            if (activity instanceof AddCourtActivity) {
                activity.finish();
            }
        }
    }

    //上传图片
    public void uploadImage(File file, int position) {
        // The source tag ends with a space, and the upload handler matches this exact string, so
        // change both together.
        UploadFileCourtManager manager = new UploadFileCourtManager("CourtPic ", file, position);
        manager.sendZzyHttprequest();
    }

    /**
     * Acts only while hosted by AddCourtActivity and only on uploads tagged with the same source
     * string; all other results are ignored.
     */
    public void onEventMainThread(EventUploadFilesCourtResult result) {
        if (activity instanceof AddCourtActivity) {
            if (result.getSourceType().equals("CourtPic ")) {
                if (result != null && result.isSuccess()) {
                    ((AddCourtActivity) activity).notifyUploadImageOk(result);
                } else {
                    ((AddCourtActivity) activity).notifyFail(result.getMsg());
                }
            }
        }
    }

}

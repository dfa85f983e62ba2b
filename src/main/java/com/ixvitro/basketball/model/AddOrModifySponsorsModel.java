/*
 * Uploads sponsor pictures and adds, modifies or deletes a team sponsor, then reports results back
 * to AddOrModifySponsorsActivity. Each request method sets the inherited isCurrent flag before
 * sending, and each result handler forwards a result only while the flag is set, clearing it when
 * it does. The one flag is shared by the upload and by the three sponsor calls, so whichever
 * result arrives first clears it for any request still in flight.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.before.AddOrModifySponsorsActivity;
import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsReqDTO;
import com.ixvitro.basketball.data.event.EventUploadFilesResult;
import com.ixvitro.basketball.data.event.sponsors.EventCommonSponsorDataResult;
import com.ixvitro.basketball.net.UploadFileManager;
import com.ixvitro.basketball.net.sponsors.AddSponsorsManager;
import com.ixvitro.basketball.net.sponsors.DeleteSponsorManager;
import com.ixvitro.basketball.net.sponsors.ModifySponsorsManager;

import java.io.File;

/**
 * <p>Description: 球队赞助</p>
 */
public class AddOrModifySponsorsModel extends BaseModel {


    public AddOrModifySponsorsModel(Activity activity) {
        super(activity);
    }

    /**
     * 上传头像
     *
     * @param avatar
     */
    public void uploadAvatarImage(File avatar) {
        // Set before sending so the upload result handler accepts the next EventUploadFilesResult.
        isCurrent = true;
        UploadFileManager uploadFileManager = new UploadFileManager("SponsorsPic", avatar);
        uploadFileManager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventUploadFilesResult event) {
        // Results arriving while the flag is clear are ignored; the flag is cleared before
        // notifying so a repeated event is not forwarded twice.
        if (isCurrent) {
            isCurrent = false;
            if (event.isSuccess()) {
                ((AddOrModifySponsorsActivity) activity).notifyUpPicOK(event.getData());
            } else {
                ((AddOrModifySponsorsActivity) activity).notifyUpPicFail();
            }
        }
    }

    /**
     * 添加赞助商
     *
     * @param teamId
     * @param dto
     */
    public void addSponsors(String teamId, BBTeamSponsorsReqDTO dto) {
        isCurrent = true;
        AddSponsorsManager manager = new AddSponsorsManager(teamId, dto);
        manager.sendZzyHttprequest();
    }

    /**
     * 修改赞助
     *
     * @param id
     * @param dto
     */
    public void modifySponsors(String id, BBTeamSponsorsReqDTO dto) {
        isCurrent = true;
        ModifySponsorsManager manager = new ModifySponsorsManager(id, dto);
        manager.sendZzyHttprequest();
    }

    /**
     * 删除赞助
     *
     * @param id
     */
    public void deleteSponsors(String id) {
        isCurrent = true;
        DeleteSponsorManager manager = new DeleteSponsorManager(id);
        manager.sendZzyHttprequest();
    }

    /**
     * One result event type serves add, modify and delete; the event's type value is passed
     * through so the activity can tell which operation finished.
     */
    public void onEventMainThread(EventCommonSponsorDataResult event) {
        if (isCurrent) {
            isCurrent = false;
            if (event.isSuccess()) {
                ((AddOrModifySponsorsActivity) activity).notifyOK(event.getType());
            } else {
                ((AddOrModifySponsorsActivity) activity).notifyFail(event.getType(), event.getMsg());
            }
        }
    }
}

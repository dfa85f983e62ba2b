/*
 * Team settings: the presenter loads team info, submits changes as a BBTeamReqDTO and opens change
 * and dissolution dialogs; the view shows a BBTeamDTO and a picked area string.
 */
package com.ixvitro.basketball.contract.team;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamReqDTO;

/**
 *
 *  球队设置
 */

public interface TeamSetConstract {
    interface View extends IBaseView{
        void updateTeamInfo(BBTeamDTO team);

        void updateArea(String location);
    }
    interface Presenter{
        void modifyInfo(BBTeamReqDTO reqMessage);
        void showChangeDialog();
        void getTeamInfo(String eTeamId);
        void showDissolutionDialog(String eTeamId);
    }
}

/*
 * Team creation: the presenter opens an add dialog and submits a BBTeamReqDTO; the view adds
 * nothing to IBaseView.
 */
package com.ixvitro.basketball.contract.team;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.team.BBTeamReqDTO;

/**
 *  添加球队
 */

public interface TeamCreatConstract {

    interface View extends IBaseView{

    }

    interface Presenter{
        void showAddDialog();

        void toCreat(BBTeamReqDTO reqMessage);
    }
}

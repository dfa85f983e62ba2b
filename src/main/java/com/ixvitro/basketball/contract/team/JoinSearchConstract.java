/*
 * Team search: the presenter queries by global id or by name and area, and the view has one update
 * method taking a BBTeamDTOData.
 */
package com.ixvitro.basketball.contract.team;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOData;

/**
 *  搜索球队
 */

public interface JoinSearchConstract {

    interface View extends IBaseView{
        void updateMyBallList(BBTeamDTOData data);
    }

    interface Presenter{
        void getMyBallList(String globalId);
        void getEnrollTeam(String name,String area);
    }
}

/*
 * Join-team contract: the presenter fetches teams by an int type or by a key, and the view shows
 * the result as one BBTeamDTOData.
 */
package com.ixvitro.basketball.contract.team;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOData;

/**
 *  加入球队
 */

public interface JoinConstract {
    interface View extends IBaseView{
        void updateMyBallList(BBTeamDTOData data);
    }

    interface Persenter{
        void getMyBallList(int type);
        void getEnrollTeam(String key);
    }
}

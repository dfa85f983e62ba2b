/*
 * Emblem picker: the presenter fetches the emblems, and the view receives them as a list of
 * TeamEmblemBean.
 */
package com.ixvitro.basketball.contract.team;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.team.TeamEmblemBean;

import java.util.List;

/**
 * 球队徽标
 */

public interface TeamEmblemConstract {
    interface View extends IBaseView {
        void updateData(List<TeamEmblemBean> teamEmblem);
    }

    interface Presenter {
        void getTeamEmblem();
    }
}

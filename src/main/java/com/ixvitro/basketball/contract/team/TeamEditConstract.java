/*
 * Event-team editing: the presenter loads team info and a member list by event team id, updates
 * one member's number and commits an EventTeamReqDTO. The view shows the team, the member results
 * and a changed player number.
 */
package com.ixvitro.basketball.contract.team;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.match.event.EventTeamReqDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.dto.team.BBmemberResults;

/**
 * 球队编辑
 */

public interface TeamEditConstract {
    interface View extends IBaseView {
        void updateTeamInfo(BBTeamDTO team);

        void updateTeamMemberList(BBmemberResults results);

        void changePlayNo(int playerNo);
    }

    interface Presenter {
        void updateMemberNum(BBTeamMemberDTO member);

        void getTeamInfo(String eTeamId);

        void getTeamList(String eTeamId,int type);
        void commit(EventTeamReqDTO eTeam);
    }
}

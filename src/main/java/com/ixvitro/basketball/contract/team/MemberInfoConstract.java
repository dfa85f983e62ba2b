/*
 * Player enrollment and member editing. The presenter loads member data by global id, by member
 * id, or by team and member id, and submits a TeamMemberDTO through separate enroll, apply, edit
 * and add calls. It also opens pickers for height, weight, sex, location, birthday and images. The
 * view receives a filled TeamMemberDTO through updateInfo and, for each uploaded image, its list
 * position and picture path through updaeList.
 */
package com.ixvitro.basketball.contract.team;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.user.TeamMemberDTO;

/**
 * 球员报名
 */

public interface MemberInfoConstract {
    interface View extends IBaseView {

        void updateInfo(TeamMemberDTO mTeamMemberDTO);

        // 更新上传的图片列表
        void updaeList(int position, String picPath);
    }

    interface Presenter {
        /**
         *  球员报名
         */
        void getEnrollPlayerInfo();
        /**
         *  球员更新自己的信息
         */
        void updateMember(TeamMemberDTO mTeamMemberDTO);
        /**
         * 球员编辑状态申请请求
         */
        void applyPlayerEnrool(TeamMemberDTO mTeamMemberDTO);
        /**
         * 编辑申请
         */
        void editTeamMemberApply(String applyId, TeamMemberDTO teamMemberDTO);
        /**
         * 球队编辑更新球员信息
         */
        void editTeamMember(TeamMemberDTO mTeamMemberDTO);
        /**
         * 通过球员Id获取
         */
        void getEventTeamMember(String memeberId);

        /**
         * 获取球员信息
         */
        void getUserInfo(String globalId);

        /**
         * 获取球队成员
         */
        void getTeamMemberApply(String teamId, String memberId);


        /******** 添加成员，审核成员，首次进入成员界面都要请求 start*************/
        void addPlayerEnrool(TeamMemberDTO mTeamMemberDTO);

        /**
         * Takes the team id as a separate argument, unlike addPlayerEnrool, which carries only the
         * DTO.
         */
        void addNewMember(String teamId, TeamMemberDTO mTeamMemberDTO);
        /******** 添加成员，审核成员，首次请求进入成员界面都要请求 end*************/


        void showHeightDialog();

        void showWeightDialog();

        /**
         * 选择性别
         */
        void showSexDialog(String sex);

        void showLocation();

        void showBirthdayDialog();

        /**
         * 上传图片
         */
        void uploadImage();
    }
}

/*
 * Groups the caller's enrolled teams under one group name, each team held as a TeamListBean with
 * its event-team id, name, avatar, location and player count. All values are read-only.
 */
package com.ixvitro.basketball.data.dto.team;

import java.util.List;

public class MyEnrollTeamBean {
    private String groupName;
    /**
     * May be null when not filled, so check it before iterating.
     */
    private List<TeamListBean> teamList;

    public String getGroupName() {
        return groupName;
    }

    public List<TeamListBean> getTeamList() {
        return teamList;
    }

    /**
     * A static nested class, so it can be created without an outer MyEnrollTeamBean.
     */
    public static class TeamListBean {
        /**
         * Identifies the event-team record rather than a base team.
         */
        private long eventTeamId;
        private String name;
        private String avatarUrl;
        private String province;
        private String city;
        private int playerNumber;

        public long getEventTeamId() {
            return eventTeamId;
        }

        public String getName() {
            return name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public int getPlayerNumber() {
            return playerNumber;
        }
    }
}

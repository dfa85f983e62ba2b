/*
 * Lists the honors for one named item, split into a person list and a team list. Each
 * PersonHonorListBean has an honor, picture, team name, winner name and winner id. Each
 * TeamHonorListBean has the same fields except the winner name. Both lists and every nested field
 * are read-only, and either list is null if never set.
 */
package com.ixvitro.basketball.data.dto.match;

import java.util.List;

public class TeamUserHonorBean {
    private String itemName;
    private List<PersonHonorListBean> personHonorList;
    private List<TeamHonorListBean> teamHonorList;

    public String getItemName() {
        return itemName;
    }

    public List<PersonHonorListBean> getPersonHonorList() {
        return personHonorList;
    }

    public List<TeamHonorListBean> getTeamHonorList() {
        return teamHonorList;
    }

    public static class PersonHonorListBean {
        private String honor;
        private String picUrl;
        private String teamName;
        /**
         * winerName and winnerId are stored independently; this class does not derive one from the
         * other.
         */
        private String winerName;
        private long winnerId;

        public long getWinnerId() {
            return winnerId;
        }

        public String getHonor() {
            return honor;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getWinerName() {
            return winerName;
        }
    }

    public static class TeamHonorListBean {
        private String honor;
        private String picUrl;
        private String teamName;
        private long winnerId;

        public long getWinnerId() {
            return winnerId;
        }

        public String getHonor() {
            return honor;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTeamName() {
            return teamName;
        }
    }
}

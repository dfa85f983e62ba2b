/*
 * Holds three boolean flags, one each for showing the new-friend, new-team and new-alliance
 * reminders; all start false.
 */
package com.ixvitro.basketball.data.dto;

public class UnreadDTO {
    private boolean isShowNewFriend;//是否显示"新朋友"消息提醒
    private boolean isShowNewTeam;//是否显示"新球队"消息提醒
    private boolean isShowNewAlliance;//是否显示"新联盟"消息提醒

    /**
     * The fields carry an is prefix while the accessors are isShowX and setShowX, so JavaBeans
     * introspection names the properties showNewFriend, showNewTeam and showNewAlliance.
     */
    public boolean isShowNewFriend() {
        return isShowNewFriend;
    }

    public void setShowNewFriend(boolean showNewFriend) {
        isShowNewFriend = showNewFriend;
    }

    public boolean isShowNewTeam() {
        return isShowNewTeam;
    }

    public void setShowNewTeam(boolean showNewTeam) {
        isShowNewTeam = showNewTeam;
    }

    public boolean isShowNewAlliance() {
        return isShowNewAlliance;
    }

    public void setShowNewAlliance(boolean showNewAlliance) {
        isShowNewAlliance = showNewAlliance;
    }
}

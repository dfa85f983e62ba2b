/*
 * Request body for sending a gift. It names the event, match, live type and room, the gift and how
 * many, and which users receive it. All are plain fields behind getters and setters, with no
 * checks and no logic.
 */
package com.ixvitro.basketball.data.dto;

public class ReqUserRewardDTO {
    /**赛事id**/
    private long eventId;
    private long matchId;
    /**视频类型1录播2直播**/
    private int liveType;
    private long liveroomId;
    /**礼物id**/
    private long giftId;
    /**礼物数量**/
    private int num;
    /**被礼物用户id，多个逗号隔开**/
    private String userIds;

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public int getLiveType() {
        return liveType;
    }

    /**
     * No range check: the field comment gives 1 and 2 as the meaningful values, but any int is
     * stored as given.
     */
    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public long getLiveroomId() {
        return liveroomId;
    }

    public void setLiveroomId(long liveroomId) {
        this.liveroomId = liveroomId;
    }

    public String getUserIds() {
        return userIds;
    }

    /**
     * The setter stores the string as given, without splitting or checking it, and a null is kept
     * as null.
     */
    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}

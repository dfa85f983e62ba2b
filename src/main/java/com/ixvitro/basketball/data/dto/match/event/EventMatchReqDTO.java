/*
 * Collects the inputs for creating one match: name, match time, court, host and guest team ids,
 * section count, and section and overtime lengths in minutes. It only stores values; no setter
 * checks ranges or relations between them.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventMatchReqDTO {
    /**
     * 比赛名称
     */
    private String name;
    /**
     * 比赛时间
     */
    private long matchTime;
    /**
     * 球场id
     */
    private long courtId;
    /**
     * 主场队伍id
     */
    private long hostTeamId;
    /**
     * 客场队伍id
     */
    private long guestTeamId;
    /**
     * 节数
     */
    private int sectionNum;
    /**
     * 小节分钟数
     */
    private int secMinute;
    /**
     * 加时赛分钟数
     */
    private int extendMinute;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A long with no unit fixed here; it is stored exactly as given.
     */
    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public long getCourtId() {
        return courtId;
    }

    public void setCourtId(long courtId) {
        this.courtId = courtId;
    }

    /**
     * Nothing stops hostTeamId and guestTeamId from being equal, and unset ids read as 0.
     */
    public long getHostTeamId() {
        return hostTeamId;
    }

    public void setHostTeamId(long hostTeamId) {
        this.hostTeamId = hostTeamId;
    }

    public long getGuestTeamId() {
        return guestTeamId;
    }

    public void setGuestTeamId(long guestTeamId) {
        this.guestTeamId = guestTeamId;
    }

    /**
     * sectionNum, secMinute and extendMinute read 0 when unset, and negative values are accepted
     * as well.
     */
    public int getSectionNum() {
        return sectionNum;
    }

    public void setSectionNum(int sectionNum) {
        this.sectionNum = sectionNum;
    }

    public int getSecMinute() {
        return secMinute;
    }

    public void setSecMinute(int secMinute) {
        this.secMinute = secMinute;
    }

    public int getExtendMinute() {
        return extendMinute;
    }

    public void setExtendMinute(int extendMinute) {
        this.extendMinute = extendMinute;
    }
}

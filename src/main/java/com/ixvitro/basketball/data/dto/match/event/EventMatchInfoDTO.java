/*
 * Snapshot of one match's current state: both teams' names, avatars, scores and ids, start, over
 * and pause flags, section labels and countdowns, notification messages, and push and state
 * values. It is Serializable and holds only plain values and collections, with getters and setters
 * that store and return references without copying or checks.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EventMatchInfoDTO implements Serializable {
    /**
     * Explicit serialVersionUID; Java serialization rejects a stream whose value differs, so keep
     * it when fields change compatibly and raise it otherwise.
     */
    private static final long serialVersionUID = 1L;

    private String hostName;
    private String guestName;
    /**
     * Both scores start at 0, so a new snapshot reads 0 to 0 until a score is set.
     */
    private int hostScore = 0;
    private int guestScore = 0;
    private String hostAvatarUrl;
    private String guestAvatarUrl;
    private boolean isstart;
    private boolean isover;
    private boolean isFavorites;
    private boolean isCanOperlog;
    /**
     * The section labels start as empty strings, not null, so callers can print or compare them
     * before any setter runs; the setters can still store null.
     */
    private String section = "";
    private String section3 = "";
    /**
     * Two separate countdown values as longs; nothing here links them or fixes their unit.
     */
    private long countdown;
    private long countdown2;
    private String section2 = "";
    private long matchId;
    private boolean isPause;
    /**
     * notifyMsgs and notifyMsgMap start null and are stored as given, so readers must handle null;
     * the map's Long keys autobox primitive long ids.
     */
    private List<String> notifyMsgs;
    private int state;
    private boolean isShow;
    private long hostTeamId;
    private long guestTeamId;
    private long pushId;
    /**
     * sectionNum and currentSection are independent ints; no check relates currentSection to
     * sectionNum.
     */
    private int sectionNum;
    /**
     * 当前在第几节
     */
    private int currentSection;

    /**
     * Java serialization of the whole object succeeds only when the List and Map instances
     * assigned are themselves serializable.
     */
    private Map<Long, String> notifyMsgMap;

    /**
     * Event team ids are kept apart from hostTeamId and guestTeamId, so one match can carry both
     * kinds of id.
     */
    private long hostEventTeamId;
    private long guestEventTeamId;

    private boolean isevent;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getHostAvatarUrl() {
        return hostAvatarUrl;
    }

    public void setHostAvatarUrl(String hostAvatarUrl) {
        this.hostAvatarUrl = hostAvatarUrl;
    }

    public String getGuestAvatarUrl() {
        return guestAvatarUrl;
    }

    public void setGuestAvatarUrl(String guestAvatarUrl) {
        this.guestAvatarUrl = guestAvatarUrl;
    }

    public int getHostScore() {
        return hostScore;
    }

    public void setHostScore(int hostScore) {
        this.hostScore = hostScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    /**
     * Boolean getters use the getIsX form, so bean-based mappers expose names such as isstart,
     * isover and isPause as properties.
     */
    public boolean getIsstart() {
        return isstart;
    }

    public void setIsstart(boolean isstart) {
        this.isstart = isstart;
    }

    public boolean getIsover() {
        return isover;
    }

    public void setIsover(boolean isover) {
        this.isover = isover;
    }

    public boolean getIsCanOperlog() {
        return isCanOperlog;
    }

    public void setIsCanOperlog(boolean canOperlog) {
        isCanOperlog = canOperlog;
    }

    public boolean getIsFavorites() {
        return isFavorites;
    }

    public void setIsFavorites(boolean isFavorites) {
        this.isFavorites = isFavorites;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public boolean getIsPause() {
        return isPause;
    }

    public void setIsPause(boolean isPause) {
        this.isPause = isPause;
    }

    public List<String> getNotifyMsgs() {
        return notifyMsgs;
    }

    public void setNotifyMsgs(List<String> notifyMsgs) {
        this.notifyMsgs = notifyMsgs;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    public long getCountdown2() {
        return countdown2;
    }

    public void setCountdown2(long countdown2) {
        this.countdown2 = countdown2;
    }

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

    public String getSection2() {
        return section2;
    }

    public void setSection2(String section2) {
        this.section2 = section2;
    }

    public int getSectionNum() {
        return sectionNum;
    }

    public void setSectionNum(int sectionNum) {
        this.sectionNum = sectionNum;
    }

    public Map<Long, String> getNotifyMsgMap() {
        return notifyMsgMap;
    }

    public void setNotifyMsgMap(Map<Long, String> notifyMsgMap) {
        this.notifyMsgMap = notifyMsgMap;
    }

    public int getCurrentSection() {
        return currentSection;
    }

    public void setCurrentSection(int currentSection) {
        this.currentSection = currentSection;
    }

    public long getHostEventTeamId() {
        return hostEventTeamId;
    }

    public void setHostEventTeamId(long hostEventTeamId) {
        this.hostEventTeamId = hostEventTeamId;
    }

    public long getGuestEventTeamId() {
        return guestEventTeamId;
    }

    public void setGuestEventTeamId(long guestEventTeamId) {
        this.guestEventTeamId = guestEventTeamId;
    }

    public boolean isevent() {
        return isevent;
    }

    public void setIsevent(boolean isevent) {
        this.isevent = isevent;
    }

    public long getPushId() {
        return pushId;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    /**
     * A third label with the same empty-string default as section and section2.
     */
    public String getSection3() {
        return section3;
    }

    public void setSection3(String section3) {
        this.section3 = section3;
    }
}

/*
 * Describes one team member within a match: database id and number id, role, name, foul count,
 * flags for entered, starting and exited, a selection flag, avatar, team name and host-side flag,
 * plus two prepare strings. It is Serializable. It can be built empty and then filled through
 * setters, or filled in one call by the twelve-argument constructor.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.io.Serializable;

/**
 * 球队队员信息
 * */
public class MatchMemberDTO implements Serializable {

    /**
     * Fixed at 1, so Java serialization accepts older serialized instances only while field
     * changes stay compatible; changing this value makes those instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private long id;                        //ID
    private long playno;                 //球员号码id
    private String playerRole;            //球员位置
    private String name;                //姓名
    private int foulCount;              //犯规次数
    private boolean isEnter;        //是否上场
    private boolean isfirst; //是否首发
    private boolean isExit;        //是否退场
    private String avatarUrl;       //头像url
    private boolean isSelected;    //是否选中
    private String teamName;            //所属团队
    private boolean isHost;         //是否主队

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPlayno() {
        return playno;
    }

    public void setPlayno(long playno) {
        this.playno = playno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFoulCount() {
        return foulCount;
    }

    public void setFoulCount(int foulCount) {
        this.foulCount = foulCount;
    }

    /**
     * Boolean getters use the getIsX form, so bean introspection names these properties isEnter,
     * isExit, isSelected, isHost and isfirst.
     */
    public boolean getIsEnter() {
        return isEnter;
    }

    public void setIsEnter(boolean enter) {
        isEnter = enter;
    }

    public boolean getIsExit() {
        return isExit;
    }

    public void setIsExit(boolean exit) {
        isExit = exit;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public boolean getIsHost() {
        return isHost;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setIsHost(Boolean host) {
        isHost = host;
    }

    public String getPlayerRole() {
        return playerRole;
    }

    public void setPlayerRole(String playerRole) {
        this.playerRole = playerRole;
    }

    public boolean getIsfirst() {
        return isfirst;
    }

    public void setIsfirst(boolean isfirst) {
        this.isfirst = isfirst;
    }

    /**
     * Leaves every field at its default of 0, false or null, so an instance can be created first
     * and then filled through setters.
     */
    public MatchMemberDTO() {
    }

    /**
     * String counterpart of playno, kept apart from it; neither value is derived from the other,
     * and the constructor below sets neither prepare field.
     */
    private String preparePlayno;           //球员号码
    private String prepareName;                //姓名

    public String getPreparePlayno() {
        return preparePlayno;
    }

    public void setPreparePlayno(String preparePlayno) {
        this.preparePlayno = preparePlayno;
    }

    /**
     * Sets every field except preparePlayno and prepareName, which stay null; like setIsHost, it
     * unboxes isHost, so a null argument throws NullPointerException.
     */
    public MatchMemberDTO(long id, long playno, String playerRole, String name, int foulCount, boolean isEnter, boolean isfirst, boolean isExit, String avatarUrl, boolean isSelected, String teamName, Boolean isHost) {
        this.id = id;
        this.playno = playno;
        this.playerRole = playerRole;
        this.name = name;
        this.foulCount = foulCount;
        this.isEnter = isEnter;
        this.isfirst = isfirst;
        this.isExit = isExit;
        this.avatarUrl = avatarUrl;
        this.isSelected = isSelected;
        this.teamName = teamName;
        this.isHost = isHost;
    }

    public String getPrepareName() {
        return prepareName;
    }

    public void setPrepareName(String prepareName) {
        this.prepareName = prepareName;
    }
}

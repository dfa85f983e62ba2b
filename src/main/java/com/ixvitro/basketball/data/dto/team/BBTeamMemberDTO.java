/*
 * Describes one member of a team: display fields, identifiers, captain and first-position flags,
 * and a shirt number with a role. Some fields can be read and written, and others, such as honor,
 * loginName, name and sign, have getters only, so they keep their defaults unless set by something
 * outside this class.
 */
package com.ixvitro.basketball.data.dto.team;

public class BBTeamMemberDTO {
    private String alias;
    private String avatarUrl;
    private String honor;
    /**
     * The member record id is held apart from userId below, so one user could map to different
     * member ids.
     */
    private long id;
    /**
     * Accessed through getIsCaptain/setIsCaptain rather than the isX form, so tools that follow
     * bean naming see the property as "isCaptain".
     */
    private boolean isCaptain;
    private boolean isfirst;
    private String loginName;
    private String name;
    /**
     * Primitive int, so an unset shirt number reads as 0 rather than null.
     */
    private int playerNo;
    private String playerRole;
    private String sign;
    /**
     * State is a free-form string, and this class does not check its value.
     */
    private String state;
    private long userId;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getHonor() {
        return honor;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getIsCaptain() {
        return isCaptain;
    }

    public void setIsCaptain(boolean isCaptain) {
        this.isCaptain = isCaptain;
    }

    public boolean getIsfirst() {
        return isfirst;
    }

    public void setIsfirst(boolean isfirst) {
        this.isfirst = isfirst;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getName() {
        return name;
    }

    public int getPlayerNo() {
        return playerNo;
    }

    public void setPlayerNo(int playerNo) {
        this.playerNo = playerNo;
    }

    public String getPlayerRole() {
        return playerRole;
    }

    public void setPlayerRole(String playerRole) {
        this.playerRole = playerRole;
    }

    public String getSign() {
        return sign;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}

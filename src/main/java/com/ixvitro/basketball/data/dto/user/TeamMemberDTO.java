/*
 * Holds one team member's profile as plain fields with getters and setters: identity (id, name,
 * avatarUrl, picId), event links (eventId, eventTeamId), body data and playerNo. Each accessor
 * only reads or writes its own field, with no checks or conversions, so any value passes through
 * unchanged, including null strings and zero numbers.
 */
package com.ixvitro.basketball.data.dto.user;

public class TeamMemberDTO {
    /**
     * Numeric fields default to 0 and strings to null until a setter runs, so a 0 age cannot be
     * told apart from an unset one.
     */
    private long age;
    private long avatarId;
    private String avatarUrl;
    private String card;
    private String eventId;
    private String eventTeamId;
    /**
     * height and weight are kept as strings; nothing here parses them, so units and number format
     * are whatever the caller stored.
     */
    private String height;
    private long id;
    private String name;
    private long picId;
    /**
     * playerNo defaults to 0 before setPlayerNo, so a 0 here may mean never set.
     */
    private int playerNo;
    private String playerRole;
    /**
     * sex is a raw int code; this class gives its values no meaning and does no range check.
     */
    private int sex;
    private String weight;
    /**
     * captain defaults to false; its getter is isCaptain, the JavaBean form for a boolean.
     */
    private boolean captain;

    public long getAge() {
        return age;
    }

    public void setAge(long age) {
        this.age = age;
    }

    /**
     * avatarId has a getter but no setter in this class.
     */
    public long getAvatarId() {
        return avatarId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventTeamId() {
        return eventTeamId;
    }

    public void setEventTeamId(String eventTeamId) {
        this.eventTeamId = eventTeamId;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPicId() {
        return picId;
    }

    public void setPicId(long picId) {
        this.picId = picId;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public boolean isCaptain() {
        return captain;
    }

    public void setCaptain(boolean captain) {
        this.captain = captain;
    }
}

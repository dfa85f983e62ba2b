/*
 * Profile of another user as seen by the caller. It covers identity, avatar, location, school and
 * sign, nested Coach, Player and Referee sub-objects, a moment-visibility flag and an update time.
 * It implements Serializable, so Java serialization of an instance also needs every non-null
 * Coach, Player and Referee value to be Serializable. Player is Serializable. Most fields have
 * both accessors, but name and updateTime have only getters, and phoneNum has only a setter, so
 * phoneNum cannot be read back through this class.
 */
package com.ixvitro.basketball.data.dto.user;

import java.io.Serializable;

public class FriendUserInfoDTO implements Serializable {
    /**
     * Must stay in step with the stored form: Java serialization rejects a stream whose value
     * differs, throwing InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String alias;
    private String avatarUrl;
    private String birthday;
    private boolean canVisitMoment;
    private String city;
    /**
     * Coach, player and referee are separate objects that can each be null when the user has no
     * such role data. Check each before reading from it.
     */
    private Coach coach;
    private String honor;
    private long id;
    private String loginName;
    private String name;
    /**
     * Holds a Player whose height and weight default to 0 when unset.
     */
    private Player player;
    private String province;
    private Referee referee;
    private String school;
    private String sign;
    private int trainyear;
    /**
     * A primitive long that reads 0 when never filled, and it has no setter here.
     */
    private long updateTime;
    /**
     * A boolean with an isSex getter, while EnrollMemberBean and TeamMemberBean hold sex as an
     * int.
     */
    private boolean sex;
    private String phoneNum;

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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Uses the get prefix on a boolean, so bean tools see the property as canVisitMoment.
     */
    public boolean getCanVisitMoment() {
        return canVisitMoment;
    }

    public void setCanVisitMoment(boolean canVisitMoment) {
        this.canVisitMoment = canVisitMoment;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Coach getCoach() {
        return coach;
    }

    public void setCoach(Coach coach) {
        this.coach = coach;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Referee getReferee() {
        return referee;
    }

    public void setReferee(Referee referee) {
        this.referee = referee;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getTrainyear() {
        return trainyear;
    }

    public void setTrainyear(int trainyear) {
        this.trainyear = trainyear;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}

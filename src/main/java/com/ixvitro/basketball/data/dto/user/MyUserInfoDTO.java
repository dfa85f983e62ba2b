/*
 * The signed-in user's own profile. It covers identity, avatar, personal and location details, a
 * mobile prefix, a certification marker with its ApplyCertifyDTO, Player, Coach and Referee
 * sub-objects, and a list of platform bindings. Most profile fields have setters so a caller can
 * edit them in place. id, mobilePrefix, isCertify, certify, referee and platformBindInfos can only
 * be read. Unlike FriendUserInfoDTO, it does not implement Serializable.
 */
package com.ixvitro.basketball.data.dto.user;

import com.ixvitro.basketball.data.dto.ApplyCertifyDTO;

import java.util.List;

public class MyUserInfoDTO {
    /**
     * Boxed Long, so it can be null. Assigning getId() to a primitive long when it is null throws
     * NullPointerException.
     */
    private Long id;
    private String loginName;
    private String alias;
    private String avatarUrl;
    private String name;
    private boolean sex;
    private String birthday;
    private String province;
    private String city;
    private String school;
    private String sign;
    private int trainyear;
    private String mobilePrefix;
    /**
     * An int marker rather than a boolean, so callers compare it with a number. It defaults to 0
     * when unset.
     */
    private int isCertify;
    /**
     * May be null independently of isCertify, since each is filled on its own.
     */
    private ApplyCertifyDTO certify;
    private Player player;
    private Coach coach;
    /**
     * Read-only here, while player and coach can be replaced through setters.
     */
    private Referee referee;
    /**
     * May be null when there are no bindings, so check it before iterating.
     */
    private List<PlatformBindInfo> platformBindInfos;

    public Long getId() {
        return id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public int getIsCertify() {
        return isCertify;
    }

    public ApplyCertifyDTO getCertify() {
        return certify;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Coach getCoach() {
        return coach;
    }

    public void setCoach(Coach coach) {
        this.coach = coach;
    }

    public Referee getReferee() {
        return referee;
    }

    public List<PlatformBindInfo> getPlatformBindInfos() {
        return platformBindInfos;
    }
}

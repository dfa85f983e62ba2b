/*
 * User summary with an alias, avatar, honor, sign, id and flags for coach, player and referee.
 * These fields are read-only and keep their defaults unless written reflectively.
 */
package com.ixvitro.basketball.data.dto.fans;

public class UserSummaryDTO {
    private String alias;
    private String avatarUrl;
    private String honor;
    private long id;
    /**
     * isAdd and isCheck are the only fields with setters, which lets a caller toggle them on an
     * existing summary. Both start false.
     */
    private boolean isAdd;
    private boolean isCheck;
    private boolean isCoach;
    private boolean isPlayer;
    private boolean isReferee;
    private String sign;

    public String getAlias() {
        return alias;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getHonor() {
        return honor;
    }

    public long getId() {
        return id;
    }

    public boolean getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean getIsCoach() {
        return isCoach;
    }

    public boolean getIsPlayer() {
        return isPlayer;
    }

    public boolean getIsReferee() {
        return isReferee;
    }

    public String getSign() {
        return sign;
    }
}

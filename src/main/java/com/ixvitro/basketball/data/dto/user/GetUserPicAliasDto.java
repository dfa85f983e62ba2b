/*
 * Short profile of a user: alias, avatar, honor, sign, id, three role flags and a status flag. It
 * implements Serializable. Only status has a setter, so the other fields are read-only here.
 */
package com.ixvitro.basketball.data.dto.user;

import java.io.Serializable;

public class GetUserPicAliasDto implements Serializable {
    /**
     * Java serialization checks this value on read and throws InvalidClassException on a mismatch.
     */
    private static final long serialVersionUID = 1L;
    private String alias;
    private String avatarUrl;
    private String honor;
    private long id;
    /**
     * The three role flags are independent booleans, so a user may have none, one or several set.
     */
    private boolean isCoach;
    private boolean isPlayer;
    private boolean isReferee;
    private String sign;
    /**
     * The only writable field, which lets a caller change the status after the object is built.
     */
    private boolean status;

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

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}

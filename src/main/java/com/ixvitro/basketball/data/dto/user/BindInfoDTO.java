/*
 * Holds one account binding: a display name, an open id and a platform type string. It implements
 * Serializable with a fixed serialVersionUID.
 */
package com.ixvitro.basketball.data.dto.user;

import java.io.Serializable;

public class BindInfoDTO implements Serializable {
    /**
     * Java serialization compares this value when reading a stream. Data written with a different
     * value fails with InvalidClassException, so change it only when old serialized data should be
     * rejected.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String openId;
    /**
     * Kept as a free-form string, and this class does not check its value.
     */
    private String platformType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }
}

/*
 * Read-only alliance search hit with an id, name, avatar, member count and apply flag. No setter
 * or constructor assigns these fields, so they hold Java defaults unless set reflectively.
 */
package com.ixvitro.basketball.data.dto.alliance;

public class AllianceSearchDTO {
    private String avatarUrl;
    private boolean canApply;
    private long id;
    private int memberSize;
    private String name;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean getCanApply() {
        return canApply;
    }

    public long getId() {
        return id;
    }

    public int getMemberSize() {
        return memberSize;
    }

    public String getName() {
        return name;
    }
}

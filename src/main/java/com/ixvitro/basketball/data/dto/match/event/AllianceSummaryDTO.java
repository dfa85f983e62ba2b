/*
 * Sums up one entry with an avatar link, id, isJoin flag, member count and name, all read-only.
 * The flag is read through getIsJoin rather than an is-prefixed getter.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class AllianceSummaryDTO {
    private String avatarUrl;
    private long id;
    private boolean isJoin;
    private long memberSize;
    private String name;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getId() {
        return id;
    }

    public boolean getIsJoin() {
        return isJoin;
    }

    public long getMemberSize() {
        return memberSize;
    }

    public String getName() {
        return name;
    }
}

/*
 * Mutable membership row linking a user id to a group id, with the row's own id, alias, avatar,
 * state string and update time, each writable through a setter.
 */
package com.ixvitro.basketball.data.dto.group;

public class GroupChatMemberDTO {
    private String alias;
    private String avatarUrl;
    /**
     * groupId and userId are plain longs that default to 0, and nothing here checks what they
     * refer to.
     */
    private long groupId;
    /**
     * groupType is the only field with a getter but no setter, so it stays 0 unless written
     * reflectively.
     */
    private int groupType;
    private long id;
    private String state;
    private long updateTime;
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

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}

/*
 * Mutable group chat record with creator and group ids, the name and name2 strings, a member
 * count, a state string, an update time, and flags for do-not-disturb, exit and sync status. Most
 * fields have a getter and setter, but the two ballot fields have setters only.
 */
package com.ixvitro.basketball.data.dto.group;

public class GroupChatDTO {
    private long creatorId;
    private boolean doNotDisturb;
    private boolean exit;
    private long id;
    /**
     * isSync and needSync are separate flags that start false, and nothing here keeps them
     * consistent.
     */
    private boolean isSync;
    private String name;
    private String name2;
    private boolean needSync;
    private int num;
    private String state;
    /**
     * A plain long with no unit or clock enforced here, set to 0 when unset.
     */
    private long updateTime;
    /**
     * The ballot flag and title can be written but have no getter here, so they can be read back
     * only reflectively.
     */
    private boolean isBallot;
    private String isBallotTitle;

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public boolean getDoNotDisturb() {
        return doNotDisturb;
    }

    public void setDoNotDisturb(boolean doNotDisturb) {
        this.doNotDisturb = doNotDisturb;
    }

    public boolean getExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getIsSync() {
        return isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public boolean getNeedSync() {
        return needSync;
    }

    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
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

    public void setIsBallot(boolean isBallot) {
        this.isBallot = isBallot;
    }

    public void setIsBallotTitle(String isBallotTitle) {
        this.isBallotTitle = isBallotTitle;
    }
}

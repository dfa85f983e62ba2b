/*
 * Pairs an honor's name with the time it was received, as two plain fields.
 */
package com.ixvitro.basketball.data.dto;

public class TeamUserHonorDTO {
    /**
     * A long, so it reads 0 when unset; no unit conversion happens here.
     */
    private long createTime;//领取时间
    private String honor;//荣誉名称

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }
}

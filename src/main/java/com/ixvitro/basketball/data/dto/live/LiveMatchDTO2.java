/*
 * Groups a list of LiveMatchDTO entries under two string labels, riqi and xingqi. Unlike
 * LiveMatchDTO, every field here has a setter, so callers can assemble a group themselves.
 */
package com.ixvitro.basketball.data.dto.live;

import java.util.List;

/**
 * 按日期分组的比赛
 */
public class LiveMatchDTO2 {
    private String riqi;
    private String xingqi;
    private List<LiveMatchDTO> dataList;

    public String getRiqi() {
        return riqi;
    }

    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }

    public String getXingqi() {
        return xingqi;
    }

    public void setXingqi(String xingqi) {
        this.xingqi = xingqi;
    }

    public List<LiveMatchDTO> getDataList() {
        return dataList;
    }

    public void setDataList(List<LiveMatchDTO> dataList) {
        this.dataList = dataList;
    }
}

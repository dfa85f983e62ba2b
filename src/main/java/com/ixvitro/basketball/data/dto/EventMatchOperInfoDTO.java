package com.ixvitro.basketball.data.dto;

import com.ixvitro.basketball.data.dto.match.event.EventMatchInfoDTO;

/**
 * 表分running/not Running
 */
public class EventMatchOperInfoDTO {
    public EventMatchInfoDTO matchInfo;  // 比赛信息
    public short scoreMode; //计分模式 2-4-6
    /** 是否需要双方确认 */
    public boolean needComfrim;
    public boolean isPause; // 是否可以暂停
    /**
     * maxFoul and maxPause use -1 for no limit. Check for it before comparing a team's count.
     */
    public int maxFoul; // 允许的犯规 没有-1
    public int maxPause; //允许的暂停 没有-1
    public int hostFoul; //主队犯规
    public int hostPause; //主队暂停
    public int guestFoul; //客队犯规
    public int guestPause; //客队暂停
}

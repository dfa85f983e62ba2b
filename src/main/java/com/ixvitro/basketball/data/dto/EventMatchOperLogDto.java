package com.ixvitro.basketball.data.dto;

/**
 * 比赛操作动态列表
 */
public class EventMatchOperLogDto {
    public long id; //动态id
    public int currentSection; //第几节
    public String secDesc; //Q1,Q2,Q3,Q4 加班
    /**
     * Seconds shown as mm:ss, so 75 shows as 01:15.
     */
    public int operSecond; //0为 00:00
    public String operDesc; //动态描述
    public String playerName; //球员名字
    public String replacePlayerName; //被替换球员名字
    public boolean ishost; //是否主队
    public boolean ishit;  //是否对该比赛有操作权
    public boolean canDelete; //已经回退的则不能回退了

}

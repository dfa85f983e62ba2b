package com.ixvitro.basketball.data.dto;

/**
 * All fields are public with no accessors. Scores are Strings, so parse them before comparing or
 * adding. Ids and orderNo read 0 when absent, and strings read null.
 */
public class WonderfulRecordDTO {
		/**精彩记录id**/
    public long id;
    /**比赛id**/
    public long matchId;
    /**赛事id**/
    public long eventId;
    /**专辑id**/
    public long albumId;
    /**管理后台标题**/
    public String subTitle;  
    /**webAPP标题**/
    public String mainTitle;
    /**排序值**/
    public long orderNo;
    /**比赛日期(赛事模块回放页面用)**/
    public String matchDate;
    /**比赛时间 13:30（赛事模块回放页面用）**/
    public String matchDtime;
    /**主队队名**/
    public String hostName;
    /**客队队名**/
    public String guestName;
    /**主队队徽url**/
    public String hostUrl;
    /**客队队徽url**/
    public String guestUrl;
    /**精彩记录banner图片**/
    public String bannerUrl;
    /**赛事名**/
    public String eventName;
    /**主队得分**/
    public String hostScore;
    /**客队得分**/
    public String guestScore;
    /**主播用户id**/
    public long anchorId;
    /**审核通过的视频地址**/
    public String videoUrl;
    /**封面图片**/
    public String videoFlash;
    /**主播名**/
    public String anchorName;
    /**主播头像**/
    public String anchorAvatar;

}

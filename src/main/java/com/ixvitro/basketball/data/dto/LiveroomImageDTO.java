package com.ixvitro.basketball.data.dto;

/**
 * 海报图片
 */
public class LiveroomImageDTO {
    public long id; //id
    public String imgUrl; //URL;
    public String urlStr; //扩展信息
    /**
     * sortNo and type are strings here, unlike the int fields in BannerDTO.
     */
    public String sortNo; //排序
    public String type; //类型 0:竞猜
}

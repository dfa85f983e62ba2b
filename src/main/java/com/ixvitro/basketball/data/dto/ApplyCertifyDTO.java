package com.ixvitro.basketball.data.dto;

/**
 * 通过认证, 获取信息接口
 */
public class ApplyCertifyDTO {
    public long certifyPic1Id; //证件照1
    public long certifyPic2Id; //证件照2
    public long certifyPic3Id; //证件照3
    /**
     * Each URL pairs by number with the picture id above it.
     */
    public String certifyPic1Url;
    public String certifyPic2Url;
    public String certifyPic3Url;
    public String idcard; //证件号
    public String realName; //真实姓名
    public String examineState; //审核状态
}

package com.ixvitro.basketball.data.dto;

/**
 * 认证申请对象
 */
public class CertifyReqDto {
    /**
     * Request body for certification. It sends picture ids only, unlike ApplyCertifyDTO, which
     * also carries URLs.
     */
    public long certifyPic1Id; //证件照1
    public long certifyPic2Id; //证件照2
    public long certifyPic3Id; //证件照3
    public String idcard; //证件号
    public String realName; //真实姓名
}

/*
 * Plain public-field area record; isSelect is a mutable flag kept next to the area codes.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 地区信息
 */
public class ChinaAreaDTO {
    public long provinceId;
    public String citycode;
    public String adcode;
    public String name;
    public boolean isSelect;
}

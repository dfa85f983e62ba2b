/*
 * Pairs a country or region name with its mobile prefix; both are Strings, so any leading zeros or
 * plus sign in a prefix are kept as given.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 国家/地区及手机区号
 */
public class CountryDTO {
    private String nameCn;
    private String mobilePrefix;

    public String getNameCn() {
        return nameCn;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }
}

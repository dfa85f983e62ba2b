/*
 * Describes one priced package with a display string, a business type and a float price, all
 * read-only.
 */
package com.ixvitro.basketball.data.dto.live;

/**
 * 收费套餐
 */
public class PackageInfoDTO {
    private String packageStr;
    private String businessType;
    private float price;

    public String getPackageStr() {
        return packageStr;
    }

    public String getBusinessType() {
        return businessType;
    }

    public float getPrice() {
        return price;
    }
}

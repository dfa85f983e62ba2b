/*
 * Mutable list query holding a province and city, a format string, numeric type and sort codes,
 * and paging values, each with a getter and setter.
 */
package com.ixvitro.basketball.data.dto.engagement;

public class EngagementListSearchdto {
    private String city;
    private String format;
    /**
     * pageNumber and pageSize default to 0 and are not range-checked. Whether numbering starts at
     * 0 or 1, and what a size of 0 means, are left to whoever consumes the query.
     */
    private int pageNumber;
    private int pageSize;
    private String province;
    private int sortType;
    private int type;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

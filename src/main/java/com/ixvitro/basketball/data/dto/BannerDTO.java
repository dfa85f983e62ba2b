/*
 * One serializable banner entry: image URL, link string, sort number and a type code.
 */
package com.ixvitro.basketball.data.dto;

import java.io.Serializable;

public class BannerDTO implements Serializable {
    /**
     * Fixed explicitly so serialized banners stay readable after compatible field changes.
     */
    private static final long serialVersionUID = -1121793713265204392L;

    public long id; //id
    public String imgUrl; //URL;
    public String urlStr;
    public int sortNo; //扩展信息
    public int type; //0:链接 1:竞猜
}

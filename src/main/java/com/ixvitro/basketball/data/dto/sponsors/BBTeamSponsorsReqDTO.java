/*
 * Request body for a sponsor with name, type, about, phone, url, a picture id and a record id. It
 * can be built empty and filled by setters, or filled in one step by the seven-argument
 * constructor.
 */
package com.ixvitro.basketball.data.dto.sponsors;

public class BBTeamSponsorsReqDTO {
    private String name;
    private String about;
    private String phone;
    private String type;
    private String url;
    private long picId;
    private long id;

    public BBTeamSponsorsReqDTO() {
    }

    /**
     * Only this constructor sets id, since there is no setId, and the empty constructor leaves id
     * at 0. Arguments run id, name, type, about, phone, url, picId, an order that differs from the
     * field order, so swapped String arguments compile without error.
     */
    public BBTeamSponsorsReqDTO(long id, String name, String type, String about, String phone, String url, long picId) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.about = about;
        this.phone = phone;
        this.url = url;
        this.picId = picId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPicId(long picId) {
        this.picId = picId;
    }
}

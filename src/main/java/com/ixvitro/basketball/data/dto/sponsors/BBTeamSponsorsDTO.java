/*
 * Read-only sponsor entry holding id, name, type, description, phone, picture and URL.
 * BBTeamSponsorsReqDTO carries the same text fields but a numeric picId in place of the pic
 * string.
 */
package com.ixvitro.basketball.data.dto.sponsors;

public class BBTeamSponsorsDTO {
    private String about;
    private long id;
    private String name;
    private String phone;
    private String pic;
    private String type;
    private String url;

    public String getAbout() {
        return about;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}

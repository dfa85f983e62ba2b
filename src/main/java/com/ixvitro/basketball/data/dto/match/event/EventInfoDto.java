/*
 * Holds an id, a name and an int year, all read-only.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventInfoDto {
    private long id;
    private String name;
    private int year;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getYear() {
        return year;
    }
}

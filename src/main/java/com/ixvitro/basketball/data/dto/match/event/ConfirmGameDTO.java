/*
 * Holds three strings, guest, host and secton, each with a getter and setter; all start as null
 * until set.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class ConfirmGameDTO {
    private String guest;
    private String host;
    private String secton;

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getSecton() {
        return secton;
    }

    public void setSecton(String secton) {
        this.secton = secton;
    }
}

/*
 * Carries a player's height and weight as unparsed strings, set through its two setters; it has no
 * getters.
 */
package com.ixvitro.basketball.data.dto.user;

public class UpdatePlayerDTO {
    private String height;
    private String weight;

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}

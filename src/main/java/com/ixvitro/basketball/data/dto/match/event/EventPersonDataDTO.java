/*
 * Read-only ranking row linking a user id and name to a team name, a rank and an amount. amount is
 * a boxed Double, so it can be null, while the primitive fields default to 0.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventPersonDataDTO {
    private Double amount;
    private String name;
    private int rank;
    private String teamName;
    private long userId;

    public Double getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public String getTeamName() {
        return teamName;
    }

    public long getUserId() {
        return userId;
    }
}

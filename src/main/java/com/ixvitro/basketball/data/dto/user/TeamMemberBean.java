/*
 * Read-only view of a team member's body and identity details: age, card, height, weight, sex,
 * shirt number and role.
 */
package com.ixvitro.basketball.data.dto.user;

public class TeamMemberBean {
    /**
     * A long, while height and weight are ints.
     */
    private long age;
    private String avatarUrl;
    private String card;
    private int height;
    private String name;
    private String playerRole;
    /**
     * Named playno here, with getter getPlayno, while other member classes use playerNo.
     */
    private int playno;
    /**
     * An int rather than a boolean, so it is compared with a number and defaults to 0.
     */
    private int sex;
    private int weight;

    public long getAge() {
        return age;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCard() {
        return card;
    }

    public int getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public String getPlayerRole() {
        return playerRole;
    }

    public int getPlayno() {
        return playno;
    }

    public int getSex() {
        return sex;
    }

    public int getWeight() {
        return weight;
    }
}

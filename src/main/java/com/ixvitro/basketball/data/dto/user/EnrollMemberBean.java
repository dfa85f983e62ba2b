/*
 * Read-only view of an enrolled member, with age, card, height, weight, sex, shirt number, role
 * and a captain marker.
 */
package com.ixvitro.basketball.data.dto.user;

public class EnrollMemberBean {
    /**
     * A long here, while the other numeric body fields are ints.
     */
    private long age;
    private String avatarUrl;
    private String card;
    private int height;
    private long id;
    /**
     * Both isCaptain and sex are ints rather than booleans, so callers compare them with numbers.
     * Both default to 0 when unset.
     */
    private int isCaptain;
    private String name;
    private int playerNo;
    private String playerRole;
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

    public long getId() {
        return id;
    }

    public int getIsCaptain() {
        return isCaptain;
    }

    public String getName() {
        return name;
    }

    public int getPlayerNo() {
        return playerNo;
    }

    public String getPlayerRole() {
        return playerRole;
    }

    public int getSex() {
        return sex;
    }

    public int getWeight() {
        return weight;
    }
}

/*
 * Holds a player's height and weight as ints and implements Serializable, so FriendUserInfoDTO can
 * serialize its nested player along with it.
 */
package com.ixvitro.basketball.data.dto.user;

import java.io.Serializable;

public class Player implements Serializable {
    /**
     * Java serialization checks this value on read and throws InvalidClassException on a mismatch.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Both values default to 0 when never set, and the setters accept any int without checks.
     */
    private int height;
    private int weight;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}

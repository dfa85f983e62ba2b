/*
 * Holds bulletin-related state for a room id: two bulletin flags, two int type codes, text content
 * and a read status, all as independent plain fields.
 */
package com.ixvitro.basketball.data.dto.live;

public class BellBean {
    /**
     * Kept separate from bulletinOpen; nothing in this class makes the two flags agree.
     */
    private boolean bulletin;
    /**
     * type and bulletinType are distinct ints, and this class maps neither one onto the other.
     */
    private int type;
    private String content;
    private long roomId;
    private boolean bulletinOpen;
    private int bulletinType;
    private boolean userReadStatus;

    /**
     * The boolean getters use the is prefix, while the int, long and String ones use get.
     */
    public boolean isUserReadStatus() {
        return userReadStatus;
    }

    public void setUserReadStatus(boolean userReadStatus) {
        this.userReadStatus = userReadStatus;
    }

    public int getBulletinType() {
        return bulletinType;
    }

    public void setBulletinType(int bulletinType) {
        this.bulletinType = bulletinType;
    }

    public boolean isBulletinOpen() {
        return bulletinOpen;
    }

    public void setBulletinOpen(boolean bulletinOpen) {
        this.bulletinOpen = bulletinOpen;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isBulletin() {
        return bulletin;
    }

    public void setBulletin(boolean bulletin) {
        this.bulletin = bulletin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

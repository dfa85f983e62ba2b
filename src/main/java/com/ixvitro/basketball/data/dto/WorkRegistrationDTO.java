/*
 * Describes one entry in an anchor list: an item id, phone number and name, plus three display
 * flags for the add icon, anchor status and whether the name can be tapped.
 */
package com.ixvitro.basketball.data.dto;

public class WorkRegistrationDTO {

    private int itemId;//主播标识
    private String phoneNum;//手机号
    /**
     * Spelled alais in the field and in getAlais and setAlais, so rename all three together.
     */
    private String alais;//主播名称
    private boolean isAdd;//是否显示添加图标
    private boolean isAnchor;//是否是主播
    private boolean isCanSend;//是否可以点击主播名


    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getAlais() {
        return alais;
    }

    public void setAlais(String alais) {
        this.alais = alais;
    }

    /**
     * The is-prefixed flags use isX and setX accessors, so bean introspection sees properties
     * named add, anchor and canSend.
     */
    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public boolean isCanSend() {
        return isCanSend;
    }

    public void setCanSend(boolean canSend) {
        isCanSend = canSend;
    }

    public boolean isAnchor() {
        return isAnchor;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

}

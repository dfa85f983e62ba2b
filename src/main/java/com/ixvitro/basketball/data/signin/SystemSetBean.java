/*
 * Carries sign-in settings and the user's sign status as plain getter/setter properties with no
 * logic. Unset fields keep the defaults 0 or false.
 */
package com.ixvitro.basketball.data.signin;

public class SystemSetBean {

    private int signPoint;
    private int rewardType;
    private boolean signSetting;
    private boolean popupShow;

    public boolean isUserSignStatus() {
        return userSignStatus;
    }

    public void setUserSignStatus(boolean userSignStatus) {
        this.userSignStatus = userSignStatus;
    }

    /**
     * Declared after its accessors; Java field order does not change behaviour, and the field
     * defaults to false.
     */
    private boolean userSignStatus;

    public int getSignPoint() {
        return signPoint;
    }

    public void setSignPoint(int signPoint) {
        this.signPoint = signPoint;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public boolean isSignSetting() {
        return signSetting;
    }

    public void setSignSetting(boolean signSetting) {
        this.signSetting = signSetting;
    }

    public boolean isPopupShow() {
        return popupShow;
    }

    public void setPopupShow(boolean popupShow) {
        this.popupShow = popupShow;
    }
}

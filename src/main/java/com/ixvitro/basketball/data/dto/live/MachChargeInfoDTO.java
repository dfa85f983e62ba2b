/*
 * Groups the values kept for one match: two flags, event and match ids with their separate prices,
 * two room ids, a live type code, a charge flag, a count, a title and two lists. It only stores
 * and returns values; no property is derived from another, so for example ifCharge and hasBuy can
 * be set in any combination and eventUnUsedCount is not lowered by anything here. Unset lists are
 * null, and the list getters hand back the stored list itself.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.PaywayDTO;

import java.util.List;

public class MachChargeInfoDTO {
    private boolean hasBuy;
    private boolean showActivationCode;

    private long eventId;
    /**
     * Prices are doubles and are neither rounded nor checked here, so a value such as 9.99 is kept
     * as the nearest double and a negative value is accepted.
     */
    private double eventPrice;
    private double matchPrice;
    private long matchId;
    private int liveType;
    private boolean ifCharge;
    private long roomId;
    private long roomMatchId;
    private long eventUnUsedCount;
    private String mainTitle;

    /**
     * Both lists are stored by reference: adding to the list returned by the getter changes this
     * object's contents, and later changes to a list passed to the setter are seen here too.
     */
    private List<PaywayDTO> payWayDtoList;
    private List<PackageInfoDTO> packageInfo;

    public double getEventPrice() {
        return eventPrice;
    }

    public void setEventPrice(double eventPrice) {
        this.eventPrice = eventPrice;
    }

    public double getMatchPrice() {
        return matchPrice;
    }

    public void setMatchPrice(double matchPrice) {
        this.matchPrice = matchPrice;
    }

    public boolean isIfCharge() {
        return ifCharge;
    }

    public void setIfCharge(boolean ifCharge) {
        this.ifCharge = ifCharge;
    }

    public boolean isHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(boolean hasBuy) {
        this.hasBuy = hasBuy;
    }

    public boolean isShowActivationCode() {
        return showActivationCode;
    }

    public void setShowActivationCode(boolean showActivationCode) {
        this.showActivationCode = showActivationCode;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomMatchId() {
        return roomMatchId;
    }

    public void setRoomMatchId(long roomMatchId) {
        this.roomMatchId = roomMatchId;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public List<PaywayDTO> getPayWayDtoList() {
        return payWayDtoList;
    }

    public void setPayWayDtoList(List<PaywayDTO> payWayDtoList) {
        this.payWayDtoList = payWayDtoList;
    }

    public List<PackageInfoDTO> getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(List<PackageInfoDTO> packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    /**
     * A long that starts at 0; nothing here counts it up or down.
     */
    public long getEventUnUsedCount() {
        return eventUnUsedCount;
    }

    public void setEventUnUsedCount(long eventUnUsedCount) {
        this.eventUnUsedCount = eventUnUsedCount;
    }
}

/*
 * Team record combining profile data (name, about, avatar, sponsor, honor, address, location),
 * captain and contact details, counts, timestamps and per-viewer flags. exit, isApply, isCaptain
 * and isFav each have two getters, and the last three also have two setters, all on one field, so
 * either naming style sees the same value. averageHeight, captainName, eventTeamId, name and
 * playerNumber are read-only, and grayCheck is write-only.
 */
package com.ixvitro.basketball.data.dto.team;

public class BBTeamDTO {
    private String about;
    private String avatarUrl;
    /**
     * averageHeight is a double while height is an int, and neither is derived from the other
     * here, so the two can disagree.
     */
    private double averageHeight;
    private long captainId;
    private String captainName;
    private String city;
    /**
     * createTime and updateTime are plain longs with setters, and nothing checks their order.
     */
    private long createTime;
    private long eventTeamId;
    private boolean exit;
    private int favoriteNum;
    private long groupChatId;
    private int height;
    private String honor;
    private long id;
    private boolean isApply;
    private boolean isCaptain;
    private boolean isFav;
    /**
     * latitude and longitude default to 0.0, which is a valid coordinate, so an unset location
     * cannot be told apart from one at 0,0 by value alone.
     */
    private double latitude;
    private String linkMan;
    private double longitude;
    private int memberSize;
    /**
     * name and teamName are separate fields and only teamName has a setter, so renaming through
     * setTeamName leaves getName unchanged.
     */
    private String name;
    /**
     * num, memberSize and playerNumber are three independent ints, and none is computed from
     * another here.
     */
    private int num;
    private int playerNumber;
    private String province;
    private String sponsor;
    private String state;
    private String teamAddress;
    private String teamName;
    private String telNumber;
    private long updateTime;
    /**
     * winrate is an int, so a rate computed as a double must be converted before setWinrate. A
     * cast truncates, so 77.8 becomes 77.
     */
    private int winrate;
    private boolean grayCheck;

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public double getAverageHeight() {
        return averageHeight;
    }

    public long getCaptainId() {
        return captainId;
    }

    public void setCaptainId(long captainId) {
        this.captainId = captainId;
    }

    public String getCaptainName() {
        return captainName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getEventTeamId() {
        return eventTeamId;
    }

    /**
     * getExit and isExit both return the same field, so callers using either name agree.
     */
    public boolean getExit() {
        return exit;
    }

    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public long getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(long groupChatId) {
        this.groupChatId = groupChatId;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * getIsApply and isApply read the same field, and setApply and setIsApply both write it, so a
     * value set through one name shows through every accessor.
     */
    public boolean getIsApply() {
        return isApply;
    }

    public boolean isApply() {
        return isApply;
    }

    public void setApply(boolean isApply) {
        this.isApply = isApply;
    }

    public void setIsApply(boolean isApply) {
        this.isApply = isApply;
    }

    /**
     * Uses the same get/is and set/setIs pairing as isApply, with all four accessors sharing the
     * isCaptain flag. That flag is stored separately from captainId, and neither updates the
     * other.
     */
    public boolean getIsCaptain() {
        return isCaptain;
    }

    public boolean isCaptain() {
        return isCaptain;
    }

    public void setCaptain(boolean isCaptain) {
        this.isCaptain = isCaptain;
    }

    public void setIsCaptain(boolean isCaptain) {
        this.isCaptain = isCaptain;
    }

    /**
     * setIsFav and setFav both write isFav, and getIsFav and isFav both read it. favoriteNum is
     * not touched, so a caller toggling the flag must update the count with setFavoriteNum itself.
     */
    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public boolean getIsFav() {
        return isFav;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean isFav) {
        this.isFav = isFav;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getMemberSize() {
        return memberSize;
    }

    public void setMemberSize(int memberSize) {
        this.memberSize = memberSize;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPlayerNumber() {
        return playerNumber;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTeamAddress() {
        return teamAddress;
    }

    public void setTeamAddress(String teamAddress) {
        this.teamAddress = teamAddress;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getWinrate() {
        return winrate;
    }

    public void setWinrate(int winrate) {
        this.winrate = winrate;
    }

    /**
     * grayCheck can be set but has no getter in this class, so its value cannot be read back
     * through these accessors.
     */
    public void setGrayCheck(boolean grayCheck) {
        this.grayCheck = grayCheck;
    }
}

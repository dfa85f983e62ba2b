/*
 * Holds one match of an event for display: host and guest names, avatars and scores, favorite flag
 * and count, court, section, timing, live-room id and state flags. Only the favorite, team, score
 * and section fields have setters. The other fields are exposed read-only and keep Java defaults
 * (0, false or null) unless something outside these accessors fills them.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventMatchDTO {
    private String courtName;
    private long eventId;
    private String eventState;
    private int favoritesNum;
    private String guestAvatarUrl;
    private String guestName;
    /**
     * Scores are kept apart from the isstart and isover flags. The setters accept any int,
     * including negatives, without checking it.
     */
    private int guestScore;
    private String hostAvatarUrl;
    private String hostName;
    private int hostScore;
    private long id;
    /**
     * isFavorites and favoritesNum are independent fields, and neither setter touches the other. A
     * caller that flips the flag with setIsFavorites must adjust setFavoritesNum itself, or the
     * two drift apart.
     */
    private boolean isFavorites;
    private boolean isNullTeam;
    private boolean isover;
    private boolean isstart;
    private long liveRoomId;
    private long matchTime;
    /**
     * name has no setter while hostName and guestName do, so changing the team names leaves the
     * match name as it was.
     */
    private String name;
    private String section;
    private boolean live;

    public String getCourtName() {
        return courtName;
    }

    public long getEventId() {
        return eventId;
    }

    public String getEventState() {
        return eventState;
    }

    public int getFavoritesNum() {
        return favoritesNum;
    }

    public void setFavoritesNum(int favoritesNum) {
        this.favoritesNum = favoritesNum;
    }

    public String getGuestAvatarUrl() {
        return guestAvatarUrl;
    }

    public void setGuestAvatarUrl(String guestAvatarUrl) {
        this.guestAvatarUrl = guestAvatarUrl;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    public String getHostAvatarUrl() {
        return hostAvatarUrl;
    }

    public void setHostAvatarUrl(String hostAvatarUrl) {
        this.hostAvatarUrl = hostAvatarUrl;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getHostScore() {
        return hostScore;
    }

    public void setHostScore(int hostScore) {
        this.hostScore = hostScore;
    }

    public long getId() {
        return id;
    }

    public boolean getIsFavorites() {
        return isFavorites;
    }

    public void setIsFavorites(boolean isFavorites) {
        this.isFavorites = isFavorites;
    }

    public boolean getIsNullTeam() {
        return isNullTeam;
    }

    public boolean getIsover() {
        return isover;
    }

    public boolean getIsstart() {
        return isstart;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getName() {
        return name;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public boolean islive() {
        return live;
    }
}

/*
 * A comment with author alias and avatar, text, time, floor label, reply count, favorite count and
 * flag, plus a list of DataBean reply previews. Only favoriteCount and favorites are writable.
 */
package com.ixvitro.basketball.data.dto.sns;

import java.util.List;

public class InformationCommentDTO {
    private String alias;
    private String avatarUrl;
    private String commentContent;
    private long commentTime;
    /**
     * favoriteCount is a long here, unlike the int counts in InfomationReplayBean, so copying a
     * value into those needs a narrowing cast.
     */
    private long favoriteCount;
    /**
     * floor is a String, so it is shown and compared as text, not as a number.
     */
    private String floor;
    private long id;
    private List<DataBean> informationList;
    private int replyCount;
    private boolean favorites;

    public String getAlias() {
        return alias;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public long getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(long favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public String getFloor() {
        return floor;
    }

    public long getId() {
        return id;
    }

    public List<DataBean> getInformationList() {
        return informationList;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public boolean isFavorites() {
        return favorites;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
    }

    /**
     * Reply preview holding only alias, replyAlias and commentContent, with no id and no setters.
     * It cannot be edited or matched to a full reply from this class alone.
     */
    public static class DataBean {
        private String alias;
        private String replyAlias;
        private String commentContent;

        public String getAlias() {
            return alias;
        }

        public String getReplyAlias() {
            return replyAlias;
        }

        public String getCommentContent() {
            return commentContent;
        }
    }
}

/*
 * Represents one comment: author alias and avatar, text, time, a favorite count and flag, a reply
 * count and a nested page of replies. Because children is a VideoCommentDTOList of further
 * VideoCommentDTO objects, comments can nest to any depth.
 */
package com.ixvitro.basketball.data.dto.live;

/**
 * 视频评论
 */
public class VideoCommentDTO {
    private long id;
    private String alias;
    private String avatarUrl;
    private String commentContent;
    private long commentTime;
    /**
     * favoriteCount, favorites and childrenSize each have a setter and are independent. Setting
     * favorites never changes favoriteCount, and childrenSize is not tied to the size of children.
     */
    private long favoriteCount;
    private boolean favorites;
    private int childrenSize;
    private VideoCommentDTOList children;

    public long getId() {
        return id;
    }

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

    public boolean isFavorites() {
        return favorites;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
    }

    public int getChildrenSize() {
        return childrenSize;
    }

    public void setChildrenSize(int childrenSize) {
        this.childrenSize = childrenSize;
    }

    public VideoCommentDTOList getChildren() {
        return children;
    }
}

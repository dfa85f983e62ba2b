/*
 * Models a comment and its replies. The outer class carries one comment's ids, author alias and
 * avatar, text, time, favorite and praise state, plus two DataBean pages, commentList and
 * children. Each DataBean holds a results list of Data entries and a hasNext flag, and Data
 * repeats the comment fields and adds replyAlias. At both levels favorite fields and informationId
 * are writable while praise fields and other ids are read-only, so local updates after a favorite
 * action use setFavorites and setFavoriteCount on the level concerned.
 */
package com.ixvitro.basketball.data.dto.sns;

import java.util.List;

public class InfomationReplayBean {
    private long id;
    /**
     * informationId, collectionId and videoId are separate ids on the same comment, and only
     * informationId has a setter.
     */
    private long informationId;
    private long collectionId;
    private long videoId;
    private String alias;
    private String avatarUrl;
    private String commentContent;
    private long commentTime;
    /**
     * favoriteCount and favorites are independent: setFavorites does not change the count. A
     * caller toggling one must set the other to keep them consistent.
     */
    private int favoriteCount;
    private boolean favorites;
    private int praiseCount;
    private boolean praise;
    /**
     * commentList can be replaced with setCommentList, but children has only a getter, so it keeps
     * whatever value it held when the object was filled.
     */
    private DataBean commentList;
    private DataBean children;

    public long getId() {
        return id;
    }

    public long getInformationId() {
        return informationId;
    }

    public void setInformationId(long informationId) {
        this.informationId = informationId;
    }

    public long getCollectionId() {
        return collectionId;
    }

    public long getVideoId() {
        return videoId;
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

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public boolean isFavorites() {
        return favorites;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public boolean isPraise() {
        return praise;
    }

    public DataBean getCommentList() {
        return commentList;
    }

    public void setCommentList(DataBean commentList) {
        this.commentList = commentList;
    }

    public DataBean getChildren() {
        return children;
    }

    /**
     * One page of reply entries. results may be null if never filled and hasNext defaults to
     * false, so callers must null-check results before iterating.
     */
    public static class DataBean {
        private List<Data> results;
        private boolean hasNext;

        public List<Data> getResults() {
            return results;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        /**
         * Reply entry with the same id, favorite and praise fields as the outer class, plus
         * replyAlias. It holds no further DataBean, so replies nest only one level deep.
         */
        public static class Data {
            private long id;
            private long informationId;
            private long collectionId;
            private long videoId;
            private String alias;
            private String replyAlias;
            private String avatarUrl;
            private String commentContent;
            private long commentTime;
            private int favoriteCount;
            private boolean favorites;
            private int praiseCount;
            private boolean praise;

            public long getId() {
                return id;
            }

            public long getInformationId() {
                return informationId;
            }

            /**
             * Mirrors the outer setInformationId, so the same id can be written onto each reply
             * entry.
             */
            public void setInformationId(long informationId) {
                this.informationId = informationId;
            }

            public long getCollectionId() {
                return collectionId;
            }

            public long getVideoId() {
                return videoId;
            }

            public String getAlias() {
                return alias;
            }

            public String getReplyAlias() {
                return replyAlias;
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

            public int getFavoriteCount() {
                return favoriteCount;
            }

            public void setFavoriteCount(int favoriteCount) {
                this.favoriteCount = favoriteCount;
            }

            public boolean isFavorites() {
                return favorites;
            }

            public void setFavorites(boolean favorites) {
                this.favorites = favorites;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public boolean isPraise() {
                return praise;
            }
        }
    }
}

/*
 * Page of comment entries with a hasNext flag. Each entry carries an author alias and avatar,
 * content, a floor, timestamps, counters, flags and three nested lists of short reply items. The
 * page itself and most entry fields are read-only, but a few entry fields have setters so a caller
 * can adjust an entry in place.
 */
package com.ixvitro.basketball.data.dto.live;

import java.util.List;

/**
 * 集锦/资讯评论分页
 */
public class HighlightsCommentBean {
    private List<ResultsBean> results;
    private boolean hasNext;

    public List<ResultsBean> getResults() {
        return results;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * Only collectionId, createTime, praiseCount, isPraise, replyCount and commentReplyList can be
     * written. Every other field keeps its default unless set reflectively.
     */
    public static class ResultsBean {
        private long id;
        /**
         * collectionId has a setter but no getter, while informationId has a getter but no setter,
         * so each can be used in one direction only.
         */
        private long collectionId;
        private long informationId;
        private String alias;
        private String avatarUrl;
        private String commentContent;
        private String floor;
        private long commentTime;
        /**
         * commentTime and createTime are separate longs, and only createTime can be overwritten.
         */
        private long createTime;
        private long favoriteCount;
        private long praiseCount;
        private boolean favorites;
        /**
         * The field isPraise is reached through isIsPraise and setIsPraise. praiseCount is a
         * separate long, so changing one does not update the other.
         */
        private boolean isPraise;
        /**
         * childrenSize and replyCount are independent ints, and nothing ties either one to the
         * length of the nested lists.
         */
        private int childrenSize;
        private int replyCount;
        /**
         * All three lists share one element type. Only commentReplyList can be replaced, and its
         * setter stores the caller's reference.
         */
        private List<CommentReplyListBean> commentList;
        private List<CommentReplyListBean> informationList;
        private List<CommentReplyListBean> commentReplyList;

        public long getId() {
            return id;
        }

        public void setCollectionId(long collectionId) {
            this.collectionId = collectionId;
        }

        public long getInformationId() {
            return informationId;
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

        public String getFloor() {
            return floor;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getFavoriteCount() {
            return favoriteCount;
        }

        public long getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(long praiseCount) {
            this.praiseCount = praiseCount;
        }

        public boolean isFavorites() {
            return favorites;
        }

        public boolean isIsPraise() {
            return isPraise;
        }

        public void setIsPraise(boolean isPraise) {
            this.isPraise = isPraise;
        }

        public int getChildrenSize() {
            return childrenSize;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public List<CommentReplyListBean> getCommentList() {
            return commentList;
        }

        public List<CommentReplyListBean> getInformationList() {
            return informationList;
        }

        public List<CommentReplyListBean> getCommentReplyList() {
            return commentReplyList;
        }

        public void setCommentReplyList(List<CommentReplyListBean> commentReplyList) {
            this.commentReplyList = commentReplyList;
        }

        /**
         * Read-only reply item with an alias, a replyAlias and content text, all null unless set
         * reflectively.
         */
        public static class CommentReplyListBean {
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
}

/*
 * Wraps a nested DataBean that holds a notice's type code and content. getData() returns null if
 * the payload was never set, so check it before reading the content.
 */
package com.ixvitro.basketball.data.dto.live;

/**
 * 直播间公告推送
 */
public class NoticeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String content;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}

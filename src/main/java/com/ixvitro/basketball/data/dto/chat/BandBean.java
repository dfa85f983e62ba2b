/*
 * Read-only wrapper whose single data field nests a user id, a user name and a countdown in
 * seconds. getData returns null until the field is written reflectively.
 */
package com.ixvitro.basketball.data.dto.chat;

public class BandBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long userId;
        private String userName;
        private long countDownSecond;

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public long getCountDownSecond() {
            return countDownSecond;
        }
    }
}

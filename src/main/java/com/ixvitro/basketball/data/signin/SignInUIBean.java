/*
 * Holds sign-in screen data as plain mutable properties: a count, a status flag, a reward number
 * and three lists. One list holds reward entries and two hold task entries, and both task lists
 * use the nested CompleteTaskBean type. Every accessor reads or writes its field directly, with no
 * checks or copying, so a list passed to a setter is the same instance its getter returns. Any
 * field never set keeps the Java default of 0, false or null. The two nested static classes follow
 * the same pattern.
 */
package com.ixvitro.basketball.data.signin;

import java.util.List;

public class SignInUIBean {

    private int signNum;
    private boolean signStatus;
    private int reWard;
    /**
     * Null until setSignRewardSetDtos is called, so callers that iterate it need a null check.
     */
    private List<SignRewardSetDtosBean> signRewardSetDtos;
    /**
     * The limited and every-day lists share one element type, so an entry's kind shows only in its
     * fields, such as isLimitTask and which id is filled, not in its class.
     */
    private List<CompleteTaskBean> completeTaskLimitDtos;
    private List<CompleteTaskBean> completeTaskEveryDayDtos;

    public int getSignNum() {
        return signNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public boolean isSignStatus() {
        return signStatus;
    }

    public void setSignStatus(boolean signStatus) {
        this.signStatus = signStatus;
    }

    public int getReWard() {
        return reWard;
    }

    public void setReWard(int reWard) {
        this.reWard = reWard;
    }

    public List<SignRewardSetDtosBean> getSignRewardSetDtos() {
        // Returns the stored list itself, so changes made through it are seen by every holder of
        // this bean.
        return signRewardSetDtos;
    }

    public void setSignRewardSetDtos(List<SignRewardSetDtosBean> signRewardSetDtos) {
        this.signRewardSetDtos = signRewardSetDtos;
    }

    public List<CompleteTaskBean> getCompleteTaskLimitDtos() {
        return completeTaskLimitDtos;
    }

    public void setCompleteTaskLimitDtos(List<CompleteTaskBean> completeTaskLimitDtos) {
        this.completeTaskLimitDtos = completeTaskLimitDtos;
    }

    public List<CompleteTaskBean> getCompleteTaskEveryDayDtos() {
        return completeTaskEveryDayDtos;
    }

    public void setCompleteTaskEveryDayDtos(List<CompleteTaskBean> completeTaskEveryDayDtos) {
        this.completeTaskEveryDayDtos = completeTaskEveryDayDtos;
    }

    /**
     * Static, so it can be built on its own without an enclosing SignInUIBean instance.
     */
    public static class SignRewardSetDtosBean {

        private int heavenNumber;
        private int rewardType;
        private int value;

        public int getHeavenNumber() {
            return heavenNumber;
        }

        public void setHeavenNumber(int heavenNumber) {
            this.heavenNumber = heavenNumber;
        }

        public int getRewardType() {
            return rewardType;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Static like SignRewardSetDtosBean; it carries both an every-day id and a limit id, and
     * neither is checked against the isLimitTask flag.
     */
    public static class CompleteTaskBean {
        private int completeTaskEveryDayId;
        /**
         * The accessors are isFirst/setFirst, so by JavaBeans naming the property is first while
         * the field is isFirst; tools that map fields and tools that map accessors would use
         * different keys.
         */
        private boolean isFirst;
        /**
         * Same split as isFirst: the property is limitTask, but the field is isLimitTask.
         */
        private boolean isLimitTask;
        private int completeTaskLimitId;
        private int value;
        private int rewardType;
        private int status;
        private String desc;
        private String subtitle;
        private int code;

        public int getCompleteTaskEveryDayId() {
            return completeTaskEveryDayId;
        }

        public void setCompleteTaskEveryDayId(int completeTaskEveryDayId) {
            this.completeTaskEveryDayId = completeTaskEveryDayId;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public boolean isLimitTask() {
            return isLimitTask;
        }

        public void setLimitTask(boolean limitTask) {
            isLimitTask = limitTask;
        }

        public int getCompleteTaskLimitId() {
            return completeTaskLimitId;
        }

        public void setCompleteTaskLimitId(int completeTaskLimitId) {
            this.completeTaskLimitId = completeTaskLimitId;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getRewardType() {
            return rewardType;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }
}

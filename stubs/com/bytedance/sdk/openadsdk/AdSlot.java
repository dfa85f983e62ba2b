// Stand-in for the Toutiao (Pangle) ad SDK (com.bytedance.sdk.openadsdk, not served): no ad is ever filled.
package com.bytedance.sdk.openadsdk;

/** What an ad request asks for. */
public class AdSlot {

    private final String codeId;

    /**
     * Only the code id is kept and every other builder setting is dropped, unlike the SDK's
     * AdSlot, which exposes them through getters.
     */
    private AdSlot(Builder b) {
        codeId = b.codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;
        private boolean supportDeepLink;
        private int adCount = 1;
        private float expressViewWidth;
        private float expressViewHeight;
        private int imgAcceptedWidth = 640;
        private int imgAcceptedHeight = 320;
        private String rewardName;
        private int rewardAmount;
        private String userID;
        private int orientation = 2;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressViewWidth = width;
            expressViewHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            imgAcceptedWidth = width;
            imgAcceptedHeight = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        /** 1 vertical, 2 horizontal. */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}

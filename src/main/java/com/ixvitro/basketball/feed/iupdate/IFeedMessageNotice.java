package com.ixvitro.basketball.feed.iupdate;

/**
 * 接口名称： 刷新FeedMessage的接口
 *
 */
public interface IFeedMessageNotice {

    /**
     * 刷新FeedMessageList
     * */
    public void notifyRefreshFeedMessage();
}

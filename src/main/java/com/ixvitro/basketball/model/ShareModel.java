/*
 * Loads share details for a business item and fills a bottom share grid with them. getShareDetail
 * starts the request, and the ShareInfoDTOResult handler passes the data to the grid on code 0. On
 * any other code it shows the server message and calls initdata with null so the grid is cleared.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.data.dto.ShareInfoDTOResult;
import com.ixvitro.basketball.net.GetShareDetailManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;

public class ShareModel extends BaseModel {
    private ShareBottomPopwinGridView shareBottomPopwinGridView;

    /**
     * With this constructor no grid is kept, so a result can only produce a toast on failure.
     */
    public ShareModel(Activity activity, ShareInfoDTO shareInfo) {
        super(activity);
    }

    public ShareModel(Activity activity, ShareInfoDTO shareInfo,
            ShareBottomPopwinGridView bottomPopwinGridView) {
        super(activity);
        this.shareBottomPopwinGridView = bottomPopwinGridView;

    }

    /*
     * 获取分享详情
     * 
     * @param sharePin
     * 
     * @param businessId
     */
    public void getShareDetail(int sharePin, long businessId) {
        new GetShareDetailManager(sharePin, businessId).sendZzyHttprequest();
    }

    public void onEventMainThread(ShareInfoDTOResult result) {
        if (result.getCode() == 0) {
            if (shareBottomPopwinGridView != null) {
                shareBottomPopwinGridView.initdata(result.getData());
            }

        } else {
            // The message is skipped when it is empty or is the literal text null.
            if (StringUtil.isNotEmpty(result.getMsg())
                    && !result.getMsg().equals("null")) {
                ToastUtil.showShortToast_All(activity, result.getMsg());
            }

            if (shareBottomPopwinGridView != null) {
                shareBottomPopwinGridView.initdata(null);
            }

        }

    }
}

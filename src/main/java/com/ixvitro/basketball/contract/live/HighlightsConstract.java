/*
 * Declares a video-detail contract in which View.updateVideoDetail, taking a VideoDetailBean, is
 * the only result method for both Presenter requests.
 */
package com.ixvitro.basketball.contract.live;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.live.VideoDetailBean;

public interface HighlightsConstract {
    interface View extends IBaseView {

        void updateVideoDetail(VideoDetailBean body);

    }

    interface Presenter {
        void getVideoDetail(String albumId);

        void getInfomationDetail(String informationId);

    }


}

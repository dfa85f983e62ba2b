/*
 * Defines the two halves of the search screen's model-view-presenter pair: the presenter starts
 * the hot-recommendation, event-video and video-list requests, and the view receives each result
 * through a matching update method.
 */
package com.ixvitro.basketball.activity.search2;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.HotRecommendBean;
import com.ixvitro.basketball.data.LiveRoomMatchInfoDTOResult;
import com.ixvitro.basketball.data.dto.SearchRecordList;

import java.util.List;

public interface Search2Contract {
    public interface View extends IBaseView{
        void updateHotRecommend(List<HotRecommendBean> hotRecommendBeans);

        void updateVideoSearch(LiveRoomMatchInfoDTOResult data);

        void updateVideoListSearch(SearchRecordList data);
    }

    public interface Presenter{
        void initHotRecommend();
        /**
         * The implementation sends pageNum and pageSize to the server as strings.
         */
        void toSearch(String content,int pageNum,int pageSize);
        void initVidelList(String content,int pageNum);
    }
}

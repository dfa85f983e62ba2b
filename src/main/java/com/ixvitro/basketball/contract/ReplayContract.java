package com.ixvitro.basketball.contract;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.sns.InfomationReplayBean;
import com.ixvitro.basketball.util.MyCallBack;

public interface ReplayContract {
    interface View extends IBaseView{
        void showReplayDialog(String hint);

        void updateCommitComment();

        void updateReplayList(InfomationReplayBean informationReplayBean);

        void updatePraise(int position);

        void updateDelete(String type);


    }

    interface ToDo{
        void initComment(String TAG, int position);
        void toComent(String theme, String content, String TAG);

        void toDelete(String TAG);

        void toPraise(String TAG, boolean isPraise, int position);
    }


    /**
     * Every method here returns void and takes a MyCallBack as its last parameter, so results
     * arrive only through that callback.
     */
    interface Model{


        void getHighlightsDetial(String id, int userId, MyCallBack callBack);

        void getAlbumDetail(String id, int userId, MyCallBack callBack);

        void getReplayList(String id, int userId, MyCallBack callBack);

        void albumPraise(String albumId, boolean isPraise, int useId, MyCallBack callBack);

        void highlightsPraise(String highlightsId, boolean isPraise, MyCallBack callBack);

        void commentPraise(String infoId, boolean isPraise, MyCallBack callBack);

        void albumComment(String reviewContent, String reviewId, String albumId, MyCallBack callBack);

        void highlightsComment(String reviewContent, String reviewId, String highlightsId, MyCallBack callBack);

        void commitComent(String reviewContent, String reviewId, String infoId, MyCallBack callBack);

        void albumCommentDelet(String albumId, MyCallBack callBack);

        void highlightsCommentDelete(String highlightsId, MyCallBack callBack);

        void deleteReplay(String infoId, MyCallBack callBack);


    }

    /**
     * Unlike the Model, highlightsPraise and commentPraise take a userId here, and the three
     * delete methods take a TAG where the Model takes an item id. The id handed to the Model must
     * therefore come from the TAG or from other state.
     */
    interface Presenter{
        void initModel();
        void getHighlightsDetial(String id, int userId);

        void getAlbumDetail(String id, int userId);

        void getReplayList(String id, int userId);

        void albumPraise(String albumId, boolean isPraise, int useId);

        void highlightsPraise(String highlightsId, boolean isPraise, int userId);

        void commentPraise(String infoId, boolean isPraise, int userId);

        void albumComment(String reviewContent, String reviewId, String albumId);

        void highlightsComment(String reviewContent, String reviewId, String highlightsId);

        void commitComent(String reviewContent, String reviewId, String infoId);

        void albumCommentDelet(String TAG);

        void highlightsCommentDelete(String TAG);

        void deleteReplay(String TAG);

    }


}

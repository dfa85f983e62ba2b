package com.ixvitro.basketball.contract;

import android.content.Context;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.live.HighlightsCommentBean;

public interface HotChatContract {
    /**
     * Extends IBaseView, so implementers must also provide whatever that base view declares.
     */
    interface View extends IBaseView{

        void updatePraise(int position);

        void updateComment();

        void updateDelete();

        void UpdateCommentInfo(HighlightsCommentBean bean);


    }

    interface ToDo{

        void initComment(String TAG, int position);

        void toComent(String theme, String content, String TAG);

        void toReplayActivity(Context context, String id, boolean is);

        void toDelete(String TAG);

        void toPraise(String TAG, boolean isPraise, int position);


    }

    interface Presenter{
        /**
         * Each list getter takes an inRoom string and a pageIndex, one getter per item kind.
         */
        void getHightLightsList(String inRoom, int pageIndex);

        void getInfoList(String inRoom, int pageIndex);

        void getAlbumList(String inRoom, int pageIndex);

        void infoPraise(String TAG, boolean isPraise, int position);

        void highlightsPraise(String TAG, boolean isPraise, int position);

        void albumPraise(String TAG, boolean isPraise, int position);

        void highlightsDelete(String TAG);

        void infoDelete(String TAG);

        void albumDelete(String TAG);


        void commentHighlights(String review, String reviewId, String highlightsId);

        void commentInfo(String review, String reviewId, String infoId);

        void commentAlbum(String review, String reviewId, String albumId);

    }
}

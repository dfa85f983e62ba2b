/*
 * Routes comment-thread actions for three kinds of content, information comments, highlight
 * collections and album comments, from the view to a ReplayModel and back. Each method hands the
 * model a callback lambda, and that lambda pushes the result into one of four view methods: list
 * loaded, comment posted, praise changed or comment deleted. initModel must run before any other
 * method, because mReplayModel is only assigned there.
 */
package com.ixvitro.basketball.presenter.replay;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.ReplayContract;
import com.ixvitro.basketball.data.dto.sns.InfomationReplayBean;
import com.ixvitro.basketball.model.replay.ReplayModel;

public class ReplayPresenter extends BasePresenter<ReplayContract.View> implements ReplayContract.Presenter {

    /**
     * Null until initModel runs, so calling any request method before it throws a
     * NullPointerException.
     */
    private ReplayModel mReplayModel;

    @Override
    public void initModel() {
        mReplayModel = new ReplayModel();
    }


    @Override
    public void getReplayList(String informationCommentId, int pageNum) {
        // The model's callback yields an untyped object, so it is cast here. The same
        // updateReplayList receives all three listing results (replays, highlights detail and
        // album detail).
        mReplayModel.getReplayList(informationCommentId, pageNum,
                o -> getView().updateReplayList((InfomationReplayBean) o));
    }

    @Override
    public void deleteReplay(final String informationCommentId) {
        // The id is final so the lambda can capture it and tell the view which entry to remove,
        // without reading anything from the response.
        mReplayModel.deleteReplay(informationCommentId,
                t -> getView().updateDelete(informationCommentId));
    }

    @Override
    public void commentPraise(String informationCommentId, boolean isFavorite, final int pos) {
        mReplayModel.commentPraise(informationCommentId, isFavorite, o -> {
            // Code 0 moves the praise state at pos. Any other code shows the server message
            // instead and leaves the item unchanged.
            if (((BaseEntry) o).getCode() == 0) {
                getView().updatePraise(pos);
            } else {
                getView().show(((BaseEntry) o).getMsg());
            }
        });
    }

    @Override
    public void commitComent(String informationId, String msg, String replayId) {
        mReplayModel.commitComent(informationId, msg, replayId,
                o -> getView().updateCommitComment());
    }


    //集锦详情
    @Override
    public void getHighlightsDetial(String commentId, int pageNum) {
        mReplayModel.getHighlightsDetial(commentId, pageNum,
                o -> getView().updateReplayList((InfomationReplayBean) o));
    }

    @Override
    public void highlightsComment(String collectionId, String commentContent, String replayId) {
        mReplayModel.highlightsComment(collectionId, commentContent, replayId,
                o -> getView().updateCommitComment());
    }

    @Override
    public void highlightsPraise(String commentId, boolean isFavorite, final int pos) {
        // No response code is checked here, so the view is told to update pos whatever the
        // response holds.
        mReplayModel.highlightsPraise(commentId, isFavorite, o -> getView().updatePraise(pos));
    }

    @Override
    public void highlightsCommentDelete(String commentId) {
        mReplayModel.highlightsCommentDelete(commentId, o -> getView().updateDelete(commentId));
    }

    //我的相册评论
    @Override
    public void getAlbumDetail(String commentId, int pageNum) {
        mReplayModel.getAlbumDetail(commentId, pageNum,
                o -> getView().updateReplayList((InfomationReplayBean) o));
    }

    @Override
    public void albumComment(String commentId, String commentContent, String replayId) {
        mReplayModel.albumComment(commentId, commentContent, replayId,
                o -> getView().updateCommitComment());
    }

    @Override
    public void albumPraise(String commentId, boolean isFavorite, final int num) {
        // num is passed to the model and is also the position handed back to updatePraise.
        mReplayModel.albumPraise(commentId, isFavorite, num, o -> getView().updatePraise(num));
    }

    @Override
    public void albumCommentDelet(String commentId) {
        mReplayModel.albumCommentDelet(commentId, o -> getView().updateDelete(commentId));
    }
}

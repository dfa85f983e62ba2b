/*
 * Routes each comment action for highlights content to the highlights-specific method of one
 * HotChatPresenter: loading a page, posting, praising, deleting, and opening ReplayActivity. Every
 * method returns void, so any result has to come back through the presenter; the album and info
 * classes have the same shape but call their own presenter methods.
 */
package com.ixvitro.basketball.activity.live.fragment.toDo;

import android.content.Context;

import com.ixvitro.basketball.activity.replay.ReplayActivity;
import com.ixvitro.basketball.contract.HotChatContract;
import com.ixvitro.basketball.presenter.replay.HotChatPresenter;

public class HighlightsChatToDo implements HotChatContract.ToDo {

    /**
     * Set only by the constructor and used by every method below, so a null presenter fails on the
     * first call.
     */
    private HotChatPresenter presenter;

    public HighlightsChatToDo(HotChatPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void initComment(String informationId,int pageNumber) {
        // informationId and pageNumber go to the presenter unchanged, with no range check here.
        this.presenter.getHightLightsList(informationId, pageNumber);
    }

    @Override
    public void toComent(String informationId, String comment,
                            String informationCommentId) {
        this.presenter.commentHighlights(informationId, comment, informationCommentId);
    }

    @Override
    public void toPraise(String informationCommentId, boolean isFavorite,
                         int position) {
        this.presenter.highlightsPraise(informationCommentId, isFavorite, position);
    }

    @Override
    public void toDelete(String informationCommentId) {
        this.presenter.highlightsDelete(informationCommentId);
    }

    @Override
    public void toReplayActivity(Context context,String informationCommentId,
                           boolean jumpToEdit) {
        // Passes STATE_HIGHLIGHTS; the album and info classes pass STATE_ALBUM and STATE_INFO, so
        // the values must stay distinct.
        ReplayActivity.startActivity(context, informationCommentId, ReplayActivity.STATE_HIGHLIGHTS, jumpToEdit);
    }
}

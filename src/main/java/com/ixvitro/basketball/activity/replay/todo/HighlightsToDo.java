package com.ixvitro.basketball.activity.replay.todo;

import com.ixvitro.basketball.contract.ReplayContract;
import com.ixvitro.basketball.presenter.replay.ReplayPresenter;

/**
 * Routes each comment action to the highlights methods of the presenter. Arguments are passed on
 * unchanged, and nothing is checked or cached here.
 */
public class HighlightsToDo implements ReplayContract.ToDo {
    private ReplayPresenter presenter;

    public HighlightsToDo(ReplayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initComment(String commentId, int pageNum) {
        presenter.getHighlightsDetial(commentId, pageNum);
    }

    @Override
    public void toComent(String informationId, String msg, String replayId) {
        presenter.highlightsComment(informationId, msg, replayId);
    }

    @Override
    public void toPraise(String informationCommentId, boolean isFavorite, int pos) {
        presenter.highlightsPraise(informationCommentId, isFavorite, pos);
    }

    @Override
    public void toDelete(String informationCommentId) {
        presenter.highlightsCommentDelete(informationCommentId);
    }
}

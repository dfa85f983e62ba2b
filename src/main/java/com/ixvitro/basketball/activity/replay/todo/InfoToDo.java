package com.ixvitro.basketball.activity.replay.todo;

import com.ixvitro.basketball.contract.ReplayContract;
import com.ixvitro.basketball.presenter.replay.ReplayPresenter;

/**
 * Routes each comment action to the information methods of the presenter. Loading uses
 * getReplayList, and deleting uses deleteReplay.
 */
public class InfoToDo implements ReplayContract.ToDo {
    private ReplayPresenter presenter;

    public InfoToDo(ReplayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initComment(String commentId, int pageNum) {
        presenter.getReplayList(commentId, pageNum);
    }

    @Override
    public void toComent(String informationId, String msg, String replayId) {
        presenter.commitComent(informationId, msg, replayId);
    }

    @Override
    public void toPraise(String informationCommentId, boolean isFavorite, int pos) {
        presenter.commentPraise(informationCommentId, isFavorite, pos);
    }

    @Override
    public void toDelete(String informationCommentId) {
        presenter.deleteReplay(informationCommentId);
    }
}

package com.ixvitro.basketball.activity.replay.todo;

import com.ixvitro.basketball.contract.ReplayContract;
import com.ixvitro.basketball.presenter.replay.ReplayPresenter;

/**
 * Routes each comment action to the album methods of the presenter. Arguments are passed on
 * unchanged, and nothing is checked or cached here.
 */
public class AlbumToDo implements ReplayContract.ToDo {
    private ReplayPresenter presenter;

    public AlbumToDo(ReplayPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void initComment(String commentId, int pageNum){
        presenter.getAlbumDetail(commentId, pageNum);
    }

    @Override
    public void toComent(String informationId, String msg, String replayId) {
        presenter.albumComment(informationId, msg, replayId);
    }

    @Override
    public void toPraise(String informationCommentId, boolean isFavorite, int pos) {
        presenter.albumPraise(informationCommentId, isFavorite, pos);
    }

    @Override
    public void toDelete(String informationCommentId) {
        presenter.albumCommentDelet(informationCommentId);
    }
}

/*
 * Presenter for the join-ball screen, with no members of its own, so all of its behaviour comes
 * from BasePresenter and its View.
 */
package com.ixvitro.basketball.presenter.match;

import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.match.MatchJoinBallContract;

public class MatchJoinBallPresenter extends BasePresenter<MatchJoinBallContract.View> implements MatchJoinBallContract.Presenter {
}

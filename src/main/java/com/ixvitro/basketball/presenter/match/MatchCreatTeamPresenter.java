/*
 * Presenter for the match team-creation screen, with no members of its own, so all of its
 * behaviour comes from BasePresenter.
 */
package com.ixvitro.basketball.presenter.match;

import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.match.MatchCreatTeamContract;

public class MatchCreatTeamPresenter extends BasePresenter<MatchCreatTeamContract.View> implements MatchCreatTeamContract.Presenter {
}

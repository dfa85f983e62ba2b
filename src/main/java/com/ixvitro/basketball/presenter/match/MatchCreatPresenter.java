/*
 * Presenter for the match-creation screen that declares no members, so everything it does is
 * inherited from BasePresenter.
 */
package com.ixvitro.basketball.presenter.match;

import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.match.MatchCreatContract;

public class MatchCreatPresenter extends BasePresenter<MatchCreatContract.View> implements MatchCreatContract.Presenter {
}

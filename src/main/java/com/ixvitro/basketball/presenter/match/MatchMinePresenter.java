/*
 * Presenter for the user's own matches screen, with no members, so everything it does is inherited
 * from BasePresenter.
 */
package com.ixvitro.basketball.presenter.match;

import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.match.MatchMineContract;

public class MatchMinePresenter extends BasePresenter<MatchMineContract.View> implements MatchMineContract.Presenter {}

/*
 * Presenter for the match search-and-add screen, with no members of its own, so all of its
 * behaviour comes from BasePresenter.
 */
package com.ixvitro.basketball.presenter.match;

import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.match.MatchSearchAddContract;

public class MatchSearchAddPresenter extends BasePresenter<MatchSearchAddContract.View> implements MatchSearchAddContract.Presenter {}

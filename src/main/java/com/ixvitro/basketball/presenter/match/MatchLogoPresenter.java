/*
 * Presenter for the match logo screen that declares no members, so everything it does is inherited
 * from BasePresenter.
 */
package com.ixvitro.basketball.presenter.match;

import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.match.MatchLogoContract;

public class MatchLogoPresenter extends BasePresenter<MatchLogoContract.View> implements MatchLogoContract.Presenter {}

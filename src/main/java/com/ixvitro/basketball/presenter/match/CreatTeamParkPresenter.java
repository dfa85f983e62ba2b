/*
 * Presenter for the team-park creation screen, with no members of its own, so all of its behaviour
 * comes from BasePresenter bound to the contract's View.
 */
package com.ixvitro.basketball.presenter.match;

import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.match.CreatTeamParkContract;

public class CreatTeamParkPresenter extends BasePresenter<CreatTeamParkContract.View> implements CreatTeamParkContract.Presenter {
}

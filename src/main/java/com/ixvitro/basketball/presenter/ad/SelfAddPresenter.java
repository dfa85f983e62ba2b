/*
 * Presenter for the self-add contract; it declares no members beyond BasePresenter.
 */
package com.ixvitro.basketball.presenter.ad;

import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.ad.SelfAddContract;

public class SelfAddPresenter extends BasePresenter<SelfAddContract.View> implements SelfAddContract.Presenter {
}

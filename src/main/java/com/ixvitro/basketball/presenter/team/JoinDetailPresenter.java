/*
 * Backs a team-detail screen in event enrollment. It loads the team's introduction and runs three
 * membership actions: cancelling an application, leaving a team and deleting a team. Every request
 * sends GlobalData.token, an authorization value computed from the matching enroll path, and an
 * empty map. On success the three actions do not refresh the view. Instead they post a
 * MessageEvent named finishAllTeamActivity on EventBus, and any subscriber decides which screens
 * to close.
 */
package com.ixvitro.basketball.presenter.team;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.team.JoinDetailCostract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.EnrollTeamBean;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class JoinDetailPresenter extends BasePresenter<JoinDetailCostract.View>
        implements JoinDetailCostract.Presenter {

    @Override
    public void getTeamInfo(String teamId) {
        // The endpoint method takes a map argument. Nothing extra is sent here, so a new empty map
        // is passed.
        RetrofitUtil.init()
                .enrollTeamAbout(teamId, GlobalData.token, StringUtil.getAuthorization("enroll/" + teamId + "/teamIntroduction"), new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EnrollTeamBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<EnrollTeamBean> t) throws Exception {
                        // A non-zero code leaves the view untouched, and failures go to an empty
                        // onFailure.
                        if (t.getCode() == 0) {
                            getView().updateTeamInfo(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void cancleTeamMemberApply(String applyId) {
        // applyId fills both the path argument and the path string used for authorization.
        RetrofitUtil.init()
                .cancleTeamMemberApply(applyId, GlobalData.token, StringUtil.getAuthorization("enroll/" + applyId + "/cancelTeamMemberApply"), new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            // Subscribers match on this event string, and exitTeamMember and
                            // delTeamMember post the same literal, so all three must stay
                            // identical.
                            EventBus.getDefault().post(new MessageEvent("finishAllTeamActivity"));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void exitTeamMember(String memberId) {
        RetrofitUtil.init()
                .exitTeamMember(memberId, GlobalData.token, StringUtil.getAuthorization("enroll/" + memberId + "/exitTeamMember"), new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        // Of the three actions, only exitTeamMember reports a non-zero code to the
                        // user, by showing the server message.
                        if (t.getCode() == 0) {
                            EventBus.getDefault().post(new MessageEvent("finishAllTeamActivity"));
                        } else {
                            getView().show(t.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    @Override
    public void delTeamMember(String eventTeamId) {
        // eventTeamId serves as the id in both the path argument and the authorization path.
        // Success posts the same finish event as the other two actions.
        RetrofitUtil.init()
                .delTeamMember(eventTeamId, GlobalData.token, StringUtil.getAuthorization("enroll/" + eventTeamId + "/delTeamMember"), new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            EventBus.getDefault().post(new MessageEvent("finishAllTeamActivity"));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}

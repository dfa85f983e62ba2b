/*
 * Sends enrollment-progress requests for one team entry and routes each reply either to the view
 * or to the app-wide event bus. Each of the four methods builds a Retrofit call with the shared
 * GlobalData.token and an authorization value derived from the endpoint's relative path. The call
 * runs on the RxJava io scheduler and delivers its reply on the Android main thread. A reply code
 * of 0 counts as success, and any other code has its message shown through the view. The three
 * mutating calls report success only by posting a MessageEvent, never by calling the view
 * directly.
 */
package com.ixvitro.basketball.presenter.team;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.team.ProgressStateConstract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.EnrollProgressBean;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ProgressStatePresenter extends BasePresenter<ProgressStateConstract.View> implements ProgressStateConstract.Presenter {

    @Override
    public void getEnrollProgress(String eventTeamId) {
        Map<String, String> paramMap = new HashMap<>();
        // The string passed to getAuthorization mirrors the endpoint path with the id spliced in,
        // so id 42 gives "enroll/42/getEnrollProgress". It has to change together with the
        // Retrofit route. The empty paramMap adds no query parameters.
        RetrofitUtil.init().getEnrollProgress(eventTeamId, GlobalData.token, StringUtil.getAuthorization("enroll/" + eventTeamId + "/getEnrollProgress"),
                paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EnrollProgressBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<EnrollProgressBean> t) throws Exception {
                        // Only code 0 hands the decoded EnrollProgressBean to updateInfo; every
                        // other code falls through to the message branch.
                        if (t.getCode() == 0) {
                            EnrollProgressBean data = t.getData();
                            getView().updateInfo(data);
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
    public void cancleTeamMemberApply(String applyId) {
        Map<String, String> paramMap = new HashMap<>();
        // Here applyId, not a team id, is spliced into both the route argument and the authorized
        // path "enroll/{applyId}/cancelTeamMemberApply".
        RetrofitUtil.init().cancleTeamMemberApply(applyId, GlobalData.token, StringUtil.getAuthorization("enroll/" + applyId + "/cancelTeamMemberApply"),
                paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            // Success is broadcast instead of reported to the view. A MessageEvent
                            // carrying "finishAllTeamActivity" goes to every MessageEvent
                            // subscriber on the default EventBus, so anything that must react has
                            // to be registered when this reply arrives.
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
    public void exitTeamMember(String memberId) {
        Map<String, String> paramMap = new HashMap<>();
        // Same flow as cancleTeamMemberApply, but keyed by memberId, with exitTeamMember as the
        // last path segment in both the route and the authorization.
        RetrofitUtil.init().exitTeamMember(memberId, GlobalData.token, StringUtil.getAuthorization("enroll/" + memberId + "/exitTeamMember"),
                paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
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
        Map<String, String> paramMap = new HashMap<>();
        // This call takes an event team id, so the authorized path is
        // "enroll/{eventTeamId}/delTeamMember". Success posts the same finishAllTeamActivity event
        // as the other two mutating calls.
        RetrofitUtil.init().delTeamMember(eventTeamId, GlobalData.token, StringUtil.getAuthorization("enroll/" + eventTeamId + "/delTeamMember"),
                paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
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
}

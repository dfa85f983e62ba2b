/*
 * Loads the default team emblems for the emblem-library screen. getTeamEmblem sends an authorized
 * request with an empty parameter map on the io scheduler. On the main thread it passes the
 * returned List<TeamEmblemBean> to updateData, but only when the reply code is 0.
 */
package com.ixvitro.basketball.presenter.team;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.team.TeamEmblemConstract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.TeamEmblemBean;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamEmblemPresenter extends BasePresenter<TeamEmblemConstract.View> implements TeamEmblemConstract.Presenter {

    @Override
    public void getTeamEmblem() {
        Map<String, String> paramMap = new HashMap<>();
        // The authorization path "enroll/defaultEmblem" contains no id, so every call asks for the
        // same list. Any non-zero code leaves the view untouched.
        RetrofitUtil.init().getTeamEmblem(GlobalData.token, StringUtil.getAuthorization("enroll/defaultEmblem"),
                paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<TeamEmblemBean>>() {
                    @Override
                    protected void onSuccees(BaseEntry<List<TeamEmblemBean>> t) throws Exception {
                        if (t.getCode() == 0) {
                            getView().updateData(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}

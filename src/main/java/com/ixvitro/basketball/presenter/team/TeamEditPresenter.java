/*
 * Backs team editing: it loads a team's details and a paged member list, changes one member's
 * jersey number, and submits the team's event entry. Each call sends GlobalData.token with an
 * authorization value derived from the endpoint path, runs on the io scheduler and reports on the
 * main thread. In the two loaders and the member edit, only code 0 has any effect. commit also
 * handles code 9004 by converting the returned data into member beans for CommitFailurePop, and it
 * shows the server message for any other code.
 */
package com.ixvitro.basketball.presenter.team;

import com.google.gson.reflect.TypeToken;
import com.ixvitro.basketball.activity.team.ImageActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.team.TeamEditConstract;
import com.ixvitro.basketball.custom.popwin.CommitFailurePop;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.event.EventTeamReqDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.dto.team.BBmemberResults;
import com.ixvitro.basketball.data.dto.team.MyTeammberBean;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TeamEditPresenter extends BasePresenter<TeamEditConstract.View> implements TeamEditConstract.Presenter {
    @Override
    public void getTeamInfo(String teamId) {
        Map<String, String> paramMap = new HashMap<>();
        // The authorization path "bbteams/{teamId}" matches the route. Only code 0 reaches
        // updateTeamInfo; other codes leave the view unchanged.
        RetrofitUtil.init().getTeamInfo(teamId, GlobalData.token, StringUtil.getAuthorization("bbteams/" + teamId),
                paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BBTeamDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<BBTeamDTO> t) throws Exception {
                        if (t.getCode() == 0) {
                            BBTeamDTO data = t.getData();
                            getView().updateTeamInfo(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void getTeamList(String teamId, int pageNum) {
        Map<String, String> paramMap = new HashMap<>();
        // pageNum is sent as text, so 3 becomes "3". pageSize is fixed at 20, so the view must
        // request each further page itself to see more members.
        paramMap.put("pageNumber", pageNum + "");
        paramMap.put("pageSize", "20");
        RetrofitUtil.init().getTeamMember(teamId, GlobalData.token, StringUtil.getAuthorization("bbteams/" + teamId + "/members"),
                paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BBmemberResults>() {
                    @Override
                    protected void onSuccees(BaseEntry<BBmemberResults> t) throws Exception {
                        if (t.getCode() == 0) {
                            BBmemberResults data = t.getData();
                            getView().updateTeamMemberList(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void updateMemberNum(BBTeamMemberDTO bbTeamMemberDTO) {
        // The whole member DTO becomes the JSON body. Its id, turned into text with + "", also
        // forms the route argument and the authorized path "bbteams/members/{id}".
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonMapper.nonDefaultMapper().toJson(bbTeamMemberDTO));
        RetrofitUtil.init().editMember(bbTeamMemberDTO.getId() + "", GlobalData.token, StringUtil.getAuthorization("bbteams/members/" + bbTeamMemberDTO.getId()),
                requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            // Success shows a short toast saying the jersey number was changed;
                            // the view's data is not reloaded here.
                            ToastUtil.showShortToast(getView().getContext(), "球衣号修改成功");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void commit(EventTeamReqDTO eventTeamReqDTO) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonMapper.nonDefaultMapper().toJson(eventTeamReqDTO));
        // Posts the event-team request as JSON to the "event/eventteam" endpoint.
        RetrofitUtil.init().commitLogin(GlobalData.token, StringUtil.getAuthorization("event/eventteam"), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            // Code 0 opens ImageActivity with the mode argument 2.
                            ImageActivity.startActivity(getView().getContext(),2);
                        } else if (t.getCode() == 9004) {
                            // For code 9004, the entry is typed Object, so its data is
                            // re-serialised to JSON and parsed with a Gson TypeToken to obtain
                            // List<MyTeammberBean>. That list is handed to CommitFailurePop.
                            Object data = t.getData();
                            String s = JsonMapper.nonDefaultMapper().toJson(data);
                            List<MyTeammberBean> list = JsonMapper.nonDefaultMapper().fromJson(s, new TypeToken<List<MyTeammberBean>>() {
                            }.getType());
                            new CommitFailurePop(getView().getContext(), list);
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

/*
 * Loads and edits the member roster, either for a plain team or for a team entered in an event.
 * Three loaders turn different server replies into one List<MyTeammberBean> for updateMemberInfo,
 * so the view renders them alike. showAddMemberDialog builds a menu whose entries launch member
 * screens, a WeChat invite, a QR popup or a join-member mode, and type 1 switches several entries
 * to event-specific targets. submitTeamMember sends the caller's body and hands any member list
 * returned with code 9004 to CommitFailurePop. Every request runs on the io scheduler and reports
 * on the main thread.
 */
package com.ixvitro.basketball.presenter.team;

import com.google.gson.reflect.TypeToken;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.activity.team.MemberInfoActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.team.TeamMemberConstract;
import com.ixvitro.basketball.custom.QrPopwindow;
import com.ixvitro.basketball.custom.popwin.CommitFailurePop;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.dto.team.BBmemberResults;
import com.ixvitro.basketball.data.dto.team.MyTeammberBean;
import com.ixvitro.basketball.data.dto.user.EnrollTeamMemberBean;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.WechatShareUtils;
import com.ixvitro.basketball.widget.dialog.NomalListDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class TeamMemberPresenter extends BasePresenter<TeamMemberConstract.View> implements TeamMemberConstract.Presenter {

    @Override
    public void getTeamMember(String teamId) {
        Map<String, String> paramMap = new HashMap<>();
        // Only pageSize is sent, fixed at 40 and with no page number, so a single call fetches one
        // page and this presenter never asks for more.
        paramMap.put("pageSize", "40");
        RetrofitUtil.init().getTeamMember(teamId, GlobalData.token, StringUtil.getAuthorization("bbteams/" + teamId + "/members"),
                paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BBmemberResults>() {
                    @Override
                    protected void onSuccees(BaseEntry<BBmemberResults> t) throws Exception {
                        if (t.getCode() == 0) {
                            // Each BBTeamMemberDTO is copied into a new MyTeammberBean: id, name,
                            // avatar URL, jersey number and alias. This is the shape
                            // updateMemberInfo shares with the other loaders. An empty results
                            // list yields an empty list for the view.
                            List<BBTeamMemberDTO> results = t.getData().getResults();
                            List<MyTeammberBean> infoList = new ArrayList<>();
                            for (int i = 0; i < results.size(); i++) {
                                MyTeammberBean bean = new MyTeammberBean();
                                bean.setId(results.get(i).getId());
                                bean.setName(results.get(i).getName());
                                bean.setAvatarUrl(results.get(i).getAvatarUrl());
                                bean.setPlayerNo(results.get(i).getPlayerNo());
                                bean.setAlias(results.get(i).getAlias());
                                infoList.add(bean);
                            }
                            getView().updateMemberInfo(infoList);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void showAddMemberDialog(String teamId, String userId, int type) {
        // The menu has five entries, plus a sixth when type is 1.
        List<String> dataList = new ArrayList<>();
        dataList.add("队员管理");
        dataList.add("批量添加队员资料");
        dataList.add("添加详细队员资料");
        dataList.add("微信邀请成员加入球队");
        dataList.add("app扫码加入球队");
        if (type == 1) {
            dataList.add("变更参赛球员");
        }
        // The click callback uses the teamId and type captured from this call.
        new NomalListDialog(getView().getContext(), dataList, (view, pos) -> {
            switch (pos) {
                case 0:
                    // Position 0 opens BatchAddPlaerActivity with teamId and type unchanged.
                    BatchAddPlaerActivity.startActivity(getView().getContext(), teamId, type);
                    break;
                case 1:
                    // Position 1 opens MemberInfoActivity with member id "0", passing mode 8 when
                    // type is 1 and mode 0 otherwise.
                    if (type == 1) {
                        MemberInfoActivity.startActivity(getView().getContext(), teamId, "0", 8);
                    } else {
                        MemberInfoActivity.startActivity(getView().getContext(), teamId, "0", 0);
                    }
                    break;
                case 2:
                    // Long.parseLong requires teamId to be decimal digits within long range; any
                    // other text throws NumberFormatException inside the click handler.
                    new WechatShareUtils(getView().getContext(), type, Long.parseLong(teamId));
                    break;
                case 3:
                    if (type == 1) {
                        // For type 1, the QR text is GlobalConstant.EwmTeamEnroll, then the static
                        // EventDetailActivity.eventId, a comma and teamId: event 7 and team 42
                        // append "7,42". That static must already hold the current event when this
                        // runs. Otherwise the text is GlobalConstant.EwmTeam followed by teamId.
                        new QrPopwindow(getView().getContext(), GlobalConstant.EwmTeamEnroll + EventDetailActivity.eventId + "," + teamId);
                    } else {
                        new QrPopwindow(getView().getContext(), GlobalConstant.EwmTeam + teamId);
                    }
                    break;
                case 4:
                    // Position 4 only switches the view into join-member mode; no request is sent.
                    getView().changeJoinMember(true);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void getTeamMemberSummary(String eventTeamId) {
        Map<String, String> paramMap = new HashMap<>();
        // One reply holds both the members entered for the event and the rest of the team, keyed
        // by the event team id.
        RetrofitUtil.init().getTeamMemberSummary(eventTeamId, GlobalData.token, StringUtil.getAuthorization("enroll/" + eventTeamId + "/getTeamMemberSummary"),
                paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EnrollTeamMemberBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<EnrollTeamMemberBean> t) throws Exception {
                        if (t.getCode() == 0) {
                            EnrollTeamMemberBean data = t.getData();
                            List<MyTeammberBean> infoList = new ArrayList<>();
                            List<MyTeammberBean> eventMember = data.getEventMember();
                            for (int i = 0; i < eventMember.size(); i++) {
                                // The server's playno is copied into playerNo so these beans
                                // render like getTeamMember's output. setJoin(true) marks them as
                                // event members.
                                eventMember.get(i).setPlayerNo(eventMember.get(i).getPlayno());
                                eventMember.get(i).setJoin(true);
                            }
                            List<MyTeammberBean> teamMember = data.getTeamMember();
                            for (int i = 0; i < teamMember.size(); i++) {
                                teamMember.get(i).setPlayerNo(teamMember.get(i).getPlayno());
                            }
                            // Event members come first, then the remaining team members, each in
                            // server order. Only the join flag tells the two groups apart in the
                            // combined list.
                            infoList.addAll(eventMember);
                            infoList.addAll(teamMember);
                            getView().updateMemberInfo(infoList);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void getEnterTeamMember(String teamId) {
        // A fresh empty HashMap is passed as query parameters. The reply is already a
        // List<MyTeammberBean> and goes straight to updateMemberInfo.
        RetrofitUtil.init().getEnterTeamMember(teamId, GlobalData.token, StringUtil.getAuthorization("event/eventteam/" + teamId + "/members"),
                new HashMap<>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MyTeammberBean>>() {
                    @Override
                    protected void onSuccees(BaseEntry<List<MyTeammberBean>> t) throws Exception {
                        if (t.getCode() == 0) {
                            getView().updateMemberInfo(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void submitTeamMember(String eventTeamId, RequestBody body) {
        // The caller builds the request body. This method adds only the token and the
        // authorization for "enroll/{eventTeamId}/submitTeamMember".
        RetrofitUtil.init().submitTeamMember(eventTeamId, GlobalData.token, StringUtil.getAuthorization("enroll/" + eventTeamId + "/submitTeamMember"),
                body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            // On success the view is asked to refresh through updateChangeMember.
                            getView().updateChangeMember();
                        } else if (t.getCode() == 9004) {
                            // Code 9004 gets the same treatment as in TeamEditPresenter.commit:
                            // the untyped data is round-tripped through JSON into
                            // List<MyTeammberBean> and handed to CommitFailurePop.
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

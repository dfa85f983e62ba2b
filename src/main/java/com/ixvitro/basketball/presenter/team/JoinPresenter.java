/*
 * Supplies the team list on the join screen from two sources: the user's own teams, fetched page
 * by page, and the teams enrolled in the current event group. Both results reach the view through
 * the same updateMyBallList. The enrolled-team response is a bare list, so it is reshaped into a
 * BBTeamDTOData before delivery. The event id is read from the static EventDetailActivity.eventId,
 * which must already be set when getEnrollTeam runs.
 */
package com.ixvitro.basketball.presenter.team;

import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.team.JoinConstract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOData;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinPresenter extends BasePresenter<JoinConstract.View> implements JoinConstract.Persenter {

    @Override
    public void getMyBallList(int pos) {
        // All query values are strings. pos is the page number, so pos 3 sends pageNumber "3",
        // with a fixed pageSize of "10" and teamType "1".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("teamType", "1");
        paramMap.put("pageNumber", pos + "");
        paramMap.put("pageSize", "10");

        RetrofitUtil.init()
                .getBallInfo(GlobalData.token, StringUtil.getAuthorization("bbteams"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BBTeamDTOData>() {
                    @Override
                    protected void onSuccees(BaseEntry<BBTeamDTOData> t) throws Exception {
                        // Only code 0 reaches the view. Other codes and failures leave the list as
                        // it is.
                        if (t.getCode() == 0) {
                            final BBTeamDTOData data = t.getData();
                            getView().updateMyBallList(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void getEnrollTeam(String groupId) {
        Map<String, String> map = new HashMap<>();
        // eventId + "" turns the static id into a string. The same value also forms the path
        // argument and the authorization path below.
        map.put("eventId", EventDetailActivity.eventId + "");
        map.put("eventGroupId", groupId);

        RetrofitUtil.init()
                .enrollTeam(EventDetailActivity.eventId + "", GlobalData.token, StringUtil.getAuthorization("enroll/" + EventDetailActivity.eventId + "/enrollTeam"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BBTeamDTO>>() {
                    @Override
                    protected void onSuccees(BaseEntry<List<BBTeamDTO>> t) throws Exception {
                        if (t.getCode() == 0) {
                            List<BBTeamDTO> list = t.getData();
                            // Each entry has name copied into teamName and playerNumber copied
                            // into memberSize, so updateMyBallList can present them. For example,
                            // a team with name X and playerNumber 8 leaves with teamName X and
                            // memberSize 8.
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setTeamName(list.get(i).getName());
                                list.get(i).setMemberSize(list.get(i).getPlayerNumber());
                            }
                            // Only results is filled in the wrapper; no paging fields are set.
                            BBTeamDTOData data = new BBTeamDTOData();
                            data.setResults(list);

                            getView().updateMyBallList(data);
                        }
                    }


                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}

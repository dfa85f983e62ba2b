/*
 * Search version of the join-screen team list. It uses the same two sources as JoinPresenter, the
 * user's teams and the teams enrolled in the current event group, each filtered by a searchText
 * value. Results go to the view's updateMyBallList, with the enrolled-team list reshaped into a
 * BBTeamDTOData first. The event id comes from the static EventDetailActivity.eventId, which must
 * hold the current event before getEnrollTeam is called.
 */
package com.ixvitro.basketball.presenter.team;

import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.team.JoinSearchConstract;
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

public class JoinSearchPresenter extends BasePresenter<JoinSearchConstract.View> implements JoinSearchConstract.Presenter {

    @Override
    public void getMyBallList(String searchMsg) {
        // Unlike JoinPresenter.getMyBallList, no pageNumber or pageSize is sent; the query has
        // only teamType "1" and the search text.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("teamType", "1");
        // searchMsg is put into the map as given, with no trimming or empty check.
        paramMap.put("searchText", searchMsg);

        RetrofitUtil.init()
                .getBallInfo(GlobalData.token, StringUtil.getAuthorization("bbteams"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BBTeamDTOData>() {
                    @Override
                    protected void onSuccees(BaseEntry<BBTeamDTOData> t) throws Exception {
                        // Only code 0 reaches the view. Other codes and failures change nothing.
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
    public void getEnrollTeam(String groupId, String searchMsg) {
        Map<String, String> map = new HashMap<>();
        map.put("eventId", EventDetailActivity.eventId + "");
        map.put("eventGroupId", groupId);
        // The search text is sent alongside the event id and the group id.
        map.put("searchText", searchMsg);

        RetrofitUtil.init()
                .enrollTeam(EventDetailActivity.eventId + "", GlobalData.token, StringUtil.getAuthorization("enroll/" + EventDetailActivity.eventId + "/enrollTeam"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BBTeamDTO>>() {
                    @Override
                    protected void onSuccees(BaseEntry<List<BBTeamDTO>> t) throws Exception {
                        if (t.getCode() == 0) {
                            List<BBTeamDTO> list = t.getData();
                            // Same reshaping as JoinPresenter: a team named X with playerNumber 5
                            // leaves with teamName X and memberSize 5.
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setTeamName(list.get(i).getName());
                                list.get(i).setMemberSize(list.get(i).getPlayerNumber());
                            }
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

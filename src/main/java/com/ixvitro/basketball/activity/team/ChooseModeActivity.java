/*
 * Entry screen where the user chooses to join the current event as a team or as an individual.
 * Both choices fetch the groups of EventDetailActivity.eventId. If exactly one group comes back,
 * the user goes straight to JoinActivity with it; otherwise they go to
 * ChooseCompetitionGroupActivity, which loads the groups again to show a list. The chosen type is
 * one of ChooseCompetitionGroupActivity's constants and travels through both paths. The screen
 * closes when finishAllTeamActivity is posted on EventBus.
 */
package com.ixvitro.basketball.activity.team;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.event.EventGroupDTO;
import com.ixvitro.basketball.data.dto.match.event.EventGroupDTOList;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseModeActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_team)
    LinearLayout llTeam;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_mode);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.img_back, R.id.ll_team, R.id.ll_person})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.ll_team:
                // Nothing is shown to the user until the group request answers.
                getEventGroups(ChooseCompetitionGroupActivity.TYPE_TEAM);
                break;
            case R.id.ll_person:
                getEventGroups(ChooseCompetitionGroupActivity.TYPE_PERSON);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * type is final so the anonymous observer can read it when the response arrives. The request
     * uses the same parameters as ChooseCompetitionGroupActivity's own load.
     */
    private void getEventGroups(final int type) {
        Map<String, String> map = new HashMap<>();
        map.put("updateTime", "0");
        map.put("pageNumber", "1");
        map.put("pageSize", "20");
        String action = "event/" + EventDetailActivity.eventId + "/eventgroups";
        RetrofitUtil.init().getEventGroups(EventDetailActivity.eventId + "", GlobalData.token, StringUtil.getAuthorization(action), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EventGroupDTOList>() {
                    @Override
                    protected void onSuccees(BaseEntry<EventGroupDTOList> t) throws Exception {
                        if (t.getCode() == 0) {
                            List<EventGroupDTO> results = t.getData().getResults();
                            // a single group needs no choice
                            if (results.size() == 1) {
                                // This screen stays open underneath and closes only through the
                                // EventBus message.
                                JoinActivity.startActivity(getContext(), type, results.get(0).getId(), results.get(0).getGroupName());
                            } else {
                                ChooseCompetitionGroupActivity.startActivity(getContext(), type);
                            }
                        }
                    }

                    // On failure the user stays on this screen with no feedback.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * Closes on the same finishAllTeamActivity message that the captain transfer posts; any other
     * message is ignored.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMsg().equals("finishAllTeamActivity")) {
            finish();
        }
    }
}

/*
 * Lists the groups of the event whose id is held in EventDetailActivity.eventId and lets the user
 * pick one before joining, either as a team or as an individual. initView reads the type, requests
 * the first 20 groups into dataList and refreshes the adapter. Tapping a row sets the adapter's
 * selection. The confirm button forwards the chosen group's id and name, together with the type,
 * to JoinActivity. The screen also closes when a finishAllTeamActivity message arrives on
 * EventBus.
 */
package com.ixvitro.basketball.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.adapter.team.ChooseCompetitionGroupAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.event.EventGroupDTO;
import com.ixvitro.basketball.data.dto.match.event.EventGroupDTOList;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCompetitionGroupActivity extends BaseActivity {
    /**
     * The values accepted in the "type" extra. The value is forwarded unchanged to JoinActivity.
     */
    public static final int TYPE_TEAM = 0;
    public static final int TYPE_PERSON = 1;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private List<EventGroupDTO> dataList = new ArrayList<>();
    private String eventId;
    private int type;
    private ChooseCompetitionGroupAdapter mAdapter;

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, ChooseCompetitionGroupActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_competition_group);
    }

    @Override
    protected void initView() {
        // Falls back to TYPE_TEAM when no type extra was given.
        type = getIntent().getIntExtra("type", TYPE_TEAM);
        // The event id is read from a static field on EventDetailActivity and turned into a string
        // by concatenation.
        eventId = EventDetailActivity.eventId + "";

        rlv.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new ChooseCompetitionGroupAdapter(getContext(), dataList);
        rlv.setAdapter(mAdapter);

        getEventGroups();
    }

    @Override
    protected void initData() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Unlike the captain screen, every row here can be selected, including row 0.
                mAdapter.setSELECT(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_sure})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                int select = mAdapter.getSELECT();
                // Guards against two cases: no selection at all (a negative value), and a
                // selection that points past the end of the list.
                if (select >= 0 && select < dataList.size()) {
                    // This screen stays open after starting JoinActivity; it closes only through
                    // the EventBus message.
                    JoinActivity.startActivity(getContext(), type, dataList.get(select).getId(), dataList.get(select).getGroupName());
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }

    }


    private void getEventGroups() {
        // Asks for page 1 with 20 groups and updateTime 0. The authorization value is built from
        // the "event/<id>/eventgroups" action.
        Map<String, String> map = new HashMap<>();
        map.put("updateTime", "0");
        map.put("pageNumber", "1");
        map.put("pageSize", "20");
        String action = "event/" + eventId + "/eventgroups";
        RetrofitUtil.init().getEventGroups(eventId, GlobalData.token, StringUtil.getAuthorization(action), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EventGroupDTOList>() {
                    @Override
                    protected void onSuccees(BaseEntry<EventGroupDTOList> t) throws Exception {
                        // A non-zero code leaves the current list untouched.
                        if (t.getCode() == 0) {
                            List<EventGroupDTO> results = t.getData().getResults();
                            dataList.clear();
                            dataList.addAll(results);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    // Failures are ignored, so the list stays empty or stale.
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
     * EventBus calls this on the main thread for each posted MessageEvent. Only the
     * finishAllTeamActivity message closes the screen; any other message is ignored.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMsg().equals("finishAllTeamActivity")) {
            finish();
        }
    }
}

/*
 * Shows the teams the current user has enrolled in the event whose id is held in
 * EventDetailActivity.eventId. initView sets up the RecyclerView with an adapter over dataList and
 * starts the request. The reply replaces dataList's contents and notifies the adapter. A
 * MessageEvent with the text "finishAllTeamActivity" closes the screen.
 */
package com.ixvitro.basketball.activity.match.event;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.team.ChooseEventTeamAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.MyEnrollTeamBean;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc: 选择报名的球队
 */
public class ChooseEventTeamActivity extends BaseActivity  {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    private ChooseEventTeamAdapter chooseEventTeamAdapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<MyEnrollTeamBean> dataList=new ArrayList<>();
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
     setContentView(R.layout.activity_choose_event_team);
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择操作球队");
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        chooseEventTeamAdapter = new ChooseEventTeamAdapter(getContext(), dataList);
        rlv.setAdapter(chooseEventTeamAdapter);
        // The id is read from a static field of EventDetailActivity, so that screen must set it
        // before this one opens.
        getMyEnrollTeam(EventDetailActivity.eventId+"");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.img_back,})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back://返回
                finish();
                break;
        }
    }
    /**
     * 获取我在该赛事中报名的球队
     */
    private void getMyEnrollTeam(String eventId) {
        // The Authorization value is built from the same "enroll/<id>/myEnrollTeam" path that the
        // request uses. The call runs on the IO scheduler, and the reply is handled on the main
        // thread, where the adapter can be updated.
        RetrofitUtil.init().myEnrollTeam(eventId,  GlobalData.token, StringUtil.getAuthorization("enroll/" + eventId + "/myEnrollTeam"),new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MyEnrollTeamBean>>() {
                    @Override
                    protected void onSuccees(final BaseEntry<List<MyEnrollTeamBean>> t) throws Exception {
                        // Only a code of 0 replaces the list; any other code leaves the previous
                        // rows on screen.
                        if (t.getCode() == 0) {
                            List<MyEnrollTeamBean> data = t.getData();
                            dataList.clear();
                            dataList.addAll(data);
                            chooseEventTeamAdapter.notifyDataSetChanged();
                        }
                    }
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
     * greenrobot EventBus delivers to methods with this name on the main thread, so another screen
     * can close this one by posting a single message.
     */
    public  void onEventMainThread(MessageEvent messageEvent){
        if(messageEvent.getMsg().equals("finishAllTeamActivity")){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

}

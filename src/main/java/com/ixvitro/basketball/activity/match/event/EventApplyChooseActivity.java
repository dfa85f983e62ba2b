/*
 * Lets a team choose one competition group of the event in EventDetailActivity.eventId and submit
 * its enrollment. Groups load page by page through the model, which is registered on the EventBus
 * and answers through notifyOK or notifyFail. Pull-to-refresh restarts from page 1. Tapping a row
 * toggles its check, and a new check clears the others. After each change, initAdapter rebuilds
 * dataIds from the check flags. Submitting sends the first selected id with teamId, and
 * notifySubmitOK posts an EventPlayChooseDTOResult with code 0 on the bus before closing.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.EventApplyChooseAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.EventPlayChooseDTOResult;
import com.ixvitro.basketball.data.dto.match.event.EventGroupDTO;
import com.ixvitro.basketball.data.dto.match.event.EventGroupDTOList;
import com.ixvitro.basketball.data.dto.match.event.EventTeamReqDTO;
import com.ixvitro.basketball.model.event.EventApplyChooseModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称:赛事报名
 * 
 */

public class EventApplyChooseActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private Button back, submit;

	private TextView title,no_result_tv;

	/**
	 * Never changed in this class, so every request passes 0.
	 */
	private long updateTime = 0;

	/**
	 * The first request asks for 20 rows; notifyOK drops pageSize to 10 for later pages, and
	 * onRefresh restores 20.
	 */
	private int pageNumber = 1, pageSize = 20;

	private EventApplyChooseAdapter adapter;

	private SimpleXListView listView;

	private EventApplyChooseModel model;

	/**
	 * Ids of checked groups, rebuilt by initAdapter from dataList's check flags.
	 */
	private List<Long> dataIds;

	private List<EventGroupDTO> dataList;

	/**
	 * Set by onRefresh so the next notifyOK replaces the rows instead of appending to them.
	 */
	private boolean isRefresh = false;
	
	private Handler handler = new Handler() ;
	
	private long teamId;
	
	private LinearLayout no_result_layout,has_result_layout;
	
    public static void startActivity(Context context,long teamId){
        Intent intent = new Intent(context, EventApplyChooseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

	@Override
	protected void doOnCreate(Bundle arg0) {
		setContentView(R.layout.activity_event_apply_choose);
		// Falls back to 0 when the extra is missing.
		teamId=getIntent().getLongExtra("teamId",0);
	}

	@Override
	protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        listView = (SimpleXListView) findViewById(R.id.event_apply_choose_group_lv);
        submit = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        no_result_tv = (TextView) findViewById(R.id.no_result_tv);
        no_result_layout = (LinearLayout) findViewById(R.id.no_result_layout);
        has_result_layout = (LinearLayout) findViewById(R.id.has_result_layout);
	}

	@Override
	protected void initData() {
	    no_result_tv.setText("暂无赛会竞赛组");
        title.setText("球队报名");
        setBackBtnArea(back);
        back.setOnClickListener(this);
        submit.setText(R.string.submit);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response reports hasNext.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);

        dataIds = new ArrayList<Long>();
        dataList = new ArrayList<EventGroupDTO>();
        adapter = new EventApplyChooseAdapter(context, (ArrayList)dataList);
        listView.setAdapter(adapter);

        model = new EventApplyChooseModel(this);
        EventBus.getDefault().register(model);
        model.getGroup(EventDetailActivity.eventId, updateTime, pageNumber, pageSize);
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.common_titlebar_leftBtn:
            finish();
            break;
        case R.id.common_titlebar_right_iv_btn:
        	if (dataIds.size() == 0) {
                ToastUtil.showShortToast(context, "请选择竞赛组");
                return;
            }

            EventTeamReqDTO dto = new EventTeamReqDTO();
            dto.setEventId(EventDetailActivity.eventId);
            dto.setOrgId(teamId);
            // Only the first selected id is sent. The request is marked non-alliance, with teamId
            // as the organisation id.
            dto.setEventGroupId(dataIds.get(0));
            dto.setIsAlliance(false);
            model.submitTeam(dto);
            break;
        default:
            break;
        }
	}

	@Override
	public void onRefresh() {
        // Clearing and then calling initAdapter also empties dataIds, so any selection made before
        // the refresh is dropped.
        dataList.clear();
        initAdapter();
        pageNumber = 1;
        pageSize = 20;
		isRefresh = true;
		model.getGroup(EventDetailActivity.eventId, updateTime, pageNumber, pageSize);
	}

	@Override
	public void onLoadMore() {
        // From page 1, pageNumber goes to 2 and then to 3. The first response held 20 rows, the
        // same as pages 1 and 2 at the later size of 10, so the request asks for page 3 (rows 21
        // to 30). Later calls just add one.
        if (pageNumber == 1) {
            pageNumber = 2;
        }
        pageNumber++;
        model.getGroup(EventDetailActivity.eventId, updateTime, pageNumber, pageSize);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position3, long id) {
        // The list's row index runs one above dataList's index, so 1 is subtracted. Taps that map
        // outside dataList are ignored.
        int position = position3 - 1;
        if (position < dataList.size() && position >= 0) {
            EventGroupDTO dto = dataList.get(position);
            dto.setCheckStatus(!dto.getCheckStatus());
            for (int i = 0; i < dataList.size(); i++) {
                // Others are cleared only when the tapped group became checked, so unchecking
                // leaves them as they are. Groups are told apart by id.
                if (dto.getCheckStatus()) {
                    if (dataList.get(i).getId() != dto.getId()) {// 单选
                        dataList.get(i).setCheckStatus(false);
                    }
                }
            }
            initAdapter();
        }
	}

	public void initAdapter() {
        adapter.notifyDataSetChanged();

        int size = dataList.size();
        dataIds.clear();
        // Walks dataList in order, so dataIds lists checked ids in display order.
        for (int i = 0; i < size; i++) {
            if (dataList.get(i).getCheckStatus()) {
                dataIds.add(dataList.get(i).getId());
            } else {
                dataIds.remove(Long.valueOf(dataList.get(i).getId()));
            }
        }
        Log.i("sss", dataIds.toString());
    }

	public void notifyOK(EventGroupDTOList data){
        // After the first 20-row page, later pages use 10 rows.
        pageSize = 10;
        if (isRefresh) {
            isRefresh = false;
            dataList.clear();
        }
        // A null result keeps the current rows. Otherwise hasNext switches load-more on or off and
        // the results are appended.
        if (data != null) {
            listView.setPullLoadEnable(data.getHasNext());
            dataList.addAll(data.getResults());
        }
        adapter.updataList(dataList);
        showLayout() ;
	}

    public void notifySubmitOK(long data){
        ToastUtil.showShortToast(context, "报名成功");
        // After 800 ms the success event goes out on the bus and the screen closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventPlayChooseDTOResult result = new EventPlayChooseDTOResult();
                result.setCode(0) ;
                //发送报名成功事件
                EventBus.getDefault().post(result);
                finish();
            }
        }, 800) ;
    }

	public void notifyFail(String message){
        adapter.updataList(dataList);
        ToastUtil.showShortToast(context, message);
        showLayout() ;
	}

    private void showLayout(){
        // Runs after either kind of request, so both indicators are stopped. The empty layout
        // shows whenever dataList has no rows.
        listView.stopRefresh();
        listView.stopLoadMore();
        if(dataList.size() == 0){
            no_result_layout.setVisibility(View.VISIBLE);
            has_result_layout.setVisibility(View.GONE);
        }else{
            no_result_layout.setVisibility(View.GONE);
            has_result_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
	protected void onDestroy() {
        super.onDestroy();
        // Stops the model receiving bus events once the screen is gone.
        EventBus.getDefault().unregister(model);
    }
}

/*
 * Shows a pageable list of teams for one alliance and lets the user tick some of them. The ticked
 * ids are then sent with addAlliance, exitAlliance or applyAlliance for type 0, 1 or 2. Each tap
 * flips a row's status flag, and initAdapter turns the flags into dataids, which the submit button
 * checks for emptiness before calling AllianceChooseTeamModel. The id list given to startActivity
 * is kept in a static field and passed with every team-list request. The model is registered on
 * the default EventBus from initData to onDestroy.
 */
package com.ixvitro.basketball.activity.alliance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.AllianceChooseTeamAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.alliance.BBTeamForAllianceDTO;
import com.ixvitro.basketball.data.dto.alliance.BBTeamForAllianceList;
import com.ixvitro.basketball.model.alliance.AllianceChooseTeamModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AllianceChooseTeamActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{

    private static List<Long> listIds;
    private long allianceId;

    private List<Long> dataids;
    /**
     * listIds is stored in a static field rather than in the Intent, so it is shared by every
     * instance and replaced by the next call.
     */
    public static void startActivity(Context context,int type,List<Long> ids,long allianceId){
        Intent i = new Intent(context,AllianceChooseTeamActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("type",type);
        i.putExtra("allianceId",allianceId);
        listIds = ids;
        context.startActivity(i);
    }

    private Button back,sendApplyBtn;
    private TextView title;
    private SimpleXListView listView;

    private int type; //0 新建 1退出 2申请加入
    private AllianceChooseTeamAdapter adapter;
    private AllianceChooseTeamModel model;
    private List<BBTeamForAllianceDTO> list;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alliance_choose_team);

        // Missing extras give type 0 and alliance id 0.
        type = getIntent().getIntExtra("type", 0);
        allianceId = getIntent().getLongExtra("allianceId",0);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        sendApplyBtn = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        listView = (SimpleXListView) findViewById(R.id.alliance_choose_team_lv);
    }

    @Override
    protected void initData() {
        title.setText("选择球队");

        if(type == 0){
            sendApplyBtn.setText("发送申请");
        }else{
            sendApplyBtn.setText("提交");
        }

        sendApplyBtn.setVisibility(View.VISIBLE);
        setBackBtnArea(back);
        back.setOnClickListener(this);
        sendApplyBtn.setOnClickListener(this);

        dataids = new ArrayList<Long>();

        list = new ArrayList<BBTeamForAllianceDTO>();

        adapter = new AllianceChooseTeamAdapter(context, list,type);
        listView.setAdapter(adapter);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);

        model = new AllianceChooseTeamModel(this);
        EventBus.getDefault().register(model);
        // This first request uses the field defaults declared further down the class: page 1 of 20
        // rows.
        model.getTeamList(allianceId,"","",updateTime,pageNumber,pageSize,listIds);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.common_titlebar_leftBtn:
            finish();
            break;
        case R.id.common_titlebar_right_iv_btn:
            // Ticks made on the rows' boxes are in their status only; gather them before sending.
            initAdapter();
            // For each type, an empty selection shows a toast and returns without calling the
            // model.
            if(type == 0) {
            	if(dataids.size() == 0){
            		ToastUtil.showShortToast(context, "请选择要加入的球队");
            		return;
            	}
            model.addAlliance(allianceId,dataids);
            }else if(type == 1){
            	if(dataids.size() == 0){
            		ToastUtil.showShortToast(context, "请选择要退出的球队");
            		return;
            	}
                model.exitAlliance(allianceId,dataids);
            }else if(type == 2){
                //申请加入联盟
                if(dataids.size() == 0){
                    ToastUtil.showShortToast(context, "请选择要加入的球队");
                    return;
                }
                model.applyAlliance(allianceId,dataids);
            }
            break;

        default:
            break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {

        // The position counts the list's header row, so one is subtracted to index list.
        BBTeamForAllianceDTO dto = list.get(position-1);
        boolean isCheck = true;
        // 退出时所有球队可选，其他情况下已申请当前联盟的球队不可选
        if(type == 1){
            isCheck = true;
        }else{
            if(dto.getIsApplyCurrentAlliance())
                isCheck = false;
        }
        
        if(isCheck){
        	// The flag is flipped and dataids is rebuilt at once, so the ids match the ticks after
        	// each tap.
        	dto.setStatus(dto.getStatus()?false:true);
        initAdapter();	
        }
    }

    /**
     * Redraws the rows and rebuilds dataids from scratch, in list order, from every row whose
     * status is true. For rows with ids 10, 11 and 12, where 10 and 12 are ticked, it ends as [10,
     * 12].
     */
    public void initAdapter() {
        adapter.notifyDataSetChanged();
        int size = list.size();
        dataids.clear();
        for (int i = 0; i < size; i++) {
             if(list.get(i).getStatus()){
            	 dataids.add(list.get(i).getId());
             }else{
            	 dataids.remove(list.get(i).getId());
            }
        }
        Log.i("sss", dataids.toString());
    }


    /**
     * Shows a toast and closes the screen; notifyOKExit closes without a message.
     */
    public void notifyOKAdd(){
        ToastUtil.showShortToast(context,"申请加入成功，等待回复");
        finish();
    }

    public void notifyOKExit(){

        finish();
    }
    public void notifyFail(String msg) {
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters without an isRegistered check, matching the unchecked register call in
        // initData.
        EventBus.getDefault().unregister(model);
    }

    private long updateTime = 0;
    private int pageNumber = 1,pageSize = 20;

    /**
     * The indicators are stopped even when data is null. Results are appended, since onRefresh has
     * already emptied list, and load-more is enabled only while the response reports a next page.
     */
    public void notifyOK(BBTeamForAllianceList data) {
        setListStop();
        if (data != null) {
            if (data.getHasNext()) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            list.addAll(data.getResults());
        }
        adapter.updateListView(list);
    }

    @Override
    public void onRefresh() {
        // dataids is emptied along with the rows, so ids from the old page cannot be submitted.
        list.clear();
        dataids.clear();
        adapter.updateListView(list);
        pageNumber = 1;
        model.getTeamList(allianceId,"","",updateTime,pageNumber,pageSize,listIds);
    }

    @Override
    public void onLoadMore() {
        // Page size stays 20 here, so each load-more asks for the next page.
        pageNumber++;
        model.getTeamList(allianceId,"","",updateTime,pageNumber,pageSize,listIds);
    }

    private void setListStop(){
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public boolean isChangeTop(){
        return true;
    }
}

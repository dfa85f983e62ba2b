/*
 * Lists the sponsors of an event or team with pull-to-refresh and paging, using the id and type
 * from the launching intent to build the request URL. SponsorsListModel stays registered on
 * EventBus while the activity lives and reports back through notifyListOK or notifyListFail. Every
 * onResume triggers a full refresh, which both loads the first page and reloads the list after
 * returning from the add screen. The static isEdit flag, also read by SponsorsDetailActivity,
 * decides whether adding and editing are offered. It is cleared when this activity is destroyed.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.SponsorsListAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsDTO;
import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsDTOList;
import com.ixvitro.basketball.model.SponsorsListModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * com.ixvitro.basketball.activity.before
 * 赞助商列表
 */
public class SponsorsListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * 是否编辑
     */
    public static boolean isEdit=false;

    private TextView title,no_result_tv;
    private Button back, rightAdd;
    private SimpleXListView listView;
    private SponsorsListAdapter adapter;
    private View noDataView;

    private SponsorsListModel model;
    private String url;
    private int pageNumber = 1;
    private int pageSize = 20;
    private boolean isRefresh = false;
    private List<BBTeamSponsorsDTO> dataList = new ArrayList<BBTeamSponsorsDTO>();
    /**
     * These are static, so the last opened list's type and id stay readable from other classes.
     */
    public static int type; //0赛事  1球队
    public static long id;//赛事或球队id


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sponsors_list);
        id = getIntent().getLongExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        // Type 0 gives eventUrl + id + "/sponsors", and any other value uses TeamsUrl. For
        // example, type 1 with id 5 gives TeamsUrl followed by 5/sponsors.
        if (type==0){
            url=URLSetting.eventUrl + id +"/sponsors";
        }else{
            url=URLSetting.TeamsUrl + id +"/sponsors";
        }
    }

    public static void startActivity(Context context, long id, int type) {
        Intent intent = new Intent(context, SponsorsListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("id", id);//传入赛事或者球队id
        intent.putExtra("type", type);//传入类型0赛事  1球队
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        rightAdd = (Button) findViewById(R.id.common_titlebar_right_img_btn);
        listView = (SimpleXListView) findViewById(R.id.sponsors_list_lv);
        noDataView = findViewById(R.id.no_result_layout);
        no_result_tv= (TextView) findViewById(R.id.no_result_tv);
    }

    @Override
    protected void initData() {
        title.setText("赞助商列表");
        no_result_tv.setText("暂无赞助商");
        // The listener is attached either way, but a GONE button cannot be clicked, so adding is
        // reachable only in edit mode.
        if(isEdit) {
            rightAdd.setVisibility(View.VISIBLE);
        }else{
            rightAdd.setVisibility(View.GONE);
        }
        rightAdd.setBackgroundResource(R.drawable.main_icon_top_add);
        rightAdd.setOnClickListener(this);
        back.setOnClickListener(this);
        setBackBtnArea(back);

        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response reports more rows through hasNext.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new SponsorsListAdapter(context);
        listView.setAdapter(adapter);
        model = new SponsorsListModel(this);
        EventBus.getDefault().register(model);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.common_titlebar_right_img_btn://新增赞助
                AddOrModifySponsorsActivity.startActivity(context,null);
                break;
            default:
                break;
        }
    }

    public void notifyListOK(BBTeamSponsorsDTOList data) {

        stopLoad();
        // A refresh response replaces the list, while a load-more response is appended to it.
        if (isRefresh) {
            isRefresh = false;
            dataList.clear();
        }

        listView.setPullLoadEnable(data.getHasNext());
        dataList.addAll(data.getResults());
        adapter.upDataList(dataList);

        if (dataList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    public void notifyListFail() {
        // isRefresh stays true after a failed refresh, so the next successful response still
        // replaces the list.
        stopLoad();
        ToastUtil.showShortToast(context, R.string.net_connect_error);
    }

    private void stopLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }


    @Override
    public void onRefresh() {
        isRefresh = true;
        pageNumber = 1;
        pageSize = 20;
        model.getList(url, pageNumber, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The first request fetches 20 rows, the same as pages 1 and 2 at size 10. So the first
        // load-more moves pageNumber from 1 to 2 and then increments it to 3. Later calls step to
        // 4, 5 and so on.
        if (pageNumber == 1) {
            pageNumber = 2;
        }
        pageNumber++;
        pageSize = 10;
        model.getList(url, pageNumber, pageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the flag is cleared here, each caller must set isEdit again before opening the
        // list to get edit mode.
        isEdit=false;
        EventBus.getDefault().unregister(model);
    }
}

/*
 * Shows a pull-to-refresh, paged list of one user's basketball teams and, in full mode, opens a
 * team's detail screen from the local database. doOnCreate reads the mode and user id from the
 * intent, initView finds the views, and initData wires the shared results list into the adapter
 * and registers the model on EventBus. onResume and onRefresh both clear the list and ask the
 * model for page 1 with 20 rows. The model reports back through notifyOK, which appends rows and
 * switches to 10-row pages, or through notifyFail. onLoadMore then skips page 2 so the later pages
 * line up with the first 20 rows.
 */
package com.ixvitro.basketball.activity.personal.player;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.adapter.before.MyBasketballTeamAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.dto.user.SummaryInfo;
import com.ixvitro.basketball.data.dto.user.SummaryInfoDTO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.datebase.base.TeamMemberDAO;
import com.ixvitro.basketball.model.team.MyBasketballTeamModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 我的篮球队Activity
 */

public class MyBasketballTeamActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    // 标题栏
    private TextView title;

    // 返回按钮
    private ImageView back;

    // model
    private MyBasketballTeamModel model;

    private SimpleXListView mybasketballTeamLV;

    private MyBasketballTeamAdapter adapter;

    /**
     * Mode flag read from the "type" extra; besides the title, only mode 0 gets a list selector
     * and opens team details on click.
     */
    private int type = 0;// 0:默认进入完全查看， 1：进入只显示队名(补充我的成长路径)

    private long userId; // 用户id

    /**
     * Page index sent to the model. With a first load of 20 rows and later pages of 10, the first
     * 20 rows are pages 1 and 2 of size 10, so the next page requested is 3.
     */
    private int pageNumber = 1;

    /**
     * 20 for the first request, then set to 10 by notifyOK so later pages use 10 rows.
     */
    private int pageSize = 20;

    /**
     * 最后更新时间，请求列表时使用
     */
    private long updateTime = 0l;

    /**
     * The one list object the adapter displays; rows are added and cleared here and shown through
     * notifyDataSetChanged.
     */
    private List<SummaryInfoDTO> results;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_basketball_team);
        // Both extras fall back to 0 when the caller does not supply them.
        type = getIntent().getIntExtra("type", 0);
        userId = getIntent().getLongExtra("userId", 0);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        back = (ImageView) findViewById(R.id.img_back);
        mybasketballTeamLV = (SimpleXListView) findViewById(R.id.play_mybasketball_team_lv);
    }

    @Override
    protected void initData() {
        results = new ArrayList<>();
        back.setVisibility(View.VISIBLE);
        // Mode 0 always shows the "my team" title. Otherwise "my team" is shown only when someone
        // is logged in and their account id equals userId, and "his team" is shown in every other
        // case.
        if (type == 0) {
            // 进入完全模式
            title.setText(R.string.player_my_team);
        } else {
            // 添加成长路径进入
            if (GlobalData.curAccount != null && (userId == GlobalData.curAccount.getId())) {
                title.setText(R.string.player_my_team);
            } else {
                title.setText(R.string.player_his_team);
            }
        }
        setBackBtnArea(back);
        back.setOnClickListener(this);

        mybasketballTeamLV.setXListViewListener(this);
        mybasketballTeamLV.setPullRefreshEnable(true);
        // Load-more stays off until notifyOK sees a response with hasNext set.
        mybasketballTeamLV.setPullLoadEnable(false);

        model = new MyBasketballTeamModel(this);
        // The model is subscribed here and unsubscribed in onDestroy, so each screen instance
        // registers it once.
        EventBus.getDefault().register(model);

        // The cast works because results was created as an ArrayList just above.
        adapter = new MyBasketballTeamAdapter(context, (ArrayList<SummaryInfoDTO>) results, type);
        mybasketballTeamLV.setAdapter(adapter);
        mybasketballTeamLV.setOnItemClickListener(this);
        if (type == 0) {
            mybasketballTeamLV.setSelector(android.R.drawable.list_selector_background);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * The list is cleared before page 1 is requested, so the appended rows do not repeat the old
     * ones.
     */
    @Override
    public void onRefresh() {
        // 下拉刷新
        results.clear();
        adapter.notifyDataSetChanged();
        pageSize = 20;
        pageNumber = 1;
        model.getTeamList(userId, updateTime, pageNumber, pageSize);
    }

    @Override
    public void onLoadMore() {
        // 上拉加载更多
        if (pageNumber == 1) {// 第一页按20条加载，之后按10条分页，故跳过第二页
            // Example: after the first 20-row load pageNumber is 1. It is moved to 2 here and
            // raised to 3 below, so page 3 of size 10 (rows 21–30) is requested. The next call
            // goes from 3 to 4.
            pageNumber = 2;
        }
        pageNumber++;
        model.getTeamList(userId, updateTime, pageNumber, pageSize);
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(model);
    }

    /**
     * Stops both indicators, even when data is null. The switch to 10-row pages also happens for a
     * null response.
     */
    public void notifyOK(SummaryInfo data) {
        mybasketballTeamLV.stopRefresh();
        mybasketballTeamLV.stopLoadMore();
        pageSize = 10;
        if (data != null) {
            results.addAll(data.getResults());
            // 判断是否下一页
            if (data.getHasNext()){
                // Load-more is offered only while the server reports another page.
                mybasketballTeamLV.setPullLoadEnable(true);
            } else {
                mybasketballTeamLV.setPullLoadEnable(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stops the indicators; pageNumber keeps the value onLoadMore gave it.
     */
    public void notifyFail() {
        mybasketballTeamLV.stopRefresh();
        mybasketballTeamLV.stopLoadMore();
    }


    public void notifyOK(BBTeamDTO data) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (type == 0) {
            // position - 1 maps list position 1 to results index 0. The team is looked up by id in
            // the local database, and the click does nothing if it is absent.
            BBTeamDTO bbTeamDTO = TeamDao.getIntance().getDBOneTeam(results.get(position - 1).getId());
            if (bbTeamDTO != null) {
                List<BBTeamMemberDTO> listMember = TeamMemberDAO.getIntance().getDBAllTeamMemberList(
                        results.get(position - 1).getId());
                if (listMember != null && listMember.size() != 0) {
                    bbTeamDTO.setNum(listMember.size());
                    // True only when a member marked as captain has the logged-in account's user
                    // id.
                    boolean isCaptain = false;
                    for (int i = 0; i < listMember.size(); i++) {
                        if (listMember.get(i).getIsCaptain() && listMember.get(i).getUserId() == (GlobalData.curAccount.getId())) {
                            isCaptain = true;
                            break;
                        }
                    }
                    bbTeamDTO.setCaptain(isCaptain);// 是否是队长
                } else {                                                // 防止进入页面时数据没有下载完成
                    return;
                }
                StringUtil.printLog("ccc", "MyBasketballTeamActivity");
                TeamDetailActivity.startActivity(context, bbTeamDTO.getId());
            }
        }
    }

    /**
     * Runs each time the screen returns to the foreground, so the list is rebuilt rather than kept
     * from an earlier load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 重新加载列表
        results.clear();
        adapter.notifyDataSetChanged();
        // Refills the list on every resume from page 1 with 20 rows.
        pageSize = 20;
        pageNumber = 1;
        model.getTeamList(userId, updateTime, pageNumber, pageSize);
    }
}

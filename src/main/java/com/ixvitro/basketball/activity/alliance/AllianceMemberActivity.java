/*
 * Shows the teams that belong to one alliance as a pull-to-refresh list with load-more paging,
 * backed by AllianceMemberModel, which answers through the two notifyOK overloads and notifyFail.
 * onResume registers the model on EventBus if needed and always refreshes from page 1. Tapping a
 * row asks the model for that team; its answer marks whether the current account captains it,
 * unregisters the model, and opens the team detail screen. A manager button, shown only when the
 * caller passed isCreate, opens the member management screen.
 */
package com.ixvitro.basketball.activity.alliance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.adapter.before.AllianceMemberAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.alliance.AllianceMemberDTO;
import com.ixvitro.basketball.data.dto.alliance.AllianceMemberList;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.datebase.base.AllianceMemberDAO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.fragment.before.TeamInfoFragment;
import com.ixvitro.basketball.model.alliance.AllianceMemberModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名 AllianceMemberActivity.java</br>
 * 类描述：联盟成员
 */

public class AllianceMemberActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private TextView title;
    private Button back;
    private Button managerBtn;
    private SimpleXListView listView;

    /**
     * updateTime is never changed in this class, so every request sends 0.
     */
    private long updateTime = 0;
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Set by onRefresh and cleared by the next response, so only a refresh response replaces the
     * rows; a load-more response appends.
     */
    private boolean isRefresh = false;


    private AllianceMemberAdapter adapter;
    private List<AllianceMemberDTO> dataList;

    private long allianceId;

    private AllianceMemberModel model;

    private boolean isCreate;

    public static void startActivity(Context context, long allianceId,
                                     boolean isCreate) {
        Intent intent = new Intent(context, AllianceMemberActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("allianceId", allianceId);
        intent.putExtra("isCreate", isCreate);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alliance_member);

        allianceId = getIntent().getLongExtra("allianceId", 0);
        isCreate = getIntent().getBooleanExtra("isCreate", false);
    }

    @Override
    protected void initView() {

        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        managerBtn = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        listView = (SimpleXListView) findViewById(R.id.alliance_member_list);

    }

    private Handler handler;

    @Override
    protected void initData() {
        // The handler is bound to the main looper but is not used elsewhere in this class.
        handler = new Handler(getMainLooper());

        title.setText("联盟成员");

        managerBtn.setText(R.string.manager);
        // The click listener is attached only for the creator, so the manager branch of onClick is
        // unreachable otherwise.
        if (isCreate) {
            managerBtn.setVisibility(View.VISIBLE);
            managerBtn.setOnClickListener(this);
        } else {
            managerBtn.setVisibility(View.GONE);
        }

        setBackBtnArea(back);

        back.setOnClickListener(this);

        model = new AllianceMemberModel(this);

        dataList = new ArrayList<>();
        // Rows cached in the DAO seed the list, but onResume always starts a refresh, so they are
        // cleared when the first refresh response arrives.
        dataList.addAll(AllianceMemberDAO.getIntance().getAllianceList(
                allianceId));
        adapter = new AllianceMemberAdapter(context);

        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.common_titlebar_right_iv_btn:
                AllianceMemberManangerActivity.startActivity(context, allianceId);
                break;

            default:
                break;
        }
    }

    public void notifyOK(final AllianceMemberList data) {
         {
                setListStop();

                if (isRefresh) {
                    isRefresh = false;
                    dataList.clear();
                }

                // Load-more is enabled only while the server reports another page.
                listView.setPullLoadEnable(data.getHasNext());

                // A null result list keeps the current rows and only pushes them to the adapter
                // again.
                if (data.getResults() != null) {
                    dataList.addAll(data.getResults());
                }
                adapter.setDataList(dataList);
            }
    }

    public void notifyFail(String msg) {
        setListStop();

        // A failed refresh empties the list rather than keeping rows that may be stale; a failed
        // load-more keeps what is shown.
        if (isRefresh) {
            isRefresh = false;
            dataList.clear();
        }
        adapter.notifyDataSetChanged();

        ToastUtil.showShortToast(context, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(model);
    }

    @Override
    public void onRefresh() {
        // The first page is 20 rows, which the paging in onLoadMore counts as pages 1 and 2 of
        // size 10.
        pageNumber = 1;
        pageSize = 20;
        isRefresh = true;

        model.getAllianceMemberList(allianceId, updateTime, pageNumber,
                pageSize);
    }

    @Override
    public void onLoadMore() {
        // After a refresh, page 1 jumps to 2 and is then incremented: the first load-more asks for
        // page 3 of size 10, covering rows 21 to 30, and later calls ask for pages 4, 5 and so on.
        if (pageNumber == 1) {
            pageNumber = 2;
        }
        pageSize = 10;

        pageNumber++;

        model.getAllianceMemberList(allianceId, updateTime, pageNumber,
                pageSize);
    }

    private void setListStop() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The register check is needed because notifyOK(BBTeamDTO) unregisters the model before
        // leaving, and a second register of the same subscriber is not allowed.
        if (!EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().register(model);
        }

        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // 列表第一项为下拉刷新头部
        if ((position - 1) >= 0) {
            AllianceMemberDTO dto = adapter.getDataList()
                    .get(position - 1);
            model.getTeamInfo(dto.getTeamId());
        }
    }

    /**
     * Sets the captain flag by searching the current account's captain team ids for this team's
     * id, then opens its detail page.
     */
    public void notifyOK(BBTeamDTO data) {
        List<Long> ids = TeamDao.getIntance().getCaptainIDList(
                GlobalData.curAccount.getId(), null);

        boolean flag = false;
        for (Long id : ids) {
            if (data.getId() == id.longValue()) {
                flag = true;
                break;
            }
        }
        data.setCaptain(flag);
        TeamInfoFragment.showmemberRL = true;
        // Unregistering stops this screen from handling model events while the team detail is
        // open; onResume registers the model again on return.
        EventBus.getDefault().unregister(model);
        StringUtil.printLog("ccc", "AllianceMemberActivity");
        TeamDetailActivity.startActivity(context, data.getId());
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }
}

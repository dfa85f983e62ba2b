/*
 * Lets the user pick a team while creating an event, in one of two modes set by the "type" extra:
 * 0 lists the teams the user manages, and 1 searches for a guest team. The activity passes itself
 * to ChooseCreateMatchTeamModel, registers that model on EventBus and asks it for pages of data.
 * The model replies through notifyMyManager, notifyOK or notifyFial, which refill the adapters.
 * Every onResume reloads page 1 through onRefresh, and pull-to-load fetches later pages. In mode
 * 0, typing filters the teams already loaded; in mode 1, each text change starts a new server
 * search.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.CaptureActivity;
import com.ixvitro.basketball.activity.myteam.CreateTeamActivity;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.adapter.before.ChooseCreateMatchTeamAdapter;
import com.ixvitro.basketball.adapter.before.ChooseCreateMatchTeamadapter2;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOData;
import com.ixvitro.basketball.data.dto.team.BBTeamSearch;
import com.ixvitro.basketball.data.dto.team.BBTeamSearchDTO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.model.event.ChooseCreateMatchTeamModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:创建赛事时选择队伍
 **/
public class ChooseCreateMatchTeamActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private TextView title;
    private Button back; //返回
    private EditText searchText; //搜索队伍的编辑框
    private Button clearBTN; //清除
    private SimpleXListView listView;
    private ChooseCreateMatchTeamAdapter adapterHost;
    private ChooseCreateMatchTeamadapter2 adapterGuest;
    private Button createTeamBtn; //创建队伍
    private LinearLayout hasNoInfoLL;
    private LinearLayout hasInfoLL;
    private ChooseCreateMatchTeamModel model; //队伍数据

    /**
     * Mode 0 rows currently shown, which is a filtered view of dataHostList2; mode 1 rows live in
     * dataGuestList. Only the list for the current mode is created, so the other one stays null.
     */
    private List<BBTeamDTO> dataHostList;
    private List<BBTeamSearchDTO> dataGuestList;

    /**
     * Text changes start a search only while this is 0.
     */
    private int searchcount = 0;
    private String searchStr; //搜索字符串
    private List<Long> teamIds = null;

    private int type;//0表示选择主队，1表示选择客队

    /**
     * Unfiltered copy of every managed team loaded so far, kept so that local filtering can bring
     * back the full list when the search text is cleared.
     */
    private List<BBTeamDTO> dataHostList2 = new ArrayList<>();

    private int pageNumber = 1; //页码
    private int pageSize = 20; //页面尺寸
    private boolean hasNext = false; //是否有下一页
    /**
     * Set by onRefresh and by the guest search so that the next reply replaces the list instead of
     * appending to it; the reply handlers reset it.
     */
    private boolean isRefresh = false; //是否显示刷新

    private Button codeBtn;

    private String cityCode;
    /**
     * Taken from GlobalData.locationDTO in mode 1 and passed to every guest search; they keep
     * their default values when no location is known.
     */
    private double latitude, longitude;

    /***
     *
     * @param context
     * @param type  0表示选择主队，1表示选择客队
     */
    public static void startActivity(Context context,int type) {
        Intent intent = new Intent(context, ChooseCreateMatchTeamActivity.class);
        // Single-top reuses an instance already at the top of the stack instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_create_match_team);
        // Falls back to the field's current value, 0, so a missing extra opens host mode.
        type=getIntent().getIntExtra("type",type);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        searchText = (EditText) findViewById(R.id.choose_team_search_ET);
        clearBTN = (Button) findViewById(R.id.choose_team_clears_btn);
        listView = (SimpleXListView) findViewById(R.id.choose_team_lv);
        hasInfoLL = (LinearLayout) findViewById(R.id.hasteam_ll);
        hasNoInfoLL = (LinearLayout) findViewById(R.id.has_no_captital_team);
        createTeamBtn = (Button) findViewById(R.id.create_team_btn);
        codeBtn = (Button) findViewById(R.id.choose_team_code_btn);
    }

    @Override
    protected void initData() {
        if(type==0){
            title.setText("选择主队");
        }else {
            title.setText("选择客队");
        }
        back.setOnClickListener(this);
        setBackBtnArea(back);
        clearBTN.setOnClickListener(this);
        searchText.addTextChangedListener(new NameETTextWatcher());
        model = new ChooseCreateMatchTeamModel(this); //数据model

        // Registering the model here and unregistering it in onDestroy ties its EventBus
        // subscription to this activity's lifetime.
        EventBus.getDefault().register(model);
        if (type == 0) {
            listView.setPullRefreshEnable(true);
            // Load-more stays off until a reply reports another page through isHasNext.
            listView.setPullLoadEnable(false);
            listView.setHeaderDividersEnabled(false);
            listView.setXListViewListener(this); //设置listview的监听
            dataHostList = new ArrayList<>();
            adapterHost = new ChooseCreateMatchTeamAdapter(context, (ArrayList<BBTeamDTO>) dataHostList, model);
            listView.setAdapter(adapterHost);
        } else {
            // Guest mode shows the list area at once, because showLayout is only called on the
            // host-mode paths.
            hasInfoLL.setVisibility(View.VISIBLE);
            dataGuestList = new ArrayList<>();
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(false);
            adapterGuest = new ChooseCreateMatchTeamadapter2(context, (ArrayList<BBTeamSearchDTO>) dataGuestList, model);
            listView.setAdapter(adapterGuest);
            listView.setXListViewListener(this);
            codeBtn.setVisibility(View.VISIBLE);
            codeBtn.setOnClickListener(this);
            if (GlobalData.locationDTO != null) {
                cityCode = GlobalData.locationDTO.getCityCode();
                latitude = GlobalData.locationDTO.getLatitude();
                longitude = GlobalData.locationDTO.getLongitude();
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_team_btn://创建队伍
                CreateTeamActivity.startActivity(context);
                break;
            case R.id.choose_team_clears_btn://清空搜索框
                searchText.setText("");
                break;
            case R.id.choose_team_code_btn:
                CaptureActivity.startActivity(context, 0);
                break;
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
        }
    }

    /***
     * 获取到管理的队伍列表
     *
     * @param data
     */
    public void notifyMyManager(BBTeamDTOData data, int code) {
        // A refresh reply replaces both the shown list and the master list; any other reply ends a
        // load-more and is appended.
        if (isRefresh) {
            isRefresh = false;
            dataHostList.clear();
            dataHostList2.clear();
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }


        // Only a code of 0 adds rows; with any other code the list keeps what it had, or stays
        // empty after a refresh.
        if (code == 0) {
            listView.setPullLoadEnable(data.isHasNext());
            dataHostList.addAll(data.getResults());
            dataHostList2.addAll(data.getResults());
        }
        adapterHost.notifyDataSetChanged();
        // An empty result, such as for a user who manages no team, switches to the no-team layout
        // with its create button.
        showLayout(dataHostList.size() == 0 ? false : true);

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 with the isRefresh flag set makes the reply replace the current
        // rows.
        isRefresh = true;
        pageNumber = 1;
        // Mode 1 repeats the last search text, so pulling to refresh keeps the current query.
        if (type == 1) {
            model.dosearch(searchStr, cityCode, latitude, longitude, pageNumber, pageSize);
        } else {
            model.getManagerTeamList(pageNumber, pageSize);
        }
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request; the reply is appended because isRefresh
        // is false.
        pageNumber++;
        if (type == 1) {
            model.dosearch(searchStr, cityCode, latitude, longitude, pageNumber, pageSize);
        } else {
            model.getManagerTeamList(pageNumber, pageSize);
        }
    }

    /***
     * 显示是否有队伍
     */
    private void showLayout(boolean hasData) {
        if (hasData) {
            hasNoInfoLL.setVisibility(View.GONE);
            hasInfoLL.setVisibility(View.VISIBLE);
        } else {
            hasNoInfoLL.setVisibility(View.VISIBLE);
            hasInfoLL.setVisibility(View.GONE);
            // The create-team button gets its listener only here, when the empty layout is shown.
            createTeamBtn.setOnClickListener(this);
        }
    }

    public void notifyFial(String msg) {
        setListStop();
        searchcount = 0;
        // In host mode, whether to show the empty layout depends on the captain team IDs in the
        // local TeamDao for the current account, not on the loaded list.
        if (type == 0) {
            adapterHost.notifyDataSetChanged();
            List<Long> ids = TeamDao.getIntance().getCaptainIDList(GlobalData.curAccount.getId(), null);
            showLayout(ids.size() == 0 ? false : true);
        } else {
            adapterGuest.notifyDataSetChanged();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, including a return from CreateTeamActivity, reloads the
        // first page.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(model);
    }

    public void notifyOK(BBTeamSearch data) {


        searchcount = 0;
        // Converts the page index to 10-row pages while keeping the end of what was already
        // loaded. Page 1 at 20 rows becomes page 2 at 10 rows, so the next load-more asks for page
        // 3, which is rows 20 to 29. Once the size is 10, the formula leaves the index unchanged.
        pageNumber = pageNumber * pageSize / 10;
        pageSize = 10;
        setListStop();

        if (isRefresh) {
            isRefresh = false;
            // Only guest mode clears here, because this reply carries search results for
            // dataGuestList.
            if (type == 1) {
                dataGuestList.clear();
            }
        }

        // A null reply leaves the list as it was, apart from stopping the refresh and load-more
        // animations.
        if (data != null) {
            listView.setPullLoadEnable(data.isHasNext());
            if (data.getResults() != null)
                dataGuestList.addAll(data.getResults());

        }
        adapterGuest.notifyDataSetChanged();


    }

    private void setListStop() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StringUtil.printLog("sss", "position:" + position);

        // Stays 0 when no team id is read, and the check below then opens nothing.
        long teamId = 0;


        if (type == 0) {
            // Host rows are looked up by position directly.
            BBTeamDTO dto = dataHostList.get(position);
            teamId = dto.getId();
        } else {
            if ((position - 1) < dataGuestList.size() && position >= 1) {
                teamId = dataGuestList.get(position - 1).getId();
            } else {
                teamId = dataGuestList.get(position - 1).getId();
            }
        }
        if (teamId > 0) {
            TeamDetailActivity.startActivity(context, teamId);
        }

    }

    public void notifyOK(BBTeamDTO data) {
        StringUtil.printLog("ccc", "ChooseCreateMatchTeamActivity");
    }

    private class NameETTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button is made invisible rather than gone, so it keeps its space in the
            // search bar's layout.
            if (s != null && !s.toString().isEmpty()) {
                clearBTN.setVisibility(View.VISIBLE);
            } else {
                clearBTN.setVisibility(View.INVISIBLE);
            }

            if (searchcount == 0) {
                searchStr = searchText.getText().toString();
                if (type == 0) {//选择主队时在已加载的列表中过滤
                    // Host mode keeps the master-copy teams whose name contains the text,
                    // case-sensitively: "Li" keeps "Lions" but not "lions".
                    if (StringUtil.isNotEmpty(searchStr)) {
                        List<BBTeamDTO> ids = new ArrayList<>();
                        for (int i = 0; i < dataHostList2.size(); i++) {
                            if (dataHostList2.get(i).getTeamName().contains(searchStr)) {
                                ids.add(dataHostList2.get(i));
                            }
                        }
                        dataHostList.clear();
                        dataHostList.addAll(ids);

                    } else {
                        dataHostList.clear();
                        dataHostList.addAll(dataHostList2);
                    }


                    adapterHost.notifyDataSetChanged();
                } else {//如果是去选择客队
                    // Each edit restarts the guest search at page 1 with 20 rows and clears the
                    // city code. The code stays cleared for later refresh and load-more requests
                    // too.
                    pageNumber = 1;
                    pageSize = 20;
                    cityCode = "";
                    isRefresh = true;
                    model.dosearch(searchStr, cityCode, latitude, longitude, pageNumber, pageSize);
                }

            }
        }
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }
}

/*
 * Lets the user find teams in a searchable, pull-to-refresh list and hands each query to
 * AddTeamModel. One SearchParameter collects the criteria: the cached location at start, then the
 * area and member-count popups and the search box. Each change of criteria clears the shared
 * results list, resets paging to page 1 of 20 and calls model.dosearch. The public notify methods
 * are the entry points for search results, failures, join applications and team details. Every
 * onResume starts a fresh search.
 */
package com.ixvitro.basketball.activity.myteam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.CaptureActivity;
import com.ixvitro.basketball.activity.team.TeamCreatActivity;
import com.ixvitro.basketball.adapter.before.AddTeamAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.custom.popwin.AddTeamPersonPopwin;
import com.ixvitro.basketball.custom.popwin.ChinaAreaFourPopwin;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.ChinaAreaDTO;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamSearch;
import com.ixvitro.basketball.data.dto.team.BBTeamSearchDTO;
import com.ixvitro.basketball.data.dto.team.SearchParameter;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.fragment.before.TeamInfoFragment;
import com.ixvitro.basketball.model.team.AddTeamModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddTeamActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, TextView.OnEditorActionListener {

    private SearchParameter parameter;

    private TextView title;
    private Button back;
    private Button rightCreateBTN;

    private RelativeLayout personCountRL;

    private View titleLayout;
    private View rootLayout;
    private SimpleXListView listView;
    private RelativeLayout areaChooseRL;
    private AddTeamAdapter addTeamAdapter;
    private AddTeamModel model;
    /**
     * The adapter is given this same list, so clear or addAll here followed by
     * notifyDataSetChanged is how the rows on screen change.
     */
    private List<BBTeamSearchDTO> results = new ArrayList<>();
    private DoSearchPerson searchPerson;
    private EditText searchText;
    private Button clearBTN;
    private Button codeBTN;

    /**
     * Order matches the codes 0 to 3 that showPerson turns into member ranges.
     */
    private String[] PersonCountTexts = {
            "1-5 人",
            "6-10 人",
            "11-15 人",
            "15 人以上"
    };

    private TextView area_tv;
    private TextView person_count_tv;

    private ChinaAreaFourPopwin chinaAreaFourPopwin;
    private AddTeamPersonPopwin personPopwin;


    /**
     * Area picked in the last popup, one entry per level. It is fed back into the next popup.
     */
    private List<ChinaAreaDTO> chinaLists = new ArrayList<>();

    /**
     * Every dosearch call sends this one object. A field set by one control stays until another
     * control overwrites it.
     */
    private SearchParameter searchParameter;

    public static void startActivity(Context ctx) {
        Intent it = new Intent(ctx, AddTeamActivity.class);
        // SINGLE_TOP reuses an instance already on top of the stack instead of opening a second
        // copy.
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(it);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_team);
        // ProvinceUtil is set up here, before showArea can open the area popup.
        ProvinceUtil.getInstance();
        ProvinceUtil.initCityData();

    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        rightCreateBTN = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        personCountRL = (RelativeLayout) findViewById(R.id.person_count_rl);
        titleLayout = findViewById(R.id.search_above_view);
        rootLayout = findViewById(R.id.all_view);
        listView = (SimpleXListView) findViewById(R.id.add_team_lv);
        areaChooseRL = (RelativeLayout) findViewById(R.id.area_rl);
        searchText = (EditText) findViewById(R.id.search_ET);
        clearBTN = (Button) findViewById(R.id.clears_btn);
        codeBTN = (Button) findViewById(R.id.code_btn);
        area_tv = (TextView) findViewById(R.id.area_tv);
        person_count_tv = (TextView) findViewById(R.id.person_count_tv);
    }

    @Override
    protected void initData() {
        title.setText(R.string.add_team_title);

        rightCreateBTN.setText(R.string.match_create);
        rightCreateBTN.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        setBackBtnArea(back);
        setBackBtnArea(codeBTN);
        rightCreateBTN.setOnClickListener(this);
        personCountRL.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        // Loading more stays off until a response reports hasNext in notifyOK.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        codeBTN.setOnClickListener(this);
        areaChooseRL.setOnClickListener(this);

        // The cast holds because results is created as an ArrayList.
        addTeamAdapter = new AddTeamAdapter(context, (ArrayList<BBTeamSearchDTO>) results);
        listView.setAdapter(addTeamAdapter);
        searchPerson = new DoSearchPerson(context, titleLayout, rootLayout);
        model = new AddTeamModel(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(model);
        addTeamAdapter.setModel(model);

        // 初始化搜索条件类，初始定位
        searchParameter = new SearchParameter();
        // With no cached location, the first search goes out without coordinates or city code.
        if (GlobalData.locationDTO != null) {
            LocationDTO locationDTO = GlobalData.locationDTO;
            searchParameter.setLatitude(locationDTO.getLatitude());
            searchParameter.setLongitude(locationDTO.getLongitude());
            searchParameter.setCityCode(locationDTO.getCityCode());
        }

        clearBTN.setOnClickListener(this);
        searchText.addTextChangedListener(new NameETTextWatcher());
        searchText.setOnEditorActionListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clears_btn:
                searchText.setText("");
                break;
            case R.id.code_btn:
                CaptureActivity.startActivity(context, 1);
                break;
            case R.id.area_rl:
                hideKeyboard();
                showArea();
                break;
            case R.id.person_count_rl:
                hideKeyboard();
                showPerson();
                break;
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.common_titlebar_right_iv_btn:
                // Team creation opens only through getPermission with the location permission
                // group.
                getPermission("android.permission-group.LOCATION", () -> TeamCreatActivity.startActivity(context));
                break;
            case R.id.refresh_str_search_menu:
                searchPerson.doSearchPerson();
                break;
            default:
                break;
        }
    }


    private void showPerson() {
        personPopwin = new AddTeamPersonPopwin(person_count_tv, PersonCountTexts, context, new AddTeamPersonPopwin.HandleClickListener() {
            @Override
            public void onHandleClickListener(int code) {
                // Code 0 gives 1-5, code 1 gives 6-10 and code 2 gives 11-15. Code 3 gives a
                // minimum of 16 and a maximum of 0.
                if (code == 0) {
                    searchParameter.setMinMemberNum(1);
                    searchParameter.setMaxMemberNum(5);
                } else if (code == 1) {
                    searchParameter.setMinMemberNum(6);
                    searchParameter.setMaxMemberNum(10);
                } else if (code == 2) {
                    searchParameter.setMinMemberNum(11);
                    searchParameter.setMaxMemberNum(15);
                } else if (code == 3) {
                    searchParameter.setMinMemberNum(16);
                    searchParameter.setMaxMemberNum(0);
                }
                // Clearing and setting isrefresh before the request makes notifyOK replace the
                // list and scroll back to the top.
                results.clear();
                addTeamAdapter.notifyDataSetChanged();
                isrefresh = true;
                pageNumber = 1;
                pageSize = 20;
                model.dosearch(searchParameter, updateTime, pageNumber, pageSize);
            }
        }, 0);

        personPopwin.showAsDropDown(personCountRL);
    }


    private void showArea() {
        // A full four-level pick is cut back to three entries before it goes into the new popup.
        if (chinaLists.size() == 4) {
            chinaLists.remove(chinaLists.size() - 1);
        }
        chinaAreaFourPopwin = new ChinaAreaFourPopwin(area_tv, chinaLists, context, new ChinaAreaFourPopwin.ChinaAreaListener() {
            @Override
            public void onChinaAreaChange(List<ChinaAreaDTO> list) {
                chinaLists = list;
                // Province, city, district, town and coordinates are blanked first so a shorter
                // selection does not keep values from the previous one. The coordinates use -1, as
                // the keyword search does.
                searchParameter.setProvince("");
                searchParameter.setCityCode("");
                searchParameter.setAdCode("");
                searchParameter.setTownship("");
                searchParameter.setLatitude(-1);
                searchParameter.setLongitude(-1);
                // Position decides the field: 0 is the province name, 1 the city code, 2 the ad
                // code and 3 the township name. A two-entry list, for example, sets only province
                // and city and leaves the rest blank.
                for (int i = 0; i < chinaLists.size(); i++) {
                    if (i == 0) {
                        searchParameter.setProvince(chinaLists.get(i).name);
                    }
                    if (i == 1) {
                        searchParameter.setCityCode(chinaLists.get(i).citycode);
                    }
                    if (i == 2) {
                        searchParameter.setAdCode(chinaLists.get(i).adcode);
                    }
                    if (i == 3) {
                        searchParameter.setTownship(chinaLists.get(i).name);
                    }
                }
                pageNumber = 1;
                pageSize = 20;
                results.clear();
                addTeamAdapter.notifyDataSetChanged();
                isrefresh = true;
                model.dosearch(searchParameter, updateTime, pageNumber, pageSize);
            }
        }, true);
        chinaAreaFourPopwin.showAsDropDown(areaChooseRL);
    }

    //  执行下拉刷新
    private void toRefresh() {
        // Shared by pull-down refresh and onResume, so each return to the screen reloads page 1 at
        // size 20.
        isrefresh = true;
        results.clear();
        addTeamAdapter.notifyDataSetChanged();
        pageNumber = 1;
        pageSize = 20;
        listView.setPullLoadEnable(false);
        LocationDTO locationDTO = GlobalData.locationDTO;
        model.dosearch(searchParameter, updateTime, pageNumber, pageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        toRefresh();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initData.
        EventBus.getDefault().unregister(model);
        super.onDestroy();
    }

    //////////////////////////////
    //  列表刷新
    //////////////////////////////
    //  上次区分查询的时间
    long updateTime = 0;
    //  页码
    int pageNumber = 1;
    //  页大小
    int pageSize = 20;
    //  是否刷新
    boolean isrefresh = false;

    @Override
    public void onRefresh() {
        toRefresh();
    }

    @Override
    public void onLoadMore() {
        // A refresh asks for page 1 at size 20, and notifyOK then switches pageSize to 10. The
        // first load-more sees size 10 on page 1, jumps to 2 and increments to 3. At size 10 that
        // is rows 21-30, right after the 20 already shown. Later calls ask for 4, 5 and so on.
        if (pageSize == 10 && pageNumber == 1) pageNumber = 2;
        pageNumber++;
        LocationDTO locationDTO = GlobalData.locationDTO;
        model.dosearch(searchParameter, updateTime, pageNumber, pageSize);
    }

    public void notifyOK(BBTeamSearch bbteams) {
        // This is the only reset of searchcount. Until it runs, keyboard searches are skipped;
        // notifyFail does not reset it.
        searchcount = 0;
        listView.stopLoadMore();
        listView.stopRefresh();
        // From here on, pages are 10 long. onLoadMore depends on this value to pick the next page
        // number.
        pageSize = 10;
        // With isrefresh set, this response replaces the rows instead of adding to them.
        if (isrefresh) results.clear();
        listView.setPullLoadEnable(bbteams.isHasNext());
        // A null results list leaves the current rows as they are.
        if (bbteams.getResults() != null) {
            results.addAll(bbteams.getResults());
        }
        addTeamAdapter.notifyDataSetChanged();
        if (isrefresh) {
            // Only a refresh scrolls back to the first row. Clearing the flag makes later pages
            // append.
            listView.setSelectionAfterHeaderView();
            isrefresh = false;
        }
    }

    public void notifyFail() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    private class NameETTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text sets the name filter to null and hides the clear button. Other text
            // becomes the name filter. Typing alone never starts a search.
            if (s != null && !s.toString().isEmpty()) {
                clearBTN.setVisibility(View.VISIBLE);
                searchParameter.setTeamName(s.toString());
            } else {
                clearBTN.setVisibility(View.INVISIBLE);
                searchParameter.setTeamName(null);
            }
        }
    }


    /**
     * Set to 1 by a keyboard search and back to 0 only in notifyOK. While it is 1, further Send,
     * Search or Enter presses do nothing.
     */
    private int searchcount = 0;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Send, Search and a hardware Enter all count. Each is consumed by returning true, even
        // when searchcount blocks the search.
        if ((actionId == EditorInfo.IME_ACTION_SEND)
                || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
            if (searchcount == 0) {
                searchcount = 1;
                // A keyword search drops coordinates, member range and city code. It keeps the
                // province, ad code and township from the area popup.
                searchParameter.setLongitude(-1);
                searchParameter.setLatitude(-1);
                searchParameter.setMinMemberNum(0);
                searchParameter.setMaxMemberNum(0);
                searchParameter.setCityCode("");
                searchText.clearFocus();
                hideKeyboard();
                toRefresh();
            }
            return true;
        }
        return false;
    }

    public void notifyOKApply(int position) {

        ToastUtil.showShortToast(context, "已提交申请，请等待队长审核");
        // position must be a valid index into the adapter's results. That row is marked as applied
        // and redrawn.
        addTeamAdapter.getResults().get(position).setIsApply(true);
        addTeamAdapter.notifyDataSetChanged();
    }


    public void notifyGetTeamOK(BBTeamDTO teamDetailDTO) {
        Intent it = new Intent();
        it.setAction(TeamDetailActivity.AN_FINISH);
        sendBroadcast(it);
        // The team counts as captained when its id appears in the current account's captain id
        // list. An empty list leaves isCaptain false.
        List<Long> teamIds = TeamDao.getIntance().getCaptainIDList(GlobalData.curAccount.getId(), "");
        boolean isCaptain = false;
        for (int i = 0; i < teamIds.size(); i++) {
            if (teamIds.get(i).longValue() == teamDetailDTO.getId()) {
                isCaptain = true;
                break;
            }
        }
        teamDetailDTO.setCaptain(isCaptain);
        // Static flag on TeamInfoFragment, set before the detail screen starts. Only the team id
        // is passed to TeamDetailActivity.
        TeamInfoFragment.showmemberRL = true;
        TeamDetailActivity.startActivity(context, teamDetailDTO.getId());

    }


    @Override
    public boolean isChangeTop() {
        return true;
    }
}

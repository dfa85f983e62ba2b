/*
 * Lets the user search alliances by name, area and team-count range, and shows the results in a
 * pull-to-refresh list. Every filter is kept in one shared AllianceSearchParameter. The name
 * watcher, the area and team-count popups and the keyboard search action each edit it, and every
 * doSearch call passes it to AddAllianceModel with the page number and page size. The public
 * notify methods take the responses: they stop the list indicators and then replace or append
 * rows. searchcount, isrefresh, pageNumber and pageSize are state shared between the request paths
 * and those methods.
 */
package com.ixvitro.basketball.activity.alliance;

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
import com.ixvitro.basketball.adapter.before.AddAllianceAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.custom.popwin.AddTeamPersonPopwin;
import com.ixvitro.basketball.custom.popwin.ChinaAreaFourPopwin;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.ChinaAreaDTO;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.data.dto.alliance.AllianceSearchDTO;
import com.ixvitro.basketball.data.dto.alliance.AllianceSearchList;
import com.ixvitro.basketball.data.dto.alliance.AllianceSearchParameter;
import com.ixvitro.basketball.model.alliance.AddAllianceModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddAllianceActivity extends BaseActivity implements View.OnClickListener,TextView.OnEditorActionListener,XListView.IXListViewListener{

    private Button back,rightCreateBTN;
    private Button clearBTN,codeBTN;
    private EditText searchText;
    private TextView title;
    private SimpleXListView listView;

    private RelativeLayout areaChooseRL,teamCountRL;
    private TextView add_alliance_area_tv, add_alliance_person_count_tv;
    private ChinaAreaFourPopwin chinaAreaFourPopwin;// 地区弹出窗口控件
    private AddTeamPersonPopwin personPopwin; //队伍人数弹出窗口

    private List<ChinaAreaDTO> chinaLists = new ArrayList<ChinaAreaDTO>();
    private String[] PersonCountTexts={"1-5 队","6-10 队","11-15队","15队以上"};

    private List<AllianceSearchDTO> dataList;
    private AddAllianceAdapter adapter;
    private AddAllianceModel model;

    private AllianceSearchParameter searchParameter;

    private int searchcount = 0; //是否请求click search
    private long updateTime = 0;

    private int pageNumber = 1,pageSize = 20;

    /**
     * Launches the search screen. With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of
     * the stack is reused instead of a new one being stacked. The hasCreate extra is read later in
     * initData.
     */
    public static void startActivity(Context context, boolean hasCreate){
        Intent i = new Intent(context, AddAllianceActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("hasCreate",hasCreate);
        context.startActivity(i);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_alliance);

        //拼接搜索query
        searchParameter = new AllianceSearchParameter();
        // Without a stored location, latitude, longitude and city code keep the parameter object's
        // defaults. Province is set to an empty string in either case.
        LocationDTO locationDTO = GlobalData.locationDTO;
        if(locationDTO != null) {
            searchParameter.setLatitude(locationDTO.getLatitude());
            searchParameter.setLongitude(locationDTO.getLongitude());
            searchParameter.setCityCode(locationDTO.getCityCode());
        }
        searchParameter.setProvince("");
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        rightCreateBTN = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        
        areaChooseRL = (RelativeLayout) findViewById(R.id.add_alliance_area_rl);
        teamCountRL = (RelativeLayout) findViewById(R.id.add_alliance_person_count_rl);
        
        searchText = (EditText) findViewById(R.id.add_alliance_search_ET);
        clearBTN = (Button) findViewById(R.id.add_alliance_clears_btn);
        codeBTN = (Button) findViewById(R.id.add_alliance_code_btn);
        
        listView = (SimpleXListView) findViewById(R.id.add_alliance_lv);
        add_alliance_area_tv = (TextView) findViewById(R.id.add_alliance_area_tv);
        add_alliance_person_count_tv = (TextView) findViewById(R.id.add_alliance_person_count_tv);
    }

    @Override
    protected void initData() {

        title.setText(R.string.add_alliance_title);

        // The create button is made visible only when hasCreate is false; when it is true, the
        // visibility is left as the layout defines it.
        if(!getIntent().getBooleanExtra("hasCreate",false))
        rightCreateBTN.setVisibility(View.VISIBLE);

        rightCreateBTN.setText("创建");
        searchText.addTextChangedListener(new NameETTextWatcher());
        searchText.setOnEditorActionListener(this);

        setBackBtnArea(back);
        back.setOnClickListener(this);
        rightCreateBTN.setOnClickListener(this);

        areaChooseRL.setOnClickListener(this);
        teamCountRL.setOnClickListener(this);

        clearBTN.setOnClickListener(this);
        codeBTN.setOnClickListener(this);

        dataList = new ArrayList<AllianceSearchDTO>();

        // Pull-to-refresh is on from the start. Load-more stays off until a response reports that
        // another page exists.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new AddAllianceAdapter(this, (ArrayList<AllianceSearchDTO>)dataList);
        listView.setAdapter(adapter);


    	model = new AddAllianceModel(this);
		// The guard keeps a repeated initData from registering the model twice, and onDestroy uses
		// the same check before unregistering.
		if (!EventBus.getDefault().isRegistered(model)) {
			EventBus.getDefault().register(model);
		}

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
		case R.id.add_alliance_area_rl:
			hideKeyboard();
			showArea();
			break;
		case R.id.add_alliance_person_count_rl:
			hideKeyboard();
			showTeam();
			break;

        case R.id.add_alliance_clears_btn:
            searchText.setText("");
            break;
        case R.id.add_alliance_code_btn:
            CaptureActivity.startActivity(context,1); //扫描二维码
            break;
        case R.id.common_titlebar_leftBtn:
            finish();
            break;
        case R.id.common_titlebar_right_iv_btn:
            CreateAllianceActivity.startActivity(context,0,null);
            break;
		}
    }


	private void showArea(){

        // The popup is reopened with the previous selection. A full four-level selection is cut
        // back to three by dropping its fourth entry first.
        if(chinaLists.size() == 4) {
            chinaLists.remove(chinaLists.size()-1);
        }

		chinaAreaFourPopwin = new ChinaAreaFourPopwin(add_alliance_area_tv,
				chinaLists, context, new ChinaAreaFourPopwin.ChinaAreaListener() {
					@Override
					public void onChinaAreaChange(List<ChinaAreaDTO> lists) {
						// A chosen area replaces the GPS position: every location field is blanked
						// and latitude and longitude are set to -1.0 before the chosen levels are
						// written back.
						chinaLists = lists;
                        searchParameter.setProvince("");
                        searchParameter.setCityCode("");
                        searchParameter.setAdCode("");
                        searchParameter.setTownship("");
                        searchParameter.setLatitude(-1.0);
                        searchParameter.setLongitude(-1.0);

                        StringUtil.printLog("sss",chinaLists.toString());

                        // Each list index fills one field: 0 the province name, 1 the city code, 2
                        // the ad code and 3 the township name. A two-entry selection, for example,
                        // leaves ad code and township empty.
                        for (int i = 0; i < chinaLists.size(); i++) {
							if(i == 0){
							    searchParameter.setProvince(chinaLists.get(i).name);
                            }
                            if(i == 1){
                                searchParameter.setCityCode(chinaLists.get(i).citycode);
                            }
                            if(i == 2){
                                searchParameter.setAdCode(chinaLists.get(i).adcode);
                            }
                            if(i == 3){
                                searchParameter.setTownship(chinaLists.get(i).name);
                            }
						}

                        // Unlike toRefresh, this path does not set isrefresh. The rows are cleared
                        // at once instead, so the response is appended to an empty list.
                        pageNumber = 1;
                        pageSize = 20;

                        dataList.clear();
                        adapter.notifyDataSetChanged();

                        model.doSearch(searchParameter,updateTime,pageNumber,pageSize);
					}
				},true);
		chinaAreaFourPopwin.showAsDropDown(areaChooseRL);
	}

	private void showTeam(){
		personPopwin = new AddTeamPersonPopwin(add_alliance_person_count_tv,
				PersonCountTexts, context, new AddTeamPersonPopwin.HandleClickListener() {

					@Override
					public void onHandleClickListener(int position) {
						// Each popup position sets a member range; position 1, for example, gives
						// 6 to 10. Position 3 sends a maximum of 0, the same value onEditorAction
						// writes when it drops the team-count filter.
						if(position == 0){
                            searchParameter.setMinMemberNum(1);
                            searchParameter.setMaxMemberNum(5);
						}else if(position == 1){
							searchParameter.setMinMemberNum(6);
                            searchParameter.setMaxMemberNum(10);
						}else if(position == 2){
                            searchParameter.setMinMemberNum(11);
                            searchParameter.setMaxMemberNum(15);
						}else if(position == 3){
                            searchParameter.setMinMemberNum(16);
                            searchParameter.setMaxMemberNum(0);
						}

                        // A team-count change starts again at page 1 of size 20, and the old rows
                        // are cleared by hand.
                        pageNumber = 1;
                        pageSize = 20;
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        model.doSearch(searchParameter,updateTime,pageNumber,pageSize);
					}
				}, 0);
		personPopwin.showAsDropDown(teamCountRL);
	}

    @Override
    public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
        // Send, search and an Enter key event all count as a search. True is returned for each of
        // them, even when searchcount blocks the request.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                || actionId == EditorInfo.IME_ACTION_SEARCH) {
            // searchcount is 1 while a keyboard search is pending. notifyFail, or a response with
            // results, sets it back to 0, so repeated Enter presses send only one request.
            if (searchcount == 0) {
                searchText.clearFocus();
                hideKeyboard();

                searchcount = 1;
                // A keyboard search drops any team-count range chosen earlier in the popup.
                searchParameter.setMinMemberNum(0);
                searchParameter.setMaxMemberNum(0);
                toRefresh();
            }
            return true;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().unregister(model);
        }
    }

    /**
     * Rows are not cleared here. isrefresh makes notifyOK clear dataList only when results arrive,
     * so the old rows stay on screen until then. The first page is asked for with 20 rows.
     */
    private void toRefresh(){
        isrefresh = true;
        pageNumber = 1;
        pageSize = 20;
        adapter.notifyDataSetChanged();
        model.doSearch(searchParameter,updateTime,pageNumber,pageSize);
    }

    @Override
    public void onRefresh() {
        toRefresh();
    }

    @Override
    public void onLoadMore() {

        // After the first response, pageSize is 10, while page 1 fetched 20 rows, which equals
        // pages 1 and 2 of size 10. The first load-more therefore moves pageNumber from 1 to 2 and
        // then to 3, asking for rows 21 to 30. Later calls step on to 4, 5 and so on.
        if(pageSize == 10 && pageNumber == 1){
            pageNumber = 2;
        }

        pageNumber++;
        model.doSearch(searchParameter,updateTime,pageNumber,pageSize);
    }


    boolean isrefresh = false;
    /**
     * Only a response whose results are non-null is applied. Otherwise searchcount, the indicators
     * and the page size are left as they were.
     */
    public void notifyOK(AllianceSearchList data) {
        if(data.getResults() != null) {
            searchcount = 0;
            listView.stopLoadMore();
            listView.stopRefresh();
            // From here on, pages are 10 rows long, which onLoadMore relies on when it converts
            // the first 20-row page.
            pageSize = 10;

            // A refresh replaces the rows, while a load-more or a filter change appends to the
            // rows already there.
            if(isrefresh) {
                dataList.clear();
            }

            listView.setPullLoadEnable(data.getHasNext());


            if(data.getResults().size() > 0 ) {
                dataList.addAll(data.getResults());
            }


            adapter.notifyDataSetChanged();

            // After a refresh, the list jumps back to the first row below the header, and the flag
            // is cleared so that a later load-more appends.
            if (isrefresh) {
                listView.setSelectionAfterHeaderView();
                isrefresh = false;
            }
        }
    }

    public void notifyOKAdd() {
        ToastUtil.showShortToast(context, "申请成功");
    }

    /**
     * Clears the search lock and stops both indicators so that another search can be sent.
     */
    public void notifyFail() {
        searchcount = 0;
        // Only load-more raises the page past 1, so a failed load-more is retried on the same page.
        if (pageNumber > 1) {
            pageNumber--;
        }
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * Only shows the message; the lock and the indicators are handled by the no-argument
     * notifyFail.
     */
    public void notifyFail(String msg) {
        ToastUtil.showShortToast(context,msg);
    }

    @Override
    public boolean isChangeTop(){
        return true;
    }

    /**
     * Every return to the screen, including the first display after creation, runs a refresh with
     * the current filters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        toRefresh();
    }

    /**
     * Keeps the name filter in step with the text box without starting a search; the name is used
     * by the next search of any kind.
     */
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
            // Empty text sets the name to null rather than to an empty string. It also hides the
            // clear button with INVISIBLE, which keeps the button's space in the layout.
            if (s != null && !(s.toString().isEmpty())) {
                clearBTN.setVisibility(View.VISIBLE);

                searchParameter.setName(s.toString());
            } else {
                clearBTN.setVisibility(View.INVISIBLE);
                searchParameter.setName(null);
            }
        }
    }


    /**
     * 加入联盟
     */

    List<Long> teamIds = new ArrayList<Long>();
    /**
     * Sends a join request for one team: the shared teamIds list is cleared and refilled with
     * teamId, so it holds only that id when it is handed to the model.
     */
    public void applyAlliance(long allianceId,long teamId){
        teamIds.clear();
        teamIds.add(teamId);
        model.addAlliance(allianceId,teamIds);
    }


}

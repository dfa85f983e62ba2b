/*
 * Shows a schedule of matches filtered by area, time range and event type, and pages in two
 * directions. Load-more appends pages counted by pageNumber1 with direction 1, while pull-down
 * fetches pages counted by pageNumber0 with direction 0 and places them above the rows already
 * shown. Pickers write into the shared request object dto and call toRefresh, which resets both
 * counters and, after 200 ms, asks MainScheduleFragmentModel for the first page; results come back
 * through notifyOK or notifyFail. Tapping a row opens the live room for that match unless
 * getIsNullTeam is true for it. A MatchFragment broadcast clears area and time and reloads.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.adapter.before.EventDetailMatchFragmentAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOList;
import com.ixvitro.basketball.data.dto.match.event.SeachPramMatchReqDto;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.event.MainScheduleFragmentModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;
import com.ixvitro.common.widget.wheelview.popwin.MatchStringPickPopWin;
import com.ixvitro.common.widget.wheelview.popwin.ProvinceCityPickPopwin2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainScheduleFragment extends GeneralBaseFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener, View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {

    /**
     * Single shared instance from getInstance; ActionId does nothing once setNull has cleared it.
     */
    private static MainScheduleFragment fragment;

    private TextView area_tv, match_time_tv, event_tv;
    private RelativeLayout time_rl, area_rl, event_rl;
    private LinearLayout match_topview;

    private SimpleXListView listView;
    private EventDetailMatchFragmentAdapter adapter;
    private ProvinceCityPickPopwin2 provincePopwin;
    private MatchStringPickPopWin timePopwin, eventPopwin;
    private View noDataLL;
    private MainScheduleFragmentModel model;
    //赛程列表
    private List<EventMatchDTO> showDataList, newDataList, oldDataList;

    private MyBroadcastReceiver broadcastReceiver;

    // 表示当前已选择的地区
    private String province = ""; // 当前已选择的地区（省）
    private String city = ""; // 当前已选择的地区（市）
    // 表示当前被选择的时间，0：默认,1：最近7天,2：最近15天,3：最近30天
    private String[] timeTexts = {"最近7天", "最近15天", "最近30天"};
    /**
     * 0 is the default; the time picker only sets 1 to 3.
     */
    private int timeType = 0;
    // 赛事类型:0我关注的, 1我参与的,2我组织的, 3、所有赛事
    private String[] eventTexts = {"我关注的", "我参与的", "我组织的",
            "所有比赛"};
    /**
     * Starts at 3, the all-matches entry, and initData sends it before the first request; after
     * that it equals the chosen picker position.
     */
    private int stage = 3;

    //赛程列表检索传参
    private SeachPramMatchReqDto dto;
    /**
     * Next page for direction 1 requests; a value of 1 also means no load-more has happened since
     * the last reset, which notifyOK checks before showing the no-data view.
     */
    private int pageNumber1 = 1; // 赛程列表分页
    /**
     * Last page fetched for direction 0; onRefresh raises it before each request, so 0 means none
     * yet and the first pull-down asks for page 1.
     */
    private int pageNumber0 = 0; // 赛程列表分页
    private int pageSize = 20; // 赛程列表分页的每页显示条数
    /**
     * Only toRefresh sets this, so the first load from initData clears nothing; when it is set,
     * the next notifyOK empties all three lists.
     */
    private boolean isRefresh = false; //刷新列表
    /**
     * Direction of the latest request; notifyOK reads it to decide whether new rows go above or
     * below, so each request sets it before it is sent.
     */
    private int direction = 1;

    public static MainScheduleFragment getInstance() {
        if (fragment == null) {
            fragment = new MainScheduleFragment();
        }
        return fragment;
    }

    public static void setNull() {
        if (fragment != null) {
            fragment = null;
        }
    }
    @Override
    protected void initComponent() {
        area_rl = (RelativeLayout) mRoot.findViewById(R.id.area_rl);
        time_rl = (RelativeLayout) mRoot.findViewById(R.id.time_rl);
        event_rl = (RelativeLayout) mRoot.findViewById(R.id.event_rl);

        match_topview = (LinearLayout) mRoot.findViewById(R.id.schedule_topview);
        listView = (SimpleXListView) mRoot.findViewById(R.id.schedule_lv);

        area_tv = (TextView) mRoot.findViewById(R.id.area_tv);
        match_time_tv = (TextView) mRoot.findViewById(R.id.match_time_tv);
        event_tv = (TextView) mRoot.findViewById(R.id.event_tv);

        // Shown in place of the list when notifyOK finds no rows in either direction.
        noDataLL = mRoot.findViewById(R.id.no_result_layout);
    }
    @Override
    protected void initData() {
        ProvinceUtil.getInstance().initCityData();
        area_rl.setOnClickListener(this);
        time_rl.setOnClickListener(this);
        event_rl.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a direction 1 response reports more pages.
        listView.setPullLoadEnable(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);

        dto = new SeachPramMatchReqDto();

        // showDataList is what the adapter shows, newDataList holds the latest direction 0 page,
        // and oldDataList keeps a copy of the rows shown after the previous response so a
        // pull-down page can be placed above them.
        showDataList = new ArrayList<EventMatchDTO>();
        newDataList = new ArrayList<EventMatchDTO>();
        oldDataList = new ArrayList<EventMatchDTO>();
        adapter = new EventDetailMatchFragmentAdapter(getActivity(), (ArrayList<EventMatchDTO>) showDataList);
        listView.setAdapter(adapter);

        model = new MainScheduleFragmentModel(this);
        // onDestroy unregisters it.
        EventBus.getDefault().register(model);

        List<String> list = new ArrayList<String>();
        list.add("com.ixvitro.basketball.fragment.main.MatchFragment");

        broadcastReceiver = new MyBroadcastReceiver(getActivity(), list);
        broadcastReceiver.setMyReceiverCallbackListener(MainScheduleFragment.this);

        // The default stage goes into dto here because this first load does not go through
        // toRefresh; after 200 ms it requests page 1 of 20 in direction 1, without copying
        // province and city into dto.
        dto.setStage(stage);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                model.getScheduleList(dto, pageNumber1, pageSize, direction, 0);
            }
        }, 200);
    }
    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_main_schedule;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // List positions are one ahead of showDataList, so position 0 and any position past the
        // last row are ignored.
        int poc = position - 1;
        if (!(poc < showDataList.size() && poc >= 0)) {
            return;
        }
        // Rows with getIsNullTeam true do not open the live room.
        if (showDataList.get(poc).getIsNullTeam())
            return;

        // 跳转至直播间
        Intent intent = new Intent(getActivity(), DirectBroadcastingRoomActivity.class);
        intent.putExtra("matchId", showDataList.get(poc).getId());
        intent.putExtra("courtName", showDataList.get(poc).getCourtName());
        intent.putExtra("time", showDataList.get(poc).getMatchTime());
        // If the live room is already in the task, every activity above it is closed first.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((MainActivity) getActivity()).startActivity(intent);
    }

    @Override
    public void onRefresh() {

        // Each pull-down asks for the next direction 0 page: the first gives page 1, the next page
        // 2; notifyOK has set pageSize to 10 by then, so these pages hold 10 rows.
        pageNumber0++;
        direction = 0;

        model.getScheduleList(dto, pageNumber0, pageSize, direction, 0);
    }
    @Override
    public void onLoadMore() {
        // 首次加载20条，之后每页10条，因此从第3页接着取
        if (pageNumber1 == 1) {
            pageNumber1 = 2;
        }
        // From 1 it jumps to 3, so with 10-row pages it asks for rows 21 to 30, after the first
        // 20; later calls give 4, 5 and so on.
        pageNumber1++;
        direction = 1;

        model.getScheduleList(dto, pageNumber1, pageSize, direction, 0);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area_rl:
                showArea();
                break;
            case R.id.time_rl:
                showTime();
                break;
            case R.id.event_rl:
                showEvent();
                break;
        }
    }

    // 显示区域选择组件
    private void showArea() {
        // 默认所在定位的地理位置
        if ((StringUtil.isEmpty(province) || StringUtil.isEmpty(city))
                && GlobalData.locationDTO != null) {
            province = GlobalData.locationDTO.getProvince();
            city = GlobalData.locationDTO.getCity();
        }
        // The province and city suffix characters are removed before the id lookups, and the names
        // stay stored without them.
        province = province.replace("省", "");
        city = city.replace("市", "");
        int provinceId = ProvinceUtil.getInstance().getProvinceIdByStr(
                province.trim());
        int cityId = ProvinceUtil.getInstance().getCityIdByStr(provinceId,
                city.trim());
        provincePopwin = new ProvinceCityPickPopwin2(area_tv, getActivity(),
                new ProvinceCityPickPopwin2.ProvinceCityListener2() {
                    @Override
                    public void onProvinceCityChange(int provinceId, int cityId) {
                        province = ProvinceUtil.getInstance().getProvinceById(
                                provinceId);
                        city = ProvinceUtil.getInstance().getCityById(
                                provinceId, cityId);
                        dto.setProvince(province);
                        dto.setCity(city);
                        toRefresh();
                    }
                }, provinceId, cityId);
        provincePopwin.showAtLocation(match_topview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    private void toRefresh() {
        pageNumber1 = 1;
        pageNumber0 = 0;
        pageSize = 20;
        // Both counters, the 20-row size and direction 1 are restored, matching the first load
        // made by initData.
        direction = 1;
        isRefresh = true;
        dto.setCity(city);
        dto.setProvince(province);

        // Pull-down is enabled again because a direction 0 response with no further pages turns it
        // off.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                model.getScheduleList(dto, pageNumber1, pageSize, direction, 0);
            }
        }, 200);
    }

    private Handler handler = new Handler();
    // 显示时间选择组件
    private void showTime() {
        int defaulSelectedPos = 0;// 默认选择第1项
        timePopwin = new MatchStringPickPopWin(match_time_tv, timeTexts,
                getActivity(), new MatchStringPickPopWin.HandleClickListener() {
            @Override
            public void onHandleClickListener(int position) {
                // Positions 0 to 2 become 1 to 3, so the last entry sends 3.
                timeType = position + 1;
                dto.setTimeType(timeType);
                toRefresh();
            }
        }, defaulSelectedPos);
        timePopwin.showAtLocation(match_topview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 显示比赛状态组件
    private void showEvent() {
        int defaulSelectedPos = 0;// 默认选择第1项
        eventPopwin = new MatchStringPickPopWin(event_tv, eventTexts,
                getActivity(), new MatchStringPickPopWin.HandleClickListener() {
            @Override
            public void onHandleClickListener(int position) {
                // The position is sent directly, so the last entry gives 3, the all-matches
                // default.
                stage = position;
                dto.setStage(stage);
                toRefresh();
            }
        }, defaulSelectedPos);
        eventPopwin.showAtLocation(match_topview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 成功获取数据后更新列表

    public void notifyOK(EventMatchDTOList data) {
        listView.stopRefresh();
        listView.stopLoadMore();
        // After any response, later requests use 10 rows; toRefresh returns the size to 20.
        pageSize = 10;
        if (isRefresh) {
            isRefresh = false;
            newDataList.clear();
            oldDataList.clear();
            showDataList.clear();
        }
        if (data != null) {
            // For direction 0, pull-down stays on only while more pages exist, and the page goes
            // in front of the rows shown before. Example: with 20 rows shown, a 10-row pull-down
            // page gives 30 rows, with the new 10 first.
            if (direction == 0) {
                listView.setPullRefreshEnable(data.getHasNext());
                newDataList.clear();
                showDataList.clear();
                newDataList.addAll(data.getResults());
                showDataList.addAll(newDataList);
                showDataList.addAll(oldDataList);
            } else {                
                // For direction 1, the page is appended to the end.
                listView.setPullLoadEnable(data.getHasNext());
                showDataList.addAll(data.getResults());
            }
            // The snapshot is retaken after both kinds of response, so the next pull-down places
            // its page above everything currently shown.
            oldDataList.clear();
            oldDataList.addAll(showDataList);
        }
        
        // Also runs when data is null, so a refresh whose response carried no data still ends with
        // an emptied list.
        adapter.updataAdapterList(showDataList);

        // An empty first forward page triggers one automatic pull-down. onRefresh raises
        // pageNumber0 to 1, so if that page is also empty, the no-data view replaces the list.
        // Any rows bring the list back in place of the no-data view.
        if (showDataList.size() == 0){
            if (pageNumber1 == 1) {
            	if (pageNumber0 == 0){
            		onRefresh();
            	}else{
            		noDataLL.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
            	}                
            }            
        } else {
            noDataLL.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
    // 获取数据失败后更新列表
    public void notifyFail(String msg) {
        // isRefresh stays set if it was, so the next successful response still clears the lists.
        listView.stopRefresh();
        listView.stopLoadMore();
        ToastUtil.showShortToast(getActivity(), msg);
    }

    @Override
    public void ActionId(int pos, Intent intent) {
        if (intent.getAction().equals(
                "com.ixvitro.basketball.fragment.main.MatchFragment")) {
            if (fragment != null) {
                // 表示当前已选择的地区
                province = "";
                city = "";
                timeType = 0;
                // Rows are cleared and the list is moved to just below its header before toRefresh
                // copies the emptied area into dto and reloads.
                showDataList.clear();
                adapter.updataAdapterList(showDataList);
                listView.setSelectionAfterHeaderView();
                toRefresh();

            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus and receiver registrations made in initData.
        EventBus.getDefault().unregister(model);
        broadcastReceiver.unregister();
    }
}

/*
 * Shows a paged list of matches filtered by area, time range and stage, and asks
 * MainScheduleFragmentModel for each page; results come in through the public notifyOK and
 * notifyFail methods. Pull-down requests use pageNumber0 with direction 0 and put the new rows
 * ahead of the rows already shown. Load-more requests use pageNumber1 with direction 1 and append
 * their rows. Every picker choice writes into the shared request dto and calls toRefresh, which
 * resets paging and sets isRefresh so that the next result replaces all rows. A broadcast with the
 * MatchFragment action clears area and time, then refreshes.
 */
package com.ixvitro.basketball.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.adapter.EventDetailMatchFragmentAdapter;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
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

public class MainScheduleFragment extends GeneralBaseFragment implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener, View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {
                
    /**
     * Single shared instance handed out by getInstance; setNull drops it so the next getInstance
     * builds a new fragment, and ActionId only reacts while it is set.
     */
    private static MainScheduleFragment fragment = null;
                
    private RelativeLayout area_rl;
    private ImageView area_img_iv;
    private RelativeLayout time_rl;
    private ImageView match_time_img_iv;
    private RelativeLayout event_rl;
    private ImageView event_img_iv;
    private LinearLayout match_topview;
    private SimpleXListView listView;
    private TextView area_tv;
    private TextView match_time_tv;
    private TextView event_tv;
    /**
     * Empty until the area picker sets them or showArea fills them from the current location;
     * toRefresh copies both into dto.
     */
    private String province = "";
    private String city = "";
    private String[] timeTexts = { "最近7天", "最近15天", "最近30天" };
    /**
     * Stays 0 until a time is picked; the picker position is stored plus one, so the first entry
     * sends timeType 1.
     */
    private int timeType = 0;
    private String[] eventTexts = { "我关注的", "我参与的", "我组织的", "所有比赛" };
    private int stage = 3; //我关注的 0  我参与的 1  我组织的 2  所有比赛 3
                
    private MainScheduleFragmentModel model;
    private EventDetailMatchFragmentAdapter adapter;
    /**
     * newDataList holds the latest pull-down page, oldDataList is a copy of showDataList taken
     * after each result, and showDataList is the list the adapter displays.
     */
    private List<EventMatchDTO> newDataList;
    private List<EventMatchDTO> oldDataList;
    private List<EventMatchDTO> showDataList;
    
    /**
     * pageNumber1 counts load-more pages from 1; pageNumber0 counts pull-down pages from 0, so the
     * first pull-down asks for page 1.
     */
    private int pageNumber1 = 1;
    private int pageNumber0 = 0;
    /**
     * 20 for the first request after a reset; notifyOK lowers it to 10 for every later request.
     */
    private int pageSize = 20;
    /**
     * Direction of the request in flight; notifyOK reads it to choose between prepending and
     * appending, so it must be set before each request.
     */
    private int direction = 1;
    private View noDataLL;
    
    private SeachPramMatchReqDto dto;
    /**
     * Set by toRefresh and cleared by the next notifyOK, which then empties all three lists before
     * merging.
     */
    private boolean isRefresh = false;
    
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
        area_img_iv = (ImageView) mRoot.findViewById(R.id.area_img_iv);
        time_rl = (RelativeLayout) mRoot.findViewById(R.id.time_rl);
        match_time_img_iv = (ImageView) mRoot.findViewById(R.id.match_time_img_iv);
        event_rl = (RelativeLayout) mRoot.findViewById(R.id.event_rl);
        event_img_iv = (ImageView) mRoot.findViewById(R.id.event_img_iv);
        match_topview = (LinearLayout) mRoot.findViewById(R.id.schedule_topview);
        
        listView = (SimpleXListView) mRoot.findViewById(R.id.schedule_lv);
        
        area_tv = (TextView) mRoot.findViewById(R.id.area_tv);
        match_time_tv = (TextView) mRoot.findViewById(R.id.match_time_tv);
        event_tv = (TextView) mRoot.findViewById(R.id.event_tv);
        
        noDataLL = mRoot.findViewById(R.id.no_result_layout);
    }
    
    @Override
    protected void initData() {
        // The city data must be loaded before showArea looks up province and city ids.
        ProvinceUtil.getInstance();
        ProvinceUtil.initCityData(); //初始化省市选择器
        area_rl.setOnClickListener(this);
        time_rl.setOnClickListener(this);
        event_rl.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more starts off; notifyOK turns it on only when a direction 1 result reports
        // getHasNext.
        listView.setPullLoadEnable(false); //没有上拉下载功能 
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        dto = new SeachPramMatchReqDto();
        showDataList = new ArrayList<EventMatchDTO>();
        newDataList = new ArrayList<EventMatchDTO>();
        oldDataList = new ArrayList<EventMatchDTO>();
        // The cast holds because showDataList was just created as an ArrayList.
        adapter = new EventDetailMatchFragmentAdapter(getActivity(),
                (ArrayList<EventMatchDTO>) showDataList);
        adapter.setIsCanClick(true);
        listView.setAdapter(adapter);
        model = new MainScheduleFragmentModel(this);
        // Balanced by the unregister in onDestroy.
        EventBus.getDefault().register(model);
        
        List<String> list = new ArrayList<String>();
        list.add("com.ixvitro.basketball.fragment.main.MatchFragment");
        // Only the MatchFragment action is listened for; ActionId handles it.
        broadcastReceiver = new MyBroadcastReceiver(getActivity(), list);
        broadcastReceiver.setMyReceiverCallbackListener(this);
        
        dto.setStage(stage);
        // The first request asks for page 1 with size 20 and direction 1, posted 200 ms later.
        handler.postDelayed(new Runnable() {
                                
                @Override
                public void run() {
                    model.getScheduleList(dto, pageNumber1, pageSize, direction);
                }
            }, 200);
        
    }
    
    /**
     * Handler bound to the looper of the thread that builds the fragment; it runs the delayed
     * requests.
     */
    private Handler handler = new Handler();
    
    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_main_schedule;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one to index showDataList, so position 1 is the
        // first row; positions outside the list, such as 0, and matches with a null team open
        // nothing.
        int poc = position - 1;
        if (poc < showDataList.size() && poc >= 0 && !showDataList.get(poc).getIsNullTeam()) {
            DirectBroadcastingRoomActivity.startActivity(getActivity(), showDataList.get(poc).getId());
        }
    }
    
    @Override
    public void onRefresh() {
        // Each pull-down asks for the next page: 1 on the first, then 2, then 3.
        pageNumber0++;
        direction = 0;
        model.getScheduleList(dto, pageNumber0, pageSize, direction);
    }
    
    @Override
    public void onLoadMore() {
        // The first load-more jumps from 1 to 3: pages 1 and 2 of size 10 cover the 20 rows the
        // first request already fetched.
        if (pageNumber1 == 1) {
            pageNumber1 = 2;
        }
        pageNumber1++;
        direction = 1;
        model.getScheduleList(dto, pageNumber1, pageSize, direction);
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
            
            default:
                break;
        }
    }
    
    private void showArea() {
        // Falls back to the stored location only when either name is empty; if no location is
        // stored, both stay empty.
        if (StringUtil.isEmpty(province) || StringUtil.isEmpty(city)) {
            if (GlobalData.locationDTO != null) {
                province = GlobalData.locationDTO.getProvince();
                city = GlobalData.locationDTO.getCity();
            }
        }
        // The province and city suffix characters are removed before the names are looked up as
        // ids.
        province = province.replace("省", "");
        city = city.replace("市", "");
        
        int provinceId = ProvinceUtil.getInstance().getProvinceIdByStr(province.trim());
        int cityId = ProvinceUtil.getInstance().getCityIdByStr(provinceId, city.trim());
        // The popup opens at the current ids; a choice writes the names into dto and reloads.
        provincePopwin = new ProvinceCityPickPopwin2(area_tv, getActivity(),
                new ProvinceCityPickPopwin2.ProvinceCityListener2() {
                
                    @Override
                    public void onProvinceCityChange(int provinceId, int cityId) {
                        province = ProvinceUtil.getInstance().getProvinceById(provinceId);
                        city = ProvinceUtil.getInstance().getCityById(provinceId, cityId);
                        dto.setProvince(province);
                        dto.setCity(city);
                        toRefresh();
                    }
                }, provinceId, cityId);
        provincePopwin.showAtLocation(match_topview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    /**
     * Resets paging and page size to their starting values. Rows stay on screen until the reply
     * arrives, because notifyOK clears the lists when isRefresh is set.
     */
    private void toRefresh() {
        pageNumber1 = 1;
        pageNumber0 = 0;
        pageSize = 20;
        direction = 1;
        isRefresh = true;
        dto.setCity(city);
        dto.setProvince(province);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        handler.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                model.getScheduleList(dto, pageNumber1, pageSize, direction);
            }
        }, 200);
    }
    
    private MatchStringPickPopWin timePopwin;
    
    private void showTime() {
        // The picker always opens at the first entry, whatever was chosen before.
        int defaulSelectedPos = 0;
        timePopwin = new MatchStringPickPopWin(match_time_tv, timeTexts, getActivity(),
                new MatchStringPickPopWin.HandleClickListener() {
                    
                    @Override
                    public void onHandleClickListener(int position) {
                        timeType = position + 1;
                        dto.setTimeType(timeType);
                        toRefresh();
                    }
                }, defaulSelectedPos);
        timePopwin.showAtLocation(match_topview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    private MatchStringPickPopWin eventPopwin;
    private ProvinceCityPickPopwin2 provincePopwin;
    
    private void showEvent() {
        int defaulSelectedPos = 0;
        eventPopwin = new MatchStringPickPopWin(event_tv, eventTexts, getActivity(),
                new MatchStringPickPopWin.HandleClickListener() {
                    
                    @Override
                    public void onHandleClickListener(int position) {
                        // The picker position is used as the stage code, so the order of
                        // eventTexts must match the stage codes.
                        stage = position;
                        dto.setStage(stage);
                        toRefresh();
                        
                    }
                }, defaulSelectedPos);
        eventPopwin.showAtLocation(match_topview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    /**
     * Stops both indicators, then merges rows by direction. For example, with [A, B] shown, a
     * pull-down returning [N] gives [N, A, B], and a load-more returning [C] gives [A, B, C];
     * oldDataList then copies the result.
     */
    public void notifyOK(EventMatchDTOList data) {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Every request after the first uses size 10, which matches the page arithmetic in
        // onLoadMore.
        pageSize = 10;
        if (isRefresh) {
            isRefresh = false;
            newDataList.clear();
            oldDataList.clear();
            showDataList.clear();
        }
        if (data != null) {
            if (direction == 0) {
                listView.setPullRefreshEnable(data.getHasNext());
                newDataList.clear();
                showDataList.clear();
                newDataList.addAll(data.getResults());
                showDataList.addAll(newDataList);
                showDataList.addAll(oldDataList);
            } else {
                listView.setPullLoadEnable(data.getHasNext());
                showDataList.addAll(data.getResults());
            }
            
            oldDataList.clear();
            oldDataList.addAll(showDataList);
        }
        // The adapter is updated even when data is null; the lists are then left as they were.
        adapter.updataAdapterList(showDataList);
        // On an empty first load, one pull-down request is tried automatically (pageNumber0
        // becomes 1). If the list is still empty after that, the empty view replaces the list.
        // Any rows bring the list back in place of the empty view.
        if (showDataList.size() == 0 && pageNumber1 == 1) {
            if (pageNumber0 == 0) {
                onRefresh();
            } else {
                noDataLL.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else if (showDataList.size() > 0) {
            noDataLL.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Lists and page counters are left as they were; only the indicators stop and the message is
     * shown.
     */
    public void notifyFail(String msg) {
        listView.stopRefresh();
        listView.stopLoadMore();
        ToastUtil.showShortToast(getActivity(), msg);
    }
    
    private MyBroadcastReceiver broadcastReceiver;
    
    @Override
    public void ActionId(int pos, Intent intent) {
        if (intent.getAction().equals("com.ixvitro.basketball.fragment.main.MatchFragment")) {
            if (fragment != null) {
                province = "";
                city = "";
                timeType = 0;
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
        EventBus.getDefault().unregister(model);
        broadcastReceiver.unregister();
    }
    
}

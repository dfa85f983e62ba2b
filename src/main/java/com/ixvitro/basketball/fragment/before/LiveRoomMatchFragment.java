/*
 * Lists the matches of one event in pages of 10, grouped by day, with a radio group that switches
 * between unfinished (0) and finished (1) matches. A pull-to-refresh, a load-more or a radio
 * change sends a GetLiveMatchManager request. The reply comes back asynchronously as a
 * LiveMatchDTOListResult over EventBus, and onEventMainThread then appends it to dataList and
 * rebuilds dayList, which the adapter displays. isRefresh tells that handler whether the reply
 * answers a refresh or a load-more. The fragment registers with EventBus in initData and
 * unregisters in onDestroy, and a ChangeLiveRoomDTO event forces a refresh.
 */
package com.ixvitro.basketball.fragment.before;

import android.widget.RadioGroup;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.adapter.before.LiveRoomMatchFragmentAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.live.ChangeLiveRoomDTO;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTO;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTO2;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTOListResult;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.net.live.GetLiveMatchManager;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LiveRoomMatchFragment extends GeneralBaseFragment {


    RadioGroup radioGroup;
    SimpleXListView simpleXListView;
    /**
     * Copied once from the static LiveRoomActivity2.eventId when the views are created; every
     * later request reuses this value.
     */
    long eventId;
    /**
     * One-based page index: a refresh resets it to 1 and each load-more increments it.
     */
    int pageNumber = 1;
    int pageSize = 10;
    /**
     * 0 for unfinished matches and 1 for finished ones; it starts at 0 and keeps its value when
     * the radio group reports any other id.
     */
    int matchState;

    LiveRoomMatchFragmentAdapter adapter;
    /**
     * True while a refresh request is pending; the result handler clears it after using it to
     * decide between replacing the list and appending to it.
     */
    boolean isRefresh = true;
    /**
     * Every match received since the last refresh, in server order, across all loaded pages.
     */
    List<LiveMatchDTO> dataList = new ArrayList<>();
    /**
     * Day groups built from dataList; the adapter holds this same list, so it must be changed in
     * place and never reassigned.
     */
    List<LiveMatchDTO2> dayList = new ArrayList<>();

    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_live_room_match;
    }

    @Override
    protected void initComponent() {
        radioGroup = (RadioGroup) mRoot.findViewById(R.id.liveroom_match_rg);
        simpleXListView = (SimpleXListView) mRoot.findViewById(R.id.liveroom_match_slv);
        LiveRoomActivity2 activity2 = (LiveRoomActivity2) getActivity();
        eventId = LiveRoomActivity2.eventId;

    }

    @Override
    protected void initData() {
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        adapter = new LiveRoomMatchFragmentAdapter(getActivity(), dayList);
        simpleXListView.setAdapter(adapter);


        simpleXListView.setPullRefreshEnable(true);
        simpleXListView.setPullLoadEnable(false);
        simpleXListView.setXListViewListener(ixListViewListener);

        // The guard avoids a second registration if initData runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Loads page 1 of unfinished matches as soon as the view is ready.
        ixListViewListener.onRefresh();


    }

    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.liveroom_match_weijiesu:
                    //未结束
                    matchState = 0;

                    break;
                case R.id.liveroom_match_yijiesu:
                    //已结束
                    matchState = 1;
                    break;
            }


            ((LiveRoomActivity2) getActivity()).showWaitDialog(false);

            // The wait dialog shown above is hidden when the refresh reply reaches
            // onEventMainThread.
            ixListViewListener.onRefresh();

        }
    };
    XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // The flag is set before the request is sent, so the reply clears the old list instead
            // of appending to it.
            isRefresh = true;
            pageNumber = 1;

            getMatchList(eventId, matchState, pageNumber, pageSize);
        }

        @Override
        public void onLoadMore() {
            pageNumber++;
            getMatchList(eventId, matchState, pageNumber, pageSize);
        }
    };


    void getMatchList(long eventId, int matchState, int pageNumber, int pageSize) {

        // Returns nothing; the result arrives later through onEventMainThread.
        new GetLiveMatchManager(eventId, matchState, pageNumber, pageSize).sendZzyHttprequest();
    }

    public void onEventMainThread(LiveMatchDTOListResult result) {
        // A refresh reply clears dataList and ends the refresh spinner and dialog, while a
        // load-more reply only ends the load-more spinner; on a failed reply the spinners still
        // stop.
        if (isRefresh) {
            isRefresh = false;
            dataList.clear();
            simpleXListView.stopRefresh();
            ((LiveRoomActivity2) getActivity()).hideWaitDialog();
        } else {
            simpleXListView.stopLoadMore();
        }
        if (result.getCode() == 0) {

            dataList.addAll(result.getData().getResults());
            // Load-more stays enabled only while the server reports another page.
            simpleXListView.setPullLoadEnable(result.getData().isHasNext());

            // group the matches by day
            dayList.clear();
            String current = "";
            // Rebuilds dayList from all of dataList and relies on matches from the same day being
            // adjacent. Each match joins the last group only when its date text equals that
            // group's date. For example, dates A, A, B, A give three groups of sizes 2, 1 and 1.
            for (int i = 0; i < dataList.size(); i++) {
                String riqi = DateUtil.getLongTime2(dataList.get(i).getMatchTime());
                String pTime = DateUtil.getLongTime3(dataList.get(i).getMatchTime());
                String xingqi = getWeek(pTime);

                if (i == 0) {
                    LiveMatchDTO2 dto2 = new LiveMatchDTO2();
                    dto2.setRiqi(riqi);
                    dto2.setXingqi(xingqi);
                    List<LiveMatchDTO> dtoList = new ArrayList<LiveMatchDTO>();
                    dtoList.add(dataList.get(i));
                    dto2.setDataList(dtoList);
                    dayList.add(dto2);
                    current = riqi;
                } else {
                    // Compares only with the most recent group, so a day that reappears later in
                    // the list starts a new group.
                    if (current.equals(riqi)) {


                        List<LiveMatchDTO> dtoList = dayList.get(dayList.size() - 1).getDataList();
                        dtoList.add(dataList.get(i));
                        dayList.get(dayList.size() - 1).setDataList(dtoList);

                    } else {
                        current = riqi;
                        LiveMatchDTO2 dto2 = new LiveMatchDTO2();
                        dto2.setRiqi(pTime);
                        dto2.setXingqi(xingqi);
                        List<LiveMatchDTO> dtoList = new ArrayList<LiveMatchDTO>();
                        dtoList.add(dataList.get(i));
                        dto2.setDataList(dtoList);
                        dayList.add(dto2);

                    }
                }


            }

        } else {
            ToastUtil.showShortToast_All(getActivity(), result.getMsg());
        }

        adapter.notifyDataSetChanged();


    }


    /**
     * Any ChangeLiveRoomDTO posted on the bus reloads page 1 with the current event id and state.
     */
    public void onEventMainThread(ChangeLiveRoomDTO result) {

        ixListViewListener.onRefresh();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops reply events from reaching this fragment once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Parses a yyyy-MM-dd string and appends the weekday character. Calendar.DAY_OF_WEEK, from
     * SUNDAY to SATURDAY, gives 日 to 六. If parsing fails, the calendar keeps the current time and
     * today's weekday is returned.
     */
    private String getWeek(String pTime) {
        String Week = "星期";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            Week += "日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            Week += "四";
        }

        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            Week += "六";
        }

        return Week;
    }


}

/*
 * Shows the guest team's per-player statistics as a scrollable table, with up and down arrow
 * images that tell whether more rows lie above or below. Once the activity exists, the fragment
 * seeds the table with a header row, wires up the panel, registers with EventBus and requests
 * statistics for the match id held by LiveRoomActivity2. Each EventMatchStatisticsDTOResult that
 * reaches onEventMainThread rebuilds the rows from the guest player list and redraws the panel.
 * Scroll-state callbacks and onStart recompute the arrow state, which is cached in status so that
 * the images change only on transitions.
 */
package com.ixvitro.basketball.activity.live.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.live.adapter.TestPanelAdapter;
import com.ixvitro.basketball.activity.live.weight.MyScrollablePanel;
import com.ixvitro.basketball.data.dto.match.event.EventMatchPlayerScoreDTO;
import com.ixvitro.basketball.data.event.match.event.EventMatchStatisticsDTOResult;
import com.ixvitro.basketball.net.match.event.GetStatisticsTableManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间客队球员数据
 */
public class LiveGuestTeamPlayerFragment extends Fragment {

    /**
     * Root view set in onCreateView; onActivityCreated looks up the panel and the arrows through
     * it, so it relies on onCreateView having run first.
     */
    View view;

    MyScrollablePanel scrollablePanel;

    ImageView upIV;
    ImageView downIV;

    TestPanelAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root gets no layout params from container.
        view = inflater.inflate(R.layout.fragment_live_team_player_data, null);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The header built from columnTitles goes in first, so data holds the header at index 0
        // before any player row.
        List<String> list = new ArrayList<>();
        for (String data : columnTitles) {
            list.add(data);
        }
        data.add(list);

        // The adapter is given the data list; the result handler later clears and refills this
        // same list object rather than assigning a new one.
        adapter = new TestPanelAdapter(getActivity(), data);

        scrollablePanel = (MyScrollablePanel) view.findViewById(R.id.scrollable_panel);

        upIV = (ImageView) view.findViewById(R.id.live_team_bottom_up_iv);
        downIV = (ImageView) view.findViewById(R.id.live_team_bottom_down_iv);

        scrollablePanel.addOnScrollListener(onScrollListener);

        scrollablePanel.setPanelAdapter(adapter);

        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception when the subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The request is sent only after registration, so the result handler is already subscribed
        // when a response event is posted.
        getStatistics();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Calls the listener directly with state 0, RecyclerView's idle state, so the arrows
        // reflect the content before the user scrolls at all.
        onScrollListener.onScrollStateChanged(scrollablePanel.getRecyclerView(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onActivityCreated; without it the bus would keep delivering
        // results to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Thirteen column titles; every player row built in the handler also has thirteen cells in the
     * same order, so header and rows line up.
     */
    String[] columnTitles = new String[]{
            "球员", "得分", "二分", "三分", "罚球", "篮板", "前板", "后板", "助攻", "抢断", "盖帽", "失误", "犯规"
    };

    List<List<String>> data = new ArrayList<>();

    /**
     * Cached arrow state: 0 only downward scrolling possible, 1 both ways, 2 only upward, 3 no
     * scrolling. It starts at 0, so a first computed state of 0 leaves the images as the layout
     * defines them.
     */
    int status = 0;// 0向下 1双 2向上 3不滚动

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            super.onScrollStateChanged(recyclerView, newState);

            // Arrows are recomputed only when the scroll state changes; onScrolled below does
            // nothing beyond the base call.
            setScrollStatus(recyclerView);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    void setScrollStatus(RecyclerView recyclerView) {

        // Direction -1 asks whether the list can still scroll toward its top, and 1 whether it can
        // scroll toward its bottom.
        boolean up = ViewCompat.canScrollVertically(recyclerView, -1);
        boolean down = ViewCompat.canScrollVertically(recyclerView, 1);

        int curStatus = 0;

        // Example: a list resting at its top with rows below gives up=false and down=true, so
        // curStatus is 0; a list shorter than the panel gives both false, so curStatus is 3.
        if (down && !up) {
            curStatus = 0;
        } else if (up && !down) {
            curStatus = 2;
        } else if (up && down) {
            curStatus = 1;
        } else {
            curStatus = 3;
        }

        // Returning early when nothing changed avoids setting the same drawables again on every
        // idle callback.
        if (status == curStatus) {
            return;
        }

        status = curStatus;

        if (curStatus == 0) {
            upIV.setImageResource(R.drawable.live_room_l_data_up_none);
            downIV.setImageResource(R.drawable.live_room_l_data_down_have);
        } else if (curStatus == 1) {
            upIV.setImageResource(R.drawable.live_room_l_data_up_have);
            downIV.setImageResource(R.drawable.live_room_l_data_down_have);
        } else if (curStatus == 2) {
            upIV.setImageResource(R.drawable.live_room_l_data_up_have);
            downIV.setImageResource(R.drawable.live_room_l_data_down_none);
        } else {
            upIV.setImageResource(R.drawable.live_room_l_data_up_none);
            downIV.setImageResource(R.drawable.live_room_l_data_down_none);
        }
    }

    /**
     * 联网请求球员数据
     */
    public void getStatistics () {
        // The hosting activity must be a LiveRoomActivity2, otherwise this cast throws
        // ClassCastException; matchId is read from it at call time.
        LiveRoomActivity2 activity = (LiveRoomActivity2)getActivity();
        long matchId = activity.matchId;
        GetStatisticsTableManager getStatisticsTableManager = new GetStatisticsTableManager(matchId);
        getStatisticsTableManager.sendZzyHttprequest();
    }

    /**
     * EventBus calls this on the main thread; a result that is not successful leaves the table
     * untouched.
     */
    public void onEventMainThread(EventMatchStatisticsDTOResult result) {
        try {
            if (result.isSuccess() == false) {

            } else {
                // The table is cleared and refilled in place: a fresh header row first, then one
                // row per guest player.
                data.clear();
                List<String> headlist = new ArrayList<>();
                for (String d : columnTitles) {
                    headlist.add(d);
                }
                data.add(headlist);
                for (int i = 0; i < result.getData().getGuestPlayerScore().size(); i++) {
                    List<String> list2 = new ArrayList<>();
                    EventMatchPlayerScoreDTO eventMatchPlayerScoreDTO = result.getData().getGuestPlayerScore().get(i);
                    // First cell joins getName() and getPlayno() with '#', so "A" and 7 give
                    // "A#7".
                    String playName = eventMatchPlayerScoreDTO.getName() + "#" + eventMatchPlayerScoreDTO.getPlayno();
                    list2.add(playName);
                    list2.add(eventMatchPlayerScoreDTO.getScore() + "");
                    // Shooting cells pair two counts with a slash; getTwopoint() 3 and
                    // getTwopointshoot() 5 give "3/5", and the three-point and free-throw cells
                    // follow the same pattern.
                    String s = eventMatchPlayerScoreDTO.getTwopoint() + "/" + eventMatchPlayerScoreDTO.getTwopointshoot();
                    list2.add(s);
                    String s2 = eventMatchPlayerScoreDTO.getThreepoint() + "/" + eventMatchPlayerScoreDTO.getThreepointshoot();
                    list2.add(s2);
                    String s3 = eventMatchPlayerScoreDTO.getShot() + "/" + eventMatchPlayerScoreDTO.getShotshoot();
                    list2.add(s3);
                    list2.add(eventMatchPlayerScoreDTO.getRebound() + "");
                    list2.add(eventMatchPlayerScoreDTO.getOffRebound() + "");
                    list2.add(eventMatchPlayerScoreDTO.getDefRebound() + "");
                    list2.add(eventMatchPlayerScoreDTO.getAssists() + "");
                    list2.add(eventMatchPlayerScoreDTO.getSteal() + "");
                    list2.add(eventMatchPlayerScoreDTO.getNutcap() + "");
                    list2.add(eventMatchPlayerScoreDTO.getError() + "");
                    list2.add(eventMatchPlayerScoreDTO.getFoul() + "");
                    data.add(list2);
                }
                // The redraw happens once, after every row has been added.
                scrollablePanel.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // An exception while building rows, for example a null data payload, is printed; rows
            // already added stay in data, but the panel is not told to redraw.
            e.printStackTrace();
        }
    }
}

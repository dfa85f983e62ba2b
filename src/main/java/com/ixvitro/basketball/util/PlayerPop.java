/*
 * Shows a full-screen popup of live match statistics over the given activity and fills it from one
 * network request. The constructor inflates the layout, wires the three tabs, shows the popup at
 * once, then builds the player table and the team summary panel. The statistics response is kept
 * in dataTotal, which every tab handler reads; until it arrives those handlers return early and
 * the views keep their initial contents. The first and third tabs rebuild the shared row list data
 * for the home or away players, and the middle tab rebuilds the period scores and each team's
 * leaders.
 */
package com.ixvitro.basketball.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.NewLiveRoomActivity;
import com.ixvitro.basketball.activity.live.adapter.RealDataAdapter;
import com.ixvitro.basketball.activity.live.adapter.TestPanelAdapter;
import com.ixvitro.basketball.activity.live.adapter.testDataDTO;
import com.ixvitro.basketball.activity.live.weight.MyScrollablePanel;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.event.EventMatchPlayerScoreDTO;
import com.ixvitro.basketball.data.dto.match.event.MatchStatisticsDTO;
import com.ixvitro.common.widget.horizontallistview.HorizontalListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerPop {

    /**
     * Latest statistics response; null until getPlayerData succeeds, which is why initHostData,
     * initGuestData and initTotalDaTa each check it before use.
     */
    private MatchStatisticsDTO dataTotal ;

    private Context mContext;
    private PopupWindow popupWindow;
    private View view;

    private View rlHost;
    private View rlTotal;

    /**
     * Requires an Activity context: initPop casts it to Activity to show the popup and initHost
     * casts it to NewLiveRoomActivity to read the match id, so any other context throws
     * ClassCastException.
     */
    public PlayerPop(Context mContext) {
        this.mContext = mContext;
        initPop();
    }

    /**
     * Column headers of the player table; every player row built in initHostData or initGuestData
     * has the same thirteen cells in this order.
     */
    private String[] headerTitles = {"球员", "得分", "二分", "三分", "罚球", "篮板",
            "前板", "后板", "助攻", "抢断", "盖帽", "失误", "犯规"};
    /**
     * Rows for the scrollable panel: row 0 is always the header, followed by one row per player of
     * the selected team.
     */
    private List<List<String>> data = new ArrayList<>();

    private MyScrollablePanel scrollablePanel;
    private TestPanelAdapter adapter;
    private ImageView upIV, downIV;
    /**
     * Last arrow state set by the scroll listener, 0 to 3; it starts at 0, and the icons are only
     * changed when a scroll reports a different state.
     */
    private int status = 0;

    private RealDataAdapter adapter2;
    /**
     * Rows for the period score strip: a total row followed by one row per period.
     */
    private List<testDataDTO> dataList = new ArrayList<>();
    private HorizontalListView horizontalListView;
    private TextView hostDefenName, hostDefenNumber;
    private TextView guestDefenName, guestDefenNumber;
    private TextView lanbanName1, lanbanNumber1;
    private TextView lanbanName2, lanbanNumber2;
    private TextView zhugongName1, zhugongNumber1;
    private TextView zhugongName2, zhugongNumber2;


    private void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_player, null);
        // Tapping the empty area around the content closes the popup.
        view.findViewById(R.id.rl_empty).setOnClickListener(v -> popupWindow.dismiss());

        final LinearLayout llTab = (LinearLayout) view.findViewById(R.id.ll_tab);
        // Each child of the tab bar acts as a tab by index: 0 shows the home table, 1 the team
        // summary, 2 the away table. rlHost and rlTotal are looked up after this loop, which works
        // because the click handlers only read them when a tab is tapped.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            final int finalI = i;
            // Clears the selection on every tab and selects only the tapped one before swapping
            // panels.
            llTab.getChildAt(i).setOnClickListener(v -> {
                for (int j = 0; j < llTab.getChildCount(); j++) {
                    llTab.getChildAt(j).setSelected(false);
                }
                llTab.getChildAt(finalI).setSelected(true);

                switch (finalI) {
                    case 0:
                        rlHost.setVisibility(View.VISIBLE);
                        rlTotal.setVisibility(View.GONE);
                        initHostData();
                        break;
                    case 1:
                        rlHost.setVisibility(View.GONE);
                        rlTotal.setVisibility(View.VISIBLE);
                        initTotalDaTa();
                        break;
                    case 2:
                        rlHost.setVisibility(View.VISIBLE);
                        rlTotal.setVisibility(View.GONE);
                        initGuestData();
                        break;
                }
            });
            // The first tab starts selected, matching the home table that is filled first.
            if (i == 0) llTab.getChildAt(0).setSelected(true);
        }

        rlHost = view.findViewById(R.id.rl_host);
        rlTotal = view.findViewById(R.id.rl_total);

        // Full-screen popup with a transparent background; outside touches dismiss it, and
        // clipping is off so the window may extend beyond the screen bounds.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setClippingEnabled(false);
        // The popup is shown immediately at construction, centred on the activity's decor view,
        // before its contents are filled.
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER,
                0, 0);

        // initHost starts the statistics request; initTotal creates adapter2 and the summary views
        // that initTotalDaTa later needs.
        initHost();
        initTotal();
    }

    /**
     * Shows a header-only table, ties the arrow icons to the panel's scroll position and requests
     * statistics for the hosting NewLiveRoomActivity's matchId.
     */
    private void initHost() {
        List<String> list = new ArrayList<>();
        for (String title : headerTitles) {
            list.add(title);
        }
        data.add(list);

        adapter = new TestPanelAdapter(mContext, data);
        scrollablePanel = (MyScrollablePanel) view.findViewById(R.id.scrollable_panel);
        upIV = (ImageView) view.findViewById(R.id.live_team_bottom_up_iv);
        downIV = (ImageView) view.findViewById(R.id.live_team_bottom_down_iv);
        scrollablePanel.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true when there is content above and (1) when there
                // is content below. For example, a list resting at its top gives isShowTop false
                // and isShowBottom true, so status_ is 0 and only the down arrow gets its "have"
                // image.
                boolean isShowTop = recyclerView.canScrollVertically(-1);
                boolean isShowBottom = recyclerView.canScrollVertically(1);
                int status_;
                if (isShowBottom && !isShowTop) {
                    status_ = 0; // 上滑有下滑无
                } else if (isShowTop && !isShowBottom) {
                    status_ = 2; // 下滑有上滑无
                } else if (isShowTop && isShowBottom) {
                    status_ = 1; // 上滑有下滑有
                } else {
                    status_ = 3; // 上滑无 下滑无
                }

                // Images are only swapped when the state differs from the last one applied.
                if (status != status_) {
                    status = status_;

                    if (status_ == 0) {
                        upIV.setImageResource(R.drawable.live_room_l_data_up_none);
                        downIV.setImageResource(R.drawable.live_room_l_data_down_have);
                    } else if (status_ == 1) {
                        upIV.setImageResource(R.drawable.live_room_l_data_up_have);
                        downIV.setImageResource(R.drawable.live_room_l_data_down_have);
                    } else if (status_ == 2) {
                        upIV.setImageResource(R.drawable.live_room_l_data_up_have);
                        downIV.setImageResource(R.drawable.live_room_l_data_down_none);
                    } else {
                        upIV.setImageResource(R.drawable.live_room_l_data_up_none);
                        downIV.setImageResource(R.drawable.live_room_l_data_down_none);
                    }

                }
            }
        });
        scrollablePanel.setPanelAdapter(adapter);

        getPlayerData("" + ((NewLiveRoomActivity) mContext).matchId);

    }

    /**
     * Fetches the match statistics on the IO scheduler and delivers the result on the main thread,
     * so the callbacks can touch views directly. The authorization value is built from this
     * match's statistics path.
     */
    private void getPlayerData(String matchId) {
        RetrofitUtil.init().getLivePlayersData(matchId, GlobalData.token,
                StringUtil.getAuthorization("studio/" + matchId + "/statistics"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MatchStatisticsDTO>() {

                    @Override
                    protected void onSuccees(BaseEntry<MatchStatisticsDTO> t) throws Exception {
                        // Only response code 0 is taken as data; the result replaces dataTotal and
                        // the home table is rebuilt from it.
                        if (t.getCode() == 0) {
                            dataTotal = t.getData();
                            initHostData();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });

    }

    /**
     * Rebuilds data as the header row followed by one row per home player, then refreshes the
     * panel.
     */
    private void initHostData() {
        // statistics not loaded yet
        if (dataTotal == null) {
            return;
        }
        // Clearing first keeps exactly one header row, since initHost already added one.
        data.clear();

        List<String> headlist = new ArrayList<>();
        for (String title : headerTitles) {
            headlist.add(title);
        }
        data.add(headlist);

        for (int i = 0; i < dataTotal.getHostPlayerScore().size(); i++) {
            List<String> list = new ArrayList<>();
            EventMatchPlayerScoreDTO dto = dataTotal.getHostPlayerScore().get(i);
            // The first cell joins name and jersey number with "#", e.g. number 23 gives name#23;
            // the three shooting cells join two getters with "/", e.g. 5/9.
            String first = dto.getName() + "#" + dto.getPlayno();
            list.add(first);
            list.add(dto.getScore() + "");
            list.add(dto.getTwopoint() + "/" + dto.getTwopointshoot());
            list.add(dto.getThreepoint() + "/" + dto.getThreepointshoot());
            list.add(dto.getShot() + "/" + dto.getShotshoot());

            list.add(dto.getRebound() + "");
            list.add(dto.getOffRebound() + "");
            list.add(dto.getDefRebound() + "");

            list.add(dto.getAssists() + "");
            list.add(dto.getSteal() + "");
            list.add(dto.getNutcap() + "");

            list.add(dto.getError() + "");
            list.add(dto.getFoul() + "");

            data.add(list);
        }

        scrollablePanel.notifyDataSetChanged();
    }


    /**
     * Same as initHostData, but over the away players from getGuestPlayerScore.
     */
    private void initGuestData() {
        // statistics not loaded yet
        if (dataTotal == null) {
            return;
        }
        data.clear();

        List<String> headlist = new ArrayList<>();
        for (String title : headerTitles) {
            headlist.add(title);
        }
        data.add(headlist);

        for (int i = 0; i < dataTotal.getGuestPlayerScore().size(); i++) {
            List<String> list = new ArrayList<>();
            EventMatchPlayerScoreDTO dto = dataTotal.getGuestPlayerScore().get(i);
            String first = dto.getName() + "#" + dto.getPlayno();
            list.add(first);
            list.add(dto.getScore() + "");
            list.add(dto.getTwopoint() + "/" + dto.getTwopointshoot());
            list.add(dto.getThreepoint() + "/" + dto.getThreepointshoot());
            list.add(dto.getShot() + "/" + dto.getShotshoot());

            list.add(dto.getRebound() + "");
            list.add(dto.getOffRebound() + "");
            list.add(dto.getDefRebound() + "");

            list.add(dto.getAssists() + "");
            list.add(dto.getSteal() + "");
            list.add(dto.getNutcap() + "");

            list.add(dto.getError() + "");
            list.add(dto.getFoul() + "");

            data.add(list);
        }

        scrollablePanel.notifyDataSetChanged();
    }


    /**
     * Looks up the summary views and seeds dataList with five fixed rows, a total row and four
     * periods, so the strip has content before statistics load; initTotalDaTa replaces them.
     */
    private void initTotal() {
        horizontalListView = (HorizontalListView) view.findViewById(R.id.real_data_horizontallv);
        hostDefenName = (TextView) view.findViewById(R.id.real_data_defen_score_name_tv_left);
        hostDefenNumber = (TextView) view.findViewById(R.id.real_data_defen_score_tv_left1);
        guestDefenName = (TextView) view.findViewById(R.id.real_data_defen_score_name_tv_right);
        guestDefenNumber = (TextView) view.findViewById(R.id.real_data_defen_score_tv_right);

        lanbanName1 = (TextView) view.findViewById(R.id.real_data_lanban_score_name_tv_left);
        lanbanNumber1 = (TextView) view.findViewById(R.id.real_data_lanban_score_tv_left1);
        lanbanName2 = (TextView) view.findViewById(R.id.real_data_lanban_score_name_tv_right);
        lanbanNumber2 = (TextView) view.findViewById(R.id.real_data_lanban_score_tv_right);

        zhugongName1 = (TextView) view.findViewById(R.id.real_data_zhugong_score_name_tv_left);
        zhugongNumber1 = (TextView) view.findViewById(R.id.real_data_zhugong_score_tv_left1);
        zhugongName2 = (TextView) view.findViewById(R.id.real_data_zhugong_score_name_tv_right);
        zhugongNumber2 = (TextView) view.findViewById(R.id.real_data_zhugong_score_tv_right);

        testDataDTO dto = new testDataDTO("总分", "68", "74");
        dataList.add(dto);

        testDataDTO dto2 = new testDataDTO("1ST", "25", "24");
        dataList.add(dto2);

        testDataDTO dto3 = new testDataDTO("2ND", "27", "29");
        dataList.add(dto3);

        testDataDTO dto4 = new testDataDTO("3RD", "16", "21");
        dataList.add(dto4);

        testDataDTO dto5 = new testDataDTO("4TH", "一", "一");
        dataList.add(dto5);
        adapter2 = new RealDataAdapter(mContext, dataList);
        horizontalListView.setAdapter(adapter2);
    }


    /**
     * Rebuilds the summary tab: period score rows from the comma-separated strings, then the top
     * scorer, rebounder and assist leader of each team.
     */
    private void initTotalDaTa() {
        // statistics not loaded yet
        if (dataTotal == null) {
            return;
        }
        dataList.clear();

        // The total row is always first, so the padding step below counts it in dataList.size().
        dataList.add(new testDataDTO("总分",dataTotal.getHostScore()+"", dataTotal.getGuestScore()+""));

        // Each string holds one comma-separated score per period. The longer array drives the loop
        // and the shorter one is padded with "一", so a missing side or period shows as "一". For
        // example, six entries give 1ST, 2ND, 3RD, 4TH, OT1, OT2.
        if (!StringUtil.isEmpty(dataTotal.getHostSecScore()) || !StringUtil.isEmpty(dataTotal.getGuestSecScore())){
            String[] host = StringUtil.isEmpty(dataTotal.getHostSecScore()) ? new String[0] : dataTotal.getHostSecScore().split(",");
            String[] guest = StringUtil.isEmpty(dataTotal.getGuestSecScore()) ? new String[0] : dataTotal.getGuestSecScore().split(",");
            int hostLength = host.length, guestLength = guest.length;
            // Arrays.copyOf pads with nulls, which the fills below replace with "一". For example,
            // host "25,27,16" and guest "24,29,16,20" give lengths 3 and 4; host grows to 4 and
            // its last entry becomes "一".
            host = Arrays.copyOf(host, Math.max(hostLength, guestLength));
            guest = Arrays.copyOf(guest, host.length);
            Arrays.fill(host, hostLength, host.length, "一");
            Arrays.fill(guest, guestLength, guest.length, "一");

            for (int i=0;i<host.length;i++){
                if (i==0){
                    dataList.add(new testDataDTO("1ST",host[i], guest[i]));
                } else if (i==1){
                    dataList.add(new testDataDTO("2ND",host[i], guest[i]));
                } else if (i==2){
                    dataList.add(new testDataDTO("3RD",host[i], guest[i]));
                } else if (i==3){
                    dataList.add(new testDataDTO("4TH",host[i], guest[i]));
                } else {
                    // Periods past the fourth are labelled OT1, OT2 and so on, since i-3 is 1 at
                    // index 4.
                    dataList.add(new testDataDTO("OT"+ (i-3),host[i], guest[i]));
                }
            }
        }

        // Pads so the strip always shows at least the four regular periods after the total row.
        // For example, host "25,27" alone gives total, 1ST and 2ND, size 3, so 3RD and 4TH are
        // added as "一". With five or more rows nothing is added.
        if (dataList.size() == 1) {
            dataList.add(new testDataDTO("1ST","一", "一"));
            dataList.add(new testDataDTO("2ND", "一", "一"));
            dataList.add(new testDataDTO("3RD", "一", "一"));
            dataList.add(new testDataDTO("4TH", "一", "一"));
        } else if (dataList.size() == 2){
            dataList.add(new testDataDTO("2ND", "一", "一"));
            dataList.add(new testDataDTO("3RD", "一", "一"));
            dataList.add(new testDataDTO("4TH", "一", "一"));
        } else if (dataList.size() == 3){
            dataList.add(new testDataDTO("3RD", "一", "一"));
            dataList.add(new testDataDTO("4TH", "一", "一"));
        } else if (dataList.size() == 4){
            dataList.add(new testDataDTO("4TH", "一", "一"));
        }


        List<EventMatchPlayerScoreDTO> producers1 = dataTotal.getHostPlayerScore();
        int index11 = 0, index12 = 0, index13=0;
        // A single pass finds the home leader in points, rebounds and assists. The <= comparison
        // moves the index on ties, so the last of equal players wins: scores 10, 12, 12 give index
        // 2. An empty list leaves all indices at 0 without reading it.
        for (int i = 0; i < producers1.size(); i++) {
            if (producers1.get(index11).getScore() <= producers1.get(i).getScore()) {
                index11 = i;
            }
            if (producers1.get(index12).getRebound() <= producers1.get(i).getRebound()) {
                index12 = i;
            }
            if (producers1.get(index13).getAssists() <= producers1.get(i).getAssists()){
                index13 = i;
            }
        }

        List<EventMatchPlayerScoreDTO> producers2 = dataTotal.getGuestPlayerScore();
        int index21 = 0, index22 = 0, index23=0;
        // Same leader search for the away team.
        for (int i = 0; i < producers2.size(); i++) {
            if (producers2.get(index21).getScore() <= producers2.get(i).getScore()) {
                index21 = i;
            }
            if (producers2.get(index22).getRebound() <= producers2.get(i).getRebound()) {
                index22 = i;
            }
            if (producers2.get(index23).getAssists() <= producers2.get(i).getAssists()){
                index23 = i;
            }
        }

        StringUtil.printLog("aaa", "score2=" + index21 + "  lanban2=" + index22 + "   zhugong2=" + index23);
        // Refreshes the strip after dataList was rebuilt.
        adapter2.notifyDataSetChanged();

        // Leaders are shown only when both teams have players, because setScore, setLanban and
        // setZhugong read each list at the given index.
        if (dataTotal.getHostPlayerScore().size() > 0 && dataTotal.getGuestPlayerScore().size() > 0) {
            setScore(producers1, index11, producers2, index21);   // 设置得分
            setLanban(producers1, index12, producers2, index22); // 设置篮板
            setZhugong(producers1, index13, producers2, index23); // 设置助攻
        }
    }

    /**
     * Text colours: color1 (white) goes with the higher value's background, color2 with the lower
     * or tied one.
     */
    int color1 = Color.parseColor("#ffffff");
    int color2 = Color.parseColor("#060606");

    /**
     * Shows each team's top scorer as "#number name" with points; the higher total gets the
     * hight_shape background and color1, the lower gets low_shape and color2, and a tie gives both
     * the low style.
     */
    void setScore(List<EventMatchPlayerScoreDTO> producers1, int index11,
                  List<EventMatchPlayerScoreDTO> producers2, int index21) {
        hostDefenName.setText("#" + producers1.get(index11).getPlayno() + " " + producers1.get(index11).getName());
        guestDefenName.setText("#" + producers2.get(index21).getPlayno() + " " + producers2.get(index21).getName());

        hostDefenNumber.setText(producers1.get(index11).getScore() + "");
        guestDefenNumber.setText(producers2.get(index21).getScore() + "");
        if (producers1.get(index11).getScore() < producers2.get(index21).getScore()) {
            hostDefenNumber.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);
            guestDefenNumber.setBackgroundResource(R.drawable.live_room_l_data_zuijia_hight_shape);

            hostDefenNumber.setTextColor(color2);
            guestDefenNumber.setTextColor(color1);
        } else if (producers2.get(index21).getScore() < producers1.get(index11).getScore()) {
            hostDefenNumber.setBackgroundResource(R.drawable.live_room_l_data_zuijia_hight_shape);
            guestDefenNumber.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);

            hostDefenNumber.setTextColor(color1);
            guestDefenNumber.setTextColor(color2);
        } else {
            hostDefenNumber.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);
            guestDefenNumber.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);

            hostDefenNumber.setTextColor(color2);
            guestDefenNumber.setTextColor(color2);
        }
    }

    /**
     * Same comparison and styling as setScore, applied to the rebound leaders.
     */
    void setLanban(List<EventMatchPlayerScoreDTO> producers1, int index11, List<EventMatchPlayerScoreDTO> producers2, int index21) {
        lanbanName1.setText("#" + producers1.get(index11).getPlayno() + " " + producers1.get(index11).getName());
        lanbanName2.setText("#" + producers2.get(index21).getPlayno() + " " + producers2.get(index21).getName());

        lanbanNumber1.setText(producers1.get(index11).getRebound() + "");
        lanbanNumber2.setText(producers2.get(index21).getRebound() + "");
        if (producers1.get(index11).getRebound() < producers2.get(index21).getRebound()) {
            lanbanNumber1.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);
            lanbanNumber2.setBackgroundResource(R.drawable.live_room_l_data_zuijia_hight_shape);

            lanbanNumber1.setTextColor(color2);
            lanbanNumber2.setTextColor(color1);
        } else if (producers2.get(index21).getRebound() < producers1.get(index11).getRebound()) {
            lanbanNumber1.setBackgroundResource(R.drawable.live_room_l_data_zuijia_hight_shape);
            lanbanNumber2.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);

            lanbanNumber1.setTextColor(color1);
            lanbanNumber2.setTextColor(color2);
        } else {
            lanbanNumber1.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);
            lanbanNumber2.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);

            lanbanNumber1.setTextColor(color2);
            lanbanNumber2.setTextColor(color2);
        }
    }

    /**
     * Same comparison and styling as setScore, applied to the assist leaders.
     */
    void setZhugong(List<EventMatchPlayerScoreDTO> producers1, int index11,
                    List<EventMatchPlayerScoreDTO> producers2, int index21) {
        zhugongName1.setText("#" + producers1.get(index11).getPlayno() + " " + producers1.get(index11).getName());
        zhugongName2.setText("#" + producers2.get(index21).getPlayno() + " " + producers2.get(index21).getName());

        zhugongNumber1.setText(producers1.get(index11).getAssists() + "");
        zhugongNumber2.setText(producers2.get(index21).getAssists() + "");
        if (producers1.get(index11).getAssists() < producers2.get(index21).getAssists()) {
            zhugongNumber1.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);
            zhugongNumber2.setBackgroundResource(R.drawable.live_room_l_data_zuijia_hight_shape);

            zhugongNumber1.setTextColor(color2);
            zhugongNumber2.setTextColor(color1);
        } else if (producers2.get(index21).getAssists() < producers1.get(index11).getAssists()) {
            zhugongNumber1.setBackgroundResource(R.drawable.live_room_l_data_zuijia_hight_shape);
            zhugongNumber2.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);

            zhugongNumber1.setTextColor(color1);
            zhugongNumber2.setTextColor(color2);
        } else {
            zhugongNumber1.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);
            zhugongNumber2.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);

            zhugongNumber1.setTextColor(color2);
            zhugongNumber2.setTextColor(color2);
        }
    }

}

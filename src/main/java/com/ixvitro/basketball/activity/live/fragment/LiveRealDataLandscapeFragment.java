/*
 * Shows a live match's statistics in landscape: a per-period score table in a horizontal list,
 * plus three host-versus-guest leader rows built from each player's score, rebound and assists
 * values. onActivityCreated binds the views, fills dataList with placeholder rows, attaches
 * RealDataAdapter to that list, registers with EventBus and sends a statistics request for the
 * match. When an EventMatchStatisticsDTOResult reaches onEventMainThread, dataList is rebuilt in
 * place, the adapter is notified, and setScore, setLanban and setZhugong fill the leader rows.
 * onDestroy unregisters the fragment so no later results touch its views.
 */
package com.ixvitro.basketball.activity.live.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.live.adapter.LiveDataPanelAdapter;
import com.ixvitro.basketball.activity.live.adapter.RealDataAdapter;
import com.ixvitro.basketball.activity.live.adapter.testDataDTO;
import com.ixvitro.basketball.activity.live.weight.MyScrollablePanel;
import com.ixvitro.basketball.data.dto.match.event.EventMatchPlayerScoreDTO;
import com.ixvitro.basketball.data.event.match.event.EventMatchStatisticsDTOResult;
import com.ixvitro.basketball.net.match.event.GetStatisticsTableManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.common.widget.horizontallistview.HorizontalListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveRealDataLandscapeFragment extends Fragment {
    String[] aa = {"", "总分", "1ST", "2ND", "3RD", "4TH"};
    List<List<String>> data = new ArrayList<>();
    LiveDataPanelAdapter adapter;
    HorizontalListView horizontalListView;
    RealDataAdapter adapter2;
    TextView guestDefenName,guestDefenNumber,hostDefenName,hostDefenNumber,
            lanbanName1,lanbanNumber1,lanbanName2,lanbanNumber2,
            zhugongName1,zhugongNumber1,zhugongName2,zhugongNumber2;
    /**
     * Shared with adapter2, which reads it directly, so it must be changed in place and followed
     * by notifyDataSetChanged, never replaced. Rows run in order: the total row first, then one
     * row per period.
     */
    List<testDataDTO> dataList = new ArrayList<>();
    ImageView upIV, downIV;
    /**
     * Last arrow state from setScrollStatus, 0 to 3. It starts at 0, so a first call that also
     * computes 0 leaves the images as they are.
     */
    int status = 0;
    MyScrollablePanel myScrollablePanel;
    /**
     * color1 is the text color on the side with the higher leader value; color2 is used on the
     * lower side and on both sides of a tie.
     */
    int color1 = Color.parseColor("#ffffff");
    int color2 = Color.parseColor("#060606");
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root gets no layout params from container;
        // the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_live_real_data_landscape, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView returns the view created in onCreateView, which exists by the time
        // onActivityCreated runs.
        View view = getView();
        horizontalListView = (HorizontalListView) view.findViewById(R.id.real_data_horizontallv);
        hostDefenName= (TextView) view.findViewById(R.id.real_data_defen_score_name_tv_left);
        hostDefenNumber= (TextView) view.findViewById(R.id.real_data_defen_score_tv_left1);
        guestDefenName= (TextView) view.findViewById(R.id.real_data_defen_score_name_tv_right);
        guestDefenNumber= (TextView) view.findViewById(R.id.real_data_defen_score_tv_right);

        lanbanName1= (TextView) view.findViewById(R.id.real_data_lanban_score_name_tv_left);
        lanbanNumber1= (TextView) view.findViewById(R.id.real_data_lanban_score_tv_left1);
        lanbanName2= (TextView) view.findViewById(R.id.real_data_lanban_score_name_tv_right);
        lanbanNumber2= (TextView) view.findViewById(R.id.real_data_lanban_score_tv_right);

        zhugongName1= (TextView) view.findViewById(R.id.real_data_zhugong_score_name_tv_left);
        zhugongNumber1= (TextView) view.findViewById(R.id.real_data_zhugong_score_tv_left1);
        zhugongName2= (TextView) view.findViewById(R.id.real_data_zhugong_score_name_tv_right);
        zhugongNumber2= (TextView) view.findViewById(R.id.real_data_zhugong_score_tv_right);
        // Placeholder rows go in before the adapter is attached, so the table shows five rows
        // until the first result replaces them.
        addTestData();

        adapter2 = new RealDataAdapter(getActivity(), dataList);
        horizontalListView.setAdapter(adapter2);

        // Greenrobot EventBus throws if an object is registered twice, so registration is guarded
        // in case this callback runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Sent only after registering, so the result event cannot arrive before the fragment is
        // subscribed.
        getStatistics();
    }

    /**
     * Appends five rows, a total and four periods with the fourth shown as "一" on both sides. It
     * does not clear the list first, so each call adds five more rows.
     */
    void addTestData() {
        testDataDTO dto = new testDataDTO("总分", "68", "74");
        dataList.add(dto);
        dto = new testDataDTO("1ST", "25", "24");
        dataList.add(dto);
        dto = new testDataDTO("2ND", "27", "29");
        dataList.add(dto);
        dto = new testDataDTO("3RD", "16", "21");
        dataList.add(dto);
        dto = new testDataDTO("4TH", "一", "一");
        dataList.add(dto);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * canScrollVertically with -1 checks upward and with 1 downward. Only down gives 0 (up arrow
     * off, down on), both gives 1, only up gives 2, and neither gives 3 (both off). Images are set
     * only when the state differs from the stored status.
     */
    void setScrollStatus(RecyclerView recyclerView) {
        boolean canUp = ViewCompat.canScrollVertically(recyclerView, -1);
        boolean canDown = ViewCompat.canScrollVertically(recyclerView, 1);
        int tempStatus;
        if (canDown == true && canUp == false) {
            tempStatus = 0;
        } else if (canUp == true && canDown == false) {
            tempStatus = 2;
        } else if (canUp == true && canDown == true) {
            tempStatus = 1;
        } else {
            tempStatus = 3;
        }

        if (status != tempStatus) {
            status = tempStatus;
            if (status == 0) {
                upIV.setImageResource(R.drawable.live_room_l_data_up_none);
                downIV.setImageResource(R.drawable.live_room_l_data_down_have);
            } else if (status == 1) {
                upIV.setImageResource(R.drawable.live_room_l_data_up_have);
                downIV.setImageResource(R.drawable.live_room_l_data_down_have);
            } else if (status == 2) {
                upIV.setImageResource(R.drawable.live_room_l_data_up_have);
                downIV.setImageResource(R.drawable.live_room_l_data_down_none);
            } else {
                upIV.setImageResource(R.drawable.live_room_l_data_up_none);
                downIV.setImageResource(R.drawable.live_room_l_data_down_none);
            }
        }
    }

    /**
     * Recomputes the arrow state each time the scroll state changes, for example when a fling
     * settles, rather than on every scrolled pixel.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            setScrollStatus(recyclerView);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Nothing is returned here. The table updates only when an EventMatchStatisticsDTOResult is
     * later delivered to onEventMainThread. The match id comes from the static field on
     * LiveRoomActivity2, not from the cast activity instance.
     */
    public void getStatistics() {//获取
        LiveRoomActivity2 liveRoomActivity2=(LiveRoomActivity2) getActivity();
        long matchId = LiveRoomActivity2.matchId;
        GetStatisticsTableManager getStatisticsTableManager = new GetStatisticsTableManager(
                matchId);
        getStatisticsTableManager.sendZzyHttprequest();
    }

    /**
     * Greenrobot EventBus 2 delivers to methods named onEventMainThread on the UI thread, so the
     * views can be updated directly. Any exception is printed and swallowed, which leaves the
     * steps after the failing one undone.
     */
    public void onEventMainThread(EventMatchStatisticsDTOResult event) {
        try {
            if (event.isSuccess()) {
                // Cleared in place because adapter2 holds this same list. The total row is always
                // rebuilt first, from the host and guest totals.
                dataList.clear();
                testDataDTO dto = new testDataDTO("总分", "" + event.getData().getHostScore(), "" + event.getData().getGuestScore());
                dataList.add(dto);
                // Period scores arrive as comma-separated strings, one entry per period in order.
                // The row count follows the longer array, and the shorter one is padded with "一"
                // so each host entry is paired with the guest entry at the same index.
                if(!StringUtil.isEmpty(event.getData().getHostSecScore())||!StringUtil.isEmpty(event.getData().getGuestSecScore())) {
                    String[] host = StringUtil.isEmpty(event.getData().getHostSecScore()) ? new String[0] : event.getData().getHostSecScore().split(",");
                    String[] guest = StringUtil.isEmpty(event.getData().getGuestSecScore()) ? new String[0] : event.getData().getGuestSecScore().split(",");
                    int hostLength = host.length, guestLength = guest.length;
                    // Example: host "25,27,16" and guest "24,29" give lengths 3 and 2. Both arrays
                    // become length 3, copyOf leaves guest[2] null, and the fill on the next lines
                    // turns it into "一".
                    host = Arrays.copyOf(host, Math.max(hostLength, guestLength));
                    guest = Arrays.copyOf(guest, host.length);
                    Arrays.fill(host, hostLength, host.length, "一");
                    Arrays.fill(guest, guestLength, guest.length, "一");
                    // Indices 0 to 3 become the four period rows. Index 4 onward is labelled OT1,
                    // OT2 and so on (i=4 gives "OT1").
                    for (int i = 0; i < host.length; i++) {
                        if (i == 0) {
                            dto = new testDataDTO("1ST", host[i], guest[i]);
                        } else if (i == 1) {
                            dto = new testDataDTO("2ND", host[i], guest[i]);
                        } else if (i == 2) {
                            dto = new testDataDTO("3RD", host[i], guest[i]);
                        } else if (i == 3) {
                            dto = new testDataDTO("4TH", host[i], guest[i]);
                        } else {
                            dto = new testDataDTO("OT" + (i - 3), host[i], guest[i]);
                        }
                        dataList.add(dto);
                    }
                }
                // Tops the table up to at least five rows, the total plus four periods. Example:
                // two periods received gives size 3, so only 3RD and 4TH are added. With no period
                // strings the size is 1 and all four are added. Five or more rows are left as they
                // are.
                if (dataList.size() == 1) {
                    dto = new testDataDTO("1ST", "一", "一");
                    dataList.add(dto);

                    dto = new testDataDTO("2ND", "一", "一");
                    dataList.add(dto);

                    dto = new testDataDTO("3RD", "一", "一");
                    dataList.add(dto);

                    dto = new testDataDTO("4TH", "一", "一");
                    dataList.add(dto);
                } else if (dataList.size() == 2) {
                    dto = new testDataDTO("2ND", "一", "一");
                    dataList.add(dto);

                    dto = new testDataDTO("3RD", "一", "一");
                    dataList.add(dto);

                    dto = new testDataDTO("4TH", "一", "一");
                    dataList.add(dto);
                } else if (dataList.size() == 3) {
                    dto = new testDataDTO("3RD", "一", "一");
                    dataList.add(dto);

                    dto = new testDataDTO("4TH", "一", "一");
                    dataList.add(dto);
                } else if (dataList.size() == 4) {
                    dto = new testDataDTO("4TH", "一", "一");
                    dataList.add(dto);
                }

                List<EventMatchPlayerScoreDTO> hostPlayerScore=event.getData().getHostPlayerScore();
                // Each index starts at 0 and moves to any later player whose value is greater than
                // or equal to the current best, so ties go to the later player. For scores
                // [10,12,12] the result is index 2. An empty list leaves the index at 0.
                int int_defen=0;
                int int_lanban=0;
                int int_zhugong=0;
                for(int i=0;i<hostPlayerScore.size();i++){
                    if(hostPlayerScore.get(int_defen).getScore()<=hostPlayerScore.get(i).getScore()){
                        int_defen=i;
                    }

                    if(hostPlayerScore.get(int_lanban).getRebound()<=hostPlayerScore.get(i).getRebound()){
                        int_lanban=i;
                    }

                    if(hostPlayerScore.get(int_zhugong).getAssists()<=hostPlayerScore.get(i).getAssists()){
                        int_zhugong=i;
                    }
                }

                // Same leader search as for the host list, run on the guest players.
                List<EventMatchPlayerScoreDTO> guestPlayerScore=event.getData().getGuestPlayerScore();
                int int_defen2=0;
                int int_lanban2=0;
                int int_zhugong2=0;
                for(int i=0;i<guestPlayerScore.size();i++){
                    if(guestPlayerScore.get(int_defen2).getScore()<=guestPlayerScore.get(i).getScore()){
                        int_defen2=i;
                    }

                    if(guestPlayerScore.get(int_lanban2).getRebound()<=guestPlayerScore.get(i).getRebound()){
                        int_lanban2=i;
                    }

                    if(guestPlayerScore.get(int_zhugong2).getAssists()<=guestPlayerScore.get(i).getAssists()){
                        int_zhugong2=i;
                    }
                }

                StringUtil.printLog("aaa","score2="+int_defen2+"  lanban2="+int_lanban2+"   zhugong2="+int_zhugong2);
                // Notified before the leader rows are filled, so the period table still refreshes
                // when one of the player lists is empty.
                adapter2.notifyDataSetChanged();
                // Both lists must be non-empty, because the leader setters call get with the found
                // index, and index 0 of an empty list would throw.
                if(event.getData().getHostPlayerScore().size()>0&&event.getData().getGuestPlayerScore().size()>0) {
                    setScore(hostPlayerScore,int_defen,guestPlayerScore,int_defen2);
                    setLanban(hostPlayerScore,int_lanban,guestPlayerScore,int_lanban2);
                    setZhugong(hostPlayerScore,int_zhugong,guestPlayerScore,int_zhugong2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows each side's leader as "#" plus player number, a space and the name, with the score
     * below. Example: host 20 and guest 25 give the host number the low shape and color2, and the
     * guest the high shape and color1. A tie gives both the low shape and color2.
     */
    void setScore(List<EventMatchPlayerScoreDTO> hostPlayerScore,int int_defen,List<EventMatchPlayerScoreDTO> guestPlayerScore,int int_defen2){
        hostDefenName.setText("#"+hostPlayerScore.get(int_defen).getPlayno()+" "+hostPlayerScore.get(int_defen).getName());
        guestDefenName.setText("#"+guestPlayerScore.get(int_defen2).getPlayno()+" "+guestPlayerScore.get(int_defen2).getName());
        hostDefenNumber.setText(""+hostPlayerScore.get(int_defen).getScore());
        guestDefenNumber.setText(""+guestPlayerScore.get(int_defen2).getScore());

        if(hostPlayerScore.get(int_defen).getScore()<guestPlayerScore.get(int_defen2).getScore()){
            hostDefenNumber.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);
            guestDefenNumber.setBackgroundResource(R.drawable.live_room_l_data_zuijia_hight_shape);

            hostDefenNumber.setTextColor(color2);
            guestDefenNumber.setTextColor(color1);
        }else if(guestPlayerScore.get(int_defen2).getScore()<hostPlayerScore.get(int_defen).getScore()){
            hostDefenNumber.setBackgroundResource(R.drawable.live_room_l_data_zuijia_hight_shape);
            guestDefenNumber.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);

            hostDefenNumber.setTextColor(color1);
            guestDefenNumber.setTextColor(color2);
        }else{
            hostDefenNumber.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);
            guestDefenNumber.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);

            hostDefenNumber.setTextColor(color2);
            guestDefenNumber.setTextColor(color2);
        }
    }

    /**
     * Same layout and highlighting rule as setScore, using the rebound value. The index parameters
     * keep their int_defen names but carry the rebound leaders' indices.
     */
    void setLanban(List<EventMatchPlayerScoreDTO> hostPlayerScore,int int_defen,List<EventMatchPlayerScoreDTO> guestPlayerScore,int int_defen2){
        lanbanName1.setText("#"+hostPlayerScore.get(int_defen).getPlayno()+" "+hostPlayerScore.get(int_defen).getName());
        lanbanName2.setText("#"+guestPlayerScore.get(int_defen2).getPlayno()+" "+guestPlayerScore.get(int_defen2).getName());
        lanbanNumber1.setText(""+hostPlayerScore.get(int_defen).getRebound());
        lanbanNumber2.setText(""+guestPlayerScore.get(int_defen2).getRebound());

        if(hostPlayerScore.get(int_defen).getRebound()<guestPlayerScore.get(int_defen2).getRebound()){
            lanbanNumber1.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);
            lanbanNumber2.setBackgroundResource(R.drawable.live_room_l_data_zuijia_hight_shape);

            lanbanNumber1.setTextColor(color2);
            lanbanNumber2.setTextColor(color1);
        }else if(guestPlayerScore.get(int_defen2).getRebound()<hostPlayerScore.get(int_defen).getRebound()){
            lanbanNumber1.setBackgroundResource(R.drawable.live_room_l_data_zuijia_hight_shape);
            lanbanNumber2.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);

            lanbanNumber1.setTextColor(color1);
            lanbanNumber2.setTextColor(color2);
        }else{
            lanbanNumber1.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);
            lanbanNumber2.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);

            lanbanNumber1.setTextColor(color2);
            lanbanNumber2.setTextColor(color2);
        }
    }

    /**
     * Same layout and highlighting rule as setScore, using the assists value, with the indices of
     * each side's assists leader.
     */
    void setZhugong(List<EventMatchPlayerScoreDTO> hostPlayerScore,int int_defen,List<EventMatchPlayerScoreDTO> guestPlayerScore,int int_defen2){
        zhugongName1.setText("#"+hostPlayerScore.get(int_defen).getPlayno()+" "+hostPlayerScore.get(int_defen).getName());
        zhugongName2.setText("#"+guestPlayerScore.get(int_defen2).getPlayno()+" "+guestPlayerScore.get(int_defen2).getName());
        zhugongNumber1.setText(""+hostPlayerScore.get(int_defen).getAssists());
        zhugongNumber2.setText(""+guestPlayerScore.get(int_defen2).getAssists());

        if(hostPlayerScore.get(int_defen).getAssists()<guestPlayerScore.get(int_defen2).getAssists()){
            zhugongNumber1.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);
            zhugongNumber2.setBackgroundResource(R.drawable.live_room_l_data_zuijia_hight_shape);

            zhugongNumber1.setTextColor(color2);
            zhugongNumber2.setTextColor(color1);
        }else if(guestPlayerScore.get(int_defen2).getAssists()<hostPlayerScore.get(int_defen).getAssists()){
            zhugongNumber1.setBackgroundResource(R.drawable.live_room_l_data_zuijia_hight_shape);
            zhugongNumber2.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);

            zhugongNumber1.setTextColor(color1);
            zhugongNumber2.setTextColor(color2);
        }else{
            zhugongNumber1.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);
            zhugongNumber2.setBackgroundResource(R.drawable.live_room_l_data_zuijia_low_shape);

            zhugongNumber1.setTextColor(color2);
            zhugongNumber2.setTextColor(color2);
        }
    }

    /**
     * Unregistering stops result events from reaching a destroyed fragment. The guard matches the
     * check done before registering.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

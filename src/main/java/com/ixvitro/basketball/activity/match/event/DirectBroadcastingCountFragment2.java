/*
 * Shows a match's statistics as two tables: a score table by section for host and guest, and a box
 * score for each player of both teams. initData creates a DirectBroadcastingCountModel, registers
 * it on the default EventBus and asks it for the statistics of
 * DirectBroadcastingRoomActivity.matchId; refreshData repeats that request. notifyOK takes a
 * MatchStatisticsDTO, clears the shared lists, maps and both layouts, and builds mapTab1 into
 * layout1 through table1 and addtable. It then calls setTable2, which builds mapTab2 into layout2
 * through table21. Each table map holds one list of cell strings per row, keyed 0 to size-1, with
 * the first column (and the second in the player table) fixed and the rest in a horizontally
 * scrolling area.
 */
package com.ixvitro.basketball.activity.match.event;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventMatchPlayerScoreDTO;
import com.ixvitro.basketball.data.dto.match.event.MatchStatisticsDTO;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.event.DirectBroadcastingCountModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.common.widget.table.CHScrollView3;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectBroadcastingCountFragment2 extends GeneralBaseFragment {
    private DirectBroadcastingCountModel model;
    /**
     * Score table rows: listTab1 is the header row, and listTab1Host and listTab1Guest are the two
     * team rows; all three go into mapTab1 under keys 0, 1 and 2.
     */
    private List<String> listTab1;
    private List<String> listTab1Host;
    private List<String> listTab1Guest;
    /**
     * Player table rows: listTab2 and listTab22 are the host and guest header rows, while
     * listTab2Host and listTab2Guest are replaced with a new list for each player row.
     */
    private List<String> listTab2;
    private List<String> listTab22;
    private List<String> listTab2Host;
    private List<String> listTab2Guest;
    private Map<Integer, List<String>> mapTab1;
    private Map<Integer, List<String>> mapTab2;
    /**
     * layout1 holds the score table and layout2 the player table; notifyOK empties both before
     * rebuilding, so repeated refreshes do not stack tables.
     */
    private LinearLayout layout1;
    private LinearLayout layout2;


    @Override
    protected void initComponent() {
        layout1 = (LinearLayout) mRoot.findViewById(R.id.ll);
        layout2 = (LinearLayout) mRoot.findViewById(R.id.ll2);
    }

    /**
     * Asks the model again for the same match's statistics; it does nothing before initData has
     * created the model, and any exception is only printed.
     */
    public void refreshData() {
        try {
            if (model != null) {
                model.getStatistics(DirectBroadcastingRoomActivity.matchId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        // The model is created with this fragment and registered on the EventBus only if not yet
        // registered; onDestroy unregisters it.
        model = new DirectBroadcastingCountModel(this);
        if (!EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().register(model);
        }
        // The lists and maps must exist before the first request, because notifyOK clears and
        // refills them rather than creating them.
        listTab1 = new ArrayList<String>();

        listTab1Host = new ArrayList<String>();
        listTab1Guest = new ArrayList<String>();
        mapTab1 = new HashMap<Integer, List<String>>();

        listTab2 = new ArrayList<String>();
        listTab22 = new ArrayList<String>();
        listTab2Host = new ArrayList<String>();
        listTab2Guest = new ArrayList<String>();
        mapTab2 = new HashMap<Integer, List<String>>();

        model.getStatistics(DirectBroadcastingRoomActivity.matchId);

    }

    /**
     * Builds the player table into layout2. Cells 0 and 1 of every row go into the fixed columns
     * ll3 and ll4, and cells from 2 onward into one horizontal row inside ll2. Rows 0 and value
     * are header rows and use the header layouts. Rows are read as mapData.get(i) for i from 0 to
     * size-1, so the keys must be contiguous. Any exception is swallowed, which leaves layout2
     * without the table.
     */
    private void table21(Map<Integer, List<String>> mapData, int value) {
        try {
            View view2 = LayoutInflater.from(getActivity()).inflate(
                    R.layout.table_view2, null);
            LinearLayout firstV = (LinearLayout) view2
                    .findViewById(R.id.ll3);// 固定的单元格
            LinearLayout SecondV = (LinearLayout) view2
                    .findViewById(R.id.ll4);// 固定的单元格
            int number = 0;
            for (int i = 0; i < mapData.size(); i++) {
                View view3;
                View view4;
                // Example: with three host players value is 4, so rows 0 and 4 (the host and guest
                // header rows) get the header cell layouts, and rows 1-3 and 5 onward get the
                // plain ones.
                if (i == 0||i ==value) {
                    view3 = LayoutInflater.from(getActivity()).inflate(
                            R.layout.common_item_hlistview_textview22_64, null);
                    view4 = LayoutInflater.from(getActivity()).inflate(
                            R.layout.common_item_hlistview_textview222_45, null);
                }else{
                    view3 = LayoutInflater.from(getActivity()).inflate(
                            R.layout.common_item_hlistview_textview2, null);
                    view4 = LayoutInflater.from(getActivity()).inflate(
                            R.layout.common_item_hlistview_textview, null);
                }

                TextView textView2 = (TextView) view3
                        .findViewById(R.id.text);
                int id = i;
                List<String> list = mapData.get(id);
                textView2.setText(list.get(0) + "");
                firstV.addView(view3);

                TextView textView4 = (TextView) view4
                        .findViewById(R.id.text);
                textView4.setText(list.get(1));
                SecondV.addView(view4);
            }

            CHScrollView3 zOneViewScroll1 = (CHScrollView3) view2
                    .findViewById(R.id.ch1);
            zOneViewScroll1.setHorizontalScrollView(zOneViewScroll1);
            LinearLayout hLL = (LinearLayout) view2
                    .findViewById(R.id.ll2);

            for (int i = 0; i < mapData.size(); i++) {
                // number always equals i here, so each cell's text comes from the row being built.
                number = i;
                LinearLayout view3 = new LinearLayout(getActivity());
                view3.setOrientation(LinearLayout.HORIZONTAL);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                view3.setLayoutParams(lp);
                // Starts at 2 because cells 0 and 1 of the row are already placed in the fixed
                // columns above.
                for (int j = 2; j < mapData.get(i).size(); j++) {
                    View view5;
                    if (i == 0||i ==value) {
                        view5 = LayoutInflater.from(getActivity()).inflate(
                                R.layout.common_item_hlistview_textview222_45, null);
                    }else{
                        view5 = LayoutInflater.from(getActivity()).inflate(
                                R.layout.common_item_hlistview_textview, null);
                    }
                    TextView textView3 = (TextView) view5
                            .findViewById(R.id.text);
                    textView3.setText(mapData.get(number).get(j));
                    view3.addView(view5);
                }
                hLL.addView(view3);
            }

            // This table is added to layout2 directly rather than returned, unlike table1.
            layout2.addView(view2);
        } catch (Exception e) {

        }
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_direct_broadcasting_count2;
    }

    /**
     * Builds the section score table. Cell 0 of each row (blank corner, host name, guest name)
     * goes into the fixed column ll3, and addtable places the rest in the scrolling area; row 0
     * uses the header layouts. The inner table_view2 is nested in ll1 of table_view1, and the
     * outer view is returned for notifyOK to add to layout1.
     */
    private View table1(Map<Integer, List<String>> mapData) {
        View view1 = LayoutInflater.from(getActivity()).inflate(
                R.layout.table_view1, null);
        LinearLayout ll1 = (LinearLayout) view1.findViewById(R.id.ll1);
        View view2 = LayoutInflater.from(getActivity()).inflate(
                R.layout.table_view2, null);
        LinearLayout ll3 = (LinearLayout) view2.findViewById(R.id.ll3);// 固定的单元格
        for (int i = 0; i < mapData.size(); i++) {
            View view3;
            if (i == 0) {
                view3 = LayoutInflater.from(getActivity()).inflate(
                        R.layout.common_item_hlistview_textview_head_1, null);
            } else {
                view3 = LayoutInflater.from(getActivity()).inflate(
                        R.layout.common_item_hlistview_textview2, null);
            }
            TextView textView2 = (TextView) view3.findViewById(R.id.text);
            int id = i;
            List<String> list = mapData.get(id);
            textView2.setText(list.get(0) + "");

            ll3.addView(view3);
        }
        addtable(view2, mapData);
        ll1.addView(view2);
        return view1;
    }

    /**
     * Fills ll2 of the given table view with one horizontal LinearLayout per row, holding that
     * row's cells from index 1 on, and row 0 uses the header cell layout. In the score table every
     * row has the same count: one label, one per section and one total.
     */
    private void addtable(View view2, Map<Integer, List<String>> mapData) {
        CHScrollView3 zOneViewScroll1 = (CHScrollView3) view2
                .findViewById(R.id.ch1);
        zOneViewScroll1.setHorizontalScrollView(zOneViewScroll1);
        LinearLayout ll2 = (LinearLayout) view2.findViewById(R.id.ll2);
        for (int i = 0; i < mapData.size(); i++) {
            LinearLayout view3 = new LinearLayout(getActivity());
            view3.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view3.setLayoutParams(lp);
            for (int j = 1; j < mapData.get(i).size(); j++) {
                View view4;
                if (i == 0) {
                    view4 = LayoutInflater.from(getActivity()).inflate(
                            R.layout.common_item_hlistview_textview_head_2, null);
                } else {
                    view4 = LayoutInflater.from(getActivity()).inflate(
                            R.layout.common_item_hlistview_textview, null);
                }
                TextView textView1 = (TextView) view4.findViewById(R.id.text);
                textView1.setText(mapData.get(Integer.valueOf(i)).get(j));
                view3.addView(view4);
            }
            ll2.addView(view3);
        }
    }

    /**
     * 刷新成功
     **/
    public void notifyOK(MatchStatisticsDTO dto) {
        // Everything from the previous refresh is cleared first; without this the lists would keep
        // growing and the layouts would show a second copy of each table.
        listTab1.clear();
        listTab1Host.clear();
        listTab1Guest.clear();
        mapTab1.clear();
        layout1.removeAllViews();

        listTab2.clear();
        listTab22.clear();
        listTab2Host.clear();
        listTab2Guest.clear();
        mapTab2.clear();
        layout2.removeAllViews();

        // Column 0: a blank corner cell above the two team names.
        listTab1.add("");
        listTab1Host.add(dto.getHostName());
        listTab1Guest.add(dto.getGuestName());

        // Section columns are only added when the host's section score string is non-empty;
        // otherwise the table has just the name and total columns.
        if (StringUtil.isNotEmpty(dto.getHostSecScore())) {
            String[] ScoreHost = dto.getHostSecScore().split(",");
            String[] ScoreGuest = dto.getGuestSecScore().split(",");
            // The column count is the larger of the regular section count and the current section,
            // so overtime periods get columns. Example: sectionNum 4 and currentSection 6 give 6
            // columns.
            int length = dto.getSectionNum();
            if (dto.getCurrentSection() > dto.getSectionNum()) {
                length = dto.getCurrentSection();
            }
            for (int i = 0; i < length; i++) {
                // Scores are comma-separated per section, and a missing or empty entry is shown as
                // 0. For example, "20,18" with 4 columns gives 20, 18, 0, 0.
                if (i < ScoreHost.length) {
                    if (StringUtil.isNotEmpty(ScoreHost[i])) {
                        listTab1Host.add(ScoreHost[i]);
                    } else {
                        listTab1Host.add("0");
                    }
                } else {
                    listTab1Host.add("0");
                }

                if (i < ScoreGuest.length) {
                    if (StringUtil.isNotEmpty(ScoreGuest[i])) {
                        listTab1Guest.add(ScoreGuest[i]);
                    } else {
                        listTab1Guest.add("0");
                    }
                } else {
                    listTab1Guest.add("0");
                }

                // Regular sections are labelled 1 to sectionNum. Past that, a single overtime
                // (currentSection exactly one past sectionNum) gets the label 加时, and otherwise
                // each gets 加时赛 plus its number. For example, sectionNum 4 and currentSection 6
                // give 加时赛1 and 加时赛2.
                if (i < dto.getSectionNum()) {
                    listTab1.add((i + 1) + "");
                } else {
                    if ((dto.getCurrentSection() - dto.getSectionNum()) == 1) {

                        listTab1.add("加时");
                    } else {
                        listTab1.add("加时赛" + (i - dto.getSectionNum() + 1));


                    }
                }

            }
        }

        // The final column holds each team's total score.
        listTab1.add("总分");
        listTab1Host.add(dto.getHostScore() + "");
        listTab1Guest.add(dto.getGuestScore() + "");

        // The row keys 0, 1 and 2 match the index loops in table1 and addtable.
        mapTab1.put(0, listTab1);
        mapTab1.put(1, listTab1Host);
        mapTab1.put(2, listTab1Guest);
        layout1.addView(table1(mapTab1));


        setTable2(dto);
        StringUtil.printLog("eee", "请求成功");

    }

    /**
     * Builds mapTab2: row 0 is the host header and rows 1 to n the n host players, then row n+1 is
     * the guest header with the guest players after it, each row 14 cells long. value2 ends as n
     * (0 with no host players), and n+1, the guest header row, is passed to table21 as the second
     * header row. Example: 3 host players give host rows 1-3, the guest header at 4 and guest
     * players from 5.
     */
    private void setTable2(MatchStatisticsDTO dto) {
        listTab2.add(dto.getHostName());
        listTab2.add("球衣号");
        listTab2.add("得分");
        listTab2.add("二分");
        listTab2.add("三分");
        listTab2.add("罚球");
        listTab2.add("篮板");
        listTab2.add("前板");
        listTab2.add("后板");
        listTab2.add("助攻");
        listTab2.add("抢断");
        listTab2.add("盖帽");
        listTab2.add("失误");
        listTab2.add("犯规");

        listTab22.add(dto.getGuestName());
        listTab22.add("球衣号");
        listTab22.add("得分");
        listTab22.add("二分");
        listTab22.add("三分");
        listTab22.add("罚球");
        listTab22.add("篮板");
        listTab22.add("前板");
        listTab22.add("后板");
        listTab22.add("助攻");
        listTab22.add("抢断");
        listTab22.add("盖帽");
        listTab22.add("失误");
        listTab22.add("犯规");
        mapTab2.put(0, listTab2);
        int value = 0;
        int value2 = 0;
        for (int i = 0; i < dto.getHostPlayerScore().size(); i++) {
            EventMatchPlayerScoreDTO dto1 = dto.getHostPlayerScore().get(i);
            // A new list per player is needed; reusing one list would make every host row in
            // mapTab2 show the last player.
            listTab2Host = new ArrayList<String>();
            listTab2Host.add(dto1.getName() + "");
            listTab2Host.add(dto1.getPlayno() + "");
            listTab2Host.add(dto1.getScore() + "");
            listTab2Host.add(dto1.getTwopoint() + "-"
                    + dto1.getTwopointshoot());
            listTab2Host.add(dto1.getThreepoint() + "-"
                    + dto1.getThreepointshoot());
            // Each paired count is shown as its two values joined by a dash, in getter order.
            listTab2Host.add(dto1.getShot() + "-" + dto1.getShotshoot());
            listTab2Host.add(dto1.getRebound() + "");
            listTab2Host.add(dto1.getOffRebound() + "");
            listTab2Host.add(dto1.getDefRebound() + "");
            listTab2Host.add(dto1.getAssists() + "");
            listTab2Host.add(dto1.getSteal() + "");
            listTab2Host.add(dto1.getNutcap() + "");
            listTab2Host.add(dto1.getError() + "");
            listTab2Host.add(dto1.getFoul() + "");
            mapTab2.put(i + 1, listTab2Host);
            value2 = i + 1;
        }
        // mapTab2.size() is n+1 here, the next free key, so the guest header follows the last host
        // player. value then becomes n+2, the first guest player's key.
        value = mapTab2.size();
        mapTab2.put(mapTab2.size(), listTab22);
        value = value + 1;
        for (int i = 0; i < dto.getGuestPlayerScore().size(); i++) {
            EventMatchPlayerScoreDTO dto1 = dto.getGuestPlayerScore().get(i);
            listTab2Guest = new ArrayList<String>();
            listTab2Guest.add(dto1.getName() + "");
            listTab2Guest.add(dto1.getPlayno() + "");
            listTab2Guest.add(dto1.getScore() + "");
            listTab2Guest.add(dto1.getTwopoint() + "-"
                    + dto1.getTwopointshoot());
            listTab2Guest.add(dto1.getThreepoint() + "-"
                    + dto1.getThreepointshoot());
            listTab2Guest.add(dto1.getShot() + "-" + dto1.getShotshoot());
            listTab2Guest.add(dto1.getRebound() + "");
            listTab2Guest.add(dto1.getOffRebound() + "");
            listTab2Guest.add(dto1.getDefRebound() + "");
            listTab2Guest.add(dto1.getAssists() + "");
            listTab2Guest.add(dto1.getSteal() + "");
            listTab2Guest.add(dto1.getNutcap() + "");
            listTab2Guest.add(dto1.getError() + "");
            listTab2Guest.add(dto1.getFoul() + "");
            // Key i + value places guest players directly after the guest header.
            mapTab2.put(i + value, listTab2Guest);

        }


        table21(mapTab2, value2 + 1);

    }

    @Override
    public void onResume() {
        super.onResume();
        StringUtil.printLog("tbc", "数据统计onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        StringUtil.printLog("tbc", "数据统计onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the model receiving events once the fragment is destroyed.
        EventBus.getDefault().unregister(model);
    }
}

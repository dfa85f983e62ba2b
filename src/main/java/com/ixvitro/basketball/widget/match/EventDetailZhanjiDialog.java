/*
 * A non-cancelable filter dialog with four single-choice grids: a statistic type (data1), a group
 * (data2), a rule list (data3) rebuilt from the chosen group, and a fixed, hidden group-letter
 * grid (data4). Callers supply the group and rule lists through setTabType, and show() sets the
 * heading from tabType. A tap leaves only the tapped entry selected in its grid. Confirm gathers
 * the selections into an ItemInfoResult and passes it with true to OnMyDialogClickListener, while
 * cancel passes false and null. Both buttons then dismiss.
 */
package com.ixvitro.basketball.widget.match;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.EventDetailZhanjiDialogAdapter;
import com.ixvitro.basketball.adapter.before.EventDetailZhanjiDialogAdapter2;
import com.ixvitro.basketball.data.dto.match.event.EventItemDTO;
import com.ixvitro.basketball.data.dto.match.event.EventItemDTO2;
import com.ixvitro.basketball.data.dto.match.event.EventTeamRankDTO;
import com.ixvitro.basketball.data.dto.match.event.ItemInfoResult;
import com.ixvitro.basketball.widget.before.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class EventDetailZhanjiDialog extends Dialog {
    /**
     * One shared instance serves all four grids and tells them apart by view id.
     */
    MyOnItemClickListener myOnItemClickListener;
    MyGridView myGridView1;
    MyGridView myGridView2;
    MyGridView myGridView3;
    MyGridView myGridView4;
    EventDetailZhanjiDialogAdapter2 adapter1;
    EventDetailZhanjiDialogAdapter adapter2;
    EventDetailZhanjiDialogAdapter2 adapter3;
    EventDetailZhanjiDialogAdapter2 adapter4;
    Button cancle;
    Button comfigBTN;
    Context context;
    LinearLayout zhanjiLeixingLL;
    TextView zhanjiJieduanTV;
    long eventId;
    int tabType;
    /**
     * Each adapter holds the same list instance it was built with, so these lists are changed in
     * place and followed by notifyDataSetChanged, never reassigned.
     */
    private List<EventItemDTO2> data1 = new ArrayList<EventItemDTO2>();
    private List<EventTeamRankDTO> data2 = new ArrayList<EventTeamRankDTO>();
    private List<EventItemDTO2> data3 = new ArrayList<EventItemDTO2>();
    private List<EventItemDTO2> data4 = new ArrayList<EventItemDTO2>();

    public EventDetailZhanjiDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    protected EventDetailZhanjiDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only this constructor stores the context and the listener, and onCreate passes that context
     * to every adapter.
     */
    public EventDetailZhanjiDialog(@NonNull Context context, long eventId, OnMyDialogClickListener onMyDialogClickListener) {
        super(context);
        this.context = context;
        this.eventId = eventId;
        this.onMyDialogClickListener = onMyDialogClickListener;
    }

    OnMyDialogClickListener onMyDialogClickListener;

    /**
     * flag is true with a filled result on confirm, and false with null on cancel.
     */
    public interface OnMyDialogClickListener {
        public void onClick(boolean flag, ItemInfoResult dto);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setContentView(R.layout.dialog_event_detail_zhanji);
        myGridView1 = (MyGridView) findViewById(R.id.zhanji_mygridview);
        myGridView2 = (MyGridView) findViewById(R.id.zhanji_mygridview1);
        myGridView3 = (MyGridView) findViewById(R.id.zhanji_mygridview2);
        myGridView4 = (MyGridView) findViewById(R.id.zhanji_mygridview3);

        cancle = (Button) findViewById(R.id.dialog_live_charge_back_btn1);
        comfigBTN = (Button) findViewById(R.id.dialog_live_charge_sure_btn1);
        zhanjiLeixingLL = (LinearLayout) findViewById(R.id.zhanji_leixing_ll);
        zhanjiJieduanTV = (TextView) findViewById(R.id.zhanji_jieduan_tv);


        // The first entry starts selected, so confirm yields a type string even if the user never
        // taps this grid.
        data1.add(new EventItemDTO2(true, "胜率"));
        data1.add(new EventItemDTO2(false, "积分"));
        adapter1 = new EventDetailZhanjiDialogAdapter2(context, data1);
        myGridView1.setAdapter(adapter1);

        adapter2 = new EventDetailZhanjiDialogAdapter(context, data2);
        myGridView2.setAdapter(adapter2);

        adapter3 = new EventDetailZhanjiDialogAdapter2(context, data3);
        myGridView3.setAdapter(adapter3);

        data4.add(new EventItemDTO2(true, "A组"));
        data4.add(new EventItemDTO2(false, "B组"));
        data4.add(new EventItemDTO2(false, "C组"));
        data4.add(new EventItemDTO2(false, "D组"));
        adapter4 = new EventDetailZhanjiDialogAdapter2(context, data4);
        myGridView4.setAdapter(adapter4);
        // The fourth grid gets data, an adapter and the listener but is hidden, and confirm never
        // reads its selection.
        myGridView4.setVisibility(View.GONE);
        myOnItemClickListener = new MyOnItemClickListener();
        myGridView1.setOnItemClickListener(myOnItemClickListener);
        myGridView2.setOnItemClickListener(myOnItemClickListener);
        myGridView3.setOnItemClickListener(myOnItemClickListener);
        myGridView4.setOnItemClickListener(myOnItemClickListener);

        cancle.setOnClickListener(onClickListener);
        comfigBTN.setOnClickListener(onClickListener);
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * The lists are copied into the existing instances, so it works before or after onCreate.
     * Before onCreate the adapters are still null, and the later adapters pick up the filled
     * lists. After onCreate the null checks pass and both grids are refreshed.
     */
    public void setTabType(int tabType, List<EventTeamRankDTO> data2, List<EventItemDTO2> data3) {
        this.tabType = tabType;
        this.data2.clear();
        this.data3.clear();
        this.data2.addAll(data2);
        this.data3.addAll(data3);
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
        if (adapter3 != null) {
            adapter3.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        super.show();
        // tabType 0 shows "阶段" and any other value shows "技术". This runs after super.show()
        // because onCreate, which finds the TextView, runs during the first show.
        if (tabType == 0) {
            zhanjiJieduanTV.setText("阶段");
        } else {
            zhanjiJieduanTV.setText("技术");
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_live_charge_back_btn1:

                    if (onMyDialogClickListener != null) {
                        onMyDialogClickListener.onClick(false, null);
                    }
                    dismiss();

                    break;
                case R.id.dialog_live_charge_sure_btn1:


                    ItemInfoResult dto = new ItemInfoResult();
                    dto.setSure(true);
                    int position3 = 0;
                    String groupName = "";
                    EventItemDTO eventItemDTO = null;
                    // selected group
                    for (int i = 0; i < data2.size(); i++) {
                        if (data2.get(i).isSelect()) {
                            eventItemDTO = data2.get(i).getItem();
                            groupName = data2.get(i).getGroupName();
                            break;
                        }
                    }
                    dto.setGroupName(groupName);
                    dto.setGroupNameId(eventItemDTO.getId());
                    // selected rule
                    for (int i = 0; i < data3.size(); i++) {
                        if (data3.get(i).isSelect()) {
                            position3 = i;
                            break;
                        }
                    }
                    // selected statistic type
                    String typeStr = "";
                    for (int i = 0; i < data1.size(); i++) {
                        if (data1.get(i).isSelect()) {
                            typeStr = data1.get(i).getRules();
                            break;
                        }
                    }
                    dto.setTypeStr(typeStr);
                    // The reported position is one-based: the second rule has i = 1 and is
                    // reported as 2.
                    dto.setRuleSelectPosition(position3 + 1);
                    // The rule string is set only when the index lies inside the group's rule
                    // list. A rule equal to "淘汰赛" overrides the type chosen in the first grid with
                    // "对阵图".
                    if (eventItemDTO.getRules().size() > position3) {
                        dto.setRuleStr(eventItemDTO.getRules().get(position3));
                        if (eventItemDTO.getRules().get(position3).equals("淘汰赛")) {
                            dto.setTypeStr("对阵图");
                        }
                    }

                    if (onMyDialogClickListener != null) {
                        onMyDialogClickListener.onClick(true, dto);
                    }
                    dismiss();

                    break;
            }
        }
    };

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.zhanji_mygridview:
                    // Clearing every flag and then setting the tapped one keeps at most one
                    // selection per grid.
                    for (int i = 0; i < data1.size(); i++) {
                        if (data1.get(i).isSelect()) {
                            data1.get(i).setSelect(false);
                        }
                    }
                    data1.get(position).setSelect(true);
                    adapter1.notifyDataSetChanged();

                    break;

                case R.id.zhanji_mygridview1:
                    for (int i = 0; i < data2.size(); i++) {
                        if (data2.get(i).isSelect()) {
                            data2.get(i).setSelect(false);
                        }
                    }
                    data2.get(position).setSelect(true);
                    // rebuild the rule list from the selected group
                    data3.clear();
                    for (String rule : data2.get(position).getItem().getRules()) {
                        data3.add(new EventItemDTO2(false, rule));
                    }
                    if (data3.size() > 0) {
                        data3.get(0).setSelect(true);
                    }

                    // Both grids are refreshed, since the group selection and the rule contents
                    // have both changed.
                    adapter2.notifyDataSetChanged();

                    adapter3.notifyDataSetChanged();
                    break;
                case R.id.zhanji_mygridview2:
                    for (int i = 0; i < data3.size(); i++) {
                        if (data3.get(i).isSelect()) {
                            data3.get(i).setSelect(false);
                        }
                    }
                    data3.get(position).setSelect(true);

                    adapter3.notifyDataSetChanged();
                    break;
                case R.id.zhanji_mygridview3:
                    for (int i = 0; i < data4.size(); i++) {
                        if (data4.get(i).isSelect()) {
                            data4.get(i).setSelect(false);
                        }
                    }
                    data4.get(position).setSelect(true);
                    adapter4.notifyDataSetChanged();
                    break;
            }
        }
    }
}

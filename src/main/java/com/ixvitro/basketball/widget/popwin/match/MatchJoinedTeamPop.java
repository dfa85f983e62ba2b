/*
 * Shows a bottom-anchored popup with a RecyclerView list as soon as it is constructed, raised 75dp
 * from the bottom edge. initView inflates the layout, fills the list and wires two close views.
 * initPop must come after it, because it wraps the inflated view and creates the popupWindow those
 * close handlers dismiss. The host window's alpha is left unchanged.
 */
package com.ixvitro.basketball.widget.popwin.match;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.match.MatchJoinedTeamPopAdapter;
import com.ixvitro.basketball.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchJoinedTeamPop {

    private Context mContext;
    private View view ;
    private PopupWindow popupWindow;
    public MatchJoinedTeamPop(Context context){
        this.mContext = context;
        initView();
        initPop();
    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_match_joined_team,null);
        RecyclerView rlv = (RecyclerView) view.findViewById(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(mContext));
        // The list always holds four rows, test0 to test3, which are handed to
        // MatchJoinedTeamPopAdapter.
        List<String> dataList = new ArrayList<>();
        for (int i =0;i<4;i++) {
            dataList.add("test" + i);
        }
        MatchJoinedTeamPopAdapter adapter = new MatchJoinedTeamPopAdapter(mContext, dataList);
        rlv.setAdapter(adapter);

        // Both view_empty and v_bottom close the popup; their handlers read popupWindow only at
        // click time, by which point initPop has set it.
        view.findViewById(R.id.view_empty).setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        view.findViewById(R.id.v_bottom).setOnClickListener(v -> {
            popupWindow.dismiss();
        });
    }

    /**
     * 设置Popupwindow
     */
    private void initPop()
    {
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With Gravity.BOTTOM a positive y offset lifts the popup above the bottom edge, so 75dp
        // is converted to pixels for the current screen.
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, SizeUtils.dp2px(mContext, 75f));
    }
}

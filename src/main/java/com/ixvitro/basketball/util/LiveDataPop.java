/*
 * Shows a dialog that cannot be cancelled and maps a tap on each of its tabs to one of three
 * live-data fragments. The constructor stores the context and then calls initPop, which wires
 * every child of ll_tab to changeFragment with its index before showing the dialog.
 */
package com.ixvitro.basketball.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.fragment.LiveGuestTeamPlayerFragment;
import com.ixvitro.basketball.activity.live.fragment.LiveHostTeamPlayerFragment;
import com.ixvitro.basketball.activity.live.fragment.LiveRealDataLandscapeFragment;

public class LiveDataPop {

    private View view;
    private Context mContext;
    private Fragment fragment;

    /**
     * 实况直播  中间 数据视图
     *
     */
    public LiveDataPop(Context mContext) {

        this.mContext = mContext;
        initPop();
    }

    private void initPop() {
        LinearLayout llTab = (LinearLayout) view.findViewById(R.id.ll_tab);
        for (int i = 0; i < llTab.getChildCount(); i++) {
            final int finalI = i;
            // finalI copies the loop index because the lambda can only capture an effectively
            // final variable.
            llTab.getChildAt(i).setOnClickListener(v -> changeFragment(finalI));
        }

        new AlertDialog.Builder(mContext).setView(view).setCancelable(false).show();

    }

    /**
     * Index 0 picks the host team fragment and 1 the landscape real-data fragment. Any other
     * index, including 2 and above, picks the guest team fragment.
     */
    private void changeFragment(int flag) {
        if (flag == 0) {
            fragment = new LiveHostTeamPlayerFragment();
        } else if (flag == 1) {
            fragment = new LiveRealDataLandscapeFragment();
        } else {
            fragment = new LiveGuestTeamPlayerFragment();
        }

    }


}

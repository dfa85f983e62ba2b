/*
 * Shows a full-screen prompt as soon as it is constructed, dims the host activity window to 0.5,
 * and restores full alpha on dismiss. Outside touches are off, so the tv_joinList button is the
 * close path wired here. It dismisses the popup first and then reports true to the IsJoinListener.
 * The context must be an Activity because of the cast used to show the popup.
 */
package com.ixvitro.basketball.widget.popwin.match;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.StringUtil;

/**
 * 创建球队提示pop
 */

public class CreatTeamParkPop {

    public CreatTeamParkPop( final Context context, final IsJoinListener isJoinListener) {

        View view = LayoutInflater.from(context).inflate(R.layout.pop_creat_team_park, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        StringUtil.backgroundAlpha(context,0.5f);
        popupWindow.setOnDismissListener(() -> StringUtil.backgroundAlpha(context,1.0f));

        view.findViewById(R.id.tv_joinList).setOnClickListener(v -> {
            popupWindow.dismiss();
            // Only true is ever passed from here, and always after dismiss() has been called.
            isJoinListener.isJoin(true);
        });
    }

    public interface IsJoinListener {
        void isJoin(boolean isJoin);
    }
}

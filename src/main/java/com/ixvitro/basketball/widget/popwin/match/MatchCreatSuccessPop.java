/*
 * Shows a full-screen, centred popup on construction with two buttons, each of which dismisses it
 * and then calls OnMyDismissListener.click: tv_join reports 0 and tv_addTeamPlayer reports 1. The
 * host window is dimmed to 0.5 through StringUtil.backgroundAlpha and returned to 1.0 on dismiss.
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

public class MatchCreatSuccessPop {

    private Context mContext;
    private OnMyDismissListener onMyDismissListener;
    private PopupWindow popupWindow;

    public MatchCreatSuccessPop(final Context context, final OnMyDismissListener onMyDismissListener) {
        this.mContext = context;
        this.onMyDismissListener = onMyDismissListener;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_match_creat_success, null);
        // The lambdas use the popupWindow field, which is assigned further down; no click can
        // arrive until the popup is shown, after that assignment.
        view.findViewById(R.id.tv_join).setOnClickListener(v -> {
            popupWindow.dismiss();
            onMyDismissListener.click(0);
        });

        view.findViewById(R.id.tv_addTeamPlayer).setOnClickListener(v -> {
            popupWindow.dismiss();
            onMyDismissListener.click(1);
        });

        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        // With outside touches disabled, the two buttons are the close paths wired here.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(() -> StringUtil.backgroundAlpha(mContext, 1.0f));
        StringUtil.backgroundAlpha(mContext, 0.5f);
    }

    public interface OnMyDismissListener {
        void click(int position);
    }
}

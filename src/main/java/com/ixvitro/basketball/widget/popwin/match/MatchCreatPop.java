/*
 * Shows a full-screen, centred popup on construction that offers two actions. It reports which was
 * picked through OnMyDismissListener.click: 0 for tv_join or 1 for tv_addTeamPlayer. Each button
 * dismisses the popup before calling back. While the popup is up, the host window is dimmed to
 * 0.5, and it goes back to 1.0 on dismiss. The context must be a BaseActivity, because
 * backgroundAlpha casts to it.
 */
package com.ixvitro.basketball.widget.popwin.match;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;

public class MatchCreatPop {

    private Context mContext;
    private OnMyDismissListener onMyDismissListener;
    private PopupWindow popupWindow;

    public MatchCreatPop(final Context context, final OnMyDismissListener onMyDismissListener)
    {
        this.mContext  =context;
        this.onMyDismissListener = onMyDismissListener;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_match_creat, null);

        // The click lambdas read the popupWindow field, which is only assigned further down; this
        // works because no click can arrive until the popup is shown, after that assignment.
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
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        //设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));  //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
    }

    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = ((BaseActivity)mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((BaseActivity)mContext).getWindow().setAttributes(lp);
    }

    public interface OnMyDismissListener {
        void click(int position);
    }

}

/*
 * Shows a small text notice next to a target view as soon as it is constructed; getPopupWindow
 * exposes the window so callers can dismiss it.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.SizeUtils;

/**
 * 积分通知
 */

public class IntegralNoticePop {
    private PopupWindow popupWindow;
    public IntegralNoticePop(Context context, View targetView, String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_integral_notice, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          //设置PopupWindow是否能响应外部点击事件
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A fully transparent background together with outside-touchable lets a tap outside close
        // the notice.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        TextView tv_notice = (TextView) view.findViewById(R.id.tv_notice);
        tv_notice.setText(content);
        //计算要让popupWindow相对于目标左右居中的xoff的值
        //首先计算弹出的popupWindow的宽度
        float textWidth = tv_notice.getPaint().measureText(tv_notice.getText().toString());
        //popupWindow中的内容需要距左右的距离为4dp，需要考虑间距
        // 左右padding的宽度（-8dp）
        int xoff = (int) (-textWidth + SizeUtils.dp2px(context, -8)) / 2;
        // xoff shifts the window left by half of the text width plus 8dp of padding converted by
        // SizeUtils.dp2px; with 100px of text and 24px of padding it is (-100 - 24) / 2 = -62. The
        // y offset lifts the window by 50dp.
        popupWindow.showAsDropDown(targetView, xoff, -SizeUtils.dp2px(context, 50));
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}

/*
 * Inflates a small tip layout into a wrap-content popup and shows it under the given view as soon
 * as it is constructed. The popup is not kept anywhere.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.SizeUtils;

/**
 * 文件描述：---贡献值 右下小提示框
 */
public class ContributionTipsPop {
    public ContributionTipsPop(Context context, View clickview) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_contribution_tips, null);
        PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // With a background set and outside touches allowed, a touch outside the tip closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // The negative x offset shifts the tip 138.5 dp, converted to pixels, to the left of the
        // anchor's left edge.
        popupWindow.showAsDropDown(clickview, -SizeUtils.dp2px(context,138.5f) , 0);
    }
}

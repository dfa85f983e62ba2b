/*
 * Shows a full-screen hint centred over the activity, dims the window to 0.6, and restores full
 * alpha on dismiss. Pressing img_iKnow closes it and then stores false under the isFirstCreatMatch
 * key through SPUtils. The context must be an Activity.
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
import com.ixvitro.basketball.util.SPUtils;
import com.ixvitro.basketball.util.StringUtil;

public class FirstCreatMatchPop {

    private Context mContext;

    public FirstCreatMatchPop(Context context)
    {
        this.mContext  =context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_first_creat_match, null);


        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        // Outside touches are allowed, so the hint can close without img_iKnow. That path restores
        // the alpha but does not write the isFirstCreatMatch value.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(() -> StringUtil.backgroundAlpha(mContext,1.0f));
        view.findViewById(R.id.img_iKnow).setOnClickListener(v -> {
            popupWindow.dismiss();
            SPUtils.put("isFirstCreatMatch",false);
        });
        StringUtil.backgroundAlpha(mContext,0.6f);
    }

}

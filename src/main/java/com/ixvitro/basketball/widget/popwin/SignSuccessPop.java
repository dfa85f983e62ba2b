/*
 * Shows a full-screen popup in the centre that announces the reward value. It dims the activity
 * window to half opacity while open and restores it on dismiss. The confirm button closes it.
 */
package com.ixvitro.basketball.widget.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;

public class SignSuccessPop {

    private Context context;

    public SignSuccessPop(Context context, String value) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_sign_success, null);
        TextView tvIntegral = view.findViewById(R.id.tv_integralNum);
        // value is placed between the fixed text as given, with no formatting.
        tvIntegral.setText("恭喜你获得" + value + "奖励");
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Dimming comes after showAtLocation, and the dismiss listener undoes it however the popup
        // closes.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    //设置屏幕透明度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}

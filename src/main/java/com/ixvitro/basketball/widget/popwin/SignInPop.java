/*
 * Shows a full-screen sign-in prompt in the centre of the activity and dims the window while it is
 * open. The user can close it or open SignInActivity. The message is highlighted inside HTML text,
 * and the dismiss listener restores full opacity whichever button closed the popup.
 */
package com.ixvitro.basketball.widget.popwin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.sign.SignInActivity;

public class SignInPop implements View.OnClickListener {
    private Context context;
    private final PopupWindow popupWindow;

    public SignInPop(Context context,String msg) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_sign_in, null);
        view.findViewById(R.id.tv_signIn).setOnClickListener(this);
        view.findViewById(R.id.img_close).setOnClickListener(this);
        TextView tvContent = view.findViewById(R.id.tv_content);
        // msg goes inside a font tag, so it shows in the highlight colour between the fixed text.
        tvContent.setText(Html.fromHtml("可领取<font color='#F9B719'>" + msg + "</font>哦"));
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Dimming is set after the popup is shown and is undone only by the dismiss listener
        // below, so every close path must go through dismiss.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });
    }

    //设置屏幕透明度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                popupWindow.dismiss();
                break;
            case R.id.tv_signIn:
                // The activity starts before the dismiss, and the dismiss listener then restores
                // the window alpha.
                context.startActivity(new Intent(context, SignInActivity.class));
                popupWindow.dismiss();
                break;
        }
    }
}

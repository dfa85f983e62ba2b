/*
 * Shows a centered, full-screen notice about personal information, dims the host window while it
 * is open, and tells the caller when it closes. Links in the text open web pages for the user
 * agreement and the privacy policy. The refuse button closes without saving anything, while the
 * acknowledge button stores a preference flag first. Each dismissal restores full window opacity
 * and then calls the listener.
 */
package com.ixvitro.basketball.widget.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MyWebviewActivity;
import com.ixvitro.basketball.network.ApiAddress;
import com.ixvitro.basketball.util.SPUtils;

/**
 * Describe:  关于个人信息保护
 */
public class PersonInfoProtectPop {
    private Context mContext;

    /**
     * context must be an Activity and onDisMissListener non-null, as both are used without checks;
     * the popup is shown as soon as the constructor runs.
     */
    public PersonInfoProtectPop(Context context, OnDisMissListener onDisMissListener) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_peron_info_protect, null);

        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside touches are not set to close the window; the two buttons call dismiss.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1.0f);
            onDisMissListener.onDismiss();
        });
        backgroundAlpha(0.5f);

        view.findViewById(R.id.tv_userAgreement).setOnClickListener(v -> MyWebviewActivity.startActivity(mContext, ApiAddress.userAgreement, "用户协议"));
        view.findViewById(R.id.tv_privacyPolicy1).setOnClickListener(v -> MyWebviewActivity.startActivity(mContext, ApiAddress.privacyPolicy, "隐私政策"));
        view.findViewById(R.id.tv_privacyPolicy2).setOnClickListener(v -> MyWebviewActivity.startActivity(mContext, ApiAddress.privacyPolicy, "隐私政策"));
        view.findViewById(R.id.tv_refuse).setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        view.findViewById(R.id.tv_iKnow).setOnClickListener(v -> {
            // Only this path stores isShowPersonInfoProtect, so refusing leaves the preference as
            // it was.
            SPUtils.put("isShowPersonInfoProtect", true);
            popupWindow.dismiss();
        });

    }

    /**
     * Sets the alpha of the whole Activity window: 0.5 dims it while the popup shows and 1.0
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public interface OnDisMissListener {
        void onDismiss();
    }
}

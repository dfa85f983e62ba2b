/*
 * Shows a full-screen, centred popup as soon as it is constructed, fades the host activity window
 * to 0.6 alpha while it is up, and restores full opacity when its img_iKnow button dismisses it.
 * The context must be an Activity, because both showing and fading cast it.
 */
package com.ixvitro.basketball.widget.popwin;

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

public class ValidationPop {

    private Context mContext;
    private PopupWindow popupWindow;

    public ValidationPop(final Context context)
    {
        this.mContext = context;
        View parent = LayoutInflater.from(context).inflate(R.layout.pop_validation, null);
        // MATCH_PARENT on both axes covers the whole window, and with outside touches off,
        // img_iKnow is the only close path set up here.
        popupWindow = new PopupWindow(parent, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));    //要为popWindow设置一个背景才有效
        popupWindow.setOutsideTouchable(false);

        //设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));  //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        parent.findViewById(R.id.img_iKnow).setOnClickListener(v -> popupWindow.dismiss());
    }



    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // This sets the alpha of the whole activity window, so 0.6 dims every view behind the
        // popup and 1.0 brings it back.
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity)mContext).getWindow().setAttributes(lp);
    }
}

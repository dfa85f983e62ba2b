/*
 * Builds a QR code from the given url and shows it right away, full-screen, in a PopupWindow over
 * the activity, dimming the window behind it. Construction is the only entry point: initBitmap
 * inflates the layout, sets the code image if encoding worked, shows the popup, and makes a tap on
 * the content dismiss it. The context must be an Activity, because it is cast to reach the window
 * and its attributes.
 */
package com.ixvitro.basketball.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.WriterException;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.BitmapUtil;

public class QrPopwindow {

    private String url;
    private Bitmap EWM_bitmap = null;
    private Bitmap headBitmap = null;
    private Context context;

    public QrPopwindow(Context context, String url) {
        this.context = context;
        this.url = url;
        initBitmap();
    }

    private void initBitmap() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.mine_ewm_dialog, null);
        ImageView ewmimg = (ImageView) contentView.findViewById(R.id.ewm_iv);
        try {
            EWM_bitmap = BitmapUtil.Create2DCode(url, headBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // If encoding throws, the image view keeps its layout default and the popup is still
        // shown.
        if (EWM_bitmap != null) {
            ewmimg.setImageBitmap(EWM_bitmap);
        }

        PopupWindow popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Dims the window to half opacity; the dismiss listener below resets it to 1, so any
        // dismissal restores the window.
        backgroundAlpha(0.5f);
        contentView.setOnClickListener(view -> {
            popupWindow.dismiss();
        });
        popupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha 1表示不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }
}

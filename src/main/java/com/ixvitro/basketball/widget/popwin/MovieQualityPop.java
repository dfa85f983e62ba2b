/*
 * Shows a full-screen, right-anchored popup listing quality options and reports which one the user
 * picks. The constructor inflates the layout, shows the window at once, then walks the children of
 * llQuality in step with qualityUrlList. A row whose URL is empty is hidden. Any other row gets a
 * click handler that goes through selectPos, which moves the selected state, notifies the listener
 * and closes the window.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;

import java.util.List;

/**
 * Describe:   选择清晰度弹窗
 */
public class MovieQualityPop {
    /**
     * Optional and read only when a row is clicked, so setting it after construction still takes
     * effect.
     */
    private OnClickListener onClickListener;
    private LinearLayout llQuality;

    /**
     * context must be an Activity because of the cast below, qualityUrlList needs at least as many
     * entries as llQuality has children, and num is the index marked selected at start.
     */
    public MovieQualityPop(Context context, List<String> qualityUrlList, int num) {

        View view = LayoutInflater.from(context).inflate(R.layout.pop_movie_quality, null);

        llQuality = view.findViewById(R.id.ll_quality);

        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(false);

        popupWindow.setAnimationStyle(R.style.pop_movie_quality);

        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.RIGHT, 0, 0);

        for (int i = 0; i < llQuality.getChildCount(); i++) {
            // Copy of the index for the click lambda, which needs an effectively final value.
            int finalI = i;
            if (i == num) {
                llQuality.getChildAt(i).setSelected(true);
            }

            // Rows with an empty URL get no click handler, so they can never be chosen.
            if (qualityUrlList.get(i).equals("")) {
                llQuality.getChildAt(i).setVisibility(View.GONE);
            } else {
                llQuality.getChildAt(i).setOnClickListener(v -> {
                    selectPos(finalI);
                    popupWindow.dismiss();
                });
            }
        }

        // Tapping rl_empty closes the popup without changing the selection or calling the
        // listener.
        view.findViewById(R.id.rl_empty).setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * Clears every row before marking pos, so exactly one row stays selected; the listener is
     * skipped when none was set.
     */
    private void selectPos(int pos) {
        for (int i = 0; i < llQuality.getChildCount(); i++) {
            llQuality.getChildAt(i).setSelected(false);
        }
        llQuality.getChildAt(pos).setSelected(true);

        if (onClickListener != null) {
            onClickListener.onClick(pos);
        }
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public interface OnClickListener {
        void onClick(int position);
    }
}

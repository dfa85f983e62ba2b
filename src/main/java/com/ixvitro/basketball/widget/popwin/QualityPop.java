/*
 * Shows a full-width quality picker popup at the top of the activity window and reports which
 * entry the user taps. The constructor shows the popup at once, reverses the URL list so entries
 * line up with the children of the quality row, marks the current choice and wires the clicks.
 * selectPos then moves the selection and notifies the listener given to setOnClickListener.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class QualityPop {
    private Context mContext;
    private LinearLayout llQuality;
    private MovieQualityPop.OnClickListener onClickListener;

    public QualityPop(Context context, List<String> qualityUrlList, int num, int height) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_quality, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.pop_quality);
        // The context must be a BaseActivity, or this cast fails.
        popupWindow.showAtLocation(((BaseActivity) mContext).getWindow().getDecorView(), Gravity.TOP, 0, 0);
        List<String> dataList = new ArrayList<>();
        //反序
        for (int i = qualityUrlList.size() - 1; i >= 0; i--) {
            dataList.add(qualityUrlList.get(i));
        }
        // Child indices run opposite to num: with num 1, child 3 starts selected.
        int selectPos = 4 - num;
        llQuality = view.findViewById(R.id.ll_quality);
        // dataList needs at least as many entries as the row has children, since each child reads
        // dataList.get(i). An empty entry hides its child and gets no click handler.
        for (int i = 0; i < llQuality.getChildCount(); i++) {
            int finalI = i;
            if (i == selectPos) llQuality.getChildAt(i).setSelected(true);
            if (dataList.get(i).equals("")) {
                llQuality.getChildAt(i).setVisibility(View.GONE);
            } else {
                llQuality.getChildAt(i).setOnClickListener(v -> {
                    selectPos(finalI);
                    popupWindow.dismiss();
                });
            }
        }
        view.findViewById(R.id.rl_empty).setOnClickListener(v -> popupWindow.dismiss());
    }

    private void selectPos(int pos) {
        for (int i = 0; i < llQuality.getChildCount(); i++) {
            llQuality.getChildAt(i).setSelected(false);
        }
        llQuality.getChildAt(pos).setSelected(true);
        if (onClickListener != null) {
            // Turns the child index back into the caller's numbering. With five URLs, child 1
            // shows qualityUrlList[3] and reports 4 - 1 = 3, its index in the original list.
            onClickListener.onClick(4 - pos);
        }
    }

    public void setOnClickListener(MovieQualityPop.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(int pos);
    }
}

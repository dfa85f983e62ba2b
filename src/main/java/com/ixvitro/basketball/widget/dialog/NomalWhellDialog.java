/*
 * Shows a wheel picker in an alert dialog and reports the chosen entry through a callback. The
 * first element of the given list becomes the heading text and is removed from that same list, so
 * the caller's list shrinks by one, and the remaining elements become the wheel items. The initial
 * index and the index passed to onSure both count within the shortened list. For example, with
 * ["Year", "2019", "2020"] and index 1, the wheel starts on "2020", and confirming calls
 * onSure("2020", 1).
 */
package com.ixvitro.basketball.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.common.widget.wheelview.WheelView;
import com.ixvitro.common.widget.wheelview.popwin.StringWheelAdapter;

import java.util.List;

public class NomalWhellDialog {
    private WheelView wheel;

    public NomalWhellDialog(Context mContext, List<String> list, int index, final NomalWheelCallback nomalWheelCallback) {
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.dialog_ball_years, null);
        ((TextView) ((ViewGroup) mainView).getChildAt(0)).setText(list.get(0));
        list.remove(0);
        String mItemText[] = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            mItemText[i] = list.get(i);
        wheel = (WheelView) mainView.findViewById(R.id.stringwheel);
        wheel.setWidthMaxSize(7);
        wheel.setAdapter(new StringWheelAdapter(mItemText));
        wheel.setCyclic(false);
        wheel.setCurrentItem(index);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        AlertDialog dialog = builder.setView(mainView).show();
        mainView.findViewById(R.id.tv_cancle).setOnClickListener(
                v -> dialog.dismiss());
        mainView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dialog.dismiss();
            nomalWheelCallback.onSure(list.get(wheel.getCurrentItem()), wheel.getCurrentItem());
        });
    }

    public interface NomalWheelCallback {
        void onSure(String str, int position);
    }

    public WheelView getWheel() {
        return wheel;
    }

}

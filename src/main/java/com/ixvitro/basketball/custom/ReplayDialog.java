/*
 * Shows a reply, delete and cancel dialog as soon as it is constructed and routes the first two
 * choices to an OnMyClickListener. Each choice dismisses the dialog before the callback runs.
 */
package com.ixvitro.basketball.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;

public class ReplayDialog {


    public ReplayDialog(Context context, String name, OnMyClickListener onMyClickListener) {
        init(context, name, onMyClickListener);
    }

    private void init(Context context, String name, OnMyClickListener onMyClickListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_info_reply, null);
        // When name differs from the signed-in user's alias, the layout's second and third
        // children are hidden; GlobalData.myUserInfoDTO must be set before this runs, or getAlias
        // throws.
        if (!GlobalData.myUserInfoDTO.getAlias().equals(name)) {
            ((ViewGroup) view).getChildAt(1).setVisibility(View.GONE);
            ((ViewGroup) view).getChildAt(2).setVisibility(View.GONE);
        }

        dialog.setCancelable(true).setView(view);
        // show() both displays the dialog and returns it, and the click handlers capture that
        // instance to dismiss it.
        AlertDialog showDialog = dialog.show();
        view.findViewById(R.id.tv_reply).setOnClickListener(v -> {
            showDialog.dismiss();
            onMyClickListener.onClickReplay();
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            showDialog.dismiss();
            onMyClickListener.onClickDelete();
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> {
            showDialog.dismiss();
        });
    }


    public interface OnMyClickListener {
        void onClickReplay();

        void onClickDelete();
    }
}

/*
 * Covers the whole screen with a help layout in a focusable popup. Tapping its button closes it,
 * and with a background set and outside touches allowed, a touch outside also closes it.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;

/**
 *
 *
 * 文件描述：---入口帮助提示框
 */
public class EntryMatchPopwin extends PopupWindow {

    private View popView;
    private ImageView imageView;
    private MyOnClickListener onClickListener;

    public EntryMatchPopwin(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        popView = inflater.inflate(R.layout.dialog_entry_match, null);
        imageView = (ImageView) popView.findViewById(R.id.entry_help_know_btn);

        onClickListener = new MyOnClickListener();
        imageView.setOnClickListener(onClickListener);

        this.setContentView(popView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width and height let the help layout overlay the whole screen.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The listener is attached only to the help button, so this single case is the only
            // one reached.
            switch (view.getId()) {
                case R.id.entry_help_know_btn:
                    dismiss();
                    break;
            }
        }
    }
}

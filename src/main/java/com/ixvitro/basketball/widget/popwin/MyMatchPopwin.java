/*
 * Date-range filter popup that reports the chosen range as an integer code through a callback and
 * then closes. The constructor inflates the layout and routes clicks on the three option rows and
 * on rl2 to this class's onClick. It sets the window to full width and content height, focusable
 * and closable by an outside touch. Showing it is left to the caller.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanqiuke.basketballer.R;

/**
 * 类描述 :   筛选日期
 */
public class MyMatchPopwin extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View popView;
    private LinearLayout choose_month;//选择本月
    private LinearLayout choose_week;//选择本周
    private LinearLayout choose_all;//选择全部
    private MyMatchPopwinCallback callback;
    private RelativeLayout rl2;

    /**
     * callback must be non-null, since onClick calls it without a check for each option row.
     */
    public MyMatchPopwin(Context context,MyMatchPopwinCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.popwin_my_match, null);

        choose_month = popView.findViewById(R.id.choose_month);
        choose_week = popView.findViewById(R.id.choose_week);
        choose_all = popView.findViewById(R.id.choose_all);
        rl2 = popView.findViewById(R.id.rl2);
        choose_month.setOnClickListener(this);
        choose_week.setOnClickListener(this);
        choose_all.setOnClickListener(this);
        rl2.setOnClickListener(this);

        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        // Codes are 1 for choose_month, 2 for choose_week and 0 for choose_all; rl2 matches no
        // case and only reaches dismiss.
        switch (v.getId()) {
            case R.id.choose_month:
                callback.choose(1);
                break;
            case R.id.choose_week:
                callback.choose(2);
                break;
            case R.id.choose_all:
                callback.choose(0);
                break;
        }
        // Runs after every click, rl2 included, so each tap closes the popup.
        dismiss();
    }
    public interface MyMatchPopwinCallback{
        void choose(int type);
    }
}

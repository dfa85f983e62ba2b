/*
 * Shows a full-screen popup with a title and cyclic year, month and day wheels, and dims the
 * activity window until it is dismissed. The constructors store the title and starting values.
 * initView fills in defaults and builds the wheels, and initPop must run after it because it wraps
 * the inflated view. Both buttons close the popup.
 */
package com.ixvitro.basketball.widget.popwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.common.widget.wheelview.NumberStringAdapter;
import com.ixvitro.common.widget.wheelview.WheelView;

public class TimeChoosePop {
    /**
     * END_YEAR is static, and each main constructor overwrites it, so the latest instance's end
     * year applies to every later wheel.
     */
    private static int START_YEAR = 1945, END_YEAR = Integer.parseInt(DateUtil.getYearNow());//年份范围

    private int year, month, day;//年/月/日
    private String title = "";
    private Context mContext;
    private View view;
    private PopupWindow popupWindow;

    /**
     * 时间选择器
     *
     * @param title     标题
     * @param year      当前年份
     * @param month     当前月份
     * @param addEndYear 结束年份的偏移量
     */
    public TimeChoosePop(Context context, String title, int year, int month, int addEndYear) {
        mContext = context;
        // An empty title keeps the layout's own title, and title must not be null.
        if (!title.equals("")) this.title = title;
        this.year = year;
        this.month = month;
        // With addEndYear 2, the year wheel ends two years after the current year.
        END_YEAR = Integer.parseInt(DateUtil.getYearNow()) + addEndYear;
        initView();
        initPop();
    }


    public TimeChoosePop(Context context) {
        // Delegates with an empty title and no end-year offset, passing the static year bounds as
        // the year and month.
        this(context, "", START_YEAR, END_YEAR, 0);
    }

    /**
     * @param title     标题
     * @param addEndYear 结束年份的偏移量
     */
    public TimeChoosePop(Context context, String title, int addEndYear) {
        this(context, title, 0, 0, addEndYear);
    }


    private void initView() {
        // Zero means unset: the year starts at 1995, and the month and day start at 1. day is
        // never assigned anywhere else, so it always starts at 1.
        if (year == 0) year = 1995;
        if (month == 0) month = 1;
        if (day == 0) day = 1;
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_time_choose, null);
        if (!title.equals("")) {
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }
        WheelView whellYear = view.findViewById(R.id.whellYear);
        WheelView whellMonth = view.findViewById(R.id.whellMonth);
        WheelView whellDay = view.findViewById(R.id.whellDay);
        whellYear.setAdapter(new NumberStringAdapter(START_YEAR, END_YEAR, null, "年"));// 年
        whellYear.setCyclic(true);
        // Wheel indices are offsets from the first value, so with START_YEAR 1945, the year 1995
        // is index 50.
        whellYear.setCurrentItem(year - START_YEAR);// 设置当前年

        whellMonth.setAdapter(new NumberStringAdapter(1, 12, null, "月"));// 月
        whellMonth.setCyclic(true);
        whellMonth.setCurrentItem(month - 1);// 设置当前月

        whellDay.setAdapter(new NumberStringAdapter(1, 31, null, "日"));// 日
        whellDay.setCyclic(true);
        whellDay.setCurrentItem(day - 1);// 设置当前日
        // popupWindow is read on click, by which time initPop has set it.
        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> popupWindow.dismiss());
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            popupWindow.dismiss();
        });
    }

    private void initPop() {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        //透明背景
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(() -> StringUtil.backgroundAlpha(mContext, 1f));
        // The window is dimmed after showing, and the dismiss listener above restores it.
        StringUtil.backgroundAlpha(mContext, 0.5f);
    }
}

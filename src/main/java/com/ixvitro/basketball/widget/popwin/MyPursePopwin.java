/*
 * Month filter popup that lists an all-months entry and the six most recent months and passes the
 * chosen position and label to a listener. init inflates the layout and sizes the empty area from
 * heightPX and the screen width. It then fills dataList from getTextData, sizes the list and its
 * container from the entry count, and configures the window. Tapping the empty area or the date
 * area closes it without a choice.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.MyPursePopwinAdapter;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MyPursePopwin extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View mainView;
    private MyListView listView;
    private MyPursePopwinAdapter adapter ;
    private List<String> dataList;
    private LayoutInflater inflater;
    private LinearLayout dateLL,emptyLL;
    private RelativeLayout dateRL;
    private OnMyselectedListener listener;
    /**
     * Height in pixels that setEmptyLayout gives to emptyLL.
     */
    private int heightPX;

    public MyPursePopwin(Context context, int heightPX, OnMyselectedListener listener) {
        super(context);
        this.context = context;
        this.heightPX = heightPX;
        this.listener = listener;
        init();
    }

    private void init(){
        inflater = LayoutInflater.from(context);
        mainView = inflater.inflate(R.layout.popwin_my_purse, null);
        emptyLL = mainView.findViewById(R.id.popwin_my_purse_empty);
        dateLL = mainView.findViewById(R.id.pop_mypurse_date_ll2);
        dateRL = mainView.findViewById(R.id.pop_mypurse_date_rl);
        // Must run after emptyLL is looked up, since it edits that view's layout params.
        setEmptyLayout();
        emptyLL.setOnClickListener(this);
        dateRL.setOnClickListener(this);


        listView = mainView.findViewById(R.id.popwin_my_purse_listview);

        // Kept in a field because OnItemClick maps a clicked position back to its label.
        dataList = getTextData();

        adapter = new MyPursePopwinAdapter(context ,dataList);
        listView.setAdapter(adapter);

        OnItemClick onItemClick = new OnItemClick();
        listView.setOnItemClickListener(onItemClick);


        // Sizes the list to fit every entry so it never needs to scroll; with seven entries it is
        // 7 × 36 = 252dp high.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //乘以36,其中36仅为适配当前item
        params.height = ZzyUtil.dip2px(context, (dataList.size()*36));
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        listView.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = dateLL.getLayoutParams();
        // The container is 10dp taller than the list, 262dp for seven entries, at a fixed 120dp
        // width.
        params1.height = ZzyUtil.dip2px(context, ((dataList.size()*36)+10));
        params1.width = ZzyUtil.dip2px(context,120);
        dateLL.setLayoutParams(params1);

        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onClick(View v) {
        // Both areas only dismiss, and no choice is reported.
        switch (v.getId()){
            case R.id.popwin_my_purse_empty:
                dismiss();
                break;
            case R.id.pop_mypurse_date_rl:
                dismiss();
                break;
        }
    }

    private void setEmptyLayout(){
        ViewGroup.LayoutParams params = emptyLL.getLayoutParams();
        params.height = heightPX;
        params.width = GlobalData.getScreenWidth(false);
        emptyLL.setLayoutParams(params);
    }

    /**
     * Returns the all-months entry first, then months from newest to oldest, for seven entries
     * whenever the date splits into three parts. For month 8 it adds 08 down to 03 of this year.
     * For month 3 it adds 03, 02 and 01, then lastSize = 7 − 4 = 3 fills 12, 11 and 10 of the
     * previous year.
     */
    private List<String> getTextData(){
        List<String> dataList = new ArrayList<>();
        dataList.add("全部月份");
        String date = DateUtil.getLongTime3(System.currentTimeMillis());
        // The date text is split into year, month and day on hyphens; any other shape leaves only
        // the all-months entry.
        String[] times = date.split("-");
        if(times.length == 3){
            int month = Integer.parseInt(times[1]);
            // From month 6 on, the six months fit in the current year without wrapping.
            if(month >= 6){
                dataList.add(times[0] +"年" +getMonth(month)+"月");
                dataList.add(times[0] +"年" +getMonth(month-1)+"月");
                dataList.add(times[0] +"年" +getMonth(month-2)+"月");
                dataList.add(times[0] +"年" +getMonth(month-3)+"月");
                dataList.add(times[0] +"年" +getMonth(month-4)+"月");
                dataList.add(times[0] +"年" +getMonth(month-5)+"月");
            }else{
                //当月为小于6的数字说明一定存在去年的信息
                int maxLast = month;
                for (int i = maxLast; i > 0 ; i--) {
                    dataList.add(times[0] +"年" +getMonth(i)+"月");
                }
                //去年应该存在的数量
                int lastSize = 7 - dataList.size();

                int year = Integer.parseInt(times[0])-1;

                // Counts down from 12 while above 12 − lastSize; for month 1, lastSize is 5 and
                // this adds 12 down to 08.
                for (int i = 12; i > (12-lastSize) ; i--){
                    dataList.add(year +"年" +getMonth(i)+"月");
                }

            }
        }

        return dataList;
    }

    /**
     * Pads single-digit months with a leading zero, so 7 becomes "07" and 11 stays "11".
     */
    private String getMonth(int month){
        if(month >=10){
            return month +"";
        }else{
            return  "0" + month;
        }
    }

    private class OnItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the all-months entry, so the listener gets 0 for it and 1 to 6 for the
            // months; with no listener the popup stays open.
            if(position < dataList.size()){
                if(listener != null){
                    listener.onChoose(position,dataList.get(position));
                    dismiss();
                }
            }
        }
    }

    public interface OnMyselectedListener{
        void onChoose(int type,String dateText);
    }
}

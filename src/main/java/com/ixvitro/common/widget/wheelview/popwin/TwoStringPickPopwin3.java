/*
 * Full-screen popup with two linked wheel pickers and two mode tabs. In mode 0 the first wheel
 * lists the distinct years found in the event list. The second wheel then lists a fixed all-events
 * entry followed by the names of that year's events. In mode 1 the wheels show provinces and the
 * cities of the chosen province. Turning the first wheel rebuilds the second through one change
 * listener that reads the current mode, and a tab click switches mode and rebuilds both wheels
 * from index 0. Confirm reports the mode and both wheel indices to the StringListener, cancel or a
 * tap on the outer area reports 3, 0, 0, and both then dismiss.
 */
package com.ixvitro.common.widget.wheelview.popwin;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventInfoDto;
import com.ixvitro.common.widget.wheelview.CityWheelAdapter;
import com.ixvitro.common.widget.wheelview.FirstWheelAdapter;
import com.ixvitro.common.widget.wheelview.OnWheelChangedListener;
import com.ixvitro.common.widget.wheelview.ProvinceWheelAdapter;
import com.ixvitro.common.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class TwoStringPickPopwin3 extends PopupWindow {
    private View popView;
    private Context context;
    private View araeView;
    private Button cancelBtn;
    private Button confirmBtn;
    private WheelView wv_string;
    private WheelView wv_string2;
    private StringListener stringListener;
    /**
     * Event list given by the caller; both event-mode lists are derived from it on every rebuild,
     * so it must not be null.
     */
    private List<EventInfoDto> dataSource;
    /**
     * Distinct years as strings, in first-seen order; in mode 0 the first wheel's position is an
     * index into this list.
     */
    private List<String> listFirst;
    /**
     * Items of the second wheel in mode 0: position 0 is always the fixed all-events entry, and
     * positions from 1 on are event names of the selected year.
     */
    private List<String> listSecond;

    private RelativeLayout statistic_event_rl;
    private TextView statistic_event_tv;

    private RelativeLayout statistic_area_rl;
    private TextView statistic_area_tv;

    /**
     * Current mode, 0 for events and 1 for areas; the wheel listener reads it, confirm sends it,
     * and the tab clicks change it.
     */
    public int type;
    /**
     * Starting positions of the first and second wheel; both are reset to 0 when a tab is clicked.
     */
    private int pos;
    private int pos2;

    public TwoStringPickPopwin3(Context context, StringListener stringListener,
                                List<EventInfoDto> string1list, int pos, int pos2, int type) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.common_tow_stringpicker_layout2, null);
        araeView = popView.findViewById(R.id.pop_arae_layout);
        cancelBtn = (Button) popView.findViewById(R.id.cancel_btn);
        confirmBtn = (Button) popView.findViewById(R.id.confirm_btn);
        wv_string = (WheelView) popView.findViewById(R.id.stringwheel);
        wv_string2 = (WheelView) popView.findViewById(R.id.stringwheel2);

        statistic_event_rl = (RelativeLayout) popView.findViewById(R.id.statistic_event_rl);
        statistic_event_tv = (TextView) popView.findViewById(R.id.statistic_event_tv);

        statistic_area_rl = (RelativeLayout) popView.findViewById(R.id.statistic_area_rl);
        statistic_area_tv = (TextView) popView.findViewById(R.id.statistic_area_tv);

        wv_string.setVisibleItems(5);
        wv_string2.setVisibleItems(5);


        this.stringListener = stringListener;
        this.pos = pos;
        this.pos2 = pos2;
        this.dataSource = string1list;
        this.type = type;


        // Click listeners are attached before the wheels are filled, and Init registers the wheel
        // listener before initEvent sets the first wheel's position.
        initListener();
        Init(context);

        this.setContentView(popView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // This MATCH_PARENT height is replaced by a measured height in showAsDropDown on newer
        // platform levels.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
    }


    private void Init(Context context) {
        wv_string.addChangingListener(wheelListener_province);
        // initEvent runs even in area mode, so listFirst and listSecond exist before the listener
        // can fire; in mode 1 initArea then replaces both adapters and the tab colours.
        initEvent();
        if (type == 1) {
            initArea();
        }

    }

    OnWheelChangedListener wheelListener_province = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The mode is read when the change happens, so after a tab switch the same listener
            // builds the new mode's items.
            if (type == 0) {
                // The list is cleared in place, refilled and wrapped in a fresh adapter. Example:
                // with years ["2016", "2017"], newValue 1 gives the all-events entry plus every
                // 2017 event name, in list order.
                listSecond.clear();
                listSecond.add("所有赛会");
                for (EventInfoDto info : dataSource) {
                    if (listFirst.size() > newValue && listFirst.get(newValue).equals(info.getYear() + "")) {
                        listSecond.add(info.getName());
                    }
                }
                wv_string2.setAdapter(new FirstWheelAdapter(listSecond));
                wv_string2.setCurrentItem(0);
            } else {
                // newValue is used as the province index, so the city wheel follows the chosen
                // province and starts at its first city.
                wv_string2.setAdapter(new CityWheelAdapter(newValue, false));
                wv_string2.setCurrentItem(0);
            }
        }
    };

    /**
     * 赛事
     */
    private void initEvent() {
        // Highlights the event tab and dims the area tab.
        statistic_area_tv.setTextColor(context.getResources().getColor(R.color.text_color));
        statistic_event_tv.setTextColor(context.getResources().getColor(R.color.RUNING));

        // Example: events with years 2016, 2017, 2016 give ["2016", "2017"]; the contains check
        // keeps each year once.
        listFirst = new ArrayList<String>();
        for (EventInfoDto info : dataSource) {
            if (!listFirst.contains(info.getYear() + "")) {
                listFirst.add(info.getYear() + "");
            }
        }
        wv_string.setAdapter(new FirstWheelAdapter(listFirst));
        wv_string.setCyclic(false);
        // pos picks the year whose events fill the second wheel below.
        wv_string.setCurrentItem(pos);
        wv_string.setLabel("");


        listSecond = new ArrayList<String>();
        listSecond.add("所有赛会");
        for (EventInfoDto info : dataSource) {
            // If pos is out of range, the second list holds only the fixed entry.
            if (listFirst.size() > pos && listFirst.get(pos).equals(info.getYear() + "")) {
                listSecond.add(info.getName());
            }
        }
        wv_string2.setAdapter(new FirstWheelAdapter(listSecond));
        wv_string2.setCyclic(false);
        // pos2 counts the fixed entry, so pos2 = 0 selects all events and pos2 = 1 selects the
        // first event of the chosen year.
        wv_string2.setCurrentItem(pos2);
        wv_string2.setLabel("");
    }

    /**
     * 地区
     */
    private void initArea() {
        statistic_event_tv.setTextColor(context.getResources().getColor(R.color.text_color));
        statistic_area_tv.setTextColor(context.getResources().getColor(R.color.RUNING));

        wv_string.setAdapter(new ProvinceWheelAdapter());
        wv_string.setCyclic(false);
        wv_string.setCurrentItem(pos);

        // The city list is built for the same pos given to the province wheel, so the two wheels
        // start out matching.
        wv_string2.setAdapter(new CityWheelAdapter(pos, false));
        wv_string2.setCyclic(false);
        wv_string2.setCurrentItem(pos2);
    }


    private void initListener() {
        BtnOnClickListener clickListener = new BtnOnClickListener();
        araeView.setOnClickListener(clickListener);
        cancelBtn.setOnClickListener(clickListener);
        confirmBtn.setOnClickListener(clickListener);
        statistic_event_rl.setOnClickListener(clickListener);
        statistic_area_rl.setOnClickListener(clickListener);
    }

    private class BtnOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // A tap on the outer area is handled the same as cancel.
                case R.id.pop_arae_layout:
                case R.id.cancel_btn:
                    if (stringListener != null) {
                        // 3 is a cancel code, kept apart from the modes 0 and 1, and it carries no
                        // positions.
                        stringListener.onStringChange(3, 0, 0);
                    }
                    dismiss();
                    break;
                case R.id.confirm_btn:
                    if (stringListener != null) {
                        // Wheel indices are sent as they are; in mode 0 the second index counts
                        // the fixed entry at position 0.
                        stringListener.onStringChange(type,
                                wv_string.getCurrentItem(),
                                wv_string2.getCurrentItem());
                    }
                    dismiss();

                    break;

                case R.id.statistic_event_rl:
                    // Switching tabs drops earlier selections: both positions return to 0 before
                    // the wheels are rebuilt.
                    type = 0;
                    pos = 0;
                    pos2 = 0;
                    initEvent();
                    break;

                case R.id.statistic_area_rl:
                    type = 1;
                    pos = 0;
                    pos2 = 0;
                    initArea();
                    break;
                default:
                    break;
            }
        }

    }


    public interface StringListener {
        void onStringChange(int type, int pos, int pos2);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public List<String> getListFirst() {
        return listFirst;
    }

    public void setListFirst(List<String> listFirst) {
        this.listFirst = listFirst;
    }

    public List<String> getListSecond() {
        return listSecond;
    }

    public void setListSecond(List<String> listSecond) {
        this.listSecond = listSecond;
    }

    public WheelView getWv_string() {
        return wv_string;
    }

    public void setWv_string(WheelView wv_string) {
        this.wv_string = wv_string;
    }

    public WheelView getWv_string2() {
        return wv_string2;
    }

    public void setWv_string2(WheelView wv_string2) {
        this.wv_string2 = wv_string2;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above, the height is set to the space between the anchor's bottom edge and
        // the bottom of the display, so the popup covers only the area below the anchor. Example:
        // a display height of 1920 and an anchor bottom of 300 give 1620.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}

/*
 * Shows a list of bet amounts in a popup and reports the chosen amount as an int to an
 * OnPopWinClickListener. Row 0 is a manual-entry row: tapping it opens a NumberKeyBoardPopwin at
 * the bottom of the view given to the constructor, and the number typed there goes to the same
 * listener. Any other row reports its package amount directly. In both cases this popup dismisses
 * itself after the tap. The content's natural size is measured once at construction so that
 * showUp2 can centre the popup above a view.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.myinterface.OnPopWinClickListener;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessBetPackage;
import com.ixvitro.basketball.widget.before.MyListView;
import com.ixvitro.basketball.widget.popwin.guessmatch.NumberKeyBoardPopwin;

import java.util.List;

/**
 * @Description: 竞猜比赛PopupWindow
 */
public class GuessMatchPopwin extends PopupWindow implements View.OnClickListener{

    private Context context;
    /**
     * guessMatchView is the anchor for the number keyboard; parentView is the inflated content.
     */
    private View guessMatchView,  // 以哪个view为基准进行popupWindow布局
            parentView;           // 加载布局的view
    private OnPopWinClickListener listener;
    private MyListView listView;
    private RelativeLayout emptyLL;
    private GuessMatchPopAdapter adapter;
    /**
     * Held by reference and read by both the adapter and the click handler. An empty list gives no
     * rows. Entry 0 stands for manual entry, so its amount is neither shown nor reported.
     */
    private List<GuessBetPackage> dataList;

    /**
     * The content's natural size, measured in setPopConfig; only showUp2 reads it.
     */
    private int popupWidth, popupHeight;
    /**
     * Created on the first tap of row 0 and reused on later taps.
     */
    private NumberKeyBoardPopwin popwin;

    public GuessMatchPopwin(Context context, View popView, List<GuessBetPackage> list) {
        this.context = context;
        guessMatchView = popView;
        dataList = list;
        initView(context);
        // Must come after initView, because it measures parentView, which initView inflates.
        setPopConfig();
    }

    private void initView(Context activity) {
        parentView = View.inflate(activity, R.layout.popwin_guess_match_popwin, null);
        listView = (MyListView) parentView.findViewById(R.id.popwin_guess_match_mlv);
        // Tapping this area closes the popup without reporting any value.
        emptyLL = (RelativeLayout) parentView.findViewById(R.id.popwin_guess_match_mlv_rl4);

        adapter = new GuessMatchPopAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        emptyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(parentView);
    }

    private void setPopConfig() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置点击弹框之外的控件时，弹框是否消失
        setFocusable(true);
        // 设置弹框背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);

        // 获取parentView的高度和宽度
        parentView.measure(0, 0);
        popupHeight = parentView.getMeasuredHeight();
        popupWidth = parentView.getMeasuredWidth();
    }

    public void setOnPopWinClickListener(OnPopWinClickListener l) {
        this.listener = l;
    }

    // 第一项弹出数字键盘手动输入，其余项直接返回金额
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (position == 0) {
                if (popwin == null) {
                    popwin = new NumberKeyBoardPopwin(context, new OnPopWinClickListener() {
                        @Override
                        public void onClick(int number) {
                            // Reads the listener field when the number is entered, so a listener
                            // set after the keyboard was created still receives the number.
                            GuessMatchPopwin.this.listener.onClick(number);
                        }
                    });
                }
                // Called on every show, including when the keyboard is reused.
                popwin.setInitContentNumber();
                popwin.showAtLocation(guessMatchView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }else {
                if (listener != null) {
                    // The amount is narrowed to int with a cast before it is reported.
                    listener.onClick((int)dataList.get(position).getAmount());
                }
            }
            // Runs for both branches: after a tap on row 0 the keyboard popup stays up while this
            // list closes.
            dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popwin_entry_match_top_menu_allview:
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Places the popup centred above v. Example: v at screen x 100 with width 200, popupWidth 300,
     * top y 800 and popupHeight 400 gives x = 100 + 100 - 150 = 50 and y = 800 - 400 = 400, so the
     * popup's bottom meets v's top.
     */
    public void showUp2(View v) {
        final int[] location = new int[2];
        v.getLocationOnScreen(location);
        showAtLocation(v, Gravity.NO_GRAVITY,
                location[0] + v.getWidth() / 2 - popupWidth / 2,
                (location[1] - popupHeight));
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 更改popwindow的高度.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Reached only on Android 7.0 (N) and later. Here the height becomes the distance from
            // the anchor's visible bottom to the screen bottom, e.g. 1920 - 600 = 1320 pixels, so
            // the popup fills exactly the area below the anchor. Earlier versions keep the
            // wrap-content height.
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }


    /**
     * Row views are recycled through a ViewHolder kept in each view's tag.
     */
    private class GuessMatchPopAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.popwin_guess_match_popwin_adapter, null);
                holder = new ViewHolder();
                holder.dataLL = (LinearLayout) convertView.findViewById(R.id.guess_match_popwin_ll);
                holder.qitaRL = (RelativeLayout) convertView.findViewById(R.id.guess_match_popwin_rl);
                holder.numberTV = (TextView) convertView.findViewById(R.id.guess_match_popwin_number_tv);
                holder.contentTV = (TextView) convertView.findViewById(R.id.guess_match_popwin_content_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            GuessBetPackage dto = dataList.get(position);
            // Because rows are recycled, both branches set both visibilities. Row 0 shows only the
            // manual-entry layout; other rows show an amount and a description.
            if (position == 0) {
                holder.dataLL.setVisibility(View.GONE);
                holder.qitaRL.setVisibility(View.VISIBLE);
            }else {
                holder.dataLL.setVisibility(View.VISIBLE);
                holder.qitaRL.setVisibility(View.GONE);
                // Concatenation with an empty string turns the amount into text.
                holder.numberTV.setText("" + dto.getAmount());
                holder.contentTV.setText(dto.getPackageDesc());
            }

            return convertView;
        }

        private class ViewHolder{
            // 数字+描述
            private LinearLayout dataLL;
            // 其它(手动输入)
            private RelativeLayout qitaRL;

            private TextView numberTV, contentTV;
        }
    }


}

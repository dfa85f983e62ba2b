/*
 * Builds a table with a fixed first column and a horizontally scrolling rest, and adds it to the
 * given layout when constructed. init fills the header from listHead and attaches ScrollAdapter2
 * to a ListView whose rows come from listdata. Each row's CHScrollView2 is registered in
 * mHScrollViews together with the header's, and onScrollChanged moves all of them except
 * mTouchView to the same offset. Cells whose row position is in listChange are drawn with the
 * table_bg background and white text.
 */
package com.ixvitro.basketball.activity.match.event;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.common.widget.table.CHScrollView2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播详情-直播数据表格
 */
public class DirectBroadcastingCountTable {
    public HorizontalScrollView mTouchView;
    protected List<CHScrollView2> mHScrollViews = new ArrayList<CHScrollView2>();
    private DirectBroadcastingCountFragment2 fragment;
    private ListView mListView;
    private List<String> listHead;
    private CHScrollView2 headerScroll;
    private Map<String, List<String>> listdata;

    private LinearLayout layout;

    private LinearLayout title_ll;
    private boolean needChange = false;
    private List<Integer> listChange;

    /**
     * The constructor does all its work by calling init, so the arguments must be complete when it
     * is called.
     */
    public DirectBroadcastingCountTable(DirectBroadcastingCountFragment2 fragment, LinearLayout layout, List<String> listHead, Map<String, List<String>> listdata, List<Integer> listChange) {
        this.fragment = fragment;
        this.layout = layout;
        this.listHead = listHead;
        this.listdata = listdata;
        this.listChange = listChange;
        init();

    }

    /**
     * needChange is false for a null or empty listChange, which lets setTextBackGround skip the
     * contains check.
     */
    public void init() {
        if (listChange == null || listChange.size() == 0) {
            needChange = false;
        } else {
            needChange = true;
        }
        View view = LayoutInflater.from(fragment.getActivity()).inflate(
                R.layout.table_direct_broadcasting_count, null);
        headerScroll = (CHScrollView2) view
                .findViewById(R.id.item_scroll_title);
        title_ll = (LinearLayout) view
                .findViewById(R.id.title_ll);
        mListView = (ListView) view.findViewById(R.id.hlistview_scroll_list);
        TextView textViewhead = (TextView) view.findViewById(R.id.item_titlev_tv);
        headerScroll.setHorizontalScrollView(this, mTouchView);
        // Entry 0 of listHead goes into the fixed title cell and the others into the scrolling
        // title_ll. The header uses position -1, so it is highlighted only if listChange contains
        // -1.
        for (int i = 0; i < listHead.size(); i++) {
            if (i == 0) {
                setTextBackGround(textViewhead, -1);
                textViewhead.setText(listHead.get(i));
            } else {
                View view2 = LayoutInflater.from(fragment.getActivity()).inflate(
                        R.layout.common_item_hlistview_textview_head_2, null);
                TextView textView = (TextView) view2.findViewById(R.id.text);
                textView.setText(listHead.get(i));
                setTextBackGround(textView, -1);
                title_ll.addView(view2);
            }
        }

        // The header scroll view is registered first, so the first row can copy its offset in
        // addHViews.
        mHScrollViews.add(headerScroll);
        ScrollAdapter2 mScrollAdapter = new ScrollAdapter2();
        mListView.setAdapter(mScrollAdapter);
        ZzyUtil.setListViewHight(mListView, mScrollAdapter);
        layout.addView(view);
    }

    /**
     * Registers a newly inflated row scroll view. It copies the current offset of the last
     * registered view, posted to mListView so it runs later, and only when that offset is not 0.
     */
    public void addHViews(final CHScrollView2 hScrollView) {
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            CHScrollView2 scrollView = mHScrollViews.get(size - 1);
            hScrollView.setHorizontalScrollView(this, mTouchView);
            final int scrollX = scrollView.getScrollX();

            if (scrollX != 0) {
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        mHScrollViews.add(hScrollView);
    }

    /**
     * Called with the new offset of a scrolled view, and every other registered view follows with
     * smoothScrollTo.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        for (CHScrollView2 scrollView : mHScrollViews) {
            if (mTouchView != scrollView)
                scrollView.smoothScrollTo(l, t);
        }
    }

    class ScrollAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            // There is one row per entry in listdata.
            return listdata.size();
        }

        @Override
        public Object getItem(int arg0) {

            return listdata.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            if (v == null) {
                v = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.common_item_hlistview, null);
                addHViews((CHScrollView2) v
                        .findViewById(R.id.item_chscroll_scroll));
                holder = new ViewHolder();
                holder.view_ll = (LinearLayout) v.findViewById(R.id.view_ll);
                holder.text = (TextView) v.findViewById(R.id.item_titlev_tv);
                v.setTag(holder);

            } else {
                holder = (ViewHolder) v.getTag();
            }

            // A recycled row still holds the previous row's cells, so they are removed before
            // refilling.
            holder.view_ll.removeAllViews();

            // Row data is looked up by the key listHead.get(position), so listHead must have an
            // entry for every row position. Cell 0 goes into the fixed text view and the rest into
            // view_ll.
            for (int i = 0; i < listdata.get(
                    listHead.get(position)).size(); i++) {
                String msg = listdata
                        .get(listHead.get(position)).get(i);
                if (i == 0) {
                    holder.text.setText(msg);
                    setTextBackGround(holder.text, position);

                } else {
                    View ddd = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.common_item_hlistview_textview, null);
                    TextView textView = (TextView) ddd.findViewById(R.id.text);
                    textView.setText(listdata.get(
                            listHead.get(position)).get(i));
                    setTextBackGround(textView, position);
                    holder.view_ll.addView(ddd);
                }
            }
            return v;
        }

        private class ViewHolder {
            LinearLayout view_ll;
            TextView text;
        }
    }

    /**
     * Highlights a cell when listChange contains its row position. Every other case, including
     * needChange false, gets a white background and black text.
     */
    public void setTextBackGround(TextView textView, int position) {
        if (needChange) {
            if (listChange.contains(position)) {
                textView.setBackgroundResource(R.color.table_bg);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundResource(R.color.white);
                textView.setTextColor(Color.BLACK);
            }
        }else{
            textView.setBackgroundResource(R.color.white);
            textView.setTextColor(Color.BLACK);
        }
    }


}

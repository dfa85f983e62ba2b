/*
 * A full-screen dropdown PopupWindow that lists text rows with icons and marks one row as
 * selected. Both constructors store the icons, texts, listener and selected position, then call
 * init. init inflates the layout, binds ItemAdapter to the list and, through initPopwin, makes
 * touches outside the rows dismiss the window. Tapping a row reports its position to the
 * HandleClickListener and dismisses.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.ZzyUtil;

/**
 * 顶部弹框
 *
 */
public class TopPopwin extends PopupWindow {
    //默认
    private int defaulSelectedPos = 0;
    /**
     * Sets the row count. imageHls and imageNls need at least this many entries, because getView
     * indexes them by position.
     */
    protected String[] texts;//内容数组
    protected LayoutInflater inflater;

    private HandleClickListener handleClickListener;
    protected int[] imageHls;//高亮图片
    protected int[] imageNls;//未选中图片
    protected View mainView;
    protected Context context;

    /**
     * Shared by all instances and computed once, on the first init that gets a non-zero result.
     */
    protected static int DISTANCE_3_DIP = 0;

    public TopPopwin(int[] imageHls, int[] imageNls, int[] textIds, Context context, HandleClickListener handleClickListener, int defaulSelectedPos) {
        super(context);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        this.imageHls = imageHls;
        this.imageNls = imageNls;
        this.defaulSelectedPos = defaulSelectedPos;
        texts = new String[textIds.length];
        this.handleClickListener = handleClickListener;

        for (int i = 0; i < texts.length; i++) {
            int textId = textIds[i];
            // Each id is resolved to its string here, so texts holds text, not ids.
            texts[i] = context.getResources().getString(textId);
        }
        this.context = context;
        init();
    }

    public TopPopwin(int[] imageHls, int[] imageNls, String[] texts, Context context, HandleClickListener handleClickListener, int defaulSelectedPos) {
        super(context);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        this.handleClickListener = handleClickListener;
        this.imageHls = imageHls;
        this.imageNls = imageNls;
        this.defaulSelectedPos = defaulSelectedPos;
        // The array is kept by reference, so later changes to it show up on the next getView.
        this.texts = texts;
        this.context = context;
        init();
    }

    /**
     * 初始化
     *
     *
     */
    protected void init() {
        // Converts three dip to pixels only while the cached value is still zero.
        if (DISTANCE_3_DIP == 0) {
            DISTANCE_3_DIP = ZzyUtil.dip2px(context, 3);
        }
        inflater = LayoutInflater.from(context);
        mainView = inflater.inflate(R.layout.top_popwin, null);
        setContentView(mainView);
        ListView listView = (ListView) mainView.findViewById(R.id.bpContentLv);
        listView.setAdapter(new ItemAdapter());
        initPopwin();
    }

    protected void initPopwin() {
        // The root view consumes every touch that reaches it and dismisses. Rows handle their own
        // clicks, so only touches outside them close the window here.
        mainView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        // PopupWindow needs a background drawable for outside touches and the back key to dismiss
        // it, and focusable lets it take key events.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
    }

    /**
     * 弹框按钮点击监听事件
     *
     *
     */
    public interface HandleClickListener {
        /**
         * 弹框按钮点击事件
         *
         * @param pos
         */
        void onHandleClickListener(int pos);
    }

    private class ItemAdapter extends BaseAdapter {
        /**
         * A single holder field is reused by each getView call and points at the holder of the row
         * being bound.
         */
        private Holder holder;

        @Override
        public int getCount() {
            return texts.length;
        }

        @Override
        public Object getItem(int position) {
            return texts[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated and their child views cached in a Holder stored as the tag.
            // Recycled rows reuse that tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = inflater.inflate(R.layout.top_popwin_item, null);
                holder.totalView = convertView.findViewById(R.id.item_total_view);
                holder.itemIv = (ImageView) convertView.findViewById(R.id.item_img_iv);
                holder.itemTv = (TextView) convertView.findViewById(R.id.item_text_tv);
                holder.itemSelectedIv = convertView.findViewById(R.id.item_selected_img_iv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // The selected row gets its highlighted icon, red text and the check image. Other rows
            // get the normal icon and hide the check image.
            if (defaulSelectedPos == position) {
                holder.itemIv.setImageResource(imageHls[position]);
                holder.itemTv.setTextColor(context.getResources().getColor(R.color.cor_red));
                holder.itemSelectedIv.setVisibility(View.VISIBLE);
            } else {
                holder.itemIv.setImageResource(imageNls[position]);
                holder.itemSelectedIv.setVisibility(View.GONE);
            }
            holder.itemTv.setText(texts[position]);
            holder.totalView.setBackgroundResource(R.drawable.bottom_popwin_btn_selector);
            // Each bind creates a new ClickListener that captures the current position, so a
            // recycled row reports its new position.
            holder.totalView.setOnClickListener(new ClickListener(position));

            return convertView;
        }

        private class Holder {
            private View totalView;
            private ImageView itemIv;
            private TextView itemTv;
            private ImageView itemSelectedIv;
        }

        /**
         * 按钮点击事件
         *
         *
         */
        private class ClickListener implements View.OnClickListener {
            private int position;

            /**
             * 构造函数
             *
             * @param position 点击位置
             */
            public ClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The listener is optional, and the window is dismissed whether or not it is set.
                if (handleClickListener != null) {
                    handleClickListener.onHandleClickListener(position);
                }
                dismiss();
            }
        }
    }

}

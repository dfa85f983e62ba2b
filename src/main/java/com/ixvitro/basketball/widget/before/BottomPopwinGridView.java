/*
 * Shows a full-screen popup holding a grid of icon-and-label cells above a cancel button, and lets
 * subclasses act on the chosen cell. Each constructor fills texts and imgs, then init() inflates
 * the layout, binds ItemAdapter to the grid and sets up dismissal. The first constructor looks up
 * each string resource id to get the text. Tapping a cell calls the subclass's handleClickListener
 * with the cell index and then dismisses the popup. The cancel button, and any touch that reaches
 * the root view, only dismiss it. texts and imgs are parallel arrays: the grid shows texts.length
 * cells and reads imgs at the same index.
 */
package com.ixvitro.basketball.widget.before;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.ZzyUtil;

/**
 * 从底部弹出的popwin的抽象类
 */
public abstract class BottomPopwinGridView extends PopupWindow {
    protected Context context;
    protected LayoutInflater inflater;
    protected String[] texts;
    protected int[] imgs;
    protected View mainView;

    /**
     * context is assigned before init() because init() inflates views through it. init() can be
     * overridden and runs inside this constructor, so a subclass override still sees its own
     * fields unset.
     */
    public BottomPopwinGridView(Context context, int[] text, int[] img) {
        super(context);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        texts = new String[text.length];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = context.getResources().getString(text[i]);
        }
        this.imgs = img;
        this.context = context;
        init();
    }

    public BottomPopwinGridView(Context context, String[] text, int[] img) {
        super(context);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.texts = text;
        this.imgs = img;
        this.context = context;
        init();
    }

    /**
     * Shared by all instances. A value of 0 means not yet computed, so the 3dp-to-pixel conversion
     * runs only on the first init().
     */
    protected static int DISTANCE_3_DIP = 0;

    protected void init() {
        if (DISTANCE_3_DIP == 0) DISTANCE_3_DIP = ZzyUtil.dip2px(context, 3);
        inflater = LayoutInflater.from(context);
        mainView = inflater.inflate(R.layout.bottom_popwin_grid_view, null);
        setContentView(mainView);
        Button btn = (Button) mainView.findViewById(R.id.bpContentBtn);
        GridView gv = (GridView) mainView.findViewById(R.id.bpContentGV);
        ItemAdapter itemAdapter = new ItemAdapter();
        gv.setAdapter(itemAdapter);
        // 取消按钮
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        initPopwin();
    }

    protected void initPopwin() {
        // Touches that no child consumes reach the root view, which dismisses the popup and
        // reports the touch as handled.
        mainView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        // PopupWindow relies on a background to handle back-key and outside-touch dismissal, so an
        // empty drawable is set together with focus.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
    }

    private class ItemAdapter extends BaseAdapter {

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
            // Cells are recycled. A new view is inflated only when convertView is null, and its
            // Holder is stored as the tag so later binds skip the findViewById lookups.
            if (convertView == null) {
                holder = new Holder();
                convertView = inflater.inflate(R.layout.bottom_popwin_gridview_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.gridview_img);
                holder.textView = (TextView) convertView.findViewById(R.id.bpItem_grid);
                holder.allview = convertView.findViewById(R.id.bottomPopWinGridView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.imageView.setImageResource(imgs[position]);
            holder.textView.setText(texts[position]);
            // A fresh listener is attached on every bind, so a recycled cell reports its current
            // position and not the one it was first created for.
            holder.allview.setOnClickListener(new ClickListener(position));
            return convertView;
        }

        private Holder holder;

        private class Holder {
            private ImageView imageView;
            private TextView textView;
            private View allview;
        }

        private class ClickListener implements View.OnClickListener {
            private int position;

            public ClickListener(int position) {
                this.position = position;
            }

            /**
             * The subclass handles the choice before the popup closes.
             */
            public void onClick(View v) {
                handleClickListener(position);
                BottomPopwinGridView.this.dismiss();
            }
        }
    }

    /**
     * Receives the tapped cell's index into texts and imgs.
     */
    protected abstract void handleClickListener(int position);
}

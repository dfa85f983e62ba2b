/*
 * Holds up to MAX_IMAGE_COUNT picked bitmaps for a grid and adds one trailing "add picture" cell
 * while there is room. getCount, getItem and getView share one rule: while fewer than the maximum
 * images are held, the position equal to the image count is the add cell. addItem only appends, so
 * callers must call refreshAdapter afterwards, while delItem removes and refreshes by itself. A
 * delete tap also passes the position to FeedbackActivity.instance when that exists.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.personal.FeedbackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布图片 Adapter
 */

public class AddPublishImageAdapter extends android.widget.BaseAdapter {
    /**
     * Public and not final, so changing it changes the limit for every instance.
     */
    public static int MAX_IMAGE_COUNT = 9;
    private ViewHolder holder;
    private LayoutInflater inflater;
    private List<Bitmap> dataList = new ArrayList<Bitmap>();
    private boolean isShowDelete;

    public AddPublishImageAdapter(Context context, boolean isShowDelete) {
        inflater = LayoutInflater.from(context);
        this.isShowDelete = isShowDelete;
    }

    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero images give 1 cell (the add cell only), 3 images give 4 cells, and 9 give 9 cells
        // with no add cell.
        return dataList.size() == 0 ? 1 : dataList.size() == MAX_IMAGE_COUNT ? dataList.size() : dataList.size() + 1;
    }

    public int getImageCount() {
        return dataList.size();
    }

    public void addItem(Bitmap bm) {
        dataList.add(bm);
    }

    /**
     * 根据位置删除图片
     */
    public void delItem(int pos) {
        dataList.remove(pos);
        refreshAdapter();
    }

    @Override
    public Object getItem(int position) {
        // The add cell yields null; for example, with 3 images position 3 returns null.
        return dataList.size() < MAX_IMAGE_COUNT && position == dataList.size() ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.feed_add_image_view_item, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.feed_image_view);
            holder.del = (ImageView) convertView.findViewById(R.id.feed_image_view_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The add cell shows the add-picture drawable and never a delete icon; image cells show
        // delete only when isShowDelete was set.
        if (dataList.size() < MAX_IMAGE_COUNT && position == dataList.size()) {
            holder.iv.setImageResource(R.drawable.publish_feed_add_pic_btn);
            holder.del.setVisibility(View.GONE);
        } else {
            holder.iv.setImageBitmap(dataList.get(position));
            if (isShowDelete) {
                holder.del.setVisibility(View.VISIBLE);
            } else {
                holder.del.setVisibility(View.GONE);
            }
        }
        // Delete removes from this list first, then sends the same position to the activity, so
        // both lists drop the same index.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delItem(position);
                if (FeedbackActivity.instance != null) {
                    FeedbackActivity.instance.del(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public ImageView iv;
        public ImageView del;
    }
}

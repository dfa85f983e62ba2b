/*
 * Backs a gallery that shows one large feed image per page. Ordinary images are shown in a
 * GestureImageView from the bitmap that getSourceBitmap returns, with a circular progress view
 * while a download is pending. GIFs go to a GifImageView, and the code falls back to the bitmap
 * view if the GIF path cannot be loaded. mode 2 turns downloading off, which also hides the
 * progress view.
 */
package com.ixvitro.basketball.feed.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanqiuke.basketballer.R;
import com.util.androidgiflib.GifImageView;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.custom.CircleProgressView;
import com.ixvitro.basketball.custom.gestureimageview.GestureImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示大图片的Adapter
 *
 */
public class ImageGalleryPageAdapter extends BaseAdapter {
    // 传递过来的数据源
    private List<FeedAttach> list = new ArrayList<FeedAttach>();
    private LayoutInflater inflater;
    private ViewHolder holder;
    /**
     * Display mode; only the value 2 is checked, and it disables downloading.
     */
    private int mode;
    private long personId;
    /**
     * Passed to GestureImageView to control whether the image can be rotated.
     */
    private boolean isCanRomate;

    public ImageGalleryPageAdapter(Context context, List<FeedAttach> list, long personId, int mode,
                                   boolean isCanRomate) {
        // The list passed in replaces the initial empty list and is used directly, so changes the
        // caller makes to it show up after a refresh.
        this.list = list;
        this.personId = personId;
        this.mode = mode;
        this.isCanRomate = isCanRomate;
        inflater = LayoutInflater.from(context);
    }

    public void refreshView() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when items are removed.
        return position;
    }

    /**
     * 刷新视图
     */
    public void delItem(int pos) {
        refreshView();
    }

    /**
     * Updates the rotation of the first attachment with a matching id without refreshing; the new
     * rotation takes effect the next time that page is bound.
     */
    public void changePicRotation(long id, int rotation) {
        for (FeedAttach item : list) {
            if (item.id == id) {
                item.rotation = rotation;
                break;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedAttach item = list.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.image_gallery_item, null);
            holder.mGestureView = (GestureImageView) convertView.findViewById(R.id.image_gallery_item_image);

            holder.gifImageView = (GifImageView) convertView.findViewById(R.id.image_gallery_item_gif_image);
            holder.mProgressBar = (CircleProgressView) convertView.findViewById(R.id.image_gallery_item_progress);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 模式2时不需要下载
        boolean isNeedDown = mode == 2 ? false : true;

        if (item.isGifPic() == false) {
            holder.gifImageView.setVisibility(View.GONE);
            holder.mGestureView.setVisibility(View.VISIBLE);
            Bitmap bm = item.getSourceBitmap(personId, isNeedDown);
            holder.mGestureView.setGalleryImageBitmap(bm, isCanRomate, item.rotation, 1, item.id);

            // While an attachment is still downloading, the progress is clamped to the range 3 to
            // 100, so values below 3 show 3, values above 100 show 100, and 50 shows 50; a value
            // of 0 still shows a small arc.
            if (item.isDown == false && isNeedDown) {
                holder.mProgressBar.setVisibility(View.VISIBLE);
                if (item.mCurrentProgress < 3) {
                    holder.mProgressBar.setProgress(3);
                } else if (item.mCurrentProgress > 100) {
                    holder.mProgressBar.setProgress(100);
                } else {
                    holder.mProgressBar.setProgress(item.mCurrentProgress);
                }
            } else {
                holder.mProgressBar.setVisibility(View.GONE);
            }

        } else {

            holder.gifImageView.setVisibility(View.VISIBLE);
            holder.mGestureView.setVisibility(View.GONE);
            holder.mProgressBar.setVisibility(View.GONE);

            // If the GIF cannot be loaded from its path, the page falls back to the static bitmap
            // view; the progress view stays hidden in this case.
            boolean isOk = holder.gifImageView.setImagePath(item.getPath());

            if (!isOk) {
                holder.gifImageView.setVisibility(View.GONE);
                holder.mGestureView.setVisibility(View.VISIBLE);
                Bitmap bm = item.getSourceBitmap(personId, isNeedDown);
                holder.mGestureView.setGalleryImageBitmap(bm, isCanRomate, item.rotation, 1, item.id);

            }

        }


        return convertView;
    }

    private class ViewHolder {
        public GestureImageView mGestureView;
        public GifImageView gifImageView;
        public CircleProgressView mProgressBar;
    }
}

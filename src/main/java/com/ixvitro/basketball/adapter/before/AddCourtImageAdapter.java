/*
 * Shows up to MAX_IMAGE_COUNT image thumbnails. In delete mode, when there is room, it adds a
 * trailing add-picture cell. Images come either from a web path or from a local file. Each delete
 * icon removes its own item and refreshes the view.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class AddCourtImageAdapter extends android.widget.BaseAdapter {

    /**
     * The field is static and not final, so changing it affects the limit for every instance.
     */
    public static int MAX_IMAGE_COUNT = 4;
	private List<FeedAttach> dataList = new ArrayList<FeedAttach>();
	private LayoutInflater inflater;
	private ViewHolder holder;

	/**
	 * Fixed at construction. It turns on both the delete icons and the trailing add cell.
	 */
	private boolean isShowDelete = false;

	public AddCourtImageAdapter(Context context, boolean isShowDelete) {
		inflater = LayoutInflater.from(context);
		this.isShowDelete = isShowDelete;
	}

	public void refreshAdapter() {
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With delete mode and 2 images, the count is 3, and position 2 is the add cell. With 4
		// images, the count is 4 and there is no add cell. Outside delete mode, the count is just
		// the number of images.
		if(isShowDelete && dataList.size() < MAX_IMAGE_COUNT){
			return dataList.size() + 1;
		}else {
			return dataList.size();
		}
	}

	/**
	 * Unlike getCount, this never includes the add cell.
	 */
	public int getImageCount(){
	    return dataList.size();
    }

	/**
	 * Does not notify, so the caller must call refreshAdapter to show the new item.
	 */
	public void addItem(FeedAttach dto) {
		dataList.add(dto);
	}

	/**
	 * Replaces the list reference without notifying the view.
	 */
	public void setDatalist(List<FeedAttach> dataList) {
		this.dataList = dataList;
	}

	/**
	 * Removing at an index shifts later images down by one. The refresh rebinds every row, so each
	 * delete listener gets its new position.
	 */
	public void delItem(int pos) {
		dataList.remove(pos);
		refreshAdapter();
	}

	@Override
	public Object getItem(int position) {
		// The position right after the last image, below the limit, is the add cell, so it has no
		// data item and returns null.
		if(dataList.size() < MAX_IMAGE_COUNT && position == dataList.size()){
			return null;
		}else {
			return dataList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated for every position and any recycled view is ignored. The holder
		// field only ever refers to the row built last.
		holder = new ViewHolder();
		convertView = inflater.inflate(
				R.layout.add_image_view_item, null);
		holder.iv = (ImageView) convertView
				.findViewById(R.id.feed_image_view);
		holder.del = (ImageView) convertView
				.findViewById(R.id.feed_image_view_delete);
		convertView.setTag(holder);
        // Outside delete mode the count equals the number of images, so this branch is reached
        // only in delete mode.
        if(dataList.size() < MAX_IMAGE_COUNT && position == dataList.size()){
            holder.iv.setImageResource(R.drawable.publish_feed_add_pic_btn);
            holder.del.setVisibility(View.GONE);
        }else{
            FeedAttach dto = dataList.get(position);
            String url;
            // Web images get the base URL in front. Local paths get the file scheme so the image
            // loader reads them from disk.
            if (dto.isWeb) {
                url = URLSetting.WebUrl + dto.getPath();
            } else {
                url = "file://" + dto.getPath();
            }
            ImageLoader.getInstance().displayImage(url,
                    holder.iv, ImageLoaderUtil.getDefaultOp());

            if (isShowDelete) {
                holder.del.setVisibility(View.VISIBLE);
            } else {
                holder.del.setVisibility(View.GONE);
            }
        }


		// The listener is also set on the add cell, but its delete icon is hidden there, so it
		// cannot be tapped.
		holder.del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delItem(position);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public ImageView iv;
		public ImageView del;
	}
}

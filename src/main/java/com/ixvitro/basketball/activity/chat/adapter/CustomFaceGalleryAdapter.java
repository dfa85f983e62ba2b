/*
 * Shows saved custom faces full size, one per gallery cell, from a list of CustomFaceData file
 * paths. Each file is first tested as a GIF. GIFs go to a GifImageView; anything else, or a GIF
 * that the view fails to load, is decoded by BitmapUtil into a zoomable GestureImageView. When
 * decoding yields no bitmap, a shared load-failure picture is shown instead. That picture is kept
 * in BitmapUtil's cache under a fixed key and decoded from resources only when the cache lacks it.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanqiuke.basketballer.R;
import com.util.androidgiflib.GifImageView;
import com.ixvitro.basketball.activity.chat.custom.CircleProgressView;
import com.ixvitro.basketball.activity.chat.custom.CustomFaceData;
import com.ixvitro.basketball.activity.chat.util.GifImgHelperUtil;
import com.ixvitro.basketball.custom.gestureimageview.GestureImageView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomFaceGalleryAdapter extends BaseAdapter {

	private ViewHolder holder;
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this with the caller's list by reference, so changes the caller
	 * makes to that list appear after refreshView.
	 */
	private List<CustomFaceData> list = new ArrayList<CustomFaceData>();

	public CustomFaceGalleryAdapter(Context context, List<CustomFaceData> list) {
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CustomFaceData item = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.image_gallery_item, null);
			holder.mGestureView = (GestureImageView) convertView.findViewById(R.id.image_gallery_item_image);
			holder.gifImageView = (GifImageView) convertView.findViewById(R.id.image_gallery_item_gif_image);
			holder.mProgressBar = (CircleProgressView) convertView.findViewById(R.id.image_gallery_item_progress);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The shared gallery layout carries a progress ring, but faces are local files, so this
		// adapter hides it on every bind.
		holder.mProgressBar.setVisibility(View.GONE);
		
		boolean isGif = false;
		// If the check throws, isGif stays false and the file takes the static-image path.
		try {
			isGif = GifImgHelperUtil.isGif(item.getPathStr());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (isGif) {
			holder.mGestureView.setVisibility(View.GONE);
			holder.gifImageView.setVisibility(View.VISIBLE);
			// setResult is true when setImagePath returns false, and that switches the cell back
			// to the static decoder.
			boolean setResult = !holder.gifImageView.setImagePath(item.getPathStr());
			if (setResult) {
				holder.mGestureView.setVisibility(View.VISIBLE);
				holder.gifImageView.setVisibility(View.GONE);
				// Decodes with 960 and 960 passed as the size arguments; a null result selects the
				// failure picture below.
				Bitmap showBm = BitmapUtil.converBitmap(new File(item.getPathStr()), 960, 960);
				if (showBm != null) {
					holder.mGestureView.setGalleryImageBitmap(showBm);
				} else {
					// Looks up the cached failure picture; if it is absent, decodes it from
					// resources through the global context and stores it under the same key.
					Bitmap loadFailPic = BitmapUtil.getFromCache("feed_image_preview_load_failure");
					if (loadFailPic == null) {
						loadFailPic = BitmapFactory.decodeResource(GlobalData.globalContext.getResources(),
				                R.drawable.feed_image_preview_load_failure );
						BitmapUtil.addBitmap("feed_image_preview_load_failure", loadFailPic);
					}
					holder.mGestureView.setGalleryImageBitmap(loadFailPic);
				}
			}
		}else {
			// Same static path as the GIF fallback above, reached directly for files that are not
			// GIFs.
			holder.gifImageView.setVisibility(View.GONE);
			holder.mGestureView.setVisibility(View.VISIBLE);
			Bitmap showBm = BitmapUtil.converBitmap(new File(item.getPathStr()), 960, 960);
			if (showBm != null) {
				holder.mGestureView.setGalleryImageBitmap(showBm);
			} else {
				Bitmap loadFailPic = BitmapUtil.getFromCache("feed_image_preview_load_failure");
				if (loadFailPic == null) {
					loadFailPic = BitmapFactory.decodeResource(GlobalData.globalContext.getResources(),
			                R.drawable.feed_image_preview_load_failure );
					BitmapUtil.addBitmap("feed_image_preview_load_failure", loadFailPic);
				}
				holder.mGestureView.setGalleryImageBitmap(loadFailPic);
			}
		}
		
		return convertView;
	}

	private class ViewHolder {
		public GestureImageView mGestureView;
		public CircleProgressView mProgressBar;
		public GifImageView gifImageView;
	}

}

/*
 * Shows chat images one per gallery cell, taking the page count and each page's SingleChat entry
 * from a ChatGalleryImageModel. For each cell it asks the model whether the entry is a GIF. Static
 * images get a bitmap from the model in a zoomable GestureImageView, while GIFs are streamed from
 * the entry's file path into a GifView. It then sets a circular progress ring from the receive
 * rate that AttachRecvManage reports for the entry's file-transfer id.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.custom.CircleProgressView;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.model.ChatGalleryImageModel;
import com.ixvitro.basketball.custom.gestureimageview.GestureImageView;
import com.ixvitro.basketball.widget.gif.GifView;

import java.io.FileInputStream;
import java.io.InputStream;

public class ChatImageGalleryPageAdapter extends BaseAdapter {
	private ViewHolder holder;
	private LayoutInflater inflater;
	
	private ChatGalleryImageModel mChatImgModel;

	public ChatImageGalleryPageAdapter(Context context, ChatGalleryImageModel chatImgModel) {
		mChatImgModel = chatImgModel;
		inflater = LayoutInflater.from(context);
	}

	public void refreshView() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mChatImgModel.getPageCount(); 
	}

	@Override
	public Object getItem(int position) {
		return mChatImgModel.getSingleChat(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only triggers a rebind and does not use pos, so the model must already reflect the removal
	 * when this is called.
	 */
	public void delItem(int pos) {
		refreshView();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The cast expects the model to return SingleChat entries; fileTrans supplies the id used
		// for the progress lookup below.
		SingleChat item = (SingleChat) getItem(position);
		FileTranslation ft = item.fileTrans;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.image_gallery_item, null);
			holder.mGestureView = (GestureImageView) convertView.findViewById(R.id.image_gallery_item_image);
			holder.gifView = (GifView)convertView.findViewById(R.id.image_gallery_item_gif_image);
			holder.mProgressBar = (CircleProgressView) convertView.findViewById(R.id.image_gallery_item_progress);
			holder.gifImageView2 = (GifView) convertView.findViewById(R.id.image_gallery_item_gif_image2);
			holder.gifImageView2Rl = (RelativeLayout) convertView.findViewById(R.id.image_gallery_item_gif_image2_rl);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// Each branch sets both the GIF container and the gesture view, so a recycled cell never
		// shows both at once.
		if (!mChatImgModel.isGifPic(item)) {
			holder.gifImageView2Rl.setVisibility(View.GONE);
			holder.mGestureView.setVisibility(View.VISIBLE);
			Bitmap bm = getSourceBitmap(item);
			
			holder.mGestureView.setGalleryImageBitmap(bm);
		}else {
			holder.gifImageView2Rl.setVisibility(View.VISIBLE);
			holder.mGestureView.setVisibility(View.GONE);
			holder.mProgressBar.setVisibility(View.GONE);
			// A missing or unreadable file is only logged, which leaves the GIF container visible
			// without a new image.
			try {
				InputStream is = new FileInputStream(item.getFilePath());	
				holder.gifImageView2.setGifImage(is);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// The ring shows only when 0 < rate < 100. A rate of 40 shows it at 40, while 0, 100 or
		// more, and negative values all hide it. The GIF branch already hid the ring, but this
		// block can show it again.
		int rate = AttachRecvManage.getAttachInstance().getRate(ft.id);
		if (rate != 0) {
			if (rate >= 100) {
				holder.mProgressBar.setVisibility(View.GONE);
			}else {
				if (rate > 0) {
					holder.mProgressBar.setVisibility(View.VISIBLE);
					holder.mProgressBar.setProgress(rate);
				}else {
					holder.mProgressBar.setVisibility(View.GONE);
				}
			}
		}else {
			holder.mProgressBar.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	private Bitmap getSourceBitmap(SingleChat cItem) {
		return mChatImgModel.getShowBitmap(cItem);
	}

	private class ViewHolder {
		public GestureImageView mGestureView;
		public CircleProgressView mProgressBar;
		
		public GifView gifView;
		public GifView gifImageView2;
		public RelativeLayout gifImageView2Rl;
	}

}

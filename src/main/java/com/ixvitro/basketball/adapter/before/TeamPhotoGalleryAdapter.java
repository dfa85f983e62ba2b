/*
 * Pages through a team's photos at full size, one list entry per page. getView binds a recycled or
 * newly inflated page and tags its gesture image view with the original-image URL. It then asks
 * the shared ImageLoader to load that URL at up to 3000 by 3000. A progress listener drives the
 * circular progress view, and a loading listener places the placeholder or the finished bitmap. On
 * completion the loader's URI is compared with the tag, so only the request for the page's current
 * photo sets the image.
 */
package com.ixvitro.basketball.adapter.before;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.ixvitro.basketball.activity.chat.custom.CircleProgressView;
import com.ixvitro.basketball.activity.myteam.TeamPhotoGalleryActivity;
import com.ixvitro.basketball.custom.gestureimageview.GestureImageView;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.widget.gif.GifView;

import java.util.List;

/**
 * 球队图片浏览适配器
 *
 */
public class TeamPhotoGalleryAdapter extends BaseAdapter {

	private List<BBTeamPicDTO> list;

	private DisplayImageOptions options;

	private LayoutInflater inflater;

	private TeamPhotoGalleryActivity context;

	public TeamPhotoGalleryAdapter(TeamPhotoGalleryActivity context, List<BBTeamPicDTO> list) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		new Handler();
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.feed_image_preview_not_download)
				.showImageOnFail(R.drawable.feed_image_preview_not_download)
				.cacheOnDisk(true)
				.build();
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
	
	/**
	 * Shared holder field, overwritten by each getView call; the listeners receive their views
	 * directly and do not read it.
	 */
	private ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.image_gallery_item, null);
			holder.mGestureView = (GestureImageView) convertView.findViewById(R.id.image_gallery_item_image);
			holder.gifImageView = (GifView) convertView.findViewById(R.id.image_gallery_item_gif_image);
			holder.mProgressBar = (CircleProgressView) convertView.findViewById(R.id.image_gallery_item_progress);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		BBTeamPicDTO dto = (BBTeamPicDTO) getItem(position);
		// The GIF view is hidden on every bind, so each page shows through the gesture view.
		holder.gifImageView.setVisibility(View.GONE);
		holder.mGestureView.setVisibility(View.VISIBLE);
		
		ImageLoadingListenerimpl loadingListenerimpl = new ImageLoadingListenerimpl(holder.mGestureView, URLSetting.WebUrl+ dto.getCutUrl());
		ImageLoadingProgressListenerImpl progressListener = new ImageLoadingProgressListenerImpl(holder.mProgressBar);
		// The tag is set before loadImage because a cached image may complete the request at once,
		// and the completion check compares against this tag.
		holder.mGestureView.setTag(R.id.image_gallery_item_image, URLSetting.WebUrl + dto.getOriginalUrl());
		// Loads the original image rather than the cut URL used by the grid; ImageSize caps the
		// decode at 3000 px per side.
		ImageLoader.getInstance().loadImage(URLSetting.WebUrl+dto.getOriginalUrl(), new ImageSize(3000,3000), ImageLoaderUtil.getDefaultOp(), loadingListenerimpl , progressListener);
		
		return convertView;
	}

	private class ViewHolder{
		public GestureImageView mGestureView;
		public GifView gifImageView;
		public CircleProgressView mProgressBar;
	}
	
	class ImageLoadingProgressListenerImpl implements ImageLoadingProgressListener {
		
		CircleProgressView mProgressBar;
		
		ImageLoadingProgressListenerImpl(CircleProgressView mProgressBar) {
			this.mProgressBar = mProgressBar;
		}

		@Override
		public void onProgressUpdate(String imageUri, View view, int current, int total) {
			// Example: 300 of 1200 gives 0.25, shown as 25; once current reaches total, or total
			// is 0, the bar hides.
			if (current < total) {
				mProgressBar.setVisibility(View.VISIBLE);
				Float progress = (float) current/total;
				mProgressBar.setProgress((int) (progress*100));
			}else{
				mProgressBar.setVisibility(View.GONE);
			}
		}
		
	}

	/**
	 * 图片显示完成监听
	 *
	 */
	private class ImageLoadingListenerimpl implements ImageLoadingListener {

		private GestureImageView mGestureView;
		private String url;

		private ImageLoadingListenerimpl(GestureImageView mGestureView,String url) {
			this.mGestureView = mGestureView;
			this.url = url;
		}

		/**
		 * Cancelled, failed and just-started loads all show the not-downloaded placeholder.
		 */
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			mGestureView.setGalleryImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.feed_image_preview_not_download));
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A recycled view now showing another photo keeps it.
			if (!imageUri.equals(mGestureView.getTag(R.id.image_gallery_item_image))) {
				return;
			}
			mGestureView.setGalleryImageBitmap(loadedImage);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			mGestureView.setGalleryImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.feed_image_preview_not_download));
		}

		/**
		 * Set at the start so a recycled page does not keep its previous photo while the new one
		 * loads.
		 */
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			mGestureView.setGalleryImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.feed_image_preview_not_download));
		}
	}

}

/*
 * Shows team photos as full-screen gallery pages, one per list item, each in a gesture image view.
 * For each page the original image is requested at up to 3000 by 3000 with progress shown in a
 * ring. When that request starts, a second request for the smaller cut image fills the view as a
 * preview. Both results are checked against the view's tag, which holds the expected original URL,
 * so a recycled view drops images meant for an earlier position, and a preview never replaces an
 * original that has already arrived.
 */
package com.ixvitro.basketball.activity.adapter;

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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.util.androidgiflib.GifImageView;
import com.ixvitro.basketball.activity.chat.custom.CircleProgressView;
import com.ixvitro.basketball.activity.myteam.TeamPhotoGalleryActivity;
import com.ixvitro.basketball.custom.gestureimageview.GestureImageView;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTO;
import com.ixvitro.basketball.service.BasketballApplication;

import java.util.List;

public class TeamPhotoGalleryAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private TeamPhotoGalleryActivity context;
	private List<BBTeamPicDTO> list;
	/**
	 * Reassigned on every getView call, so it points at the most recently bound row.
	 */
	private ViewHolder holder;
	private DisplayImageOptions options;
	private Handler handler;
	
	public TeamPhotoGalleryAdapter(TeamPhotoGalleryActivity context , List<BBTeamPicDTO> list) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		handler = new Handler();
		// Used only for the preview load. It caches in memory and on disk, and shows
		// the placeholder for an empty URI or a failure.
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
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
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
        
		BBTeamPicDTO dto = (BBTeamPicDTO)this.getItem(position);
		// The GIF view is always hidden here; only the gesture view displays images.
		holder.gifImageView.setVisibility(View.GONE);
		holder.mGestureView.setVisibility(View.VISIBLE);
		ImageLoadingListenerimpl loadingListenerimpl = new ImageLoadingListenerimpl(holder.mGestureView, "http://203.0.113.10" + dto.getCutUrl());
		ImageLoadingProgressListenerImpl progressListener = new ImageLoadingProgressListenerImpl(holder.mProgressBar);
		// Records which original URL this view now expects; both listeners compare the incoming
		// URI against this tag.
		holder.mGestureView.setTag(R.id.image_gallery_item_image, "http://203.0.113.10" + dto.getOriginalUrl());
		// loadImage is not tied to a view, so the listener has to put the bitmap into the gesture
		// view itself.
		ImageLoader.getInstance().loadImage("http://203.0.113.10" + dto.getOriginalUrl(), new ImageSize(3000, 3000), 
				BasketballApplication.defaultDisplayImageOptions, loadingListenerimpl, progressListener);
		 
		 return convertView;
	}
	
	private class ImageLoadingListenerimpl implements ImageLoadingListener{
		private GestureImageView mGestureView;
		private String url;
		/**
		 * Set when the original is shown, so a preview finishing later does not overwrite it.
		 */
		private boolean originalLoaded;
		private ImageLoadingListenerimpl(GestureImageView mGestureView , String url){
			this.mGestureView = mGestureView;
			this.url = url;
		}
		
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			// Fills the view with the smaller cut image, loaded asynchronously, until the original
			// arrives.
			final String originalUri = imageUri;
			ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String previewUri, View previewView, Bitmap previewBitmap) {
					if (!originalLoaded && originalUri.equals(mGestureView.getTag(R.id.image_gallery_item_image))) {
						mGestureView.setGalleryImageBitmap(previewBitmap);
					}
				}
			});
		}
		
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			// Decodes the placeholder drawable from resources on each failure and shows it.
			mGestureView.setGalleryImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.feed_image_preview_not_download));
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			if (!imageUri.equals(mGestureView.getTag(R.id.image_gallery_item_image))) {
				return;
			}
			originalLoaded = true;
			mGestureView.setGalleryImageBitmap(bitmap);
			mGestureView.invalidate();
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	}
	
	class ImageLoadingProgressListenerImpl implements ImageLoadingProgressListener{
		CircleProgressView mProgressBar;
		ImageLoadingProgressListenerImpl(CircleProgressView mProgressBar){
			this.mProgressBar = mProgressBar;
		}
		
		@Override
		public void onProgressUpdate(String imageUri, View view, int current,
				int total) {
			// Shows the ring while bytes are still arriving and hides it once current reaches
			// total; for example 300 of 1200 gives 0.25, drawn as 25. A total of zero hides it at
			// once.
			if(current < total){
				mProgressBar.setVisibility(View.VISIBLE);
				Float f = (float)current/(float)total;
				mProgressBar.setProgress((int)(f*100));
			}else{
				mProgressBar.setVisibility(View.GONE);
			}
		}
		
	}
	
	private class ViewHolder {
        public GestureImageView mGestureView;
        public GifImageView gifImageView;
		public CircleProgressView mProgressBar;
    }
}

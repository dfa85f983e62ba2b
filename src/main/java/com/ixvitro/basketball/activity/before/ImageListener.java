/*
 * Image loading listener that shows the loaded bitmap in the ImageView it was built with, or a
 * default user drawable when loading fails or is cancelled. It acts on the stored view and ignores
 * the URI and view passed to each callback.
 */
package com.ixvitro.basketball.activity.before;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载监听器
 * */
class ImageListener implements ImageLoadingListener
{

	/**
	 * The image is always set on this view, even if the loader reports another view in its
	 * callbacks.
	 */
	private ImageView imageView;

	public ImageListener(ImageView imageView)
	{
		this.imageView = imageView;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1)
	{
		// Cancellation and failure both leave the default user image in place of a partly shown
		// result.
		imageView.setImageResource(R.drawable.default_user);
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2)
	{
		imageView.setImageBitmap(arg2);
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2)
	{
		imageView.setImageResource(R.drawable.default_user);
	}

	/**
	 * Nothing is shown while loading, so the view keeps its previous image until one of the other
	 * callbacks runs.
	 */
	@Override
	public void onLoadingStarted(String arg0, View arg1)
	{

	}

}

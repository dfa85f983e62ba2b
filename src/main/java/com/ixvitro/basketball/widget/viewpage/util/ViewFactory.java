/*
 * Builds ImageViews for carousel pages, each one center-cropped and filled by Glide from a URL.
 * The GIF variant asks Glide to decode the content as an animated GIF.
 */
package com.ixvitro.basketball.widget.viewpage.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 轮播广告的页面View:静态图片或GIF动图,均从网络地址加载
 */
public class ViewFactory {

	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The load runs asynchronously, so the view is returned empty and gets its image once
		// Glide finishes.
		Glide.with(context).load(url).into(imageView);
		return imageView;
	}

	public static ImageView getGifView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Glide.with(context).asGif().load(url).into(imageView);
		return imageView;
	}
}

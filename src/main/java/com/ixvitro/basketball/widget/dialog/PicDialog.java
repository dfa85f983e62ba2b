/*
 * Holds one ImageView that Glide fills asynchronously from the url; the caller still calls show().
 */
package com.ixvitro.basketball.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 显示一张网络图片的对话框,点图片关闭
 */
public class PicDialog extends Dialog {

	public PicDialog(Context context, String url) {
		super(context);
		// Must come before setContentView, otherwise the feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView imageView = new ImageView(context);
		// Keeps the image's aspect ratio when the dialog bounds limit its size.
		imageView.setAdjustViewBounds(true);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(imageView);
		Glide.with(context).load(url).into(imageView);
	}
}

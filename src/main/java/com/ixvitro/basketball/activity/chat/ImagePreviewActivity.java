/*
 * Shows the image at the "path" extra, decoded to at most 960x960, or a placeholder if decoding
 * fails. The send button returns a compressed copy made by compress. The more button opens
 * ImageBottomPopwin, and showAlertDialog confirms sending the original path unchanged. Both routes
 * end in sendResult, which sets RESULT_OK with "path" and finishes the page.
 */
package com.ixvitro.basketball.activity.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.popwin.ImageBottomPopwin;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.util.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发送前预览图片（extra "path"；"mode" 0 选自文件 1 拍照）。发送返回 RESULT_OK 和 "path"：
 * 普通发送为压缩后的副本，"发送原图"为原文件
 */
public class ImagePreviewActivity extends BaseActivity {
	private ImageView imageView;
	private Button sendBtn;
	private TextView moreTv;
	private String path;
	private boolean isBQDataLink;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_image_preview);
		path = getIntent().getStringExtra("path");
		// Only decides whether the compressed copy gets a ".jpg" extension.
		isBQDataLink = getIntent().getBooleanExtra("isBQDataLink", false);
	}

	@Override
	protected void initView() {
		imageView = (ImageView) findViewById(R.id.image_preview_iv);
		sendBtn = (Button) findViewById(R.id.image_preview_send_btn);
		moreTv = (TextView) findViewById(R.id.image_preview_more_tv);
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		// A null path skips decoding and goes straight to the placeholder.
		Bitmap bitmap = path == null ? null : BitmapUtil.converBitmap(new File(path), 960, 960);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.chat_image_not_download);
		}
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compression runs on the UI thread when tapped, so the result is sent only after
				// the copy is written.
				sendResult(compress());
			}
		});
		moreTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ImageBottomPopwin(ImagePreviewActivity.this).showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
			}
		});
	}

	/**
	 * 确认发送原图
	 */
	public void showAlertDialog() {
		new AlertDialog.Builder(this).setMessage(R.string.chat_source_img_send)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendResult(path);
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	private void sendResult(String resultPath) {
		Intent intent = new Intent();
		intent.putExtra("path", resultPath);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 压缩为不超过960x960的JPEG副本；失败时返回原路径
	 */
	private String compress() {
		Bitmap bitmap = BitmapUtil.converBitmap(new File(path), 960, 960);
		// If decoding fails, the original path is returned so the caller still gets a file to
		// send.
		if (bitmap == null) {
			return path;
		}
		// Named by the current milliseconds; for example, time 123456 gives "image_123456" inside
		// the image directory.
		String newPath = DataUtil.mkDirs("image") + "/image_" + System.currentTimeMillis();
		if (isBQDataLink) {
			newPath = newPath + ".jpg";
		}
		try {
			FileOutputStream out = new FileOutputStream(newPath);
			// Written as JPEG at quality 90 from the bitmap decoded to at most 960x960.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return newPath;
		} catch (IOException e) {
			e.printStackTrace();
			// A write error falls back to the original path.
			return path;
		}
	}
}

/*
 * Previews the images in GlobalData.galleryImageData in a swipeable gallery, starting at the
 * requested page, with a title of position/total. Sending goes through the live
 * PhotoActivity.instance: a background thread compresses and sends its photos. Unless
 * PhotoActivity.photoType is 2, that thread then posts message 10 to the static handler, which
 * finishes this page with RESULT_OK. The handler is created in doOnCreate and nulled in onDestroy.
 */
package com.ixvitro.basketball.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.view.ImageGalleryView;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.GalleryImageActivity;
import com.ixvitro.basketball.feed.adapter.ImageGalleryPageAdapter;

/**
 * 选图后的预览画廊：浏览 GlobalData.galleryImageData 中选中的图片，点“发送”交给 PhotoActivity 发送
 */
public class ChatPhotoGalleryActivity extends BaseActivity {
	private static final String INTENT_CURRENT_PAGE = "intent_current_page";
	private static final String INTENT_IS_SEND_SOURCE_PIC = "intent_is_send_source_pic";
	/** 上传完成时 PhotoActivity 发来 10 */
	public static Handler handler;

	private ImageGalleryView imageGallery;
	private TextView titleTv;

	public static void startChatPhotoGalleryActivity(Activity act, int currentPage, boolean isSendSourcePic, int requestCode) {
		Intent intent = new Intent(act, ChatPhotoGalleryActivity.class);
		intent.putExtra(INTENT_CURRENT_PAGE, currentPage);
		intent.putExtra(INTENT_IS_SEND_SOURCE_PIC, isSendSourcePic);
		act.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.gallery_image_layout);
		// Bound to the main looper, so finishWithResult runs on the UI thread even though the
		// message is posted from the send thread.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 10) {
					finishWithResult();
				}
			}
		};
	}

	@Override
	protected void initView() {
		titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		imageGallery = (ImageGalleryView) findViewById(R.id.gallery_image);
		findViewById(R.id.common_titlebar_leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button sendBtn = (Button) findViewById(R.id.common_titlebar_rightBtn);
		sendBtn.setText(R.string.send);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	@Override
	protected void initData() {
		// The size is read once, so the title total does not follow later changes to the shared
		// list.
		final int size = GlobalData.galleryImageData.size();
		imageGallery.setAdapter(new ImageGalleryPageAdapter(this, GlobalData.galleryImageData, 0,
				GalleryImageActivity.TO_PREVIEW_IMAGE, false));
		imageGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Positions are zero-based, so the third of five images shows "3/5".
				titleTv.setText((position + 1) + "/" + size);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		imageGallery.setSelection(getIntent().getIntExtra(INTENT_CURRENT_PAGE, 0));
	}

	/** 按 PhotoActivity 的方式压缩并发送；球队相册由上传回调的消息 10 结束本页 */
	private void send() {
		final PhotoActivity photoActivity = PhotoActivity.instance;
		// With no live PhotoActivity there is nothing to send with, so the page just closes.
		if (photoActivity == null) {
			finish();
			return;
		}
		// Set before the worker thread starts, so the flag is already in place when compressing
		// and sending run.
		photoActivity.setSendSourcePic(getIntent().getBooleanExtra(INTENT_IS_SEND_SOURCE_PIC, false));
		showWaitDialog(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				photoActivity.compressPhotos();
				photoActivity.sendPhotos();
				// The static field is read once into a local, because onDestroy can null it on the
				// UI thread at any time.
				Handler h = handler;
				if (PhotoActivity.photoType != 2 && h != null) {
					h.sendEmptyMessage(10);
				}
			}
		}).start();
	}

	private void finishWithResult() {
		hideWaitDialog();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cleared so that a message posted after destruction finds no handler and is dropped.
		handler = null;
		super.onDestroy();
	}
}

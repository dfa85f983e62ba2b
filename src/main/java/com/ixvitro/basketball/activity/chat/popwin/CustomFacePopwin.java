/*
 * Shows a preview bubble for a face above the view it belongs to. System faces play as a GIF from
 * a resource id; custom faces load from a file path, playing as a GIF when the file is one and
 * otherwise decoding a bitmap with 120 by 120 passed as its size, with a placeholder if decoding
 * returns null. setShowPath records the face, fills the views and shows the window, and isSameFace
 * compares against that record.
 */
package com.ixvitro.basketball.activity.chat.popwin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.util.GifImgHelperUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.gif.GifView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class CustomFacePopwin extends PopupWindow {
	private View popView;
	private View changeBgView;// 根据窗口大小，实时改变背景
	private GifView showGifView;
	private ImageView showStaticView;

	private boolean isSysFace = false;
	private int resId = 0;// 系统表情资源id
	private String customPath = "";// 自定义表情文件地址
	/**
	 * Read once at construction; the screen height instead comes in on each setShowPath call.
	 */
	private int screenWidth = GlobalData.getScreenWidth(false);
	private final int paddingTop;
	private final int paddingBottom;

	public CustomFacePopwin(Context context, boolean isSysFace) {
		super(context);
		this.isSysFace = isSysFace;

		paddingTop = ZzyUtil.dip2px(context, 5);
		paddingBottom = ZzyUtil.dip2px(context, 15);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (isSysFace) {
			popView = inflater.inflate(R.layout.system_face_preview_popwin_layout, null);
		} else {
			popView = inflater.inflate(R.layout.custom_face_preview_popwin_layout, null);
		}
		
		changeBgView = popView.findViewById(R.id.customFacePreviewView);
		showGifView = (GifView) popView.findViewById(R.id.customFacePreviewGif);
		showStaticView = (ImageView) popView.findViewById(R.id.customFacePreviewStatic);
		// The 5 dp value pads left, top and right, and the 15 dp value pads the bottom.
		changeBgView.setPadding(paddingTop, paddingTop, paddingTop,
				paddingBottom);

		if (isSysFace) {
			showStaticView.setVisibility(View.GONE);
			showGifView.setVisibility(View.VISIBLE);
		}

		setContentView(popView);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// Without focus, key input stays with the window beneath the preview.
		setFocusable(false);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(false);
	}

	/**
	 * 定义表情预览图
	 * 
	 * @param resId
	 *            系统表情对应资源Id
	 * @param customPath
	 *            自定义表情文件地址
	 */
	@SuppressWarnings("deprecation")
	public void setShowPath(View mainView, int resId, String customPath,
			Rect viewRect, int screenHeight) {
		// Stored before any loading, so isSameFace matches this face even when it fails to
		// display.
		this.resId = resId;
		this.customPath = customPath;

		boolean isGif = false;
		if (this.isSysFace) {// 系统表情
			try {
				showStaticView.setVisibility(View.GONE);
				showGifView.setVisibility(View.VISIBLE);

				showGifView.setGifImage(resId);
			} catch (Exception e) {
			}
		} else {// 自定义表情-需计算图片尺寸
			try {
				isGif = GifImgHelperUtil.isGif(customPath);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A GIF that opens is shown and the method returns; if the file cannot be opened,
			// control falls through to the static path, which tries the same file as a bitmap.
			if (isGif) {
				showStaticView.setVisibility(View.GONE);
				showGifView.setVisibility(View.VISIBLE);

				try {
					showGifView.setGifImage(new FileInputStream(customPath));
					// BOTTOM gravity measures y upward from the screen bottom, so the window's
					// bottom sits at viewRect.top; x shifts the centred window to the rect's
					// centre, e.g. width 1080 with left 100 and right 300 gives -340, placing it
					// at 200.
					this.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
							(viewRect.left + viewRect.right - screenWidth) / 2,
							screenHeight - viewRect.top);

					return;
				} catch (FileNotFoundException e) {
				}
			}

			showStaticView.setVisibility(View.VISIBLE);
			showGifView.setVisibility(View.GONE);

			Bitmap showBm = BitmapUtil.converBitmap(new File(customPath), 120,
					120);

			if (showBm != null) {
				showStaticView.setImageBitmap(showBm);
			} else {
				showStaticView
						.setImageResource(R.drawable.chat_image_not_download);
			}
		}

		this.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				(viewRect.left + viewRect.right - screenWidth) / 2,
				screenHeight - viewRect.top);
	}

	/**
	 * 判断是否为同一个Gif表情对象
	 */
	public boolean isSameFace(int resId, String customPath) {
		// Matches only when both the resource id and the path equal the stored pair.
		return this.resId == resId && this.customPath.equals(customPath);
	}
}

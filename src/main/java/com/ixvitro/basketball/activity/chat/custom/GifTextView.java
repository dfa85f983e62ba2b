/*
 * Shows chat text whose face codes animate in place. setSpannableText first sets a static span
 * from FacesConverter, stops the previous text's drawables, clears the found faces, and then calls
 * run directly. run finds codes that match splitFaceStr and equal a known face name, decodes each
 * matching GIF resource into a looping drawable scaled to the line height, and posts the new text
 * and the animation start to the view. Frames advance by posting drawables back onto this view.
 * onDetachedFromWindow stops them and clears instance, so pending posts do nothing.
 */
package com.ixvitro.basketball.activity.chat.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.ixvitro.basketball.activity.chat.util.FacesConverter;
import com.ixvitro.basketball.activity.chat.util.GifImgHelperUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GifTextView extends LinkTextView implements Runnable {
	/**
	 * faceIds and faceNames are parallel: the index of a matched name picks the raw GIF resource.
	 */
	private static int[] faceIds = FacesConverter.getFaceGifIds();
	private static String[] faceNames = FacesConverter.getFaceNames();
	/**
	 * Matches "[/:" followed by one or more uppercase letters or digits and then "]", as in
	 * "[/:A1]"; a match becomes a face only if it equals an entry of faceNames.
	 */
	public static String splitFaceStr = "\\[\\/\\:[" + "A-Z0-9" + "]+\\]";
	/**
	 * Points to this view until detach sets it to null; posted runnables and GifTextDrawable check
	 * it before touching the view.
	 */
	private GifTextView instance = null;
	private List<FacePos> faceList = new ArrayList<FacePos>();
	/**
	 * Holds the drawables started for the current text so the next setSpannableText or a detach
	 * can stop them; it also serves as the lock for that list.
	 */
	private GifObj gifObj = null;
	private String content = "";
	private Context context;

	public GifTextView(Context context) {
		super(context);
		instance = this;
		this.context = context;
	}

	public GifTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
		this.context = context;
	}

	public GifTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		instance = this;
		this.context = context;
	}

	public void setSpannableText(String content) {
		try {
			setText(StringUtil.getChatContentWithSpan(content, FacesConverter
					.getInstance().getFacesSpannableString(content,
							GlobalData.globalContext, getLineHeight())));
			// Old drawables are stopped first; otherwise their scheduleSelf would keep posting
			// frames for text no longer shown.
			if (gifObj != null) {
				synchronized (gifObj) {
					for (GifTextDrawable item : gifObj.getGifTextDrawableList()) {
						item.stop();
					}
					gifObj.getGifTextDrawableList().clear();
					gifObj = null;
				}
			}

			synchronized (faceList) {
				faceList.clear();
			}

			this.content = content;
			// Called directly rather than on a new thread, so decoding happens on the caller's
			// thread; only setText and the starts are posted.
			this.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {

		final SpannableString ss = new SpannableString(content);
		final List<GifTextDrawable> mFaceList = new ArrayList<GifTextDrawable>();

		Pattern p = Pattern.compile(splitFaceStr);
		Matcher m = p.matcher(content);
		while (m.find()) {
			int start = m.start();
			int end = m.end();
			for (int i = 0; i < faceNames.length; i++) {
				// Only the first equal name is used; codes with no equal name stay plain text.
				if (m.group(0).equals(faceNames[i])) {
					faceList.add(new FacePos(start, end, i));
					// At the tenth recognised face, run returns before building any span, so the
					// static text from setSpannableText stays without animation.
					if (faceList.size() >= 10) {
						/* 表情达到10个时不再做动画 */
						return;
					}
					break;

				}
			}
		}

		if (faceList.size() > 0) {
			synchronized (faceList) {
				for (FacePos facePos : faceList) {
					GifTextDrawable mFace = new GifTextDrawable();
					GifImgHelperUtil gHelper = new GifImgHelperUtil();
					try {
						InputStream is = context.getResources()
								.openRawResource(faceIds[facePos.id]);
						gHelper.read(is);
						BitmapDrawable bd = new BitmapDrawable(
								gHelper.getImage());
						// The first frame uses getImage with getDelay(0), and later frames use
						// nextBitmap with getDelay(i), so frame i keeps its own GIF delay.
						mFace.addFrame(bd, gHelper.getDelay(0));
						for (int i = 1; i < gHelper.getFrameCount(); i++) {
							mFace.addFrame(new BitmapDrawable(gHelper
									.nextBitmap()), gHelper.getDelay(i));
						}
						float faceH = bd.getIntrinsicHeight();
						float faceW = bd.getIntrinsicWidth();
						faceH = ZzyUtil.dip2px(context, faceH);
						faceW = ZzyUtil.dip2px(context, faceW);
						// Scales to the line height while keeping the aspect ratio; for example, a
						// converted size 60 wide and 48 high with line height 32 gives x 1.5,
						// width 40 and height 32.
						float x = faceH / instance.getLineHeight();
						faceW = faceW / x;
						faceH = instance.getLineHeight();
						mFace.setBounds(0, 0, (int) faceW, (int) faceH);

						mFace.setOneShot(false);
						ImageSpan span = new ImageSpan(mFace,
								DynamicDrawableSpan.ALIGN_BOTTOM);
						ss.setSpan(span, facePos.start, facePos.end,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						mFaceList.add(mFace);
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
			StringUtil.getChatContentWithSpan(content, ss);
			// Stored before posting, so a later setSpannableText can stop these drawables even if
			// the post has not run yet.
			gifObj = new GifObj(mFaceList);
			instance.post(new Runnable() {

				@Override
				public void run() {
					// The view may be detached before this runs; the drawables are still started,
					// but their scheduleSelf does nothing once instance is null.
					if (instance != null) {
						instance.setText(ss);
					}
					for (GifTextDrawable item : mFaceList) {
						item.start();
					}
				}
			});
		} else {
			StringUtil.getChatContentWithSpan(content, ss);
			instance.post(new Runnable() {
				@Override
				public void run() {
					if (instance != null) {
						instance.setText(ss);
					}
				}

			});
		}
	}

	/**
	 * AnimationDrawable whose frame timing is driven by posting through this view.
	 */
	public class GifTextDrawable extends AnimationDrawable {
		private int curFrame = -1;
		private boolean Stop = false;

		public void invalidateDrawable(Drawable who) {
			super.invalidateDrawable(who);
		}

		public boolean selectDrawable(int idx) {
			// Records the shown frame so that scheduleSelf can use its duration.
			curFrame = idx;
			return super.selectDrawable(idx);
		}

		/**
		 * Ignores the given time: it requests a redraw and reposts this drawable, which is a
		 * Runnable that advances the frame, after the current frame's duration. The Stop flag or a
		 * null instance ends the chain.
		 */
		public void scheduleSelf(Runnable what, long when) {
			if (Stop == true)
				return;
			if (instance == null) {
				return;
			}
			instance.postInvalidate();
			instance.postDelayed(this, getDuration(curFrame));
		}

		/**
		 * Sets Stop so that any reposted run schedules no further frame.
		 */
		public void stop() {
			super.stop();
			Stop = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Same teardown as in setSpannableText, plus clearing instance so that pending posts and
		// drawables no longer touch the view.
		if (gifObj != null) {
			synchronized (gifObj) {
				for (GifTextDrawable item : gifObj.getGifTextDrawableList()) {
					item.stop();
				}
				gifObj.getGifTextDrawableList().clear();
				gifObj = null;
			}
		}

		synchronized (faceList) {
			faceList.clear();
		}
		instance = null;
	}

	/**
	 * Character range of one recognised face code, with its index into faceNames and faceIds.
	 */
	private class FacePos {
		int start;
		int end;
		int id;

		public FacePos(int start, int end, int id) {
			this.start = start;
			this.end = end;
			this.id = id;
		}
	}

	private class GifObj {
		private List<GifTextDrawable> drawableList = new ArrayList<GifTextDrawable>();

		public GifObj(List<GifTextDrawable> drawableList) {
			this.drawableList = drawableList;
		}

		public List<GifTextDrawable> getGifTextDrawableList() {
			return drawableList;
		}
	}
}

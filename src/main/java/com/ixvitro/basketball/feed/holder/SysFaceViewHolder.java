/*
 * Builds the pages of a built-in emoticon picker and wires their input handling. The constructor
 * inflates one grid per FacesConverter page and attaches click, long-click and touch listeners;
 * callers take the pages from getViews. A tap inserts an emoticon span into the EditText, or
 * deletes on each nonzero multiple of 17. A long press opens an enlarged preview popup, dragging
 * moves it between cells, and lifting the finger closes it. The preview flag and the popup are
 * shared by the listeners of all pages.
 */
package com.ixvitro.basketball.feed.holder;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.adapter.FaceGridAdapter;
import com.ixvitro.basketball.activity.chat.custom.FaceViewPager;
import com.ixvitro.basketball.activity.chat.manager.SkinManager;
import com.ixvitro.basketball.activity.chat.popwin.CustomFacePopwin;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：控制表情
 */
public class SysFaceViewHolder {

	private Context context;
	private LayoutInflater inflater;
	private EditText editText;
	private FaceViewPager faceViewPager;
	private FacesConverter facesConverter;
	private List<View> views;
	private int screenVisiableHeight;
	
	//大表情弹层
	private boolean isShowFacePopwin = false;//焦点是否在弹框上
	/**
	 * At most one preview exists at a time. It is replaced when a different face is requested and
	 * set to null once dismissed.
	 */
	private CustomFacePopwin customFacePopwin;

	public SysFaceViewHolder(Context context, EditText editText, FaceViewPager faceViewPager,int screenVisiableHeight) {
		this.context = context;
		this.editText = editText;
		this.faceViewPager = faceViewPager;
		this.screenVisiableHeight = screenVisiableHeight;
		facesConverter = FacesConverter.getInstance();
		inflater = LayoutInflater.from(context);
		int pageCount = facesConverter.getPageCount();
		views = new ArrayList<View>(pageCount);

		// Each page's listeners capture that page's index and GIF id array, so tap, long press and
		// drag all resolve cells against the same page.
		for (int i = 0; i < pageCount; i++) {
			View view = inflater.inflate(R.layout.chat_face_view, null);
			GridView faceGv = (GridView) view.findViewById(R.id.chatFaceGv);
			view.setBackgroundColor(context.getResources().getColor(SkinManager.getInstance().getiSkin().getChatFaceBg()));
			faceGv.setBackgroundColor(context.getResources().getColor(SkinManager.getInstance().getiSkin().getChatFaceBg()));
			faceGv.setOnItemClickListener(new onGridItemClickListener(i));
			FaceGridAdapter adapter = new FaceGridAdapter(facesConverter.getFacesByPage(i), context);
			faceGv.setAdapter(adapter);
			faceGv.setOnItemLongClickListener(new onViewLongClickListener(facesConverter.getGifFacesByPage(i)));
			faceGv.setOnTouchListener(new onViewTouchListener(facesConverter.getGifFacesByPage(i)));
			views.add(view);
		}
	}
	
	public List<View> getViews() {
		return views;
	}

	private void setCustomFacePopwin(View parent, boolean isSysFace, int sysResoureId, String customPath,Rect rect) {
		// Nothing is shown when there is neither a resource id nor a custom path. Asking again for
		// the face already shown keeps the current popup, so drag events inside one cell do not
		// recreate it.
		if ((sysResoureId == 0) && (customPath.equals("")))
			return;
		if (customFacePopwin != null) {
			if (customFacePopwin.isSameFace(sysResoureId, customPath))
				return;
			customFacePopwin.dismiss();
			customFacePopwin = null;
		}
		customFacePopwin = new CustomFacePopwin(context, isSysFace);
		customFacePopwin.setShowPath(parent, sysResoureId, customPath,rect,screenVisiableHeight);
	}

	private void clearCustomFacePopwin() {
		if (customFacePopwin != null) {
			customFacePopwin.dismiss();
			customFacePopwin = null;
		}
	}

	private void setIsShowFacePopwin(boolean isShow) {
		this.isShowFacePopwin = isShow;
		// While the preview is up, the pager is told not to intercept touches; lifting the finger
		// turns interception back on.
		faceViewPager.setTouchIntercept(!isShow);
	}

	private boolean getIsShowFacePopwin() {
		return isShowFacePopwin;
	}

	/**
	 * 功能：插入指定的表情
	 */
	private void insertFacesString(SpannableString faces) {
		// A non-empty selection is first removed with a simulated delete key, so the face replaces
		// the selection at the new cursor.
		if (editText.getSelectionEnd() - editText.getSelectionStart() > 0) {
			deleteContent();
		}
		editText.getText().insert(editText.getSelectionStart(), faces);
	}

	/**
	 * 功能：删除一个表情，类似删除一个字符
	 */
	private void deleteContent() {
		// Only a key-down is sent, through the EditText's own onKeyDown, so its normal backspace
		// handling applies.
		KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
		editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
	}

	private class onGridItemClickListener implements AdapterView.OnItemClickListener {

		private int page;

		public onGridItemClickListener(int page) {
			super();
			this.page = page;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// Cells 17, 34 and so on act as delete, and cell 0 never does. On page 4, taps past
			// position 3 do nothing.
			if (pos % 17 == 0 && pos != 0) {
				deleteContent();
			} else if (pos > 3 && page == 4) {
				
			} else {
				SpannableString spannableString = facesConverter.getFaceSpannableString(page, pos);
				insertFacesString(spannableString);
			}
		}
	}

	private class onViewLongClickListener implements AdapterView.OnItemLongClickListener {
		private int[] images;

		public onViewLongClickListener(int[] images) {
			this.images = images;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// A long press on a delete cell, or past the end of the page's GIF array, is consumed
			// without a preview. Returning true keeps a click from firing afterwards.
			if (position % 17 == 0 && position != 0 || position >= images.length)
				return true;
			Rect rect = new Rect();
			view.getGlobalVisibleRect(rect);
			setIsShowFacePopwin(true);
			setCustomFacePopwin(view, true, images[position], "",rect);
			return true;
		}
	}

	private class onViewTouchListener implements View.OnTouchListener {

		private int[] images;

		public onViewTouchListener(int[] images) {
			this.images = images;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				if (getIsShowFacePopwin()) {
					Rect rect = new Rect();
					v.getGlobalVisibleRect(rect);
					if (v instanceof GridView) {
						if (event.getRawY() > rect.top && event.getRawY() < rect.bottom) {
							// Hit-testing assumes 6 columns and 3 rows. With rect.right 720 and
							// rawX 250, xOff = 250/120 = 2; with rows 100 high from top 1000 and
							// rawY 1150, yOff = 1; pos = 2 + 1*6 = 8.
							int xOff = (int) (event.getRawX() / (rect.right / 6));
							int yOff = (int) ((event.getRawY() - rect.top) / ((rect.bottom - rect.top) / 3));

							int pos = xOff + yOff * 6;
							if (pos < images.length) {
								// This skips index 17 (xOff 5, the delete cell), while xOff 0
								// still admits index 0.
								if ((xOff == 0 || pos % 17 != 0)) {
									View view = ((GridView) v).getChildAt(pos);
									view.getGlobalVisibleRect(rect);
									setCustomFacePopwin(v, true, images[pos], "",rect);
								}
							}
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Lifting or cancelling ends the preview and turns pager interception back on.
				setIsShowFacePopwin(false);
				clearCustomFacePopwin();
				break;
			}
			// Returning false leaves the event unconsumed, so the grid still handles taps and long
			// presses.
			return false;
		}
	}
}

/*
 * Feeds a ViewPager with one GridView of system faces for each page FacesConverter reports.
 * Tapping a face inserts its spannable at the cursor of the shared EditText, while the cell at
 * DELETE_POS sends a delete key instead. A long press opens a CustomFacePopwin preview of the
 * face's GIF placed by the pressed cell, and the grid's touch listener closes it when the finger
 * lifts or the gesture is cancelled. Only one preview is held in facePopwin at a time.
 */
package com.ixvitro.basketball.feed.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.ixvitro.basketball.activity.chat.adapter.FaceGridAdapter;
import com.ixvitro.basketball.activity.chat.popwin.CustomFacePopwin;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;

/**
 * 系统表情面板：每页一个表情格子，点击插入输入框，每页最后一格为删除；长按预览动图
 */
public class SysFacePageAdapter extends PagerAdapter {
	/**
	 * This is the index of the last cell on a page. For example, 7 columns and 3 rows give 7*3-1 =
	 * 20. That position is always treated as delete, whatever getFacesByPage puts there.
	 */
	private static final int DELETE_POS = FacesConverter.ONE_LINE_COUNT * FacesConverter.ONE_PAGE_LINE_COUNT - 1;
	private Context context;
	private EditText editText;
	private ViewPager viewPager;
	private int screenHeight;
	private CustomFacePopwin facePopwin;

	public SysFacePageAdapter(Context context, EditText editText, ViewPager viewPager, int screenHeight) {
		this.context = context;
		this.editText = editText;
		this.viewPager = viewPager;
		this.screenHeight = screenHeight;
	}

	@Override
	public int getCount() {
		return FacesConverter.getInstance().getPageCount();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int page) {
		GridView gridView = new GridView(context);
		gridView.setNumColumns(FacesConverter.ONE_LINE_COUNT);
		gridView.setAdapter(new FaceGridAdapter(FacesConverter.getInstance().getFacesByPage(page), context));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == DELETE_POS) {
					// A KEYCODE_DEL key-down makes the EditText delete the text before the cursor,
					// as a keyboard delete would.
					editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
				} else {
					// getSelectionStart returns -1 when the field has no selection, so it is
					// clamped to 0 and the face is inserted at the start.
					int start = Math.max(editText.getSelectionStart(), 0);
					editText.getText().insert(start, FacesConverter.getInstance().getFaceSpannableString(page, position));
				}
			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == DELETE_POS) {
					// Returning false means a long press on the delete cell shows no preview.
					return false;
				}
				Rect rect = new Rect();
				// The cell's on-screen rectangle goes to the popup so it can be placed relative to
				// the pressed face.
				view.getGlobalVisibleRect(rect);
				// Any earlier preview is closed first, so only one popup is ever open.
				dismissPreview();
				facePopwin = new CustomFacePopwin(context, true);
				// The page's GIF array is indexed by grid position, so it must line up with that
				// page's face list.
				facePopwin.setShowPath(viewPager, FacesConverter.getInstance().getGifFacesByPage(page)[position], "", rect, screenHeight);
				return true;
			}
		});
		gridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					dismissPreview();
				}
				// Returning false leaves the grid's own click and long-click handling working.
				return false;
			}
		});
		container.addView(gridView);
		return gridView;
	}

	private void dismissPreview() {
		if (facePopwin != null) {
			facePopwin.dismiss();
			facePopwin = null;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

/*
 * Builds the pages of the built-in face panel and forwards face actions to the chat screen that
 * created it. Each constructor sets one host field, and every forwarding method checks activity,
 * then liveFragment, and otherwise uses menbersFragment. getViews takes the page count and each
 * page's faces from FacesConverter. It wires a tap to insert a face or delete text, and a long
 * press to preview a gif. createPage is shared with CustomFaceViewHolder and closes the preview
 * when the finger lifts or the gesture is cancelled.
 */
package com.ixvitro.basketball.activity.chat.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.activity.DirectLiveChatFragment;
import com.ixvitro.basketball.activity.DirectMenbersChatFragment;
import com.ixvitro.basketball.activity.chat.adapter.FaceGridAdapter;
import com.ixvitro.basketball.activity.chat.manager.SkinManager;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面的系统表情分页：点击插入表情，长按预览，操作交给所在的聊天界面
 */
public class FaceViewHolder {
	/**
	 * Only the field matching the constructor used is set; the other two stay null.
	 */
	private ChatActivity activity;
	private DirectLiveChatFragment liveFragment;
	private DirectMenbersChatFragment menbersFragment;

	public FaceViewHolder(ChatActivity activity) {
		this.activity = activity;
	}

	public FaceViewHolder(DirectLiveChatFragment liveFragment) {
		this.liveFragment = liveFragment;
	}

	public FaceViewHolder(DirectMenbersChatFragment menbersFragment) {
		this.menbersFragment = menbersFragment;
	}

	public List<View> getViews() {
		FacesConverter facesConverter = FacesConverter.getInstance();
		int pageCount = facesConverter.getPageCount();
		List<View> views = new ArrayList<View>(pageCount);
		for (int i = 0; i < pageCount; i++) {
			final int page = i;
			// Read once per page and captured by the long-press listener, so each listener looks
			// up the gif for its own page.
			final int[] gifs = facesConverter.getGifFacesByPage(i);
			GridView faceGv = createPage(views, new FaceGridAdapter(facesConverter.getFacesByPage(i), getContext()));
			faceGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					// 每页第 18 格是删除键，第 5 页只有前 4 个表情
					if (pos % 17 == 0 && pos != 0) {
						deleteContent();
					} else if (!(pos > 3 && page == 4)) {
						// The page and cell position together select the face; FacesConverter
						// turns them into the spannable inserted into the input.
						insertFacesString(FacesConverter.getInstance().getFaceSpannableString(page, pos));
					}
				}
			});
			faceGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
					// Only face cells with a gif entry are previewed. The delete cell and
					// positions at or past gifs.length are skipped. Returning true stops the tap
					// handler from also inserting the face.
					if (!(pos % 17 == 0 && pos != 0) && pos < gifs.length) {
						showPopwin(view, true, gifs[pos], "");
					}
					return true;
				}
			});
		}
		return views;
	}

	/** 建一页表情网格（布局 chat_face_view），加入 views；抬手时关闭预览 */
	protected GridView createPage(List<View> views, BaseAdapter adapter) {
		Context context = getContext();
		// The page is inflated without a parent. It is added to views at the end, so pages appear
		// in call order.
		View view = LayoutInflater.from(context).inflate(R.layout.chat_face_view, null);
		GridView faceGv = (GridView) view.findViewById(R.id.chatFaceGv);
		// The background colour comes from the current skin and is applied to both the container
		// and the grid.
		int bg = context.getResources().getColor(SkinManager.getInstance().getiSkin().getChatFaceBg());
		view.setBackgroundColor(bg);
		faceGv.setBackgroundColor(bg);
		faceGv.setAdapter(adapter);
		faceGv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// ACTION_CANCEL is handled too, so the preview also closes when the gesture is
				// cancelled, for example when a parent view intercepts it.
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					setIsShowFacePopwin(false);
					clearCustomFacePopwin();
				}
				// Returning false leaves the event to the grid, so scrolling, taps and long
				// presses still work.
				return false;
			}
		});
		views.add(view);
		return faceGv;
	}

	protected void showPopwin(View view, boolean isSysFace, int resId, String customPath) {
		Rect rect = new Rect();
		// The cell's bounds in window coordinates let the host place the preview over the pressed
		// face. The show flag is set before the host is asked to draw it.
		view.getGlobalVisibleRect(rect);
		setIsShowFacePopwin(true);
		if (activity != null) {
			activity.setCustomFacePopwin(isSysFace, resId, customPath, rect);
		} else if (liveFragment != null) {
			liveFragment.setCustomFacePopwin(isSysFace, resId, customPath, rect);
		} else {
			menbersFragment.setCustomFacePopwin(isSysFace, resId, customPath, rect);
		}
	}

	protected Context getContext() {
		// Resolves to the ChatActivity itself, or to the activity field of whichever fragment is
		// set.
		return activity != null ? activity : liveFragment != null ? liveFragment.activity : menbersFragment.activity;
	}

	private void insertFacesString(SpannableString ss) {
		if (activity != null) {
			activity.insertFacesString(ss);
		} else if (liveFragment != null) {
			liveFragment.insertFacesString(ss);
		} else {
			menbersFragment.insertFacesString(ss);
		}
	}

	private void deleteContent() {
		if (activity != null) {
			activity.deleteContent();
		} else if (liveFragment != null) {
			liveFragment.deleteContent();
		} else {
			menbersFragment.deleteContent();
		}
	}

	private void setIsShowFacePopwin(boolean isShow) {
		if (activity != null) {
			activity.setIsShowFacePopwin(isShow);
		} else if (liveFragment != null) {
			liveFragment.setIsShowFacePopwin(isShow);
		} else {
			menbersFragment.setIsShowFacePopwin(isShow);
		}
	}

	private void clearCustomFacePopwin() {
		if (activity != null) {
			activity.clearCustomFacePopwin();
		} else if (liveFragment != null) {
			liveFragment.clearCustomFacePopwin();
		} else {
			menbersFragment.clearCustomFacePopwin();
		}
	}

	protected void sendCustomFace(String path) {
		if (activity != null) {
			activity.sendCustomFace(path);
		} else if (liveFragment != null) {
			liveFragment.sendCustomFace(path);
		} else {
			menbersFragment.sendCustomFace(path);
		}
	}

	protected void startActivityForResult(Intent intent, int requestCode) {
		if (activity != null) {
			activity.startActivityForResult(intent, requestCode);
		} else if (liveFragment != null) {
			liveFragment.startActivityForResult(intent, requestCode);
		} else {
			menbersFragment.startActivityForResult(intent, requestCode);
		}
	}
}

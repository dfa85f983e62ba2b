/*
 * Builds the pages of the custom-face panel, reusing FaceViewHolder for page creation and for
 * routing actions to the hosting chat screen. Faces are cut into pages of eight cells, and the
 * first page holds one face fewer so that its first cell can open the face manager. A tap on an
 * item the adapter returns as null opens CustomFaceManagerActivity. Any other tap sends the face's
 * path, and a long press shows a preview.
 */
package com.ixvitro.basketball.activity.chat.model;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.activity.DirectLiveChatFragment;
import com.ixvitro.basketball.activity.DirectMenbersChatFragment;
import com.ixvitro.basketball.activity.chat.CustomFaceManagerActivity;
import com.ixvitro.basketball.activity.chat.adapter.CustomFaceGridAdapter;
import com.ixvitro.basketball.activity.chat.custom.CustomFaceData;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表情分页：每页 4x2 格，第一页首格进入表情管理；点击发送，长按预览
 */
public class CustomFaceViewHolder extends FaceViewHolder {
	private static final int PAGE_SIZE = 4 * 2;
	private List<CustomFaceData> customFacePaths;
	/**
	 * Supplied by the caller; getViews builds exactly this many pages and does not derive the
	 * count from the list size.
	 */
	private int pageCount;

	public CustomFaceViewHolder(ChatActivity activity, List<CustomFaceData> customFacePaths, int pageCount) {
		super(activity);
		this.customFacePaths = customFacePaths;
		this.pageCount = pageCount;
	}

	public CustomFaceViewHolder(DirectLiveChatFragment liveFragment, List<CustomFaceData> customFacePaths, int pageCount) {
		super(liveFragment);
		this.customFacePaths = customFacePaths;
		this.pageCount = pageCount;
	}

	public CustomFaceViewHolder(DirectMenbersChatFragment menbersFragment, List<CustomFaceData> customFacePaths, int pageCount) {
		super(menbersFragment);
		this.customFacePaths = customFacePaths;
		this.pageCount = pageCount;
	}

	@Override
	public List<View> getViews() {
		List<View> views = new ArrayList<View>(pageCount);
		for (int i = 0; i < pageCount; i++) {
			// 第一页让出首格给管理按钮
			int start = i == 0 ? 0 : i * PAGE_SIZE - 1;
			// The end is exclusive and clamped to the list size, so the last page may be short.
			// For example, with 10 faces page 1 gets faces 7 to 9 (end = min(10, 15)).
			int end = Math.min(customFacePaths.size(), (i + 1) * PAGE_SIZE - 1);
			final CustomFaceGridAdapter adapter = new CustomFaceGridAdapter(i,
					new ArrayList<CustomFaceData>(customFacePaths.subList(start, end)), getContext());
			GridView faceGv = createPage(views, adapter);
			faceGv.setNumColumns(4);
			faceGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					CustomFaceData data = (CustomFaceData) adapter.getItem(pos);
					if (data == null) {
						startActivityForResult(new Intent(getContext(), CustomFaceManagerActivity.class), ChatActivity.TO_CUSTOM_FACE_MANAGER);
					} else {
						sendCustomFace(data.getPathStr());
					}
				}
			});
			faceGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
					CustomFaceData data = (CustomFaceData) adapter.getItem(pos);
					if (data != null) {
						showPopwin(view, false, 0, data.getPathStr());
					}
					// Returning true consumes the long press, so the item-click handler does not
					// also send the face.
					return true;
				}
			});
		}
		return views;
	}
}

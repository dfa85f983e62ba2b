/*
 * Links to a TagAdapter and rebuilds every tag view from it on setAdapter or notifyDataChanged,
 * wiring each view's click to the listener with its index.
 */
package com.ixvitro.basketball.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 由TagAdapter提供标签的流式布局,点击标签时回调其下标
 */
public class TagFlowLayout extends FlowLayout {

	private TagAdapter mTagAdapter;
	private OnTagClickListener mOnTagClickListener;

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(TagAdapter adapter) {
		mTagAdapter = adapter;
		// The back-link lets notifyDataChanged reach changeAdapter.
		mTagAdapter.setLayout(this);
		changeAdapter();
	}

	public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
		mOnTagClickListener = onTagClickListener;
	}

	@SuppressWarnings("unchecked")
	void changeAdapter() {
		// Each rebuild drops the old tag views and requests fresh ones.
		removeAllViews();
		for (int i = 0; i < mTagAdapter.getCount(); i++) {
			final int position = i;
			final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
			tagView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read at click time, so a listener set after setAdapter still applies; its
					// return value is not used.
					if (mOnTagClickListener != null) {
						mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
					}
				}
			});
			addView(tagView);
		}
	}

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}
}

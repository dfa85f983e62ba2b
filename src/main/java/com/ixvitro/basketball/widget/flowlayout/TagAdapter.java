/*
 * Holds the tag data and a back-link to its layout, set by TagFlowLayout.setAdapter, so
 * notifyDataChanged can rebuild that layout.
 */
package com.ixvitro.basketball.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout的数据适配器:每项数据生成一个标签View
 */
public abstract class TagAdapter<T> {

	private final List<T> mTagDatas;
	private TagFlowLayout mLayout;

	public TagAdapter(List<T> datas) {
		mTagDatas = datas;
	}

	/**
	 * Package-private; only TagFlowLayout links itself here.
	 */
	void setLayout(TagFlowLayout layout) {
		mLayout = layout;
	}

	public int getCount() {
		// A null list counts as empty.
		return mTagDatas == null ? 0 : mTagDatas.size();
	}

	public T getItem(int position) {
		return mTagDatas.get(position);
	}

	/** 数据变化后重建标签 */
	public void notifyDataChanged() {
		if (mLayout != null) {
			mLayout.changeAdapter();
		}
	}

	public abstract View getView(FlowLayout parent, int position, T t);
}

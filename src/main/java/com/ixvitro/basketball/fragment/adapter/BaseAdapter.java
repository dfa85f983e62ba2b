/*
 * Gives list adapters a recycled-row scheme. A new row is inflated from the subclass layout once,
 * its holder is created, and the holder is stored as the view's tag. Every call then passes the
 * row and its holder to bindData, and the view that bindData returns is the one shown. The count
 * and the items come straight from the list handed in.
 */
package com.ixvitro.basketball.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表适配器基类：子类给出布局、创建 BeeCellHolder 并绑定数据，holder 随复用的视图保存
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List dataList;

	public BaseAdapter(Context c, List dataList) {
		this.mContext = c;
		this.mInflater = LayoutInflater.from(c);
		// The list is kept by reference, not copied, so changes the caller makes to it show up
		// here.
		this.dataList = dataList;
	}

	public abstract int createLayoutid();

	protected abstract BeeCellHolder createCellHolder(View cellView);

	protected abstract View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h);

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		BeeCellHolder holder;
		if (cellView == null) {
			// Inflating with the parent but without attaching gives the row the parent's layout
			// parameters and leaves adding it to the list view.
			cellView = mInflater.inflate(createLayoutid(), parent, false);
			holder = createCellHolder(cellView);
			cellView.setTag(holder);
		} else {
			// A recycled row came through the branch above, so its tag holds the holder made for
			// it.
			holder = (BeeCellHolder) cellView.getTag();
		}
		return bindData(position, cellView, parent, holder);
	}

	/** 子类的 Holder 继承此类，保存条目中的控件 */
	public static class BeeCellHolder {
	}
}

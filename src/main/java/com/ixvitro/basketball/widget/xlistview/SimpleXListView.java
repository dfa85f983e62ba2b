/*
 * A pull-to-refresh, load-more list view built on XListView. It adds one call that sets the two
 * hint texts of the header, and only when the header is a SimpleXListViewHeader.
 */
package com.ixvitro.basketball.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvitro.basketball.custom.listview.SimpleXListViewHeader;
import com.ixvitro.basketball.custom.listview.XListView;

/**
 * 带下拉刷新、加载更多的列表,可自定义下拉提示文字
 */
public class SimpleXListView extends XListView {

	public SimpleXListView(Context context) {
		super(context);
	}

	public SimpleXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleXListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param texts texts[0] 下拉时的提示, texts[1] 松开时的提示
	 */
	public void setHead(String[] texts) {
		// Does nothing for any other header type, a null array or fewer than two texts. Entries
		// after the second are ignored.
		if (mHeaderView instanceof SimpleXListViewHeader && texts != null && texts.length >= 2) {
			((SimpleXListViewHeader) mHeaderView).setHeadText(texts[0], texts[1]);
		}
	}
}

package com.ixvitro.basketball.custom.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 聊天界面的XListView:下拉加载历史消息,无加载更多的Footer
 */
public class ChatXListView extends XListView {

	public ChatXListView(Context context) {
		super(context);
	}

	public ChatXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected AbsListViewHeader createHeaderView(Context context) {
		return new ChatXListViewHeader(context);
	}

	@Override
	protected XListViewFooter createFooterView(Context context) {
		return new EmptyXListViewFooter(context);
	}
}

/*
 * Chat screen's pull-down header: a container inflated at zero height sits at the bottom of this
 * layout, and the list reveals it by setting that container's height. setState shows the progress
 * bar only while refreshing and the load-more text in every other state, and it changes no views
 * when the state repeats.
 */
package com.ixvitro.basketball.custom.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;

/**
 * @ClassName: ChatXListViewHeader
 * @Description: 聊天界面XListView下拉刷新的HeaderView
 */
public class ChatXListViewHeader extends AbsListViewHeader {

	private LinearLayout mContainer;
	private ProgressBar mProgressBar;
	private TextView loadMoreTv;

	public ChatXListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public ChatXListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// 初始化HeaderView大小为0
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);

		// Inflated without a parent, then added with the zero-height params, so the header starts
		// collapsed.
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.chat_xlistview_header, null);
		addView(mContainer, lp);
		// Bottom gravity keeps the container against the bottom edge of this layout as its height
		// changes.
		setGravity(Gravity.BOTTOM);

		mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		loadMoreTv = (TextView) findViewById(R.id.chat_xlistview_header_tv);
	}

	@Override
	public void setState(int state) {
		// A repeated state changes no views, but mState is still assigned below.
		if (state == mState) {
			//不处理
		} else if (state == STATE_REFRESHING) {// 显示进度
			mProgressBar.setVisibility(View.VISIBLE);
			loadMoreTv.setVisibility(View.INVISIBLE);
		} else {// 显示加载更多文字
			mProgressBar.setVisibility(View.INVISIBLE);
			loadMoreTv.setVisibility(View.VISIBLE);
		}

		mState = state;
	}

	@Override
	public void setVisiableHeight(int height) {
		// Negative heights are clamped, e.g. -12 becomes 0, which collapses the container.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	@Override
	public int getVisiableHeight() {
		// Returns the laid-out height, which can lag behind a height just set until the next
		// layout pass.
		return mContainer.getHeight();
	}

}

package com.ixvitro.basketball.custom.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * @ClassName: SimpleXListViewHeader
 * @Description: 普通XListView下拉刷新的HeaderView(代码构建)
 */
public class SimpleXListViewHeader extends AbsListViewHeader {

	private LinearLayout mContainer;
	private ProgressBar mProgressBar;
	private TextView mHintTv;
	private String normalText = "下拉刷新";
	private String readyText = "松开刷新数据";

	public SimpleXListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public SimpleXListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		int size = (int) (24 * context.getResources().getDisplayMetrics().density);
		mContainer = new LinearLayout(context);
		mContainer.setGravity(Gravity.CENTER);
		mProgressBar = new ProgressBar(context);
		mProgressBar.setVisibility(View.GONE);
		mContainer.addView(mProgressBar, new LinearLayout.LayoutParams(size, size));
		mHintTv = new TextView(context);
		mHintTv.setTextColor(Color.GRAY);
		mHintTv.setPadding(size / 2, 0, 0, 0);
		mHintTv.setText(normalText);
		mContainer.addView(mHintTv);
		addView(mContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		setGravity(Gravity.BOTTOM);
	}

	/** 设置“下拉”与“松开”两种状态的提示文字 */
	public void setHeadText(String normal, String ready) {
		normalText = normal;
		readyText = ready;
		if (mState != STATE_REFRESHING) {
			mHintTv.setText(mState == STATE_READY ? readyText : normalText);
		}
	}

	@Override
	public void setState(int state) {
		if (state == mState) {
			return;
		}
		if (state == STATE_REFRESHING) {
			mProgressBar.setVisibility(View.VISIBLE);
			mHintTv.setText("正在加载...");
		} else {
			mProgressBar.setVisibility(View.GONE);
			mHintTv.setText(state == STATE_READY ? readyText : normalText);
		}
		mState = state;
	}

	@Override
	public void setVisiableHeight(int height) {
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	@Override
	public int getVisiableHeight() {
		return mContainer.getLayoutParams().height;
	}
}

/*
 * Load-more footer built in code: an inner centred row holds a spinner and a hint text, and that
 * row's bottom margin is the pull distance XListView grows and animates. hide collapses the row to
 * zero height and GONE, show restores wrap-content and VISIBLE, and setState only swaps the
 * spinner's visibility and the hint text.
 */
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
 * @ClassName: XListViewFooter
 * @Description: XListView加载更多的Footer(代码构建)
 */
public class XListViewFooter extends LinearLayout {

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private LinearLayout mContentView;
	private ProgressBar mProgressBar;
	private TextView mHintView;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setState(int state) {
		// Only STATE_LOADING shows the spinner; any other value shows the normal hint unless it is
		// STATE_READY.
		if (state == STATE_LOADING) {
			mProgressBar.setVisibility(View.VISIBLE);
			mHintView.setText("正在加载...");
		} else {
			mProgressBar.setVisibility(View.GONE);
			mHintView.setText(state == STATE_READY ? "松开载入更多" : "查看更多");
		}
	}

	public void setBottomMargin(int height) {
		// Negative heights are dropped, so the margin never goes below zero through this method.
		if (height < 0)
			return;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		// The cast holds because initView attaches the row with LinearLayout.LayoutParams.
		return ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).bottomMargin;
	}

	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		lp.height = 0;
		mContentView.setLayoutParams(lp);
		mContentView.setVisibility(View.GONE);
	}

	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
		mContentView.setVisibility(View.VISIBLE);
	}

	protected void initView(Context context) {
		// 12 dp of padding, with the spinner twice that on each side: at density 2 the padding is
		// 24 px and the spinner 48 px square.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		mContentView = new LinearLayout(context);
		mContentView.setGravity(Gravity.CENTER);
		mContentView.setPadding(0, pad, 0, pad);
		mProgressBar = new ProgressBar(context);
		mProgressBar.setVisibility(View.GONE);
		mContentView.addView(mProgressBar, new LinearLayout.LayoutParams(pad * 2, pad * 2));
		mHintView = new TextView(context);
		mHintView.setTextColor(Color.GRAY);
		mHintView.setText("查看更多");
		mContentView.addView(mHintView);
		addView(mContentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}

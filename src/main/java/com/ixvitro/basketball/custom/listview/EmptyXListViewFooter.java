/*
 * A footer that does nothing: setState, setBottomMargin, hide and show are empty, getBottomMargin
 * always returns 0, and initView adds no views.
 */
package com.ixvitro.basketball.custom.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @ClassName: EmptyXListViewFooter
 * @Description: 空的下拉刷新的Footer
 */
public class EmptyXListViewFooter extends XListViewFooter {

	public EmptyXListViewFooter(Context context) {
		super(context);
	}

	public EmptyXListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setState(int state) {
		//空实现
	}

	@Override
	public void setBottomMargin(int height) {
		//空实现
	}

	@Override
	public int getBottomMargin() {
		return 0;
	}

	@Override
	public void hide() {
		//空实现
	}

	@Override
	public void show() {
		//空实现
	}

	@Override
	protected void initView(Context context) {
		//空实现
	}

}

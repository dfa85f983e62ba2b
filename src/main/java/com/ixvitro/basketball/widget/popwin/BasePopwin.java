/*
 * Calls doOncreate from the constructor, before subclass field initialisers and constructor bodies
 * have run.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹窗基类:构造时调用doOncreate,由子类创建popView并设置内容
 */
public abstract class BasePopwin extends PopupWindow {

	protected Context context;
	protected View popView;

	public BasePopwin(Context context) {
		super(context);
		this.context = context;
		// context is already set here for doOncreate to use.
		doOncreate();
	}

	protected abstract void doOncreate();
}

/*
 * Adds nothing to EditText: both constructors pass straight through, so emoji are drawn by the
 * platform's normal text rendering.
 */
package com.ixvitro.emoji.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可输入表情的输入框;表情字符由系统字体绘制
 */
public class EmojiEditText extends EditText {

	public EmojiEditText(Context context) {
		super(context);
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

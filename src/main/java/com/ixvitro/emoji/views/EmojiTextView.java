/*
 * Wraps each emoji-range code point of the text in an absolute-size span, so emoji can be drawn at
 * their own pixel size. Every setText passes through the override. setEmojiconSize stores the size
 * and then re-sets the current text so the spans are applied to it.
 */
package com.ixvitro.emoji.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示含表情文字的TextView;表情字符由系统字体绘制,可用setEmojiconSize单独设定表情大小
 */
public class EmojiTextView extends TextView {

	private int emojiconSize;

	public EmojiTextView(Context context) {
		super(context);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 表情的大小(像素),0 表示与文字同大 */
	public void setEmojiconSize(int pixels) {
		emojiconSize = pixels;
		setText(getText());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// When the size is 0, null or empty text passes through unchanged, with no spans added.
		if (emojiconSize > 0 && text != null && text.length() > 0) {
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			int i = 0;
			while (i < builder.length()) {
				// Walking by code point keeps surrogate pairs together. For example, U+1F600 takes
				// 2 chars, so count is 2 and one span covers both halves.
				int codePoint = Character.codePointAt(builder, i);
				int count = Character.charCount(codePoint);
				if (isEmoji(codePoint)) {
					builder.setSpan(new AbsoluteSizeSpan(emojiconSize), i, i + count,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				i += count;
			}
			text = builder;
		}
		super.setText(text, type);
	}

	private static boolean isEmoji(int codePoint) {
		// Anything at or above U+1F000 counts as emoji, as does the block U+2600 to U+27BF.
		return codePoint >= 0x1F000 || (codePoint >= 0x2600 && codePoint <= 0x27BF);
	}
}

package com.ixvitro.basketball.barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Random;

/**
 * 弹幕层:addMessage排队,show时把排队的消息从右向左飘过
 */
public class BarrageRelativeLayout extends RelativeLayout {

	/** 随机高度显示;其它值为从上到下依次显示 */
	public static final int RANDOM_SHOW = 0;

	private static final int DURATION = 6000;

	private final LinkedList<String> messages = new LinkedList<String>();
	private final Random random = new Random();
	private int nextLine = 0;

	public BarrageRelativeLayout(Context context) {
		super(context);
	}

	public BarrageRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addMessage(String message) {
		if (message != null && message.length() > 0) {
			messages.add(message);
		}
	}

	/** 显示排队中的全部弹幕 */
	public void show(int mode) {
		while (!messages.isEmpty()) {
			showOne(messages.poll(), mode);
		}
	}

	private void showOne(String message, int mode) {
		final TextView textView = new TextView(getContext());
		textView.setText(message);
		textView.setTextSize(16);
		textView.setTextColor(Color.WHITE);
		textView.setShadowLayer(2, 1, 1, Color.BLACK);
		textView.setSingleLine();
		textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		int lineHeight = Math.max(textView.getMeasuredHeight(), 1);
		int lines = Math.max(getHeight() / lineHeight, 1);
		int line = mode == RANDOM_SHOW ? random.nextInt(lines) : (nextLine++ % lines);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = line * lineHeight;
		addView(textView, lp);
		ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "translationX", getWidth(),
				-textView.getMeasuredWidth());
		animator.setDuration(DURATION);
		animator.setInterpolator(new LinearInterpolator());
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				removeView(textView);
			}
		});
		animator.start();
	}
}

/*
 * Draws the 27 letters in equal slots and maps a touch's y to a slot index. init adds the overlay
 * label to the activity content frame, and setListView and setAlphaIndexer supply the list and a
 * letter-to-row map. When the touched index changes, the overlay shows that letter and the list
 * jumps to its row; lifting or cancelling hides the overlay and resets the choice.
 */
package com.ixvitro.basketball.widget.contact;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 通讯录右侧的字母快速定位条:触到某字母时,列表跳到该字母的第一项,并在屏幕中央显示该字母
 */
public class QuickAlphabeticBar extends View {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private TextView mDialogText;
	private ListView mList;
	private HashMap<String, Integer> alphaIndexer;
	/**
	 * When positive, replaces the view height in touch mapping only.
	 */
	private int height;
	/**
	 * Last index acted on, or -1; moves within the same letter are ignored.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public QuickAlphabeticBar(Context context) {
		this(context, null);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.parseColor("#666666"));
	}

	/** 在界面中央加一个显示当前字母的提示框 */
	public void init(Activity ctx) {
		// Stops a second call from adding a second overlay.
		if (mDialogText != null) {
			return;
		}
		mDialogText = new TextView(ctx);
		mDialogText.setTextSize(36);
		mDialogText.setTextColor(Color.WHITE);
		mDialogText.setBackgroundColor(0x99000000);
		mDialogText.setGravity(Gravity.CENTER);
		mDialogText.setVisibility(View.INVISIBLE);
		int size = (int) (80 * ctx.getResources().getDisplayMetrics().density);
		ViewGroup content = (ViewGroup) ctx.findViewById(android.R.id.content);
		content.addView(mDialogText, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
	}

	public void setListView(ListView mList) {
		this.mList = mList;
	}

	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	public void setHight(int height) {
		this.height = height;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float single = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, single * (i + 1) - paint.descent(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int barHeight = height > 0 ? height : getHeight();
		// Height 270 and y 135 give 135 / 270 × 27 = 13.5, truncated to 13 (M); y past the bottom
		// gives 27 or more and is ignored.
		int idx = barHeight > 0 ? (int) (event.getY() / barHeight * LETTERS.length) : -1;
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (mDialogText != null) {
				mDialogText.setVisibility(View.INVISIBLE);
			}
			return true;
		}
		if (idx >= 0 && idx < LETTERS.length && idx != choose) {
			choose = idx;
			String key = LETTERS[idx];
			if (mDialogText != null) {
				mDialogText.setText(key);
				mDialogText.setVisibility(View.VISIBLE);
			}
			// Letters missing from the map only update the overlay.
			if (mList != null && alphaIndexer != null && alphaIndexer.containsKey(key)) {
				mList.setSelection(alphaIndexer.get(key));
			}
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
}

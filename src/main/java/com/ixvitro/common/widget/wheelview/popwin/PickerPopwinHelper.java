/*
 * Builds a full-screen picker pop-up in code and returns its wheels for the caller to fill. setUp
 * stacks three parts vertically: a dimmed area that takes all leftover height, a grey bar with one
 * button at each end, and a white row of equally wide wheels at the bottom. Touching the area or
 * the left button only dismisses. The right button runs the caller's onConfirm first, then
 * dismisses. Callers pass themselves as popwin and keep the returned array, whose length is
 * wheelCount.
 */
package com.ixvitro.common.widget.wheelview.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixvitro.common.widget.wheelview.WheelView;

/**
 * Builds the picker pop-ups' content in code: a dimmed area and, at the bottom, a cancel/confirm
 * bar above the wheels. Cancel and the dimmed area dismiss; confirm runs onConfirm then dismisses.
 */
final class PickerPopwinHelper {

	private PickerPopwinHelper() {
	}

	static WheelView[] setUp(final PopupWindow popwin, Context context, int wheelCount, final Runnable onConfirm) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// The 0x66 alpha over black dims what the full-screen pop-up covers; the bar and the wheel
		// row paint opaque backgrounds over it.
		root.setBackgroundColor(0x66000000);
		View area = new View(context);
		// Height 0 with weight 1 gives this view whatever height the bar and wheels leave, making
		// it the tap-to-dismiss zone above them.
		root.addView(area, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(0xFFF5F5F5);
		Button cancelBtn = new Button(context);
		cancelBtn.setText("取消");
		Button confirmBtn = new Button(context);
		confirmBtn.setText("确定");
		bar.addView(cancelBtn);
		View space = new View(context);
		// The weighted spacer absorbs the free width, pushing confirm to the right edge and
		// leaving cancel at the left.
		bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
		bar.addView(confirmBtn);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout wheelsLayout = new LinearLayout(context);
		wheelsLayout.setBackgroundColor(Color.WHITE);
		wheelsLayout.setGravity(Gravity.CENTER);
		WheelView[] wheels = new WheelView[wheelCount];
		for (int i = 0; i < wheelCount; i++) {
			wheels[i] = new WheelView(context);
			// Width 0 with weight 1 each splits the row evenly, so with 2 wheels each gets half
			// the width.
			wheelsLayout.addView(wheels[i], new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popwin.dismiss();
			}
		};
		area.setOnClickListener(dismiss);
		cancelBtn.setOnClickListener(dismiss);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs before dismiss so the callback can read the wheels while the pop-up is
				// still open.
				onConfirm.run();
				popwin.dismiss();
			}
		});

		popwin.setContentView(root);
		// Both dimensions MATCH_PARENT make the window cover the screen, which is what lets the
		// dimmed area fill the top.
		popwin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popwin.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popwin.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		popwin.setFocusable(true);
		popwin.setBackgroundDrawable(new BitmapDrawable());
		popwin.setOutsideTouchable(true);
		return wheels;
	}
}

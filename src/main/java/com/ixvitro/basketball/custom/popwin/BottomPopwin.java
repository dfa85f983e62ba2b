/*
 * Full-screen popup laid out as a vertical column: an empty area on top that dismisses when
 * tapped, then one 50 dp white row per item at the bottom. Tapping row i dismisses first and then
 * calls the subclass's handleClickListener(i); an empty array leaves only the dismiss area.
 */
package com.ixvitro.basketball.custom.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部弹出的选项菜单:点击第pos项时关闭并回调handleClickListener(pos),点空白处关闭
 */
public abstract class BottomPopwin extends PopupWindow {

	protected Context context;

	public BottomPopwin(int[] itemResIds, Context context) {
		// Resource ids become strings first, in the same order; toStrings is static because it
		// runs inside this(...).
		this(toStrings(itemResIds, context), context);
	}

	public BottomPopwin(String[] items, Context context) {
		super(context);
		this.context = context;
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0x66000000);
		View area = new View(context);
		area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Height 0 with weight 1 lets this view take all the space the rows leave, pushing them to
		// the bottom.
		root.addView(area, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		for (int i = 0; i < items.length; i++) {
			// Copied to a final local so each click listener keeps its own index.
			final int pos = i;
			TextView item = new TextView(context);
			item.setText(items[i]);
			item.setTextSize(16);
			item.setTextColor(Color.parseColor("#333333"));
			item.setGravity(Gravity.CENTER);
			item.setBackgroundColor(Color.WHITE);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					handleClickListener(pos);
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (50 * density));
			// A 1 dp gap above every row but the first lets the backdrop show through as a
			// divider.
			lp.topMargin = i == 0 ? 0 : (int) density;
			root.addView(item, lp);
		}
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		setFocusable(true);
		// A non-null background together with outside touch lets the platform dismiss the popup on
		// outside touches and the back key.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
	}

	private static String[] toStrings(int[] resIds, Context context) {
		String[] items = new String[resIds.length];
		for (int i = 0; i < resIds.length; i++) {
			items[i] = context.getString(resIds[i]);
		}
		return items;
	}

	/** 第pos项被点击(弹窗已关闭) */
	protected abstract void handleClickListener(int pos);
}

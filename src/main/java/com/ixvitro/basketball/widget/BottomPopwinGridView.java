/*
 * Full-screen popup showing a grid of icon-and-label items plus a dismiss button, where a subclass
 * supplies handleClickListener to act on the tapped position. Both constructors set texts, imgs
 * and context before calling init, which needs context to inflate the layout and attaches the
 * adapter that reads those arrays. Tapping an item calls the subclass hook and then dismisses;
 * tapping the button or the surrounding view only dismisses.
 */
package com.ixvitro.basketball.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.AndroidUtil;

/**
 * BottomPopwinGridView，底部弹出的GridView（网格状）<br/>
 */
public abstract class BottomPopwinGridView extends PopupWindow {
	protected LayoutInflater inflater;
	protected View mainView;

	protected String[] texts;
	protected int[] imgs;
	protected Context context;
	/**
	 * Shared by all instances and computed only once, on the first init, from that instance's
	 * context.
	 */
	protected static int DISTANCE_3_DIP = 0;

	protected void init() {
		if (DISTANCE_3_DIP == 0)
			DISTANCE_3_DIP = AndroidUtil.dip2px(context, 3);
		inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(R.layout.bottom_popwin_grid_view, null);
		// mainView must exist before initPopwin attaches its touch listener.
		setContentView(mainView); // 设置布局视图

		Button btn = (Button) mainView.findViewById(R.id.bpContentBtn);
		GridView gv = (GridView) mainView.findViewById(R.id.bpContentGV);

		ItemAdapter adapter = new ItemAdapter();
		gv.setAdapter(adapter);

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		initPopwin();
	}

	protected void initPopwin() {
		// Any touch that reaches mainView itself, rather than a child that handles it, closes the
		// popup and consumes the event.
		mainView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});

		// 设置弹出窗体的背景
		setBackgroundDrawable(new BitmapDrawable());
		// Being focusable lets the popup take key input such as the back key.
		setFocusable(true);
	}

	protected abstract void handleClickListener(int position);

	private class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// texts sets the item count; imgs is indexed by the same position, so it must be at
			// least as long as texts.
			return texts.length;
		}

		@Override
		public Object getItem(int position) {
			return texts[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Views are inflated only when no recycled view is given; the holder kept in the tag
			// saves repeated findViewById calls.
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.bottom_popwin_gridview_item, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.gridview_img);
				holder.textView = (TextView) convertView.findViewById(R.id.bpItem_grid);
				holder.allview=convertView.findViewById(R.id.bottomPopWinGridView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.imageView.setImageResource(imgs[position]);
			holder.textView.setText(texts[position]);
			// A new listener is set on each bind because a recycled view may now show a different
			// position.
			holder.allview.setOnClickListener(new ClickListener(position));
			return convertView;
		}

		private class Holder {
			private ImageView imageView;
			private TextView textView;
			private View allview;
		}

		private class ClickListener implements View.OnClickListener {
			private int position;

			public ClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// The subclass hook runs first, then the popup closes.
				handleClickListener(position);
				dismiss();
			}
		}

	}

	public BottomPopwinGridView(Context context, String[] texts, int[] imgs) {
		super(context);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗体的高
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗体的宽

		this.texts = texts;
		this.imgs = imgs;
		this.context = context;

		init();
	}

	public BottomPopwinGridView(Context context, int[] textIDs, int[] imgs) {
		super(context);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗体的高
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗体的宽

		// Each string resource ID is resolved, so texts has the same length as textIDs.
		texts = new String[textIDs.length];
		for (int i = 0; i < texts.length; i++) {
			int id = textIDs[i];
			texts[i] = context.getResources().getString(id);
		}
		this.imgs = imgs;
		this.context = context;

		init();
	}

}

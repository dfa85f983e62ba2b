/*
 * Abstract full-screen popup that lays its options out in a grid, each with an image and a label.
 * It hands the tapped index to the subclass through handleClickListener and then closes. texts and
 * imgs are parallel arrays matched by position, and a separate button closes the popup without a
 * choice. Both constructors call init, which inflates the layout, binds the adapter and installs
 * touch-to-dismiss.
 */
package com.ixvitro.basketball.custom.popwin;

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
import com.ixvitro.basketball.util.ZzyUtil;

public abstract class BottomPopwinGridView extends PopupWindow {
	/**
	 * Computed on the first init only and shared across instances through the static field.
	 */
	protected static int DISTANCE_3_DIP = 0;
	protected LayoutInflater inflater;
	protected View mainView;
	protected String texts[];
	protected int[] imgs;
	protected Context context;
	/**
	 * init runs inside this constructor, before any subclass field initializers.
	 * handleClickListener is only called later, on a tap.
	 */
	public BottomPopwinGridView(Context context, int textIds[],int[] imgIds) {
		super(context);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		texts = new String[textIds.length];
		for (int i = 0; i < texts.length; i++) {
			int textId = textIds[i];
			texts[i] = context.getResources().getString(textId);
		}
		this.imgs=imgIds;
		this.context = context;
		this.init();
	}
	public BottomPopwinGridView(Context context, String texts[], int[] imgIds) {
		super(context);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.texts = texts;
		this.imgs = imgIds;
		this.context = context;
		this.init();
	}
	/**
	 * Receives the tapped cell's index into texts and imgs; dismiss runs right after it returns.
	 */
	protected abstract void handleClickListener(int position);
	private class ItemAdapter extends BaseAdapter{
		private Holder holder;
		@Override
		public int getCount() {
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
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.bottom_popwin_gridview_item, null);
				holder.imageView=(ImageView)convertView.findViewById(R.id.gridview_img);
				holder.textView = (TextView) convertView.findViewById(R.id.bpItem_grid);
				holder.allview=convertView.findViewById(R.id.bottomPopWinGridView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// imgs must have at least as many entries as texts, because getCount follows texts and
			// each position indexes both arrays.
			holder.imageView.setImageResource(imgs[position]);
			holder.textView.setText(texts[position]);
			// A fresh listener on each bind keeps the position correct when a recycled cell is
			// reused for another item.
			holder.allview.setOnClickListener(new ClickListener(position));
			return convertView;
		}
		private class Holder{
			private ImageView imageView;
			private TextView textView;
			private View allview;
		}
		private class ClickListener implements View.OnClickListener{
			private int position;
			public ClickListener(int position) {
				this.position = position;
			}
			@Override
			public void onClick(View v) {
				handleClickListener(position);
				dismiss();
			}
		}
	}
	protected void init() {
		if (DISTANCE_3_DIP == 0) {
			DISTANCE_3_DIP = ZzyUtil.dip2px(context, 3.0f);
		}
		inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(R.layout.bottom_popwin_grid_view, null);
		setContentView(mainView);
		Button button=(Button)mainView.findViewById(R.id.bpContentBtn);
		GridView listView = (GridView) mainView.findViewById(R.id.bpContentGV);
		listView.setAdapter(new ItemAdapter());
		// Closes without calling handleClickListener, so subclasses see no choice.
		button.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		
		initPopwin();
	}
	
	
	protected void initPopwin() {
		// Touches that reach the root rather than the grid cells or the button close the popup and
		// are consumed.
		mainView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
	}
}

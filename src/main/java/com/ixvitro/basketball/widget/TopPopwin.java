/*
 * Full-screen popup listing entries that each have an icon and text, with one entry drawn as
 * selected. Tapping an entry reports its position to HandleClickListener and dismisses; a touch
 * that reaches the root view also dismisses. The two constructors differ only in whether texts
 * come from resource ids; both end in init, which inflates the layout, sets the adapter and wires
 * the dismissal. imageHls and imageNls must be at least as long as texts.
 */
package com.ixvitro.basketball.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.AndroidUtil;

public class TopPopwin extends PopupWindow {
	
	/**
	 * Static, so it is computed once in the first init and shared by all instances and subclasses.
	 */
	protected static int DISTANCE_3_DIP = 0;
	protected LayoutInflater inflater;
	protected Context context;
	protected int[] imageHls;
	protected int[] imageNls;
	protected String[] texts;
	protected View mainView;
	private HandleClickListener handleClickListener;
	/**
	 * Row drawn with the highlight icon, red text and check mark; a value outside the list
	 * highlights nothing.
	 */
	private int defaulSelectedPos = 0;
	
	public TopPopwin(int[] imageHls,int[] imageNls, int[] textIds,Context context,HandleClickListener handleClickListener,int defaulSelectedPos) {
		super(context);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.imageHls = imageHls;
		this.imageNls = imageNls;
		this.defaulSelectedPos = defaulSelectedPos;
		this.texts = new String[textIds.length];
		this.handleClickListener = handleClickListener;
		for (int i = 0; i < texts.length; i++) {
			int textId = textIds[i];
			texts[i] = context.getResources().getString(textId);
		}
		this.context = context;
		init();
	}
	public TopPopwin(int[] imageHls,int[] imageNls, String[] texts,Context context,HandleClickListener handleClickListener,int defaulSelectedPos) {
		super(context);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.handleClickListener = handleClickListener;
		this.imageHls = imageHls;
		this.imageNls = imageNls;
		this.defaulSelectedPos = defaulSelectedPos;
		this.texts = texts;
		this.context = context;
		init();
	}
	
	protected void init() {
		if (DISTANCE_3_DIP == 0) {
			DISTANCE_3_DIP = AndroidUtil.dip2px(context, 3);
		}
		inflater = LayoutInflater.from(context);
		// The layout must contain bpContentLv, which receives the adapter.
		mainView = inflater.inflate(R.layout.top_popwin, null);
		this.setContentView(mainView);
		ListView listView = (ListView) mainView.findViewById(R.id.bpContentLv);
		listView.setAdapter(new ItemAdapter());
		initPopwin();
	}
	
	protected void initPopwin() {
		// Rows consume their own clicks, so only touches that reach the root view dismiss the
		// popup.
		mainView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
		// A background plus focus lets the popup receive the back key and outside touches, which
		// dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
	}
	
	private class ItemAdapter extends BaseAdapter {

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
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.top_popwin_item, null);
				holder.totalView = convertView.findViewById(R.id.item_total_view);
				holder.itemIv = (ImageView) convertView.findViewById(R.id.item_img_iv);
				holder.itemTv = (TextView) convertView.findViewById(R.id.item_text_tv);
				holder.itemSelectedIv = (ImageView) convertView.findViewById(R.id.item_selected_img_iv);
				convertView.setTag(holder);
			} else{
				holder = (Holder) convertView.getTag();
			} 
			// The highlighted row uses imageHls and red text; other rows use imageNls and hide the
			// check mark.
			if(defaulSelectedPos == position){
				holder.itemIv.setImageResource(imageHls[position]);
				holder.itemTv.setTextColor(context.getResources().getColor(R.color.cor_red));
				holder.itemSelectedIv.setVisibility(View.VISIBLE);
			}else{
				holder.itemIv.setImageResource(imageNls[position]);
				holder.itemSelectedIv.setVisibility(View.GONE);
			}
			holder.itemTv.setText(texts[position]);
			holder.totalView.setBackgroundResource(R.drawable.bottom_popwin_btn_selector);
			// A new listener on each bind keeps the position correct for recycled rows.
			holder.totalView.setOnClickListener(new ClickListener(position));
			return convertView;
		}
		
		private class Holder {
			private ImageView itemIv,itemSelectedIv;
			private TextView itemTv;
			private View totalView;
		}
		
		private class ClickListener implements View.OnClickListener {
			
			private int position;
			
			public ClickListener(int position) {
				this.position = position;
			}
			
			@Override
			public void onClick(View v) {
				// The listener is optional; the popup dismisses even when it is null.
				if(handleClickListener != null){
					handleClickListener.onHandleClickListener(position);
				}
				dismiss();
			}
		}
		
	}
	
	public interface HandleClickListener{
		void onHandleClickListener(int pos);
	}
}

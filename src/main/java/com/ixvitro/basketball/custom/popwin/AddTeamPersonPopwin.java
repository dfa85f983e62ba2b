/*
 * Shows a full-screen list of text options; tapping a row passes its index to HandleClickListener
 * and closes the popup. While the popup is open, the anchor TextView is tinted with the RUNING
 * color, and the overridden dismiss restores text_color. Both constructors fill texts, one
 * directly and one by resolving string resource ids, and then call init. init inflates the layout,
 * binds the adapter and sets touch-to-dismiss.
 */
package com.ixvitro.basketball.custom.popwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.ZzyUtil;

public class AddTeamPersonPopwin extends PopupWindow {
	/**
	 * Computed on the first init only and then shared by every instance through the static field.
	 */
	protected static int DISTANCE_3_DIP = 0;
	protected LayoutInflater inflater;
	protected View mainView;
	protected String texts[];
	private  int defaulSelectedPos=0;//传过来的默认选中的位置
	protected Context context;
	private HandleClickListener handleClickListener;
	private TextView textView;// 为了控制textview的颜色改变

	public AddTeamPersonPopwin(TextView textView, String texts[], Context context,HandleClickListener handleClickListener,int defaulSelectedPos) {
		super(context);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.handleClickListener = handleClickListener;
		this.defaulSelectedPos=defaulSelectedPos;
		this.texts = texts;
		this.textView = textView;
		this.context = context;
		this.init();
	}
	public AddTeamPersonPopwin(int textIds[], Context context,HandleClickListener handleClickListener,int defaulSelectedPos) {
		super(context);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.defaulSelectedPos=defaulSelectedPos;
		// Resolves one string per id through the context's resources, so texts.length equals
		// textIds.length.
		texts = new String[textIds.length];
		this.handleClickListener = handleClickListener;
		for (int i = 0; i < texts.length; i++) {
			int textId = textIds[i];
			texts[i] = context.getResources().getString(textId);
		}
		this.context = context;
		this.init();
	}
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
				convertView = inflater.inflate(R.layout.add_team_person_opwin_item, null);
				holder.totalView=convertView.findViewById(R.id.main_view);
				holder.itemTv = (TextView) convertView.findViewById(R.id.content_tv);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.itemTv.setText(texts[position]);
			holder.totalView.setBackgroundResource(R.drawable.bottom_popwin_btn_selector);
			holder.totalView.setOnClickListener(new ClickListener(position));
			return convertView;
		}
		private class Holder{
			private View totalView;
			private TextView itemTv;
		}
		private class ClickListener implements View.OnClickListener{
			private int position;
			public ClickListener(int position) {
				this.position = position;
			}
			@Override
			public void onClick(View v) {
				// A null listener is allowed; the popup still closes.
				if (handleClickListener != null) {
					handleClickListener.onHandleClickListener(position);
				}
				dismiss();
			}
		}
	}

	protected void init() {
		if (DISTANCE_3_DIP == 0) {
			DISTANCE_3_DIP = ZzyUtil.dip2px(context, 3.0f);
		}
		inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(R.layout.top_popwin, null);
		setContentView(mainView);
		// Tints the anchor while the popup is open; dismiss resets it.
		textView.setTextColor(context.getResources().getColor(R.color.RUNING));
		ListView listView = (ListView) mainView.findViewById(R.id.bpContentLv);
		listView.setAdapter(new ItemAdapter());
		initPopwin();
	}
	protected void initPopwin() {
		// Any touch that reaches the root rather than a row, which handles its own clicks, closes
		// the popup and consumes the event.
		mainView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
					dismiss();
					textView.setTextColor(context.getResources().getColor(R.color.text_color));
				return true;
			}
		});
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
	}
	@Override
	public void dismiss() {
		textView.setTextColor(context.getResources().getColor(R.color.text_color));
		super.dismiss();
	}
	public interface HandleClickListener {
		public void onHandleClickListener(int postion);
	}
}

/*
 * Shows a full-width popup pinned to the bottom of the screen that offers actions for a phone
 * number, email address or link passed in the launching intent. doOnCreate styles the window and
 * then must call initViews, initModel and initContent in that order: initModel toggles secTitleTv
 * found by initViews, and initContent reads the model that initModel picks. The model supplies the
 * title, the menu entries as string resource ids and the click handling. ItemAdapter turns each id
 * into a button whose click passes its position to the model and closes the activity, and a touch
 * that reaches the activity also closes it.
 */
package com.ixvitro.basketball.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.model.AbsPopwinDialogActModel;
import com.ixvitro.basketball.activity.chat.model.EmailPopDialogActModel;
import com.ixvitro.basketball.activity.chat.model.TelPopDialogActModel;
import com.ixvitro.basketball.activity.chat.model.UrlPopDialogActModel;
import com.ixvitro.basketball.activity.chat.view.MeasureListView;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ZzyUtil;

public class PopwinDialogActivity extends BaseActivity
{
	public static final int TYPE_TEL = 1;
	public static final int TYPE_EMAIL = 2;
	public static final int TYPE_URL = 3;
	public static String INTENT_DIALOG_TYPE = "dialog_type";
	public static String INTENT_DIALOG_CONTENT = "dialog_content";
	public static String INTENT_DIALOG_URL = "dialog_url";
	public TextView titleTv;
	public TextView secTitleTv;
	public MeasureListView contentList;
	public LayoutInflater inflater;
	
	private int dialogType;
	private String dialogContent;
	private String url;
	private AbsPopwinDialogActModel model;
	private WindowManager.LayoutParams params;
	/**
	 * Cached once per process on the first creation, where 0 means not yet computed; the adapter
	 * uses it as the gap above the cancel button.
	 */
	protected static int DISTANCE_3_DIP = 0;
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState)
	{
		// A transparent window background leaves only the inflated layout visible, so the activity
		// reads as a dialog.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setTheme(R.style.custom_dialog);
		setContentView(R.layout.span_bottom_popwin);
		if(DISTANCE_3_DIP == 0)
		{
			DISTANCE_3_DIP = ZzyUtil.dip2px(this, 3.0F);
		}
		initViews();
		initModel();
		initContent();
	}

	@Override
	protected void initView()
	{
	}

	@Override
	protected void initData()
	{
		
	}
	
	// Any touch that reaches the activity closes the dialog
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		finish();
		return super.onTouchEvent(event);
	}
	
	private void initViews()
	{
		titleTv = (TextView)findViewById(R.id.customDialogTitleTv);
		secTitleTv = (TextView)findViewById(R.id.customDialogSecTitleTv);
		contentList = (MeasureListView)findViewById(R.id.bpContentLv);
		
		inflater = LayoutInflater.from(this);
		
		// The window is made as wide as the screen and as tall as its content;
		// setWindowLayoutParams then applies these values and anchors the window to the bottom.
		params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		setWindowLayoutParams();
	}
	
	private void setWindowLayoutParams()
	{
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.BOTTOM);
	}
	
	private void initModel()
	{
		Intent intent = getIntent();
		// A missing extra yields 0, which matches no case below, so the model stays unassigned, as
		// it does for any other value outside 1 to 3.
		dialogType = intent.getIntExtra(INTENT_DIALOG_TYPE, 0);
		dialogContent = intent.getStringExtra(INTENT_DIALOG_CONTENT);
		url = intent.getStringExtra(INTENT_DIALOG_URL);
		switch (dialogType)
		{
			case TYPE_TEL:
				model = new TelPopDialogActModel(this);
				model.setContent(dialogContent);
				secTitleTv.setVisibility(View.VISIBLE);
				break;
				
			case TYPE_EMAIL:
				model = new EmailPopDialogActModel(this);
				model.setContent(dialogContent);
				secTitleTv.setVisibility(View.GONE);
				break;
				
			case TYPE_URL:
				model = new UrlPopDialogActModel(this);
				model.setContent(dialogContent);
				// Only the link model gets the separate url extra, alongside the content that is
				// shown.
				model.setSrcContent(url);
				secTitleTv.setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}
	
	private void initContent()
	{
		titleTv.setText(model.getTitle());
		// For a phone number the model's title is replaced by the number itself.
		if(model instanceof TelPopDialogActModel)
		{
			titleTv.setText(dialogContent);
		}
		ItemAdapter itemAdapter = new ItemAdapter(model.getMenu());
		contentList.setAdapter(itemAdapter);
	}
	
	/**
	 * Each entry of texts is a string resource id, because the ids are passed to
	 * Button.setText(int).
	 */
	private class ItemAdapter extends BaseAdapter
	{
		private int[] texts;
		/**
		 * A single holder field is reassigned on every getView call; it only carries the current
		 * row's views within that call.
		 */
		private Holder holder;
		
		public ItemAdapter(int[] texts)
		{
			this.texts = texts;
		}
		
		@Override
		public int getCount()
		{
			return texts.length;
		}

		@Override
		public Object getItem(int position)
		{
			return texts[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if(convertView == null)
			{
				holder = new Holder();
				convertView = inflater.inflate(R.layout.bottom_popwin_item, null);
				holder.itemBtn = (Button)convertView.findViewById(R.id.bpItemBtn);
				convertView.setTag(holder);
			}
			else
			{
				holder = (Holder)convertView.getTag();
			}
			
			holder.itemBtn.setText(texts[position]);
			// The last item is the cancel button, set slightly apart from the others
			if(position == texts.length - 1)
			{
				holder.itemBtn.setBackgroundResource(R.drawable.cancel_btn_selector);
				convertView.setPadding(0,DISTANCE_3_DIP,0,0);
			}
			else
			{
				holder.itemBtn.setBackgroundResource(R.drawable.bottom_popwin_btn_selector);
				convertView.setPadding(0,0,0,0);
			}
			holder.itemBtn.setTextColor(GlobalData.globalContext.getResources().
					getColor(R.color.bottom_popwin_btn_text_blue));
			// A new listener is attached on every bind so the captured position always matches the
			// row currently shown.
			holder.itemBtn.setOnClickListener(new ClickListener(position));
			
			return convertView;
		}
		
		private class ClickListener implements View.OnClickListener
		{
			private int position;
			
			public ClickListener(int position)
			{
				this.position = position;
			}
			@Override
			public void onClick(View v)
			{
				model.handleClickListener(position);
				finish();
			}
			
		}

		private class Holder
		{
			private Button itemBtn;
		}
	}
}

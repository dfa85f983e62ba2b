/*
 * Shows a dialog with a title and a message whose only exit is a confirm button that dismisses it.
 * The constructor stores the text, and onCreate applies it once the views exist.
 */
package com.ixvitro.basketball.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ZzyUtil;

public class IntegralDialog extends Dialog{
	Context mContext;
	String title,message;
	int type;
	TextView titleTV,messageTV;
	Button confirmBtn;
	String status;
	
	private View.OnClickListener myOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dialog_integral_sure:
				IntegralDialog.this.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
	public IntegralDialog(Context context,String title,String message) {
		super(context, R.style.mystyle);
		this.title = title;
		mContext = context;
		this.message = message;
		// With cancelable off, neither the back key nor a touch outside closes the dialog; only
		// the confirm button does.
		this.setCancelable(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_integral);
		LinearLayout linearLayout=(LinearLayout)findViewById(R.id.dialog_integral);
		ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
		// The width is the screen width minus a 30dp margin on each side. On a 1080px screen where
		// 30dp comes to 90px, that gives 1080 - 180 = 900px.
		layoutParams.width = GlobalData.getScreenWidth(false) - ZzyUtil.dip2px(mContext,30) * 2;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		linearLayout.setLayoutParams(layoutParams);
		
		titleTV = (TextView)findViewById(R.id.dialog_integral_title);
		messageTV = (TextView)findViewById(R.id.dialog_integral_message);
		confirmBtn = (Button)findViewById(R.id.dialog_integral_sure);
		confirmBtn.setOnClickListener(myOnclick);
		
		titleTV.setText(title);
		messageTV.setText(message);
	}
}

/*
 * Shows a one-message dialog from R.layout.custom_singal_dialog that has only a confirm button.
 * The constructor makes it non-cancelable, so back presses and outside touches leave it open. The
 * listener passed to setConfirmListener must call dismiss itself.
 */
package com.ixvitro.basketball.activity.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;

public class ZzySingleDialog extends Dialog {

	private Button confirmBtn;
	private TextView contentTv;

	public ZzySingleDialog(Context context) {
		
		super(context, R.style.custom_dialog);
		
		setContentView(R.layout.custom_singal_dialog);
		confirmBtn = (Button) findViewById(R.id.customDialogConfirmBtn);
		contentTv = (TextView) findViewById(R.id.customDialogContentTv);
		
		setCancelable(false);
	}
	
	public void setConfirmListener(View.OnClickListener listener){
		confirmBtn.setOnClickListener(listener);
	}
	
	public void setContent(String content){
		contentTv.setText(content);
	}
	
	public void setContent(int resid){
		contentTv.setText(resid);
	}
}

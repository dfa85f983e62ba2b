/*
 * A two-button choice dialog whose message and button labels come from a MydialogDTO. It reports
 * the choice to OnMyDialogListener, true for confirm and false for cancel, and then dismisses
 * itself.
 */
package com.ixvitro.basketball.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.MydialogDTO;

public class MyDialog extends Dialog implements android.view.View.OnClickListener{

	private Context context;
	private MydialogDTO dto;
	private Button cancleBTN;
	private Button applyBTN;
	private TextView titleTV;
	private OnMyDialogListener listener;
	
	public MyDialog(Context context,MydialogDTO dto,OnMyDialogListener listener) {
		super(context,R.style.mystyle);
		this.context = context;
		this.dto =dto;
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_goto_apply);
		cancleBTN = (Button)findViewById(R.id.cancel_btn);
		applyBTN = (Button)findViewById(R.id.confirm_btn);
		// The message view's id comes from the citypicker library's R class, not from the app's
		// own R.
		titleTV = (TextView)findViewById(com.zaaach.citypicker.R.id.message);
		cancleBTN.setOnClickListener(this);
		applyBTN.setOnClickListener(this);
		titleTV.setText(dto.getTitleStr());
		cancleBTN.setText(dto.getLeftStr());
		applyBTN.setText(dto.getRightStr());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			// The listener is called before dismissal and without a null check, so a listener has
			// to be supplied.
			listener.onChoose(false);
			dismiss();
			break;
		case R.id.confirm_btn:
			listener.onChoose(true);
			// The confirm case falls through into default, which only breaks.
			dismiss();
		default:
			break;
		}
	}
	public interface OnMyDialogListener{
		public void onChoose(boolean status);
	}
}

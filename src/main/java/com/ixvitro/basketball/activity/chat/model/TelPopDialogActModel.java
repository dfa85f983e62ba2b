/*
 * Supplies the phone-number menu for PopwinDialogActivity and acts on the chosen row. The rows
 * open the dialer, open an SMS composer, copy the number, or close the dialog.
 */
package com.ixvitro.basketball.activity.chat.model;

import android.content.Intent;
import android.net.Uri;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.PopwinDialogActivity;

/**
 * <p> 电话菜单处理类</p>
 * <p>
 *  graphic describing:<br/>
 *  <li> 初始化菜单<br/>
 *  <li> 处理点击方法<br/>
 *  </p>
 */

public class TelPopDialogActModel extends AbsPopwinDialogActModel{
	/**
	 * The row order must match the case numbers in handleClickListener: 0 dial, 1 SMS, 2 copy, 3
	 * cancel.
	 */
	public static int[] telMenu
            = new int[] { R.string.tel_span_call,
            R.string.tel_span_send_msg ,
            R.string.tel_span_copy,
            R.string.cancel};
	
	public TelPopDialogActModel(PopwinDialogActivity activity){
		super(activity);
	}

	@Override
	public void handleClickListener(int pos) {
		switch (pos) {
		case 0:
			call(content);
			break;
		case 1:
			sendSMS(content);
			break;
		case 2:
			copyText(content);
			break;
		case 3:
			activity.finish();
			break;
		default:
			break;
		}
	}
	@Override
	public int[] getMenu() {
		return telMenu;
	}

	@Override
	public int getTitle() {
		return R.string.tel_span_title;
	}

	private void call(String telNo) {
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNo));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
	private void sendSMS(String telNo) {
		// The smsto: URI with ACTION_SENDTO opens a message composer addressed to the number.
		Uri smsToUri = Uri.parse("smsto:" + telNo);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		activity.startActivity(intent);		
	}
}

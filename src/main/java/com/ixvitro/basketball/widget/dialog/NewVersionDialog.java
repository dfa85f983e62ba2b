/*
 * Asks the user to update, showing the version info text. The close button appears only when
 * updateLevel is "NORMAL"; for any other level, the update button is the only way out. The update
 * button calls the listener's upload and then dismisses the dialog.
 */
package com.ixvitro.basketball.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.VersionDto;
import com.ixvitro.basketball.util.ZzyUtil;

public class NewVersionDialog extends Dialog {
	private VersionDto dVersionDto;
	private NewVersonDialogListenner listenner;
	private TextView contentTV;
	
	private Button sureUploadBTN;
	private Button closeBTN;
	
	private MyOnClickListener myOnClickListener;
	public NewVersionDialog(Context context,VersionDto dVersionDto,NewVersonDialogListenner l){
		super(context,R.style.new_version_style);
		this.dVersionDto = dVersionDto;
		this.listenner = l;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_version_dialog);
		// Turning cancelable off blocks the back key and outside touches, so a forced update
		// cannot be skipped that way.
		this.setCancelable(false);
		contentTV = (TextView)findViewById(R.id.content);
		// Lets long info text scroll inside the height limit set below.
		contentTV.setMovementMethod(ScrollingMovementMethod.getInstance());
		sureUploadBTN = (Button)findViewById(R.id.sure_upload);
		closeBTN = (Button)findViewById(R.id.close);
		
		myOnClickListener = new MyOnClickListener();
		sureUploadBTN.setOnClickListener(myOnClickListener);
		closeBTN.setOnClickListener(myOnClickListener);
		
		contentTV.setText(dVersionDto.info);
        // updateLevel must not be null here. "NORMAL" shows the close button and caps the text at
        // 120dp; any other value hides the button and allows 160dp.
        if(dVersionDto.updateLevel.equals("NORMAL")){
        	closeBTN.setVisibility(View.VISIBLE);
        	contentTV.setMaxHeight(ZzyUtil.dip2px(GlobalData.globalContext, 120));
        }else{
        	closeBTN.setVisibility(View.GONE);
        	contentTV.setMaxHeight(ZzyUtil.dip2px(GlobalData.globalContext, 160));
        }
	}
	private class MyOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sure_upload:
				// The listener may be null; the dialog is dismissed either way.
				if(listenner != null){
					listenner.upload();
				}
				NewVersionDialog.this.dismiss();
				break;
			case R.id.close:
				NewVersionDialog.this.dismiss();
				break;
			default:
				break;
			}
		}
		
	}
	public interface NewVersonDialogListenner{
		public void upload();
	}
}

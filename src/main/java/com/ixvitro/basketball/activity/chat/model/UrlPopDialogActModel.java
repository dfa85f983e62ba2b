/*
 * Supplies the link menu for PopwinDialogActivity and acts on the chosen row: open the link, copy
 * it, or close the dialog. Opening uses the base-class field content, while copying uses
 * srcContent.
 */
package com.ixvitro.basketball.activity.chat.model;

import android.content.Intent;
import android.net.Uri;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.PopwinDialogActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ToastUtil;

/**
 * <p> URL菜单处理类</p>
 * <p>
 *  graphic describing:<br/>
 *  <li> 初始化菜单<br/>
 *  <li> 处理点击方法<br/>
 *  </p>
 */
public class UrlPopDialogActModel extends AbsPopwinDialogActModel {
	/**
	 * The row order must match the case numbers in handleClickListener: 0 open, 1 copy, 2 cancel.
	 */
	public static int[] urlMenu
            = new int[] { R.string.url_span_look ,
                    R.string.url_span_copy,
                    R.string.cancel};

	public UrlPopDialogActModel(PopwinDialogActivity activity) {
		super(activity);
	}

	@Override
	public void handleClickListener(int pos) {
		switch (pos){
		case 0:
			lookUrl(content);			
			break;			
		case 1:
			// Copies srcContent, not the content that case 0 opens; the two are separate
			// base-class fields.
			copyText(srcContent);
			break;
		case 2:
			activity.finish();
			break;
		}
	}

	/**
	 * Parses the text as a URI and starts ACTION_VIEW from the application context, which is why
	 * the new-task flag is set. When no app can open it, the exception is caught and a toast is
	 * shown.
	 */
	private void lookUrl(String content) {
		Uri uri = Uri
                .parse(content);
		Intent intent = new Intent(Intent.ACTION_VIEW,
                uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try{
			GlobalData.globalContext.startActivity(intent);
		}catch(Exception e){
			ToastUtil.showShortToast_All(GlobalData.globalContext, R.string.no_found_url_app);
		}
	}
	@Override
	public int[] getMenu() {
		return urlMenu;
	}
	@Override
	public int getTitle() {
		return R.string.url_span_title;
	}
}

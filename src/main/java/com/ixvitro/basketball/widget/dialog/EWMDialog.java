/*
 * Shows a dialog holding a QR code for url, built by BitmapUtil.Create2DCode together with
 * headBitmap once the dialog is created.
 */
package com.ixvitro.basketball.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.BitmapUtil;

public class EWMDialog extends AlertDialog {
	private Bitmap EWM_bitmap = null;
	public ImageView ewmimg;
	public String url;
	private  Bitmap headBitmap=null;

	/**
	 * This constructor leaves url and headBitmap null.
	 */
	public EWMDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 *创建二维码的方法
	 *@param context
	 *@param url  需要转成为二维码图片的链接
	 */
	public EWMDialog(Context context, String url,Bitmap headBitmap) {

		super(context);
		this.url = url;
		this.headBitmap= headBitmap;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_ewm_dialog);
		ewmimg= (ImageView)findViewById(R.id.ewm_iv);
		// If encoding fails, the error is printed and EWM_bitmap stays null, so the image view
		// keeps its layout content.
		try {
			EWM_bitmap=BitmapUtil.Create2DCode(url,headBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		if(EWM_bitmap!=null){
				ewmimg.setImageBitmap(EWM_bitmap);
		}	
	}
}

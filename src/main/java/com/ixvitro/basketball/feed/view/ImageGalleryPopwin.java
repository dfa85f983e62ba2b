/*
 * Shows a bottom menu for a feed image with forward, save and cancel entries, where only the save
 * entry does work here. Save first checks storage space, then calls the attachment's saveToMobile
 * on a new background thread. That call gets a handler that shows each message's obj as a short
 * toast.
 */
package com.ixvitro.basketball.feed.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.custom.popwin.BottomPopwin;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.IOException;

/**
 * feed的图片点击的点击的事件
 */
public class ImageGalleryPopwin extends BottomPopwin {
	private FeedAttach attach;
	/**
	 * The handler is built on the thread that constructs the popup, so toasts requested from the
	 * save thread are shown there; msg.obj must be a String or the cast fails.
	 */
	private Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ToastUtil.showShortToast(GlobalData.globalContext, (String)msg.obj);
		};
	};

	public ImageGalleryPopwin(Context context) {
		super(new int[] { R.string.forward, R.string.save_to_album,
				R.string.cancel }, context);
	}

	public void setAttach(FeedAttach attach) {
		this.attach = attach;
	}

	@Override
	protected void handleClickListener(int pos) {
		switch (pos) {
		case 1: //保存到手机
			StringUtil.printLog("aaa","boolean；"+ZzyUtil.ToastForSdcardSpaceEnough(true));
			// Saving goes on only when the storage check returns true; otherwise the click ends
			// here.
			if(!ZzyUtil.ToastForSdcardSpaceEnough(true)){
				return;
			}
			
			new Thread(){
				@Override
				public void run() {
					try {
						// attach must have been set through setAttach before this runs; any
						// exception from the save is caught on this thread.
						attach.saveToMobile(context,handler);
					} catch (IOException e) {
						e.printStackTrace();
					}catch(Exception e){
						
					}
				}
			}.start();
			break;
		default:
			break;
		}
	}
}

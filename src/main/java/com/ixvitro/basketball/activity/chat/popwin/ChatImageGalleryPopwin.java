/*
 * Bottom menu for a chat image offering add to face, save to album and cancel; only the save
 * position acts, copying the attachment given to setAttach.
 */
package com.ixvitro.basketball.activity.chat.popwin;

import android.content.Context;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.IOException;

public class ChatImageGalleryPopwin extends BottomPopwin {

	private FileTranslation attach;

	public ChatImageGalleryPopwin(Context context) {
		super(new int[] { R.string.add_to_face, R.string.save_to_album,
				R.string.cancel }, context);
	}

	public void setAttach(FileTranslation attach) {
		this.attach = attach;
	}

	@Override
	protected void handleClickListener(int pos) {
		switch (pos) {
		case 1:
			// Saving happens only when the storage check returns true and runs on a new thread,
			// keeping file work off the calling thread; setAttach must come first.
			if (ZzyUtil.ToastForSdcardSpaceEnough(true)) {
				new Thread(){
					public void run() {
						try {
							attach.saveToMobile();
						} catch (IOException e) {
							e.printStackTrace();
						}catch (Exception e) {
						}
					};
				}.start();
			}
			break;
		}
	}
}

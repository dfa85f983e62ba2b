/*
 * Bottom menu on the image preview screen; position 0 calls the activity's showAlertDialog and
 * other positions do nothing here.
 */
package com.ixvitro.basketball.activity.chat.popwin;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.ImagePreviewActivity;

public class ImageBottomPopwin extends BottomPopwin {

	/**
	 * Kept with its own type so the activity's own method can be called.
	 */
	private ImagePreviewActivity activity;

	public ImageBottomPopwin(ImagePreviewActivity context) {
		super(new int[] { R.string.chat_source_img_send,
				R.string.cancel }, context);
		this.activity = context;
	}

	@Override
	protected void handleClickListener(int pos) {
		switch (pos) {
		case 0:
			activity.showAlertDialog();
			break;
		}
	}
}

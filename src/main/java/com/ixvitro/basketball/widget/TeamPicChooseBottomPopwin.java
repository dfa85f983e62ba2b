/*
 * Three-entry bottom popup for the team picture: take a photo, choose from the gallery, or cancel,
 * with the first two calling into CreateTeamActivity.
 */
package com.ixvitro.basketball.widget;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.myteam.CreateTeamActivity;
import com.ixvitro.basketball.custom.popwin.BottomPopwin;

public class TeamPicChooseBottomPopwin extends BottomPopwin{
	private CreateTeamActivity activity;
	public TeamPicChooseBottomPopwin(CreateTeamActivity context) {
		super(new int[] { R.string.my_head_take_pic,R.string.my_head_choose_pic,R.string.cancel },context);
		activity = context;
	}

	@Override
	protected void handleClickListener(int pos) {
		// Position 2, cancel, matches no case and does nothing here.
		switch (pos) {
		case 0://拍照
			activity.toTakePic();
			break;
		case 1://选择相册
			activity.toChoosePic();
			break;
		}
	}
	
}

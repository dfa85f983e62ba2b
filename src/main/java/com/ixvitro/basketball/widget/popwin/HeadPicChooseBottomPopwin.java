/*
 * Bottom menu for the profile picture: item 0 starts taking a photo and item 1 starts choosing a
 * picture, both through PersonInfoActivity. Item 2, cancel, has no case here.
 */
package com.ixvitro.basketball.widget.popwin;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.personal.PersonInfoActivity;
import com.ixvitro.basketball.custom.popwin.BottomPopwin;

/**
 * @Description: 头像的选择
 */
public class HeadPicChooseBottomPopwin extends BottomPopwin {

	private PersonInfoActivity activity;
	
	public HeadPicChooseBottomPopwin(PersonInfoActivity context) {
		super(new int[]{R.string.my_head_take_pic, R.string.my_head_choose_pic, R.string.cancel}, context);
		this.activity = context;
	}

	/**
	 * pos follows the order of the string ids passed to super.
	 */
	@Override
	protected void handleClickListener(int pos) {
		switch (pos) {
			case 0:
				this.activity.toTakePic();
				break;
			case 1:
				this.activity.toChoosePic();
				break;
		}
	}

	
}

/*
 * Bottom menu for an ApplyJudgeActivity photo: it passes three string ids to BottomPopwin and
 * sends the chosen index to the activity.
 */
package com.ixvitro.basketball.widget.popwin;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.personal.ApplyJudgeActivity;
import com.ixvitro.basketball.custom.popwin.BottomPopwin;

public class JudgePicChooseBottomPopwin extends BottomPopwin {
	private ApplyJudgeActivity activity;

	public JudgePicChooseBottomPopwin(ApplyJudgeActivity context) {
		super(new int[] { R.string.my_head_take_pic, R.string.my_head_choose_pic, R.string.cancel },
				context);
		this.activity = context;
	}

	@Override
	protected void handleClickListener(int pos) {
		// Indexes follow the order of the array given to super; index 2, cancel, does nothing
		// here.
		switch (pos) {
		case 0:// 拍照
			activity.toTakePic();
			break;
		case 1:// 从相册选择
			activity.toChoosePic();
			break;
		default:
			break;
		}
	}

}

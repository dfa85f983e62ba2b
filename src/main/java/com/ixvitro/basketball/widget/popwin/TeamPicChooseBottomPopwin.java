/*
 * Three-option bottom sheet for CreateTeamActivity. The first option goes to toTakePic and the
 * second to toChoosePic.
 */
package com.ixvitro.basketball.widget.popwin;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.myteam.CreateTeamActivity;
import com.ixvitro.basketball.custom.popwin.BottomPopwin;

public class TeamPicChooseBottomPopwin extends BottomPopwin {

    private CreateTeamActivity activity;

    public TeamPicChooseBottomPopwin(CreateTeamActivity context) {
        super(new int[]{R.string.my_head_take_pic, R.string.my_head_choose_pic, R.string.cancel}, context);
        activity = context;
    }

    @Override
    protected void handleClickListener(int pos) {
        switch (pos) {
            case 0://拍照
                activity.toTakePic();
                break;
            case 1://相册
                activity.toChoosePic();
                break;
            // Position 2, the last option, does nothing here.
            default:
                break;
        }
    }
}

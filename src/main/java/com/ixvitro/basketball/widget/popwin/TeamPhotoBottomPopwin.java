/*
 * Two-option bottom sheet that passes the tapped position, 0 or 1 in the order of the string ids,
 * to the chooser given at construction.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.custom.popwin.BottomPopwin;

public class TeamPhotoBottomPopwin extends BottomPopwin {
    private Context context;
    private onPopwinChooseListener choose;

    public TeamPhotoBottomPopwin(Context context,onPopwinChooseListener choose) {
        super(new int[]{R.string.save_photo,R.string.cancel}, context);
        this.context = context;
        this.choose = choose;

    }

    @Override
    protected void handleClickListener(int pos) {
        // choose must not be null; nothing checks it.
        choose.onChoose(pos);
    }

    public interface onPopwinChooseListener{
        void onChoose(int pos);
    }
}

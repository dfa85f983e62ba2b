/*
 * Two-entry bottom popup, with save photo and cancel, that passes the tapped position to the
 * caller's callback.
 */
package com.ixvitro.basketball.widget;

import android.content.Context;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.custom.popwin.BottomPopwin;

public class TeamPhotoBottomPopwin extends BottomPopwin
{
	private Context context;
	private onPopwinChooseListener choose;
	public TeamPhotoBottomPopwin(Context context ,onPopwinChooseListener choose) 
	{
		super(new int[]{R.string.save_photo,R.string.cancel}, context);
		this.context = context;
		this.choose = choose;
	}

	@Override
	protected void handleClickListener(int pos) 
	{
		// Position 0 is save and 1 is cancel; both are forwarded, so the callback must handle
		// cancel itself.
		choose.onChoose(pos);
	}
	public interface onPopwinChooseListener
	{
		void onChoose(int pos);
	}
	
}

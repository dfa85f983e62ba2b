/*
 * Base fragment that shows and hides one shared waiting dialog for its subclasses.
 */
package com.ixvitro.basketball.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.ZzyProgressDiologUtil;

public class BaseFragment extends Fragment {
	
	protected Dialog pd;
	
	public void showWaitDialog(boolean isCanCancel,Activity activity){
		if(!isCanCancel){
			// Each call replaces pd, so only the most recently created dialog can be hidden later.
			pd =ZzyProgressDiologUtil.createCustomeDialogDisCancle(activity, R.string.please_wait);
		}else{
			 pd =ZzyProgressDiologUtil.createCustomeDialog(activity, R.string.please_wait);
		}
		pd.show();
	}
	
	public void hideWaitDialog(){
		// Safe to call before any dialog was shown, because pd is checked for null.
		if(pd!=null&&pd.isShowing())pd.dismiss();
	}

}

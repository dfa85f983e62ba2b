/*
 * Holds one progress dialog per fragment: showWaitDialog builds a fresh please-wait dialog,
 * cancellable or not as asked, and shows it. hideWaitDialog dismisses that dialog only if one
 * exists and is still showing.
 */
package com.ixvitro.basketball.fragment.before;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.ZzyProgressDiologUtil;

/**
 * Description: fragment基类
 */
public class BaseFragment extends Fragment {
    protected Dialog pd;
    
    public void showWaitDialog(boolean isCanCancel,Activity mActivity){
		if (!isCanCancel) {
			pd = ZzyProgressDiologUtil.createCustomeDialogDisCancle(mActivity, R.string.please_wait);
		}else{
			pd = ZzyProgressDiologUtil.createCustomeDialog(mActivity, R.string.please_wait);
		}
		pd.show();
	}
	
	public void hideWaitDialog(){
		if (pd != null && pd.isShowing())
			pd.dismiss();
	}
    

}

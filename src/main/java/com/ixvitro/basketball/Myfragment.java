/*
 * Supplies a fragment whose view is the activity_loading layout, inflated through the GlobalData
 * context with a null root, so no parent layout params are applied.
 */
package com.ixvitro.basketball;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;

public class Myfragment extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(GlobalData.globalContext).inflate(R.layout.activity_loading, null);
	}
	
}

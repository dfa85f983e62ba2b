/*
 * A Handler subclass that only stores the given Context.
 */
package com.ixvitro.basketball.widget.viewpage;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	Context context;

	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}
}

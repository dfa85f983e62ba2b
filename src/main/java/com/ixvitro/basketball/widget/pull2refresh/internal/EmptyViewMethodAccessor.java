/*
 * Declares public and internal setters for a view's empty view.
 */
package com.ixvitro.basketball.widget.pull2refresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);

}

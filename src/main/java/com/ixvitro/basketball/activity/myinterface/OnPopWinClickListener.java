/*
 * Single-method callback that receives an int position from whatever invokes it.
 */
package com.ixvitro.basketball.activity.myinterface;

public interface OnPopWinClickListener {
    void onClick(int position);
}

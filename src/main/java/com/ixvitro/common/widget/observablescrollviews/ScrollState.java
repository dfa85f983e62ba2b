/*
 * Scroll direction handed to the touch up or cancel callback.
 */
package com.ixvitro.common.widget.observablescrollviews;

public enum ScrollState {
    STOP, UP, DOWN
}

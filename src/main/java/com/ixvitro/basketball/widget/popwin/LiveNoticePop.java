package com.ixvitro.basketball.widget.popwin;
// SKELETON
public class LiveNoticePop extends android.widget.PopupWindow {
}

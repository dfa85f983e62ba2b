package com.ixvitro.basketball.custom.popwin;
// SKELETON
public class BottomPopwin extends android.widget.PopupWindow {
}

package com.ixvitro.basketball.widget.popwin;
// SKELETON
public class BasePopwin extends android.widget.PopupWindow {
}

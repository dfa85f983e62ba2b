package com.ixvitro.basketball.activity.chat.popwin;
// SKELETON
public class BottomPopwin extends android.widget.PopupWindow {
}

package com.ixvitro.common.widget.wheelview.popwin;
// SKELETON
public class BeginEndTimePickPopwin extends android.widget.PopupWindow {
}

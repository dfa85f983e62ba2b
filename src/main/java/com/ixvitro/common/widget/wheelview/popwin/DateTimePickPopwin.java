package com.ixvitro.common.widget.wheelview.popwin;
// SKELETON
public class DateTimePickPopwin extends android.widget.PopupWindow {
}

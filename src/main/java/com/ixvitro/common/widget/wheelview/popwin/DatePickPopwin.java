package com.ixvitro.common.widget.wheelview.popwin;
// SKELETON
public class DatePickPopwin extends android.widget.PopupWindow {
}

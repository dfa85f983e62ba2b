package com.ixvitro.common.widget.wheelview.popwin;
// SKELETON
public class DatepickTimePickPopwin extends android.widget.PopupWindow {
}

package com.ixvitro.common.widget.wheelview.popwin;
// SKELETON
public class ProvinceCityPickPopwin extends android.widget.PopupWindow {
}

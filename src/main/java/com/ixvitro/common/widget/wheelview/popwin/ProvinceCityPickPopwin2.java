package com.ixvitro.common.widget.wheelview.popwin;
// SKELETON
public class ProvinceCityPickPopwin2 extends android.widget.PopupWindow {
}

package com.ixvitro.common.widget.wheelview.popwin;
// SKELETON
public class MatchStringPickPopWin extends android.widget.PopupWindow {
}

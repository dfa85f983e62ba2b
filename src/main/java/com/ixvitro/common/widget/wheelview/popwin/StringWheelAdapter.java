package com.ixvitro.common.widget.wheelview.popwin;
// SKELETON
public class StringWheelAdapter {
}

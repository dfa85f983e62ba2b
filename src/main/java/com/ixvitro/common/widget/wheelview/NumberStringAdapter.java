package com.ixvitro.common.widget.wheelview;
// SKELETON
public class NumberStringAdapter {
}

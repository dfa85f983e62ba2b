package com.ixvitro.basketball.widget.viewpage.util;
// SKELETON
public class ViewFactory {
}

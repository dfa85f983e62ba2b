package com.ixvitro.basketball.custom.gestureimageview;
// SKELETON
public interface RomateOverCallback {
}

package com.ixvitro.basketball.custom.gestureimageview;
// SKELETON
public class MathUtils {
}

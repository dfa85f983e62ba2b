package com.ixvitro.basketball.widget.viewpage;
// SKELETON
public class CycleViewPager extends android.app.Fragment {
}

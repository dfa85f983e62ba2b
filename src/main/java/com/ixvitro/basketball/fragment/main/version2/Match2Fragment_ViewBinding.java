/*
 * Binds views from an inflated layout into a Match2Fragment's fields and routes taps on six of
 * them to the fragment's myClick method, then undoes both on unbind. The constructor looks each
 * view up by id in source. If a view is missing or has the wrong type, the lookup fails with a
 * message built from the description string. The six clickable views are also kept in private
 * fields, because unbind clears the target's fields first and still needs these views to detach
 * their listeners. unbind may run only once; a second call throws.
 */
package com.ixvitro.basketball.fragment.main.version2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.ixvitro.basketball.widget.before.MyListView;

public class Match2Fragment_ViewBinding<T extends Match2Fragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is what marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Each of the six private View fields keeps one clickable view so unbind can remove its listener
   * after the matching target field has been nulled.
   */
  private View tvMeetView;

  private View tvMatchView;

  private View createMatchBtnView;

  private View searchRlView;

  private View imgFilterView;

  private View tvTipView;

  @UiThread
  public Match2Fragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped first, so the same reference can serve both the cast field
    // assignment and the listener registration below.
    view = Utils.findRequiredView(source, R.id.tv_meet, "field 'tvMeet' and method 'myClick'");
    target.tvMeet = Utils.castView(view, R.id.tv_meet, "field 'tvMeet'", TextView.class);
    tvMeetView = view;
    // The debouncing listener filters rapid repeat taps before calling doClick, and it captures
    // target, so it keeps the fragment reachable from the view until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same myClick, so the fragment must tell the sources apart by
        // p0's id.
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_match, "field 'tvMatch' and method 'myClick'");
    target.tvMatch = Utils.castView(view, R.id.tv_match, "field 'tvMatch'", TextView.class);
    tvMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_match_btn, "field 'createMatchBtn' and method 'myClick'");
    target.createMatchBtn = Utils.castView(view, R.id.create_match_btn, "field 'createMatchBtn'", TextView.class);
    createMatchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Views with no click handling are found and cast in one step and need no private field of
    // their own.
    target.matchTitleLayout = Utils.findRequiredViewAsType(source, R.id.match_titleLayout, "field 'matchTitleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_rl, "field 'searchRl' and method 'myClick'");
    target.searchRl = Utils.castView(view, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
    searchRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_filter, "field 'imgFilter' and method 'myClick'");
    target.imgFilter = Utils.castView(view, R.id.img_filter, "field 'imgFilter'", ImageView.class);
    imgFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mylvMeet = Utils.findRequiredViewAsType(source, R.id.mylv_meet, "field 'mylvMeet'", MyListView.class);
    target.srlMeet = Utils.findRequiredViewAsType(source, R.id.srl_meet, "field 'srlMeet'", SmartRefreshLayout.class);
    target.llMeet = Utils.findRequiredViewAsType(source, R.id.ll_meet, "field 'llMeet'", LinearLayout.class);
    target.srlMatch = Utils.findRequiredViewAsType(source, R.id.srl_match, "field 'srlMatch'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'myClick'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    tvTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.rlvMatch = Utils.findRequiredViewAsType(source, R.id.rlv_match, "field 'rlvMatch'", RecyclerView.class);
    target.nsvMatch = Utils.findRequiredViewAsType(source, R.id.nsv_match, "field 'nsvMatch'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is only null after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMeet = null;
    target.tvMatch = null;
    target.createMatchBtn = null;
    target.matchTitleLayout = null;
    target.searchRl = null;
    target.imgFilter = null;
    target.banner = null;
    target.mylvMeet = null;
    target.srlMeet = null;
    target.llMeet = null;
    target.srlMatch = null;
    target.tvTip = null;
    target.rlvMatch = null;
    target.nsvMatch = null;

    // Removing the listeners drops the views' references to the captured target, so a view that
    // outlives the fragment does not keep it alive.
    tvMeetView.setOnClickListener(null);
    tvMeetView = null;
    tvMatchView.setOnClickListener(null);
    tvMatchView = null;
    createMatchBtnView.setOnClickListener(null);
    createMatchBtnView = null;
    searchRlView.setOnClickListener(null);
    searchRlView = null;
    imgFilterView.setOnClickListener(null);
    imgFilterView = null;
    tvTipView.setOnClickListener(null);
    tvTipView = null;

    // Cleared last, so the guard above only trips once every field and listener has been released.
    this.target = null;
  }
}

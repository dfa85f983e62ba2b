/*
 * Binds the views of a LiveSurveyFragment's layout into that fragment's fields and routes clicks
 * on three of them to the fragment's myClick. The constructor looks up every view in the source
 * view, and any lookup throws if its id is missing or has the wrong type, so binding succeeds
 * completely or not at all. Three of those views are also kept in this object so that unbind can
 * detach their listeners. unbind then nulls every bound field and the kept views, after which a
 * second unbind throws.
 */
package com.ixvitro.basketball.activity.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * The type parameter lets the same binding fill the fields of LiveSurveyFragment or any subclass
 * of it.
 */
public class LiveSurveyFragment_ViewBinding<T extends LiveSurveyFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, so unbind uses it to tell whether bindings have
   * already been cleared.
   */
  protected T target;

  /**
   * Kept, like tvStateEndView and tvAboutView, only so unbind can remove the click listener that
   * the constructor set on it.
   */
  private View tvStateNowView;

  private View tvStateEndView;

  private View tvAboutView;

  @UiThread
  public LiveSurveyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.imgHost = Utils.findRequiredViewAsType(source, R.id.img_host, "field 'imgHost'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.imgGuest = Utils.findRequiredViewAsType(source, R.id.img_guest, "field 'imgGuest'", ImageView.class);
    target.tvHostName = Utils.findRequiredViewAsType(source, R.id.tv_hostName, "field 'tvHostName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvGuestName = Utils.findRequiredViewAsType(source, R.id.tv_guestName, "field 'tvGuestName'", TextView.class);
    target.llSupport = Utils.findRequiredViewAsType(source, R.id.ll_support, "field 'llSupport'", LinearLayout.class);
    target.imgAuchor = Utils.findRequiredViewAsType(source, R.id.img_auchor, "field 'imgAuchor'", ImageView.class);
    target.tvAuchor = Utils.findRequiredViewAsType(source, R.id.tv_auchor, "field 'tvAuchor'", TextView.class);
    target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_liveTitle, "field 'tvLiveTitle'", TextView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_followNum, "field 'tvFollowNum'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.rlvHighlights = Utils.findRequiredViewAsType(source, R.id.rlv_highlights, "field 'rlvHighlights'", RecyclerView.class);
    View view;
    // The lookup and the cast are separate steps so the uncast View can be kept for listener
    // removal while the field gets the TextView.
    view = Utils.findRequiredView(source, R.id.tv_stateNow, "field 'tvStateNow' and method 'myClick'");
    target.tvStateNow = Utils.castView(view, R.id.tv_stateNow, "field 'tvStateNow'", TextView.class);
    tvStateNowView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled it, so
    // a quick double tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tvStateNow, tvStateEnd and tvAbout all call the same myClick, which has to tell them
        // apart by the view it receives.
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stateEnd, "field 'tvStateEnd' and method 'myClick'");
    target.tvStateEnd = Utils.castView(view, R.id.tv_stateEnd, "field 'tvStateEnd'", TextView.class);
    tvStateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.rlvMatch = Utils.findRequiredViewAsType(source, R.id.rlv_match, "field 'rlvMatch'", RecyclerView.class);
    target.llHostBar = Utils.findRequiredViewAsType(source, R.id.host_bar, "field 'llHostBar'", LinearLayout.class);
    target.llGuestBar = Utils.findRequiredViewAsType(source, R.id.guest_bar, "field 'llGuestBar'", LinearLayout.class);
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    target.tvHostPercent = Utils.findRequiredViewAsType(source, R.id.tv_hostPercent, "field 'tvHostPercent'", TextView.class);
    target.tvGuestPercent = Utils.findRequiredViewAsType(source, R.id.tv_guestPercent, "field 'tvGuestPercent'", TextView.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'myClick'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.llHighlights = Utils.findRequiredViewAsType(source, R.id.ll_highlights, "field 'llHighlights'", LinearLayout.class);
    target.llScoreVs = Utils.findRequiredViewAsType(source, R.id.ll_scoreVs, "field 'llScoreVs'", LinearLayout.class);
    // line1 is bound as a plain View, so no cast takes place and it has no type check.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.rlActivityAbout = Utils.findRequiredViewAsType(source, R.id.rl_activityAbout, "field 'rlActivityAbout'", RelativeLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHost = null;
    target.tvScore = null;
    target.imgGuest = null;
    target.tvHostName = null;
    target.tvStartTime = null;
    target.tvGuestName = null;
    target.llSupport = null;
    target.imgAuchor = null;
    target.tvAuchor = null;
    target.tvLiveTitle = null;
    target.tvFollowNum = null;
    target.tvArea = null;
    target.tvDuration = null;
    target.rlvHighlights = null;
    target.tvStateNow = null;
    target.tvStateEnd = null;
    target.rlvMatch = null;
    target.llHostBar = null;
    target.llGuestBar = null;
    target.rlScore = null;
    target.tvHostPercent = null;
    target.tvGuestPercent = null;
    target.llAbout = null;
    target.srl = null;
    target.tvAbout = null;
    target.llHighlights = null;
    target.llScoreVs = null;
    target.line1 = null;
    target.rlActivityAbout = null;
    target.llInfo = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target and would otherwise keep the fragment reachable from its views.
    tvStateNowView.setOnClickListener(null);
    tvStateNowView = null;
    tvStateEndView.setOnClickListener(null);
    tvStateEndView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;

    this.target = null;
  }
}

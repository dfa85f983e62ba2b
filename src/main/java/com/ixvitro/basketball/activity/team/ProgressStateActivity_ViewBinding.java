/*
 * Connects a ProgressStateActivity to its layout. The constructor looks up each view by id in the
 * source view and stores it in the activity's fields. The four clickable views (back image, team
 * info row, my info row, cancel text) get debounced listeners that all call the activity's single
 * myClick, passing the clicked view. Those four views are also kept here because unbind needs them
 * to detach the listeners after it has nulled the activity's fields. Construct once on the UI
 * thread, then call unbind exactly once; a second call throws.
 */
package com.ixvitro.basketball.activity.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class ProgressStateActivity_ViewBinding<T extends ProgressStateActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener after the activity's fields are
   * cleared; the three View fields below serve the same role.
   */
  private View imgBackView;

  private View rlTeamInfoView;

  private View rlMyInfoView;

  private View tvCancleView;

  /**
   * Each lookup throws with the field name in its message if the id is missing from the source or
   * the view has the wrong type, so a layout change fails here at bind time rather than as a null
   * field later.
   */
  @UiThread
  public ProgressStateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The listener is debounced, so a repeat tap that arrives before it re-enables itself is
    // dropped instead of reaching myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgCup = Utils.findRequiredViewAsType(source, R.id.img_cup, "field 'imgCup'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_teamInfo, "field 'rlTeamInfo' and method 'myClick'");
    target.rlTeamInfo = Utils.castView(view, R.id.rl_teamInfo, "field 'rlTeamInfo'", RelativeLayout.class);
    rlTeamInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myInfo, "field 'rlMyInfo' and method 'myClick'");
    target.rlMyInfo = Utils.castView(view, R.id.rl_myInfo, "field 'rlMyInfo'", RelativeLayout.class);
    rlMyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'myClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and failing here stops a second call from touching
    // the view fields cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.imgCup = null;
    target.tvState = null;
    target.tvContent = null;
    target.rlv = null;
    target.rlTeamInfo = null;
    target.rlMyInfo = null;
    target.tvCancle = null;

    // Each anonymous listener captures the target, so removing them stops the views from keeping
    // the activity reachable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    rlTeamInfoView.setOnClickListener(null);
    rlTeamInfoView = null;
    rlMyInfoView.setOnClickListener(null);
    rlMyInfoView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;

    this.target = null;
  }
}

/*
 * Binds TeamMemberActivity's views and click handling to a view hierarchy and releases them again.
 * The constructor looks up each view by id and assigns it to the activity's field. For the four
 * clickable views, it also installs a listener that forwards to myClick. unbind clears those
 * fields and listeners and can run only once per instance.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamMemberActivity_ViewBinding<T extends TeamMemberActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable views so that unbind can detach their listeners later.
   */
  private View view2131755860;

  private View view2131758596;

  private View view2131756356;

  private View view2131755451;

  @UiThread
  public TeamMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the message names the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755860 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Views without click handling are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'myClick'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    view2131758596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'myClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    view2131756356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'myClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131755451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.rlChooseMember = Utils.findRequiredViewAsType(source, R.id.rl_chooseMember, "field 'rlChooseMember'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.rlv = null;
    target.srl = null;
    target.tvCancle = null;
    target.tvSave = null;
    target.rlChooseMember = null;

    // Removing the listeners stops the views from reaching the activity through them once it is
    // unbound.
    view2131755860.setOnClickListener(null);
    view2131755860 = null;
    view2131758596.setOnClickListener(null);
    view2131758596 = null;
    view2131756356.setOnClickListener(null);
    view2131756356 = null;
    view2131755451.setOnClickListener(null);
    view2131755451 = null;

    this.target = null;
  }
}

/*
 * Connects LiveRoomAdSendActivity's annotated fields to views found under the given source view,
 * and sends clicks on the back, Tao, add and history views to its myClick. unbind undoes every
 * assignment, so the fields may only be used between construction and unbind.
 */
package com.ixvitro.basketball.activity.live.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class LiveRoomAdSendActivity_ViewBinding<T extends LiveRoomAdSendActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are held here so that unbind can detach their listeners after the
   * target fields are cleared.
   */
  private View viewImgBack;

  private View viewRlTao;

  private View viewRlAdd;

  private View viewRlHistory;

  @UiThread
  public LiveRoomAdSendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The message names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so rapid taps start at
    // most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The title only needs a typed lookup because it has no click handler.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tao, "field 'rlTao' and method 'myClick'");
    target.rlTao = Utils.castView(view, R.id.rl_tao, "field 'rlTao'", RelativeLayout.class);
    viewRlTao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'myClick'");
    target.rlAdd = Utils.castView(view, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    viewRlAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "field 'rlHistory' and method 'myClick'");
    target.rlHistory = Utils.castView(view, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    viewRlHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so calling it twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.rlTao = null;
    target.rlAdd = null;
    target.rlHistory = null;

    // Detaching the listeners stops the views from calling myClick on an unbound activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewRlTao.setOnClickListener(null);
    viewRlTao = null;
    viewRlAdd.setOnClickListener(null);
    viewRlAdd = null;
    viewRlHistory.setOnClickListener(null);
    viewRlHistory = null;

    this.target = null;
  }
}

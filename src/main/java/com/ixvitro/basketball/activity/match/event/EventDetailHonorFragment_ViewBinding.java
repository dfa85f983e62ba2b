/*
 * Connects the honor fragment's layout to its fields using Butter Knife. The constructor looks up
 * each required view, casts it into the fragment's field, and sends clicks on tv_select and rl_top
 * to myClick through debouncing listeners. unbind must run exactly once afterwards to null the
 * fields and detach the listeners.
 */
package com.ixvitro.basketball.activity.match.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EventDetailHonorFragment_ViewBinding<T extends EventDetailHonorFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View tvSelectView;

  private View rlTopView;

  @UiThread
  public EventDetailHonorFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'tvGroupName'", TextView.class);
    // If the layout lacks this id, findRequiredView throws with the quoted description, so a
    // missing view shows up at bind time rather than as a later null.
    View view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'myClick'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'myClick'");
    target.rlTop = Utils.castView(view, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    rlTopView = view;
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
    // A second unbind throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlv = null;
    target.srl = null;
    target.tvGroupName = null;
    target.tvSelect = null;
    target.rlTop = null;

    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    rlTopView.setOnClickListener(null);
    rlTopView = null;

    this.target = null;
  }
}

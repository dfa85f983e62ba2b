/*
 * Binds the three LoadingActivity views from the inflated layout and attaches click handlers to
 * two of them. Clicks on the ad image call onClickAd, and clicks on the countdown label call
 * onClickSkipe. unbind reverses all of it and may run only once.
 */
package com.ixvitro.basketball.activity.before;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class LoadingActivity_ViewBinding<T extends LoadingActivity> implements Unbinder {
  protected T target;

  private View loadingIvView;

  private View tvSkipeTimeView;

  @UiThread
  public LoadingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent. The listener filters
    // rapid repeated clicks before delegating to the activity.
    view = Utils.findRequiredView(source, R.id.loading_iv, "field 'loadingIv' and method 'onClickAd'");
    target.loadingIv = Utils.castView(view, R.id.loading_iv, "field 'loadingIv'", ImageView.class);
    loadingIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skipe_time, "field 'tvSkipeTime' and method 'onClickSkipe'");
    target.tvSkipeTime = Utils.castView(view, R.id.tv_skipe_time, "field 'tvSkipeTime'", TextView.class);
    tvSkipeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkipe();
      }
    });
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingIv = null;
    target.tvSkipeTime = null;
    target.flAd = null;

    // Listeners are removed and references dropped so the views no longer hold the activity.
    loadingIvView.setOnClickListener(null);
    loadingIvView = null;
    tvSkipeTimeView.setOnClickListener(null);
    tvSkipeTimeView = null;

    this.target = null;
  }
}

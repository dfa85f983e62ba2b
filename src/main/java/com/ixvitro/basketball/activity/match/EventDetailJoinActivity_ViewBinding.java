/*
 * Binds EventDetailJoinActivity's view fields and click handlers from a root view, and releases
 * them on unbind. The constructor looks up each required view by id, casts it to the field's type
 * and assigns it to the target. img_back and to_apply_btn also get click listeners that call the
 * target's myClick. unbind nulls every field and removes both listeners, and a second call throws
 * IllegalStateException.
 */
package com.ixvitro.basketball.activity.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EventDetailJoinActivity_ViewBinding<T extends EventDetailJoinActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View view2131755860;

  private View view2131755816;

  @UiThread
  public EventDetailJoinActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source. The description names both the
    // field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755860 = view;
    // The debouncing listener drops rapid repeat clicks before it forwards the view to myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.toApplyTv = Utils.findRequiredViewAsType(source, R.id.to_apply_tv, "field 'toApplyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_apply_btn, "field 'toApplyBtn' and method 'myClick'");
    target.toApplyBtn = Utils.castView(view, R.id.to_apply_btn, "field 'toApplyBtn'", Button.class);
    view2131755816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.toApplyLl = Utils.findRequiredViewAsType(source, R.id.to_apply_ll, "field 'toApplyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.rlv = null;
    target.srl = null;
    target.toApplyTv = null;
    target.toApplyBtn = null;
    target.toApplyLl = null;

    // Removing the listeners stops clicks from reaching the target after its fields are cleared.
    view2131755860.setOnClickListener(null);
    view2131755860 = null;
    view2131755816.setOnClickListener(null);
    view2131755816 = null;

    this.target = null;
  }
}

/*
 * Wires a MatchCreatActivity to its layout. The constructor resolves each required view by id from
 * source into the target's fields. It gives img_back, tv_right, tv_finish and img_ellipsis a
 * debounced listener that calls target.myClick. Those four views are kept in private fields so
 * unbind can detach their listeners after clearing the target's fields, and unbind throws if the
 * binding was already released.
 */
package com.ixvitro.basketball.activity.match.creat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class MatchCreatActivity_ViewBinding<T extends MatchCreatActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  protected T target;

  /**
   * The four view fields each hold one clickable view, in the order img_back, tv_right, tv_finish,
   * img_ellipsis, so unbind can remove their listeners.
   */
  private View view2131755860;

  private View view2131756014;

  private View view2131756160;

  private View view2131756157;

  /**
   * Main thread only, as it reads views and installs listeners.
   */
  @UiThread
  public MatchCreatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with an error that quotes the description string; castView then
    // rejects a view that is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755860 = view;
    // Debouncing ignores clicks that arrive before the previous one has finished being handled, so
    // rapid taps reach myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'myClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131756014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The RecyclerView has no click handler, so it is bound by type only and not kept in a private
    // field.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.tvBallTeamList = Utils.findRequiredViewAsType(source, R.id.tv_ballTeamList, "field 'tvBallTeamList'", TextView.class);
    target.tvBallParkList = Utils.findRequiredViewAsType(source, R.id.tv_ballParkList, "field 'tvBallParkList'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'myClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    view2131756160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ellipsis, "field 'imgEllipsis' and method 'myClick'");
    target.imgEllipsis = Utils.castView(view, R.id.img_ellipsis, "field 'imgEllipsis'", ImageView.class);
    view2131756157 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlv = null;
    target.tvBallTeamList = null;
    target.tvBallParkList = null;
    target.tvFinish = null;
    target.imgEllipsis = null;

    // Detaching listeners drops the anonymous classes that capture target, so the views no longer
    // hold a path back to the activity.
    view2131755860.setOnClickListener(null);
    view2131755860 = null;
    view2131756014.setOnClickListener(null);
    view2131756014 = null;
    view2131756160.setOnClickListener(null);
    view2131756160 = null;
    view2131756157.setOnClickListener(null);
    view2131756157 = null;

    // Marks the binding released; any further unbind call now throws.
    this.target = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.activity.notice;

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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a MatchFollwActivity's title text, list, refresh layout and empty-message container to its
 * fields and routes taps on the back image to myClick. Lookups throw when an id is absent or of
 * the wrong type, so the activity's layout must be in place beforehand. unbind clears the five
 * fields and the one listener; calling it twice throws.
 */
public class MatchFollwActivity_ViewBinding implements Unbinder {
  private MatchFollwActivity target;

  /**
   * Stored so unbind can reach the back image again and clear the listener that captures the
   * activity.
   */
  private View view2131231914;

  @UiThread
  public MatchFollwActivity_ViewBinding(MatchFollwActivity target) {
    // Searches from the decor view, so this must run after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchFollwActivity_ViewBinding(final MatchFollwActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131231914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    // Typed as a RelativeLayout; any other widget under rl_emptyMsg makes binding throw.
    target.rlEmptyMsg = Utils.findRequiredViewAsType(source, R.id.rl_emptyMsg, "field 'rlEmptyMsg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchFollwActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a further unbind fails at the check above.
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.rlv = null;
    target.srl = null;
    target.rlEmptyMsg = null;

    view2131231914.setOnClickListener(null);
    view2131231914 = null;
  }
}

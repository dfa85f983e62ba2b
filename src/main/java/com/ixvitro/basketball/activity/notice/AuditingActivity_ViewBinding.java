// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.activity.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixvitro.basketball.widget.before.PagerSlidingTabStrip;
import com.lanqiuke.basketballer.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds an AuditingActivity's title text, red-dot image, tab strip and pager to its fields and
 * sends taps on the back image to myClick. Each lookup throws when its id is missing or the widget
 * is of another type, so binding has to follow setting the layout. unbind nulls the five fields,
 * detaches the back image's listener and throws if run a second time.
 */
public class AuditingActivity_ViewBinding implements Unbinder {
  private AuditingActivity target;

  /**
   * Kept only so unbind can remove the back image's listener, which holds the activity.
   */
  private View view2131231914;

  @UiThread
  public AuditingActivity_ViewBinding(AuditingActivity target) {
    // The search root is the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditingActivity_ViewBinding(final AuditingActivity target, View source) {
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
    // Bound as an ImageView; a different widget under img_redDot makes this lookup throw.
    target.imgRedDot = Utils.findRequiredViewAsType(source, R.id.img_redDot, "field 'imgRedDot'", ImageView.class);
    target.psts = Utils.findRequiredViewAsType(source, R.id.psts, "field 'psts'", PagerSlidingTabStrip.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.imgRedDot = null;
    target.psts = null;
    target.vp = null;

    view2131231914.setOnClickListener(null);
    // Without this and the line above, the view would keep the activity alive through the
    // listener.
    view2131231914 = null;
  }
}

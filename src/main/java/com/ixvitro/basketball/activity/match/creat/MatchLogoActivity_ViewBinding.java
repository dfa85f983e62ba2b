// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.activity.match.creat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixvitro.basketball.widget.before.PagerSlidingTabStrip;
import com.lanqiuke.basketballer.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Finds the back image, tab strip and pager in a MatchLogoActivity layout, stores them in the
 * activity's fields and sends taps on the back image to the activity's myClick. Each lookup throws
 * when its id is missing or has the wrong widget type, so the layout must be in place before
 * binding. unbind undoes the binding and may run only once; after it, the three fields are null
 * again.
 */
public class MatchLogoActivity_ViewBinding implements Unbinder {
  private MatchLogoActivity target;

  /**
   * Holds the back image so unbind can remove its listener, which captures the activity and would
   * keep it reachable from the view.
   */
  private View view2131231914;

  @UiThread
  public MatchLogoActivity_ViewBinding(MatchLogoActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchLogoActivity_ViewBinding(final MatchLogoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131231914 = view;
    // The debouncing listener drops taps that arrive before the main thread re-enables clicking
    // after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.psts = Utils.findRequiredViewAsType(source, R.id.psts, "field 'psts'", PagerSlidingTabStrip.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchLogoActivity target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.psts = null;
    target.vp = null;

    view2131231914.setOnClickListener(null);
    view2131231914 = null;
  }
}

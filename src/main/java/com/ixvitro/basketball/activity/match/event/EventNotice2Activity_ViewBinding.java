// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.activity.match.event;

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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds an EventNotice2Activity's title text and list to its fields and routes taps on the back
 * image to myClick. Lookups throw on a missing id or a mismatched widget type, so the activity's
 * layout must exist before this runs. unbind clears the three fields and the back image's listener
 * and may only be called once.
 */
public class EventNotice2Activity_ViewBinding implements Unbinder {
  private EventNotice2Activity target;

  /**
   * Needed by unbind: the listener set on this view captures the activity, so it must be detached
   * there.
   */
  private View view2131231914;

  @UiThread
  public EventNotice2Activity_ViewBinding(EventNotice2Activity target) {
    // Relies on the decor view as root, so call it only after the activity's content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventNotice2Activity_ViewBinding(final EventNotice2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131231914 = view;
    // Quick repeated taps are filtered by the debouncing listener before reaching myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventNotice2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.rlv = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // listener.
    view2131231914.setOnClickListener(null);
    view2131231914 = null;
  }
}

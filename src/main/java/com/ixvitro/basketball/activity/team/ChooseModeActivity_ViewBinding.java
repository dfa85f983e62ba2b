// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.activity.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanqiuke.basketballer.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a ChooseModeActivity's title text to its field and routes taps on three views, the back
 * image and two option containers, to the single method myClick, which tells them apart by the
 * view passed in. Each lookup throws when its id is missing or the widget type differs, so the
 * layout must be set before binding. unbind nulls the four fields, removes the three listeners and
 * rejects a second call.
 */
public class ChooseModeActivity_ViewBinding implements Unbinder {
  private ChooseModeActivity target;

  private View view2131231914;

  /**
   * This and the next field keep the two option containers so unbind can clear their listeners,
   * each of which captures the activity.
   */
  private View view2131232334;

  private View view2131232318;

  @UiThread
  public ChooseModeActivity_ViewBinding(ChooseModeActivity target) {
    // Uses the decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseModeActivity_ViewBinding(final ChooseModeActivity target, View source) {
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
    // The container itself is clickable, so a tap anywhere inside it that no child consumes
    // reaches myClick.
    view = Utils.findRequiredView(source, R.id.ll_team, "field 'llTeam' and method 'myClick'");
    target.llTeam = Utils.castView(view, R.id.ll_team, "field 'llTeam'", LinearLayout.class);
    view2131232334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person, "field 'llPerson' and method 'myClick'");
    target.llPerson = Utils.castView(view, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    view2131232318 = view;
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
    ChooseModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, calling unbind again throws at the check above.
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.llTeam = null;
    target.llPerson = null;

    view2131231914.setOnClickListener(null);
    view2131231914 = null;
    view2131232334.setOnClickListener(null);
    view2131232334 = null;
    view2131232318.setOnClickListener(null);
    view2131232318 = null;
  }
}

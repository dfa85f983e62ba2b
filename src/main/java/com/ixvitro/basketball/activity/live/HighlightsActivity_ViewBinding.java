// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixvitro.basketball.widget.Jzvd.CustomJzvdStd;
import com.ixvitro.basketball.widget.before.CustomDragView;
import com.ixvitro.basketball.widget.before.PagerSlidingTabStrip;
import com.lanqiuke.basketballer.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects HighlightsActivity's view fields to its layout and sends taps on three views to
 * myClick; unbind undoes both so the activity and its views can be released.
 */
public class HighlightsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on a null value here to detect a second
   * call and throw.
   */
  private HighlightsActivity target;

  /**
   * Holds the img_backWhite view so unbind can still detach its click listener after
   * target.imgBackWhite has been nulled.
   */
  private View view2131231915;

  private View view2131231914;

  private View view2131233578;

  @UiThread
  public HighlightsActivity_ViewBinding(HighlightsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HighlightsActivity_ViewBinding(final HighlightsActivity target, View source) {
    // Each required lookup throws IllegalStateException naming the field if the id is absent from
    // source or the view has another type, so a layout change that drops or retypes one of these
    // views fails here rather than later.
    this.target = target;

    View view;
    target.cdv = Utils.findRequiredViewAsType(source, R.id.cdv, "field 'cdv'", CustomDragView.class);
    // img_backWhite is both a target field and a click source, so it is found once as a plain View
    // and then cast.
    view = Utils.findRequiredView(source, R.id.img_backWhite, "field 'imgBackWhite' and method 'myClick'");
    target.imgBackWhite = Utils.castView(view, R.id.img_backWhite, "field 'imgBackWhite'", ImageView.class);
    view2131231915 = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous tap has been
    // handled, so a double tap does not run myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share myClick, so the view passed in is the only way it can
        // tell which one was tapped.
        target.myClick(p0);
      }
    });
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", CustomJzvdStd.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", PagerSlidingTabStrip.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131231914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'myClick'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view2131233578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighlightsActivity target = this.target;
    // Calling unbind a second time throws; target is copied into a local first so its fields can
    // still be cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cdv = null;
    target.imgBackWhite = null;
    target.videoplayer = null;
    target.tab = null;
    target.vp = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.rlTop = null;
    target.rlVideo = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    view2131231915.setOnClickListener(null);
    view2131231915 = null;
    view2131231914.setOnClickListener(null);
    view2131231914 = null;
    view2131233578.setOnClickListener(null);
    view2131233578 = null;
  }
}

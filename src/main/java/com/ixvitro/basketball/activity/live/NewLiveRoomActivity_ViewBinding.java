// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixvitro.basketball.widget.Jzvd.CustomLiveJzvdStd;
import com.ixvitro.basketball.widget.before.PagerSlidingTabStrip;
import com.lanqiuke.basketballer.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds NewLiveRoomActivity's player, tab strip and pager, and sends taps on img_back to myClick.
 */
public class NewLiveRoomActivity_ViewBinding implements Unbinder {
  private NewLiveRoomActivity target;

  /**
   * img_back has no field on the target, so this reference is the only handle unbind has for
   * detaching its listener.
   */
  private View view2131231914;

  @UiThread
  public NewLiveRoomActivity_ViewBinding(NewLiveRoomActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLiveRoomActivity_ViewBinding(final NewLiveRoomActivity target, View source) {
    this.target = target;

    View view;
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", CustomLiveJzvdStd.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", PagerSlidingTabStrip.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // Looked up only to attach the click listener; findRequiredView still throws
    // IllegalStateException if the layout lacks img_back.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'myClick'");
    view2131231914 = view;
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
    NewLiveRoomActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
    target.tab = null;
    target.vp = null;

    view2131231914.setOnClickListener(null);
    view2131231914 = null;
  }
}

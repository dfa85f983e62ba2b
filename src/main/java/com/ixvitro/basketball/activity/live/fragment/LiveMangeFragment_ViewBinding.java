/*
 * Binds LiveMangeFragment's view fields to views found under a source view, and routes clicks on
 * five of them to myClick, following ButterKnife's Unbinder contract. The constructor looks up
 * each required view, casts it to the field's type and keeps the clickable ones in its own fields
 * so that unbind can detach their listeners later. unbind is meant to run once: it clears the
 * target's fields and the listeners, and a second call throws.
 */
package com.ixvitro.basketball.activity.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class LiveMangeFragment_ViewBinding<T extends LiveMangeFragment> implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Holds the room_manager_black view so unbind can remove its listener; the four fields below do
   * the same for the other clickable views.
   */
  private View view2131756094;

  private View view2131756095;

  private View view2131756098;

  private View view2131757977;

  private View view2131758106;

  @UiThread
  public LiveMangeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and the description string
    // becomes part of the error message.
    view = Utils.findRequiredView(source, R.id.room_manager_black, "field 'roomManagerBlack' and method 'myClick'");
    target.roomManagerBlack = Utils.castView(view, R.id.room_manager_black, "field 'roomManagerBlack'", RelativeLayout.class);
    view2131756094 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its posted re-enable
    // runs, so a burst of quick taps reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Views without click handlers use findRequiredViewAsType, which combines the lookup and the
    // cast.
    target.roomManagerLiveStatus = Utils.findRequiredViewAsType(source, R.id.room_manager_live_status, "field 'roomManagerLiveStatus'", TextView.class);
    target.roomManagerStatus = Utils.findRequiredViewAsType(source, R.id.room_manager_status, "field 'roomManagerStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.room_manager_status_rl, "field 'roomManagerStatusRl' and method 'myClick'");
    target.roomManagerStatusRl = Utils.castView(view, R.id.room_manager_status_rl, "field 'roomManagerStatusRl'", RelativeLayout.class);
    view2131756095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_adSend, "field 'rlAdSend' and method 'myClick'");
    target.rlAdSend = Utils.castView(view, R.id.rl_adSend, "field 'rlAdSend'", RelativeLayout.class);
    view2131756098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvNoticeState = Utils.findRequiredViewAsType(source, R.id.tv_noticeState, "field 'tvNoticeState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_notice, "field 'rlNotice' and method 'myClick'");
    target.rlNotice = Utils.castView(view, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    view2131757977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvPullUrl = Utils.findRequiredViewAsType(source, R.id.tv_pullUrl, "field 'tvPullUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copyPullUrl, "field 'tvCopyPullUrl' and method 'myClick'");
    target.tvCopyPullUrl = Utils.castView(view, R.id.tv_copyPullUrl, "field 'tvCopyPullUrl'", TextView.class);
    view2131758106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the fragment's references to the bound views.
    target.roomManagerBlack = null;
    target.roomManagerLiveStatus = null;
    target.roomManagerStatus = null;
    target.roomManagerStatusRl = null;
    target.rlAdSend = null;
    target.tvNoticeState = null;
    target.rlNotice = null;
    target.tvPullUrl = null;
    target.tvCopyPullUrl = null;

    // Listeners are removed because each anonymous listener holds target; clearing them stops the
    // views from keeping the fragment reachable.
    view2131756094.setOnClickListener(null);
    view2131756094 = null;
    view2131756095.setOnClickListener(null);
    view2131756095 = null;
    view2131756098.setOnClickListener(null);
    view2131756098 = null;
    view2131757977.setOnClickListener(null);
    view2131757977 = null;
    view2131758106.setOnClickListener(null);
    view2131758106 = null;

    // Cleared last, so any later unbind call hits the check above.
    this.target = null;
  }
}

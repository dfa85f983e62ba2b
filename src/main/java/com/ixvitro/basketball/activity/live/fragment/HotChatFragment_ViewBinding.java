// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.activity.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds HotChatFragment's list, refresh layout, tv_replay text and nested scroll view from the
 * root the caller supplies; no click handlers are attached, so unbind just nulls the four fields.
 */
public class HotChatFragment_ViewBinding implements Unbinder {
  private HotChatFragment target;

  @UiThread
  public HotChatFragment_ViewBinding(HotChatFragment target, View source) {
    // Every lookup is required: if the layout lacks any of these ids or holds another type there,
    // this constructor throws IllegalStateException.
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tvReplay = Utils.findRequiredViewAsType(source, R.id.tv_replay, "field 'tvReplay'", TextView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotChatFragment target = this.target;
    // Throws when unbind has already run, since target is then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.srl = null;
    target.tvReplay = null;
    target.nsv = null;
  }
}

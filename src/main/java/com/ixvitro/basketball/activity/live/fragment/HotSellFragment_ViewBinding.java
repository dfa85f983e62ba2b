// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.activity.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds HotSellFragment's RecyclerView and SmartRefreshLayout from the supplied root; with no
 * listeners, unbind only has to null the two fields.
 */
public class HotSellFragment_ViewBinding implements Unbinder {
  private HotSellFragment target;

  @UiThread
  public HotSellFragment_ViewBinding(HotSellFragment target, View source) {
    // source must be the fragment's inflated root; a missing or mistyped view makes this throw
    // IllegalStateException.
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSellFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.srl = null;
  }
}

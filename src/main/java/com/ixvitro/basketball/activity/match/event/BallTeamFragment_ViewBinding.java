// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.activity.match.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Finds a BallTeamFragment's top bar, two lists, a divider view and the refresh layout inside the
 * fragment's root view and stores them in the fragment's fields. No listeners are attached, so
 * unbind only nulls the five fields; it throws if called twice.
 */
public class BallTeamFragment_ViewBinding implements Unbinder {
  private BallTeamFragment target;

  @UiThread
  public BallTeamFragment_ViewBinding(BallTeamFragment target, View source) {
    this.target = target;

    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rlvHead = Utils.findRequiredViewAsType(source, R.id.rlv_head, "field 'rlvHead'", RecyclerView.class);
    target.rlvA = Utils.findRequiredViewAsType(source, R.id.rlv_A, "field 'rlvA'", RecyclerView.class);
    // Stored as a plain View, so no widget type check is made for this id.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BallTeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared so a repeated unbind throws above.
    this.target = null;

    target.llTop = null;
    target.rlvHead = null;
    target.rlvA = null;
    target.line = null;
    target.srl = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.fragment.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
 * Connects a MyMatchFragment to its list, refresh layout and tip text view, and disconnects them
 * again.
 */
public class MyMatchFragment_ViewBinding implements Unbinder {
  private MyMatchFragment target;

  @UiThread
  public MyMatchFragment_ViewBinding(MyMatchFragment target, View source) {
    this.target = target;

    // A view missing from source or of a different class makes binding throw with the field named,
    // so rlv, srl and tv_tip are required in the layout.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMatchFragment target = this.target;
    // Because target is cleared here, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the three fields releases the fragment's hold on the old layout.
    target.rlv = null;
    target.srl = null;
    target.tvTip = null;
  }
}

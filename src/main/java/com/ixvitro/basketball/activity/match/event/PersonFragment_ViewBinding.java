// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.activity.match.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Finds a PersonFragment's three lists, refresh layout, two content containers and the
 * empty-result container inside the fragment's root view and stores them in its fields. No click
 * handling is set up, so unbind only resets the seven fields to null and rejects a second call.
 */
public class PersonFragment_ViewBinding implements Unbinder {
  private PersonFragment target;

  @UiThread
  public PersonFragment_ViewBinding(PersonFragment target, View source) {
    this.target = target;

    target.rlvGroup = Utils.findRequiredViewAsType(source, R.id.rlv_group, "field 'rlvGroup'", RecyclerView.class);
    target.rlvFunction = Utils.findRequiredViewAsType(source, R.id.rlv_function, "field 'rlvFunction'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rlvDetail = Utils.findRequiredViewAsType(source, R.id.rlv_detail, "field 'rlvDetail'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    // The field takes the no_result_layout id and is typed as a RelativeLayout, so the layout's
    // view under that id must be one.
    target.llNoResult = Utils.findRequiredViewAsType(source, R.id.no_result_layout, "field 'llNoResult'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind stops at the check above.
    this.target = null;

    target.rlvGroup = null;
    target.rlvFunction = null;
    target.srl = null;
    target.rlvDetail = null;
    target.llContent = null;
    target.rlContent = null;
    target.llNoResult = null;
  }
}

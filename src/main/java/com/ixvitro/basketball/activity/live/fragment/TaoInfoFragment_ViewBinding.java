// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.activity.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds TaoInfoFragment's refresh layout, search box and button, list, and the close and search
 * rows from the root passed in. Nothing here attaches listeners, so any click or text handling on
 * these views has to be set up by the fragment itself, and unbind only nulls the seven fields.
 */
public class TaoInfoFragment_ViewBinding implements Unbinder {
  private TaoInfoFragment target;

  @UiThread
  public TaoInfoFragment_ViewBinding(TaoInfoFragment target, View source) {
    // All seven lookups are required, so dropping or retyping any of these ids in the layout
    // throws IllegalStateException when the fragment binds.
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoInfoFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.rlv = null;
    target.llClose = null;
    target.imgClose = null;
    target.llSearch = null;
  }
}

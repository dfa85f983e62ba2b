// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.fragment.main;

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
 * Attaches a VideoVpFragment to its two lists and refresh layout and releases them in unbind.
 */
public class VideoVpFragment_ViewBinding implements Unbinder {
  private VideoVpFragment target;

  @UiThread
  public VideoVpFragment_ViewBinding(VideoVpFragment target, View source) {
    this.target = target;

    // Both RecyclerView fields come from different ids, rlv and rlv_content. A missing id or a
    // view of another type throws with the field named, so the layout must keep both ids.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.rlvContent = Utils.findRequiredViewAsType(source, R.id.rlv_content, "field 'rlvContent'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoVpFragment target = this.target;
    // Clearing target first makes a repeated unbind throw rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment keeps no views after its layout is gone.
    target.rlv = null;
    target.rlvContent = null;
    target.srl = null;
  }
}

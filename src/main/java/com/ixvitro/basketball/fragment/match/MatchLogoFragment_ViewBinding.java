// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.fragment.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lanqiuke.basketballer.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the text views, the image and the list of a MatchLogoFragment to one inflated layout and
 * releases them again.
 */
public class MatchLogoFragment_ViewBinding implements Unbinder {
  private MatchLogoFragment target;

  @UiThread
  public MatchLogoFragment_ViewBinding(MatchLogoFragment target, View source) {
    this.target = target;

    // Each id must exist in source with the declared class, or binding throws and names the field,
    // so layout edits must keep tv_logo, tv_uploadLogo, img_poster and rlv.
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tvLogo'", TextView.class);
    target.tvUploadLogo = Utils.findRequiredViewAsType(source, R.id.tv_uploadLogo, "field 'tvUploadLogo'", TextView.class);
    target.imgPoster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'imgPoster'", ImageView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchLogoFragment target = this.target;
    // target marks the binding as live, and resetting it first makes a second unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields are cleared so the fragment holds no views from the discarded layout.
    target.tvLogo = null;
    target.tvUploadLogo = null;
    target.imgPoster = null;
    target.rlv = null;
  }
}

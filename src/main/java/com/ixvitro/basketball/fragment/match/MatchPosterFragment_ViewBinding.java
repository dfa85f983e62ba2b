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
 * Binds the text views, the image and the list of a MatchPosterFragment to one inflated layout and
 * releases them in unbind.
 */
public class MatchPosterFragment_ViewBinding implements Unbinder {
  private MatchPosterFragment target;

  @UiThread
  public MatchPosterFragment_ViewBinding(MatchPosterFragment target, View source) {
    this.target = target;

    // Lookups are strict: an absent id or a view of another class throws with the field name, so
    // tv_poster, tv_uploadPoster, img_poster and rlv must all be present in the layout.
    target.tvPoster = Utils.findRequiredViewAsType(source, R.id.tv_poster, "field 'tvPoster'", TextView.class);
    target.tvUploadPoster = Utils.findRequiredViewAsType(source, R.id.tv_uploadPoster, "field 'tvUploadPoster'", TextView.class);
    target.imgPoster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'imgPoster'", ImageView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchPosterFragment target = this.target;
    // target serves as the bound flag, so only the first unbind succeeds and any later one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the fragment keeps no reference to views of a torn-down layout.
    target.tvPoster = null;
    target.tvUploadPoster = null;
    target.imgPoster = null;
    target.rlv = null;
  }
}

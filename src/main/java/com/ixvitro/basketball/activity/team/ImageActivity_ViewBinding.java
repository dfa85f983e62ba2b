// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.activity.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanqiuke.basketballer.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds an ImageActivity's image, two text views and confirm text to its fields and routes taps on
 * the confirm text to myClick. Lookups throw if an id is missing or has the wrong widget type, so
 * the activity's layout must exist before binding. unbind nulls the four fields, clears the one
 * listener and throws if run twice.
 */
public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  /**
   * Kept so unbind can detach the confirm text's listener, which captures the activity.
   */
  private View view2131233553;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    // Requires the activity's content to be set, since the decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    // Used only for the confirm text; the first three lookups go straight to typed fields.
    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'myClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131233553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tvSure = null;

    // Removing the listener stops the view from holding the activity after unbind.
    view2131233553.setOnClickListener(null);
    view2131233553 = null;
  }
}

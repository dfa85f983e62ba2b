// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.activity.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanqiuke.basketballer.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds TextEditActivity's back image, title, tips text, EditText and confirm text from a root
 * view into the activity's fields. Only the back image and the confirm text get click listeners,
 * and both forward the clicked view to target.myClick through DebouncingOnClickListener, which
 * drops rapid repeat clicks. Those two views are also held in this object's fields, so that
 * unbind, which may run once, can detach their listeners after nulling the activity's fields.
 */
public class TextEditActivity_ViewBinding implements Unbinder {
  private TextEditActivity target;

  private View view2131231914;

  private View view2131233553;

  @UiThread
  public TextEditActivity_ViewBinding(TextEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextEditActivity_ViewBinding(final TextEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131231914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    // The confirm text reuses the local view variable. Its reference is saved to a field right
    // after the cast, because unbind needs it.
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
    TextEditActivity target = this.target;
    // A second unbind throws here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.editText = null;
    target.tvSure = null;

    view2131231914.setOnClickListener(null);
    view2131231914 = null;
    view2131233553.setOnClickListener(null);
    view2131233553 = null;
  }
}

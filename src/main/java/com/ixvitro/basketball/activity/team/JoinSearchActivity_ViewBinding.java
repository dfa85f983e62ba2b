/*
 * Connects a JoinSearchActivity's back image, search field, search button, result list and tip
 * views to its fields. The back image and search button get click listeners that call myClick.
 * unbind clears the fields and both listeners once, and throws if called again.
 */
package com.ixvitro.basketball.activity.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class JoinSearchActivity_ViewBinding<T extends JoinSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the back image's listener after the activity's field has been
   * cleared.
   */
  private View view2131755860;

  /**
   * Same role as the field above, for the search button.
   */
  private View view2131755861;

  /**
   * Throws if any of the six ids is missing or has the wrong view type.
   */
  @UiThread
  public JoinSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755860 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so one tap cannot finish the screen or send a search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'myClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131755861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.rlvMyBall = Utils.findRequiredViewAsType(source, R.id.rlv_myBall, "field 'rlvMyBall'", RecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.editSearch = null;
    target.tvSearch = null;
    target.rlvMyBall = null;
    target.tvTips = null;
    target.llTips = null;

    // Detaching the listeners breaks the reference from these views back to the activity.
    view2131755860.setOnClickListener(null);
    view2131755860 = null;
    view2131755861.setOnClickListener(null);
    view2131755861 = null;

    this.target = null;
  }
}

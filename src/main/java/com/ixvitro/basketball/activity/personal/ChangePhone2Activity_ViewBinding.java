/*
 * Binds the activity's views from a source view hierarchy into the target's fields, and sends
 * clicks on the back image, the verification-code text and the confirm text to the target's
 * myClick. The constructor looks up every view and attaches the listeners. unbind reverses this
 * and can run only once, after which the binding holds no references.
 */
package com.ixvitro.basketball.activity.personal;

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

public class ChangePhone2Activity_ViewBinding<T extends ChangePhone2Activity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from this view after the target's field has been
   * cleared.
   */
  private View imgBackView;

  private View tvIdentifyingCodeView;

  private View tvSureView;

  @UiThread
  public ChangePhone2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a layout missing
    // any of these ids fails here, during construction.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAreaNum = Utils.findRequiredViewAsType(source, R.id.tv_areaNum, "field 'tvAreaNum'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_identifyingCode, "field 'tvIdentifyingCode' and method 'myClick'");
    target.tvIdentifyingCode = Utils.castView(view, R.id.tv_identifyingCode, "field 'tvIdentifyingCode'", TextView.class);
    tvIdentifyingCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.editIdentifyingCode = Utils.findRequiredViewAsType(source, R.id.edit_identifyingCode, "field 'editIdentifyingCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'myClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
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
    T target = this.target;
    // A null target means unbind has already run, so a second call throws rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.tvAreaNum = null;
    target.tvPhone = null;
    target.tvIdentifyingCode = null;
    target.editIdentifyingCode = null;
    target.tvSure = null;

    // The listeners are removed as well as the fields nulled, because the anonymous listeners
    // capture target and would otherwise keep the activity reachable from these views.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvIdentifyingCodeView.setOnClickListener(null);
    tvIdentifyingCodeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;

    this.target = null;
  }
}

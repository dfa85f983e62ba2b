/*
 * Wires Setting2Activity to its layout. The constructor looks up each bound view in source and
 * casts it into the matching target field. For the eight clickable views, it also installs a
 * debouncing listener that forwards to myClick and keeps the view in a private field. unbind uses
 * those fields to detach the listeners after clearing the target's references. It then drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.ixvitro.basketball.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class Setting2Activity_ViewBinding<T extends Setting2Activity> implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the target's fields
   * are already cleared.
   */
  private View imgBackView;

  private View rlClearView;

  private View rlAboutView;

  private View rlResetPwdView;

  private View tvExitView;

  private View rlAccountCancellationView;

  private View rlPrivacyPolicyView;

  private View rlUserAgreementView;

  @UiThread
  public Setting2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener suppresses a click that arrives while the previous one is still
    // pending. A fast double tap on back or exit therefore reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // tvTitle and imgDisturb get no listener here, because their long-click and click handlers are
    // set in Setting2Activity.initData.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_clear, "field 'rlClear' and method 'myClick'");
    target.rlClear = Utils.castView(view, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
    rlClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.imgDisturb = Utils.findRequiredViewAsType(source, R.id.img_disturb, "field 'imgDisturb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'myClick'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resetPwd, "field 'rlResetPwd' and method 'myClick'");
    target.rlResetPwd = Utils.castView(view, R.id.rl_resetPwd, "field 'rlResetPwd'", RelativeLayout.class);
    rlResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'myClick'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_accountCancellation, "field 'rlAccountCancellation' and method 'myClick'");
    target.rlAccountCancellation = Utils.castView(view, R.id.rl_accountCancellation, "field 'rlAccountCancellation'", RelativeLayout.class);
    rlAccountCancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacyPolicy, "field 'rlPrivacyPolicy' and method 'myClick'");
    target.rlPrivacyPolicy = Utils.castView(view, R.id.rl_privacyPolicy, "field 'rlPrivacyPolicy'", RelativeLayout.class);
    rlPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_userAgreement, "field 'rlUserAgreement' and method 'myClick'");
    target.rlUserAgreement = Utils.castView(view, R.id.rl_userAgreement, "field 'rlUserAgreement'", RelativeLayout.class);
    rlUserAgreementView = view;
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
    // A null target means unbind already ran, so the second call fails instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.rlClear = null;
    target.imgDisturb = null;
    target.rlAbout = null;
    target.rlResetPwd = null;
    target.tvExit = null;
    target.rlAccountCancellation = null;
    target.rlPrivacyPolicy = null;
    target.rlUserAgreement = null;

    // Listener removal goes through the saved views, because the target fields holding the same
    // views were nulled above.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    rlClearView.setOnClickListener(null);
    rlClearView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlResetPwdView.setOnClickListener(null);
    rlResetPwdView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    rlAccountCancellationView.setOnClickListener(null);
    rlAccountCancellationView = null;
    rlPrivacyPolicyView.setOnClickListener(null);
    rlPrivacyPolicyView = null;
    rlUserAgreementView.setOnClickListener(null);
    rlUserAgreementView = null;

    this.target = null;
  }
}

/*
 * Connects the views of the alias-and-password registration screen to the fields of a
 * RegisterAliasPwdActivity and routes their events to its methods. The constructor looks up each
 * required view in source and stores it on the target. It attaches click listeners to the back and
 * complete-register images and text watchers to the alias and password inputs. It also keeps its
 * own references to every view that got a listener, and to each watcher instance, so unbind can
 * detach exactly those listeners. unbind must follow the constructor and can run only once.
 */
package com.ixvitro.basketball.activity.before;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class RegisterAliasPwdActivity_ViewBinding<T extends RegisterAliasPwdActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value marks the bindings as
   * already released.
   */
  protected T target;

  private View view2131755410;

  private View view2131756487;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added; a new
   * instance would leave the original one attached.
   */
  private TextWatcher view2131756487TextWatcher;

  private View view2131756118;

  private TextWatcher view2131756118TextWatcher;

  private View view2131756489;

  /**
   * Must run on the UI thread; each required lookup throws when its id is absent from source, and
   * the description string names the field and method in that error.
   */
  @UiThread
  public RegisterAliasPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fetched untyped first so the same reference can be cast for the field and also kept for
    // removing the listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onCLickFinish'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131755410 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call onCLickFinish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickFinish();
      }
    });
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
    target.ivLqkLogo = Utils.findRequiredViewAsType(source, R.id.iv_lqk_logo, "field 'ivLqkLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_alias, "field 'etAlias' and method 'OnTextChangedAlias'");
    target.etAlias = Utils.castView(view, R.id.et_alias, "field 'etAlias'", EditText.class);
    view2131756487 = view;
    view2131756487TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the current text is forwarded; the before and after callbacks are left empty.
        target.OnTextChangedAlias(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p2, int p3, int p4, int p5) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131756487TextWatcher);
    target.rlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rlUser'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'OnTextChangedPwd'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    view2131756118 = view;
    view2131756118TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnTextChangedPwd(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p2, int p3, int p4, int p5) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131756118TextWatcher);
    target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_complete_register, "field 'ivCompleteRegister' and method 'onClickRegister'");
    target.ivCompleteRegister = Utils.castView(view, R.id.iv_complete_register, "field 'ivCompleteRegister'", ImageView.class);
    view2131756489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of dereferencing the view references nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.rlTitleLayout = null;
    target.ivLqkLogo = null;
    target.etAlias = null;
    target.rlUser = null;
    target.etPassword = null;
    target.rlPassword = null;
    target.ivCompleteRegister = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // target through their anonymous callbacks.
    view2131755410.setOnClickListener(null);
    view2131755410 = null;
    ((TextView) view2131756487).removeTextChangedListener(view2131756487TextWatcher);
    view2131756487TextWatcher = null;
    view2131756487 = null;
    ((TextView) view2131756118).removeTextChangedListener(view2131756118TextWatcher);
    view2131756118TextWatcher = null;
    view2131756118 = null;
    view2131756489.setOnClickListener(null);
    view2131756489 = null;

    this.target = null;
  }
}

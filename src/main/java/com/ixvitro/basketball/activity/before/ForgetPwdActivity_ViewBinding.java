/*
 * Connects ForgetPwdActivity to its layout. It assigns the twelve bound fields from the root view,
 * routes clicks on the back, phone-area, get-code and confirm views to their handlers, and feeds
 * text changes of the phone and code inputs to onTextChangedPhone and onTextChangedPassword. Every
 * listener it installs is kept in a field so that unbind can remove exactly those instances before
 * clearing the target's fields and the target itself. unbind may run only once; a second call
 * throws.
 */
package com.ixvitro.basketball.activity.before;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  private View view2131755410;

  private View view2131755401;

  /**
   * The watcher instance is stored because removeTextChangedListener needs the same object. A view
   * can hold several watchers, so setting a replacement would not remove this one the way
   * setOnClickListener(null) removes a click listener.
   */
  private TextWatcher view2131755401TextWatcher;

  private View view2131755402;

  private View view2131755405;

  private TextWatcher view2131755405TextWatcher;

  private View view2131755406;

  private View view2131755407;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131755410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBack();
      }
    });
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
    target.ivForgetPasswordHead = Utils.findRequiredViewAsType(source, R.id.iv_forget_password_head, "field 'ivForgetPasswordHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onTextChangedPhone'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    view2131755401 = view;
    // Only onTextChanged is forwarded; it receives the whole current text as p0 and fires on every
    // edit, including text set from code.
    view2131755401TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPhone(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131755401TextWatcher);
    target.tvPhoneArea = Utils.findRequiredViewAsType(source, R.id.tv_phone_area, "field 'tvPhoneArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone_ll, "field 'llPhoneLl' and method 'OnClickChoosePhoneArea'");
    target.llPhoneLl = Utils.castView(view, R.id.ll_phone_ll, "field 'llPhoneLl'", LinearLayout.class);
    view2131755402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChoosePhoneArea();
      }
    });
    target.rlPhoneArea = Utils.findRequiredViewAsType(source, R.id.rl_phone_area, "field 'rlPhoneArea'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'onTextChangedPassword'");
    target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
    view2131755405 = view;
    view2131755405TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPassword(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131755405TextWatcher);
    // Clicks on the countdown label itself trigger OnClickGetCode; the activity's isCanGetCode
    // flag, not this listener, blocks taps during the countdown.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'OnClickGetCode'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    view2131755406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickGetCode();
      }
    });
    target.rlPasswordArea = Utils.findRequiredViewAsType(source, R.id.rl_password_area, "field 'rlPasswordArea'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sure, "field 'ivSure' and method 'OnClickSure'");
    target.ivSure = Utils.castView(view, R.id.iv_sure, "field 'ivSure'", ImageView.class);
    view2131755407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind before it dereferences the already-null listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these leaves the activity with no references into the layout; later code that uses
    // them hits null.
    target.tvTitle = null;
    target.ivBack = null;
    target.rlTitleLayout = null;
    target.ivForgetPasswordHead = null;
    target.etPhone = null;
    target.tvPhoneArea = null;
    target.llPhoneLl = null;
    target.rlPhoneArea = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.rlPasswordArea = null;
    target.ivSure = null;

    // Listeners are detached through the saved view fields because the target fields were just
    // cleared. Each anonymous listener captures target, so one left attached would keep the
    // activity reachable.
    view2131755410.setOnClickListener(null);
    view2131755410 = null;
    ((TextView) view2131755401).removeTextChangedListener(view2131755401TextWatcher);
    // The watcher is nulled only after it has been removed, and the view after that, since removal
    // needs both references.
    view2131755401TextWatcher = null;
    view2131755401 = null;
    view2131755402.setOnClickListener(null);
    view2131755402 = null;
    ((TextView) view2131755405).removeTextChangedListener(view2131755405TextWatcher);
    view2131755405TextWatcher = null;
    view2131755405 = null;
    view2131755406.setOnClickListener(null);
    view2131755406 = null;
    view2131755407.setOnClickListener(null);
    view2131755407 = null;

    // Cleared last so that any later unbind call fails at the guard.
    this.target = null;
  }
}

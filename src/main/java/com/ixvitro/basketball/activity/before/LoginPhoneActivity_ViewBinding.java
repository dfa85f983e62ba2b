/*
 * Binds the views of a LoginPhoneActivity to its fields and handler methods under ButterKnife's
 * Unbinder contract, and later undoes that binding. The constructor looks up each required view
 * under the source view and casts it into a field on the target. Where a handler is needed, it
 * attaches a DebouncingOnClickListener or a TextWatcher that forwards to a method on the target.
 * Every view that receives a listener is also kept in a private field, and so is each watcher.
 * unbind() uses those fields to detach the listeners, nulls the target's view fields and clears
 * target, so it can succeed only once after construction.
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

public class LoginPhoneActivity_ViewBinding<T extends LoginPhoneActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind(); null here means the bindings were
   * already released.
   */
  protected T target;

  /**
   * Only views that receive a listener are kept in fields like this one, so unbind() can detach
   * their listener; views that are only assigned to the target have no field here.
   */
  private View view2131624454;

  private View view2131624455;

  /**
   * The exact watcher object is kept because removeTextChangedListener needs the same instance
   * that was added; a newly built watcher would not be removed.
   */
  private TextWatcher view2131624455TextWatcher;

  private View view2131624456;

  private View view2131624458;

  private View view2131624453;

  private View view2131624459;

  private TextWatcher view2131624459TextWatcher;

  private View view2131624460;

  private View view2131624461;

  private TextWatcher view2131624461TextWatcher;

  private View view2131624462;

  private View view2131624424;

  private View view2131624422;

  private View view2131624466;

  @UiThread
  public LoginPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClickForgetPwd'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    view2131624454 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled, so a double tap does not run onClickForgetPwd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_verificationCode, "field 'etVerificationCode' and method 'OnTextChangedVerification'");
    target.etVerificationCode = Utils.castView(view, R.id.et_verificationCode, "field 'etVerificationCode'", EditText.class);
    view2131624455 = view;
    // Only onTextChanged does work: it passes the whole current text p0 to the target, while the
    // start and count arguments and the before and after callbacks are ignored.
    view2131624455TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnTextChangedVerification(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131624455TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_getVerificationCode, "field 'tvGetVerificationCode' and method 'OnClickGetVerificationCode'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_getVerificationCode, "field 'tvGetVerificationCode'", TextView.class);
    view2131624456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickGetVerificationCode();
      }
    });
    // findRequiredViewAsType looks up and casts the view in one step; no listener is attached, so
    // unbind() only nulls this target field.
    target.rlQuckLogin = Utils.findRequiredViewAsType(source, R.id.rl_quckLogin, "field 'rlQuckLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_accountLogin, "field 'tvAccountLogin' and method 'OnClickChooseLogin'");
    target.tvAccountLogin = Utils.castView(view, R.id.tv_accountLogin, "field 'tvAccountLogin'", TextView.class);
    view2131624458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickChooseLogin();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBack();
      }
    });
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
    target.ivLqkLogo = Utils.findRequiredViewAsType(source, R.id.iv_lqk_logo, "field 'ivLqkLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onTextChangedPhone'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    view2131624459 = view;
    // Same pattern as the verification-code field: each edit in the phone box hands the full
    // current text to onTextChangedPhone.
    view2131624459TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPhone(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131624459TextWatcher);
    target.tvPhoneArea = Utils.findRequiredViewAsType(source, R.id.tv_phone_area, "field 'tvPhoneArea'", TextView.class);
    // The whole LinearLayout is clickable, not just a child view, so a tap anywhere in that row
    // reaches OnClickPhoneCode.
    view = Utils.findRequiredView(source, R.id.ll_phone_ll, "field 'llPhoneLl' and method 'OnClickPhoneCode'");
    target.llPhoneLl = Utils.castView(view, R.id.ll_phone_ll, "field 'llPhoneLl'", LinearLayout.class);
    view2131624460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickPhoneCode();
      }
    });
    target.rlPhoneArea = Utils.findRequiredViewAsType(source, R.id.rl_phone_area, "field 'rlPhoneArea'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onTextChangedPassword'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    view2131624461 = view;
    // Each change to the password field passes the full current text to onTextChangedPassword,
    // using the same pattern as the phone field.
    view2131624461TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPassword(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131624461TextWatcher);
    target.rlPasswordArea = Utils.findRequiredViewAsType(source, R.id.rl_password_area, "field 'rlPasswordArea'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_login, "field 'ibtnLogin' and method 'OnClickLogin'");
    target.ibtnLogin = Utils.castView(view, R.id.ibtn_login, "field 'ibtnLogin'", ImageView.class);
    view2131624462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickLogin();
      }
    });
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    // The three third-party login icons each bind a separate handler on the target, and each
    // listener is kept in its own field for unbind().
    view = Utils.findRequiredView(source, R.id.iv_winxin, "field 'ivWinxin' and method 'onClickThirdwexin'");
    target.ivWinxin = Utils.castView(view, R.id.iv_winxin, "field 'ivWinxin'", ImageView.class);
    view2131624424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThirdwexin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClickThirdQQ'");
    target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    view2131624422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThirdQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "field 'ivWeibo' and method 'onClickThirdweibo'");
    target.ivWeibo = Utils.castView(view, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
    view2131624466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThirdweibo();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of this method, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields stops the activity from holding view references once it is
    // unbound; code in the activity that reads them afterwards sees null.
    target.tvForgetPassword = null;
    target.etVerificationCode = null;
    target.tvGetVerificationCode = null;
    target.rlQuckLogin = null;
    target.tvAccountLogin = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.rlTitleLayout = null;
    target.ivLqkLogo = null;
    target.etPhone = null;
    target.tvPhoneArea = null;
    target.llPhoneLl = null;
    target.rlPhoneArea = null;
    target.etPassword = null;
    target.rlPasswordArea = null;
    target.ibtnLogin = null;
    target.tvOther = null;
    target.ivWinxin = null;
    target.ivQq = null;
    target.ivWeibo = null;

    // Each stored view first has its listener removed and is then dropped. After this, taps and
    // edits on these views no longer call into target.
    view2131624454.setOnClickListener(null);
    view2131624454 = null;
    ((TextView) view2131624455).removeTextChangedListener(view2131624455TextWatcher);
    view2131624455TextWatcher = null;
    view2131624455 = null;
    view2131624456.setOnClickListener(null);
    view2131624456 = null;
    view2131624458.setOnClickListener(null);
    view2131624458 = null;
    view2131624453.setOnClickListener(null);
    view2131624453 = null;
    ((TextView) view2131624459).removeTextChangedListener(view2131624459TextWatcher);
    view2131624459TextWatcher = null;
    view2131624459 = null;
    view2131624460.setOnClickListener(null);
    view2131624460 = null;
    ((TextView) view2131624461).removeTextChangedListener(view2131624461TextWatcher);
    view2131624461TextWatcher = null;
    view2131624461 = null;
    view2131624462.setOnClickListener(null);
    view2131624462 = null;
    view2131624424.setOnClickListener(null);
    view2131624424 = null;
    view2131624422.setOnClickListener(null);
    view2131624422 = null;
    view2131624466.setOnClickListener(null);
    view2131624466 = null;

    // Cleared last, after every step that reads the stored fields, so a later unbind() fails the
    // guard above instead of touching views that are already null.
    this.target = null;
  }
}

/*
 * Connects RegisterActivity's annotated fields and handlers to its layout views. The constructor
 * looks up each view by id and stores it in the target's field. Where a handler is declared, it
 * attaches a click listener or TextWatcher that calls the matching RegisterActivity method and
 * keeps that view in one of the view-named fields. unbind reverses this: it nulls the target's
 * fields, detaches those listeners and clears target, so a second call fails.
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

/**
 * T lets the same binding serve RegisterActivity or a subclass; target is held until unbind clears
 * it.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Each view-named field keeps a view that received a listener, so unbind can detach the listener
   * without looking the view up again.
   */
  private View view2131755410;

  private View view2131756115;

  private View view2131756114;

  private View view2131756116;

  private View view2131755400;

  /**
   * Kept so unbind can remove exactly this watcher instance from the phone field; another instance
   * would not match.
   */
  private TextWatcher view2131756484TextWatcher;

  private View view2131756484;

  private View view2131756485;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field if the id is missing from the
    // layout or the view has a different type, so a layout mismatch surfaces at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClickBack'");
    // findRequiredView plus castView is used where the view also needs a listener, so the same
    // lookup serves both the field and the listener.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131755410 = view;
    // DebouncingOnClickListener passes a tap to doClick but drops further taps until it
    // re-enables, so a quick double tap on back calls OnClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBack();
      }
    });
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
    target.ivLqkLogo = Utils.findRequiredViewAsType(source, R.id.iv_lqk_logo, "field 'ivLqkLogo'", ImageView.class);
    target.tvPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_phone_code, "field 'tvPhoneCode'", TextView.class);
    target.tvPhoneArea = Utils.findRequiredViewAsType(source, R.id.tv_phone_area, "field 'tvPhoneArea'", TextView.class);
    target.llPhoneCodeLl = Utils.findRequiredViewAsType(source, R.id.ll_phone_code_ll, "field 'llPhoneCodeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_phone_area, "field 'rlPhoneArea' and method 'OnClickPhoneCode'");
    target.rlPhoneArea = Utils.castView(view, R.id.rl_phone_area, "field 'rlPhoneArea'", RelativeLayout.class);
    view2131755400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickPhoneCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber' and method 'onTextChangedPhone'");
    target.etPhoneNumber = Utils.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    view2131756484 = view;
    // Only onTextChanged forwards, and it passes the whole current text, so onTextChangedPhone
    // sees "138" after a third digit rather than just the new character.
    view2131756484TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedPhone(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131756484TextWatcher);
    target.rlEtPhoneNumberArea = Utils.findRequiredViewAsType(source, R.id.rl_et_phone_number_area, "field 'rlEtPhoneNumberArea'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'OnClickNext'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view2131756485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickNext();
      }
    });
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_winxin, "field 'ivWinxin' and method 'onClickThirdwexin'");
    target.ivWinxin = Utils.castView(view, R.id.iv_winxin, "field 'ivWinxin'", ImageView.class);
    view2131756114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThirdwexin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClickThirdQQ'");
    target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    view2131756115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThirdQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "field 'ivWeibo' and method 'onClickThirdweibo'");
    target.ivWeibo = Utils.castView(view, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
    view2131756116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThirdweibo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of this method, a second unbind finds it null and
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from keeping references to its views after unbinding.
    target.tvTitle = null;
    target.ivBack = null;
    target.rlTitleLayout = null;
    target.ivLqkLogo = null;
    target.tvPhoneCode = null;
    target.tvPhoneArea = null;
    target.llPhoneCodeLl = null;
    target.rlPhoneArea = null;
    target.etPhoneNumber = null;
    target.rlEtPhoneNumberArea = null;
    target.ivNext = null;
    target.tvOther = null;
    target.ivWinxin = null;
    target.ivQq = null;
    target.ivWeibo = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // classes that captured target.
    view2131755410.setOnClickListener(null);
    view2131755410 = null;
    view2131755400.setOnClickListener(null);
    view2131755400 = null;
    ((TextView) view2131756484).removeTextChangedListener(view2131756484TextWatcher);
    view2131756484TextWatcher = null;
    view2131756484 = null;
    view2131756485.setOnClickListener(null);
    view2131756485 = null;
    view2131756114.setOnClickListener(null);
    view2131756114 = null;
    view2131756115.setOnClickListener(null);
    view2131756115 = null;
    view2131756116.setOnClickListener(null);
    view2131756116 = null;

    this.target = null;
  }
}

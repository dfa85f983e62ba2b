/*
 * Connects the views of the SMS-code registration screen to RegisterPhoneCodeActivity fields and
 * routes their events to its handler methods. The constructor looks up each required view and
 * assigns it to the matching target field. It wires five click handlers and one text watcher on
 * the code input, and stores each view that gets a listener. unbind clears every target field,
 * detaches those listeners through the stored references and then drops the target, so it can run
 * only once after the constructor.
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

public class RegisterPhoneCodeActivity_ViewBinding<T extends RegisterPhoneCodeActivity> implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind call is detected.
   */
  protected T target;

  private View view2131755410;

  private View view2131756491;

  private View view2131756498;

  /**
   * Stored so unbind can remove this exact watcher instance from the code input.
   */
  private TextWatcher view2131756498TextWatcher;

  private View view2131756500;

  private View view2131756499;

  private View view2131756485;

  /**
   * Runs on the UI thread; each required lookup throws when its id is absent from source, naming
   * the field and method from the description string.
   */
  @UiThread
  public RegisterPhoneCodeActivity_ViewBinding(final T target, View source) {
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
    target.ivLqkLogo = Utils.findRequiredViewAsType(source, R.id.iv_lqk_logo, "field 'ivLqkLogo'", ImageView.class);
    target.tvRegisterHit = Utils.findRequiredViewAsType(source, R.id.tv_register_hit, "field 'tvRegisterHit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code_hit, "field 'tvSendCodeHit' and method 'onClickSendCode'");
    target.tvSendCodeHit = Utils.castView(view, R.id.tv_send_code_hit, "field 'tvSendCodeHit'", TextView.class);
    view2131756491 = view;
    // Debounced so a burst of taps on the resend link does not fire onClickSendCode several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendCode();
      }
    });
    // The six display boxes only receive fields here; their text is set by the activity's
    // OnTextChanged.
    target.tvShow1 = Utils.findRequiredViewAsType(source, R.id.tv_show1, "field 'tvShow1'", TextView.class);
    target.tvShow2 = Utils.findRequiredViewAsType(source, R.id.tv_show2, "field 'tvShow2'", TextView.class);
    target.tvShow3 = Utils.findRequiredViewAsType(source, R.id.tv_show3, "field 'tvShow3'", TextView.class);
    target.tvShow4 = Utils.findRequiredViewAsType(source, R.id.tv_show4, "field 'tvShow4'", TextView.class);
    target.tvShow5 = Utils.findRequiredViewAsType(source, R.id.tv_show5, "field 'tvShow5'", TextView.class);
    target.tvShow6 = Utils.findRequiredViewAsType(source, R.id.tv_show6, "field 'tvShow6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_input_code, "field 'etInputCode' and method 'OnTextChanged'");
    target.etInputCode = Utils.castView(view, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    view2131756498 = view;
    // Every edit of the code input reaches OnTextChanged with the full current text, which the
    // activity splits across the six boxes.
    view2131756498TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p2, int p3, int p4, int p5) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131756498TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'OnClickXieyi'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    view2131756500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickXieyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xieyi_btn, "field 'ivXieyiBtn' and method 'OnClickXieyiClose'");
    target.ivXieyiBtn = Utils.castView(view, R.id.iv_xieyi_btn, "field 'ivXieyiBtn'", ImageView.class);
    view2131756499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickXieyiClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'OnClickNext'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view2131756485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeated call instead of dereferencing the view references the first call
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared first so the activity drops its view references; listener removal
    // follows.
    target.tvTitle = null;
    target.ivBack = null;
    target.rlTitleLayout = null;
    target.ivLqkLogo = null;
    target.tvRegisterHit = null;
    target.tvSendCodeHit = null;
    target.tvShow1 = null;
    target.tvShow2 = null;
    target.tvShow3 = null;
    target.tvShow4 = null;
    target.tvShow5 = null;
    target.tvShow6 = null;
    target.etInputCode = null;
    target.tvXieyi = null;
    target.ivXieyiBtn = null;
    target.ivNext = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // callbacks that point at the target.
    view2131755410.setOnClickListener(null);
    view2131755410 = null;
    view2131756491.setOnClickListener(null);
    view2131756491 = null;
    ((TextView) view2131756498).removeTextChangedListener(view2131756498TextWatcher);
    view2131756498TextWatcher = null;
    view2131756498 = null;
    view2131756500.setOnClickListener(null);
    view2131756500 = null;
    view2131756499.setOnClickListener(null);
    view2131756499 = null;
    view2131756485.setOnClickListener(null);
    view2131756485 = null;

    // Clearing the target last arms the guard at the top of this method.
    this.target = null;
  }
}

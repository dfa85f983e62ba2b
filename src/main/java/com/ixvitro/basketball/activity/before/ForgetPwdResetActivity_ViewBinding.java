/*
 * Connects ForgetPwdResetActivity to its layout: each annotated field is looked up by id in the
 * source view, the back and complete images get click listeners that call the activity's handlers,
 * and both password fields get TextWatchers that pass the new text on. References to every
 * listener and its view are kept so that unbind can detach them and clear the activity's fields.
 * Binding happens once in the constructor, and unbind can be called only once after it.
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

public class ForgetPwdResetActivity_ViewBinding<T extends ForgetPwdResetActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Views that received a listener are kept so unbind can detach it without looking them up again.
   */
  private View backView;

  private View passwordSureView;
  /**
   * The watcher instance is stored because removeTextChangedListener needs the same object that
   * was added.
   */
  private TextWatcher passwordSureWatcher;

  private View passwordSure2View;
  private TextWatcher passwordSure2Watcher;

  private View completeView;

  @UiThread
  public ForgetPwdResetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field when the id is absent from the
    // layout, instead of leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener from ButterKnife drops repeat clicks that arrive in quick
    // succession, so a double tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBack();
      }
    });
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
    target.tvHeadHitText = Utils.findRequiredViewAsType(source, R.id.tv_head_hit_text, "field 'tvHeadHitText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_password_sure, "field 'etPasswordSure' and method 'onTextChangedPassword'");
    target.etPasswordSure = Utils.castView(view, R.id.et_password_sure, "field 'etPasswordSure'", EditText.class);
    passwordSureView = view;
    // Only onTextChanged forwards, passing the field's full current text; the before and after
    // callbacks are left empty.
    passwordSureWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(passwordSureWatcher);
    target.rlPasswordSure = Utils.findRequiredViewAsType(source, R.id.rl_password_sure, "field 'rlPasswordSure'", RelativeLayout.class);
    // The confirm field is routed to onTextChangedPhone, the activity's second watcher method.
    view = Utils.findRequiredView(source, R.id.et_password_sure2, "field 'etPasswordSure2' and method 'onTextChangedPhone'");
    target.etPasswordSure2 = Utils.castView(view, R.id.et_password_sure2, "field 'etPasswordSure2'", EditText.class);
    passwordSure2View = view;
    passwordSure2Watcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(passwordSure2Watcher);
    target.rlPasswordSure2 = Utils.findRequiredViewAsType(source, R.id.rl_password_sure2, "field 'rlPasswordSure2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_complete, "field 'ivComplete' and method 'OnClickComplete'");
    target.ivComplete = Utils.castView(view, R.id.iv_complete, "field 'ivComplete'", ImageView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The complete button uses the same debouncing, which keeps a double tap from sending two
        // reset requests.
        target.OnClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of calling methods on listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields releases its view references.
    target.tvTitle = null;
    target.ivBack = null;
    target.rlTitleLayout = null;
    target.tvHeadHitText = null;
    target.etPasswordSure = null;
    target.rlPasswordSure = null;
    target.etPasswordSure2 = null;
    target.rlPasswordSure2 = null;
    target.ivComplete = null;

    backView.setOnClickListener(null);
    backView = null;

    ((TextView) passwordSureView).removeTextChangedListener(passwordSureWatcher);
    // The watchers are detached before being dropped, so later edits to a kept EditText no longer
    // call the activity.
    passwordSureWatcher = null;
    passwordSureView = null;

    ((TextView) passwordSure2View).removeTextChangedListener(passwordSure2Watcher);
    passwordSure2Watcher = null;
    passwordSure2View = null;

    completeView.setOnClickListener(null);
    completeView = null;

    // Cleared last; this is what the guard at the top of unbind checks.
    this.target = null;
  }
}

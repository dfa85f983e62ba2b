/*
 * Binds the views of a BindingPhoneSetPassActivity layout into its fields and routes their events
 * to its methods, in Butter Knife's generated view-binding style. The constructor looks up each
 * required view under the source view and assigns it to the target's field. For some views it also
 * attaches a debounced click listener or a text watcher that calls a handler on the target. It
 * keeps the views that carry listeners, and the two watchers, in its own fields so unbind can
 * detach exactly those. unbind may run only once; it clears the target's fields, its own
 * references and finally the target itself.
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

public class BindingPhoneSetPassActivity_ViewBinding<T extends BindingPhoneSetPassActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; it becomes null after unbind, and a second unbind call
   * detects that.
   */
  protected T target;

  /**
   * Kept apart from target.ivBack so unbind can still remove the listener after it has set that
   * field to null.
   */
  private View ivBackView;

  private View etPasswordSureView;
  /**
   * The same watcher instance must be handed to removeTextChangedListener, so it is stored rather
   * than left anonymous.
   */
  private TextWatcher etPasswordSureTextWatcher;

  private View etPasswordSure2View;
  private TextWatcher etPasswordSure2TextWatcher;

  private View ivCompleteView;

  @UiThread
  public BindingPhoneSetPassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Butter Knife's findRequired helpers fail with the given description if the id is missing or
    // has the wrong type, so a mismatch between layout and fields shows up at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The description names both the field and the handler, so a lookup failure reports every
    // binding that needed this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on back
    // reaches OnClickBack once.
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
    etPasswordSureView = view;
    // Only onTextChanged forwards, and it passes just the current text; start, before and count
    // are dropped, and the other two callbacks do nothing.
    etPasswordSureTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etPasswordSureTextWatcher);
    target.rlPasswordSure = Utils.findRequiredViewAsType(source, R.id.rl_password_sure, "field 'rlPasswordSure'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_password_sure2, "field 'etPasswordSure2' and method 'onTextChangedPhone'");
    target.etPasswordSure2 = Utils.castView(view, R.id.et_password_sure2, "field 'etPasswordSure2'", EditText.class);
    etPasswordSure2View = view;
    // Same shape as the first watcher, but it forwards the second field's text to
    // onTextChangedPhone.
    etPasswordSure2TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etPasswordSure2TextWatcher);
    target.rlPasswordSure2 = Utils.findRequiredViewAsType(source, R.id.rl_password_sure2, "field 'rlPasswordSure2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_complete, "field 'ivComplete' and method 'OnClickComplete'");
    target.ivComplete = Utils.castView(view, R.id.iv_complete, "field 'ivComplete'", ImageView.class);
    ivCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws instead of working on references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the target's references to the bound views before the listeners are detached below.
    target.tvTitle = null;
    target.ivBack = null;
    target.rlTitleLayout = null;
    target.tvHeadHitText = null;
    target.etPasswordSure = null;
    target.rlPasswordSure = null;
    target.etPasswordSure2 = null;
    target.rlPasswordSure2 = null;
    target.ivComplete = null;

    // Uses the saved view, because target.ivBack has already been set to null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    ((TextView) etPasswordSureView).removeTextChangedListener(etPasswordSureTextWatcher);
    etPasswordSureTextWatcher = null;
    etPasswordSureView = null;

    ((TextView) etPasswordSure2View).removeTextChangedListener(etPasswordSure2TextWatcher);
    etPasswordSure2TextWatcher = null;
    etPasswordSure2View = null;

    ivCompleteView.setOnClickListener(null);
    ivCompleteView = null;

    // Cleared last, which marks this binding as spent for the check at the top.
    this.target = null;
  }
}

/*
 * Connects LoginActivity to its layout: the constructor finds seven views by id, stores them in
 * the activity's fields, and attaches click listeners to the five that have handlers, which call
 * onClickPhoneLogin, onCLickRegist, onClickThirdwexin, onClickThirdQQ and onClickThirdweibo.
 * unbind() reverses this by nulling the fields and removing those listeners, and it can run only
 * once per binding.
 */
package com.ixvitro.basketball.activity.before;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The five view fields keep each clickable view so unbind can remove its listener; ivHead and
   * tvOther have no click handler and are not kept.
   */
  private View view2131756111;

  private View view2131756112;

  private View view2131756114;

  private View view2131756115;

  private View view2131756116;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has a different
    // type, naming the field in the message.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_phone_login, "field 'ivPhoneLogin' and method 'onClickPhoneLogin'");
    target.ivPhoneLogin = Utils.castView(view, R.id.iv_phone_login, "field 'ivPhoneLogin'", ImageView.class);
    view2131756111 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap opens the phone login screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_regist, "field 'ivRegist' and method 'onCLickRegist'");
    target.ivRegist = Utils.castView(view, R.id.iv_regist, "field 'ivRegist'", ImageView.class);
    view2131756112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickRegist();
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
    // A second unbind fails here, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.ivPhoneLogin = null;
    target.ivRegist = null;
    target.tvOther = null;
    target.ivWinxin = null;
    target.ivQq = null;
    target.ivWeibo = null;

    // Removing the listeners and releasing the views means the bound views no longer hold a
    // reference to the activity.
    view2131756111.setOnClickListener(null);
    view2131756111 = null;
    view2131756112.setOnClickListener(null);
    view2131756112 = null;
    view2131756114.setOnClickListener(null);
    view2131756114 = null;
    view2131756115.setOnClickListener(null);
    view2131756115 = null;
    view2131756116.setOnClickListener(null);
    view2131756116 = null;

    this.target = null;
  }
}

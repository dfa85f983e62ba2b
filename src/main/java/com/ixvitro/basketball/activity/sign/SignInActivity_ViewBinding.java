/*
 * Connects SignInActivity's view fields to views in a given view hierarchy and sends clicks on
 * four of them to its myClick handler. The constructor looks up each id, checks its class and
 * stores the view on target. Views that get a click listener are also kept in this object's own
 * fields so unbind can detach those listeners. unbind undoes all of this and must run after
 * construction and only once.
 */
package com.ixvitro.basketball.activity.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

/**
 * T lets a subclass of SignInActivity be bound with the same field assignments.
 */
public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the three view fields below serve
   * the same purpose.
   */
  private View imgBackView;

  private View tvRightView;

  private View imgSignInView;

  private View tvIntegralShopView;

  /**
   * Each findRequiredView or findRequiredViewAsType call throws if source lacks the id or the view
   * has the wrong class, and the message names the field. A layout that drops one of these views
   * therefore fails here rather than later inside SignInActivity.
   */
  @UiThread
  public SignInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view found is cast into the target field and also kept
    // for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable has run on
    // the main thread, so a quick double tap on back or sign-in reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'myClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_signTime, "field 'tvSignTime'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.tvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time4, "field 'tvTime4'", TextView.class);
    target.tvTime5 = Utils.findRequiredViewAsType(source, R.id.tv_time5, "field 'tvTime5'", TextView.class);
    target.tvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time6, "field 'tvTime6'", TextView.class);
    target.tvTime7 = Utils.findRequiredViewAsType(source, R.id.tv_time7, "field 'tvTime7'", TextView.class);
    target.tvTime8 = Utils.findRequiredViewAsType(source, R.id.tv_time8, "field 'tvTime8'", TextView.class);
    target.imgTime1 = Utils.findRequiredViewAsType(source, R.id.img_time1, "field 'imgTime1'", ImageView.class);
    target.imgTime2 = Utils.findRequiredViewAsType(source, R.id.img_time2, "field 'imgTime2'", ImageView.class);
    target.imgTime3 = Utils.findRequiredViewAsType(source, R.id.img_time3, "field 'imgTime3'", ImageView.class);
    target.imgTime4 = Utils.findRequiredViewAsType(source, R.id.img_time4, "field 'imgTime4'", ImageView.class);
    target.imgTime5 = Utils.findRequiredViewAsType(source, R.id.img_time5, "field 'imgTime5'", ImageView.class);
    target.imgTime6 = Utils.findRequiredViewAsType(source, R.id.img_time6, "field 'imgTime6'", ImageView.class);
    target.imgTime7 = Utils.findRequiredViewAsType(source, R.id.img_time7, "field 'imgTime7'", ImageView.class);
    // The sign-in image is bound the same way as back; its field is assigned before the listener
    // is attached.
    view = Utils.findRequiredView(source, R.id.img_signIn, "field 'imgSignIn' and method 'myClick'");
    target.imgSignIn = Utils.castView(view, R.id.img_signIn, "field 'imgSignIn'", ImageView.class);
    imgSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvSignTip = Utils.findRequiredViewAsType(source, R.id.tv_signTip, "field 'tvSignTip'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_integralShop, "field 'tvIntegralShop' and method 'myClick'");
    target.tvIntegralShop = Utils.castView(view, R.id.tv_integralShop, "field 'tvIntegralShop'", TextView.class);
    tvIntegralShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.tvValue1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'tvValue1'", TextView.class);
    target.tvValue2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tvValue2'", TextView.class);
    target.tvValue3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'tvValue3'", TextView.class);
    target.tvValue4 = Utils.findRequiredViewAsType(source, R.id.tv_value4, "field 'tvValue4'", TextView.class);
    target.tvValue5 = Utils.findRequiredViewAsType(source, R.id.tv_value5, "field 'tvValue5'", TextView.class);
    target.tvValue6 = Utils.findRequiredViewAsType(source, R.id.tv_value6, "field 'tvValue6'", TextView.class);
    target.tvValue7 = Utils.findRequiredViewAsType(source, R.id.tv_value7, "field 'tvValue7'", TextView.class);
    target.tvTimeTip1 = Utils.findRequiredViewAsType(source, R.id.tv_timeTip1, "field 'tvTimeTip1'", TextView.class);
  }

  /**
   * Clears every bound field and detaches the four click listeners. A second call finds target
   * null and throws IllegalStateException, and subclasses that override this must call super.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.imgBg = null;
    target.tvSignTime = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.tvTime4 = null;
    target.tvTime5 = null;
    target.tvTime6 = null;
    target.tvTime7 = null;
    target.tvTime8 = null;
    target.imgTime1 = null;
    target.imgTime2 = null;
    target.imgTime3 = null;
    target.imgTime4 = null;
    target.imgTime5 = null;
    target.imgTime6 = null;
    target.imgTime7 = null;
    target.imgSignIn = null;
    target.tvSignTip = null;
    target.tvIntegral = null;
    target.tvIntegralShop = null;
    target.rlv = null;
    target.tvValue1 = null;
    target.tvValue2 = null;
    target.tvValue3 = null;
    target.tvValue4 = null;
    target.tvValue5 = null;
    target.tvValue6 = null;
    target.tvValue7 = null;
    target.tvTimeTip1 = null;

    // Listeners are removed through the kept views rather than through target's fields, because
    // those fields were set to null just above.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    imgSignInView.setOnClickListener(null);
    imgSignInView = null;
    tvIntegralShopView.setOnClickListener(null);
    tvIntegralShopView = null;

    // Set last, so any later call is rejected by the check at the top.
    this.target = null;
  }
}

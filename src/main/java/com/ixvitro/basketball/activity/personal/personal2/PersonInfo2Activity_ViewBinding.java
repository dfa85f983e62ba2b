/*
 * Connects the views of a PersonInfo2Activity layout to the activity's fields and sends clicks on
 * twelve of them to the activity's myClick method. The constructor looks up each view under
 * source, casts it to its declared type and stores it on target. The clickable views are also kept
 * in private fields so their listeners can be removed later. unbind reverses this work: it nulls
 * every view field on target, detaches each stored listener and clears target, so it can run only
 * once after construction.
 */
package com.ixvitro.basketball.activity.personal.personal2;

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
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

/**
 * The type parameter lets this binding serve PersonInfo2Activity or any subclass, with target
 * typed so the field writes compile against it.
 */
public class PersonInfo2Activity_ViewBinding<T extends PersonInfo2Activity> implements Unbinder {
  /**
   * Set in the constructor and nulled only at the end of unbind, which uses a null value here to
   * detect a repeated call.
   */
  protected T target;

  /**
   * Each view field holds one clickable view found in the constructor, kept only so unbind can
   * remove its click listener; view2131755860 holds the back image, and the following fields hold
   * the rl_ rows in constructor order.
   */
  private View view2131755860;

  private View view2131756420;

  private View view2131756421;

  private View view2131756423;

  private View view2131756425;

  private View view2131756427;

  private View view2131756429;

  private View view2131756430;

  private View view2131756432;

  private View view2131756433;

  private View view2131756435;

  private View view2131756437;

  @UiThread
  public PersonInfo2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For clickable views the lookup and the cast are separate steps, because the raw View is
    // needed both for the typed field and for attaching and remembering the listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755860 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap reaches myClick once; all twelve views share myClick, which
    // must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Text and image views like this one get no listener, so they have no companion view field and
    // unbind only nulls them on target.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageViewNoBorder.class);
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'myClick'");
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    view2131756420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_userName, "field 'rlUserName' and method 'myClick'");
    target.rlUserName = Utils.castView(view, R.id.rl_userName, "field 'rlUserName'", RelativeLayout.class);
    view2131756421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'myClick'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    view2131756423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvBallYears = Utils.findRequiredViewAsType(source, R.id.tv_ballYears, "field 'tvBallYears'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_ballYears, "field 'rlBallYears' and method 'myClick'");
    target.rlBallYears = Utils.castView(view, R.id.rl_ballYears, "field 'rlBallYears'", RelativeLayout.class);
    view2131756425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday' and method 'myClick'");
    target.rlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    view2131756427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'myClick'");
    target.rlArea = Utils.castView(view, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
    view2131756429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvGraduateInstitutions = Utils.findRequiredViewAsType(source, R.id.tv_graduateInstitutions, "field 'tvGraduateInstitutions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_graduateInstitutions, "field 'rlGraduateInstitutions' and method 'myClick'");
    target.rlGraduateInstitutions = Utils.castView(view, R.id.rl_graduateInstitutions, "field 'rlGraduateInstitutions'", RelativeLayout.class);
    view2131756430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'myClick'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    view2131756432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rlQq' and method 'myClick'");
    target.rlQq = Utils.castView(view, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    view2131756433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'myClick'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    view2131756435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_weibo, "field 'rlWeibo' and method 'myClick'");
    target.rlWeibo = Utils.castView(view, R.id.rl_weibo, "field 'rlWeibo'", RelativeLayout.class);
    view2131756437 = view;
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
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point the activity no longer holds these views, and any code that reads the
    // fields after unbind sees null.
    target.imgBack = null;
    target.tvTitle = null;
    target.imgHead = null;
    target.rlHead = null;
    target.tvUserName = null;
    target.rlUserName = null;
    target.tvSex = null;
    target.rlSex = null;
    target.tvBallYears = null;
    target.rlBallYears = null;
    target.tvBirthday = null;
    target.rlBirthday = null;
    target.tvArea = null;
    target.rlArea = null;
    target.tvGraduateInstitutions = null;
    target.rlGraduateInstitutions = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.tvQq = null;
    target.rlQq = null;
    target.tvWechat = null;
    target.rlWechat = null;
    target.tvWeibo = null;
    target.rlWeibo = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener that captures target,
    // so the views no longer keep the activity reachable.
    view2131755860.setOnClickListener(null);
    view2131755860 = null;
    view2131756420.setOnClickListener(null);
    view2131756420 = null;
    view2131756421.setOnClickListener(null);
    view2131756421 = null;
    view2131756423.setOnClickListener(null);
    view2131756423 = null;
    view2131756425.setOnClickListener(null);
    view2131756425 = null;
    view2131756427.setOnClickListener(null);
    view2131756427 = null;
    view2131756429.setOnClickListener(null);
    view2131756429 = null;
    view2131756430.setOnClickListener(null);
    view2131756430 = null;
    view2131756432.setOnClickListener(null);
    view2131756432 = null;
    view2131756433.setOnClickListener(null);
    view2131756433 = null;
    view2131756435.setOnClickListener(null);
    view2131756435 = null;
    view2131756437.setOnClickListener(null);
    view2131756437 = null;

    // Cleared last; this is what the null check at the top of unbind tests on a later call.
    this.target = null;
  }
}

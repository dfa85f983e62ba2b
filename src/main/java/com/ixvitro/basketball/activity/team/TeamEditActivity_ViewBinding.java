/*
 * Wires TeamEditActivity's annotated fields to views in the given root and routes clicks to its
 * myClick handler. The constructor looks up each required view, casts it to the field's type and
 * assigns it on the target. For each clickable view it also keeps a private reference and installs
 * a listener. unbind reverses all of this and may run only once.
 */
package com.ixvitro.basketball.activity.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

public class TeamEditActivity_ViewBinding<T extends TeamEditActivity> implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the target's own
   * fields are nulled.
   */
  private View imgBackView;

  private View tvRightView;

  private View imgLogoView;

  private View imgEditView;

  private View imgAddOrEditGroupView;

  private View tvCommitView;

  @UiThread
  public TeamEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // ButterKnife's debouncing listener suppresses repeated clicks in quick succession, so a
    // double tap does not run myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'myClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_logo, "field 'imgLogo' and method 'myClick'");
    target.imgLogo = Utils.castView(view, R.id.img_logo, "field 'imgLogo'", CircleImageViewNoBorder.class);
    imgLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'myClick'");
    target.imgEdit = Utils.castView(view, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    imgEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and get no stored reference.
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_addOrEditGroup, "field 'imgAddOrEditGroup' and method 'myClick'");
    target.imgAddOrEditGroup = Utils.castView(view, R.id.img_addOrEditGroup, "field 'imgAddOrEditGroup'", ImageView.class);
    imgAddOrEditGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_teamName, "field 'tvTeamName'", TextView.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'myClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field on the target, then removes each click listener so the views no longer
   * hold the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of failing on the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvRight = null;
    target.imgLogo = null;
    target.imgEdit = null;
    target.tvArea = null;
    target.imgAddOrEditGroup = null;
    target.rlv = null;
    target.imgBg = null;
    target.rlTitle = null;
    target.tvTeamName = null;
    target.llCenter = null;
    target.llEdit = null;
    target.srl = null;
    target.tvCommit = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    imgLogoView.setOnClickListener(null);
    imgLogoView = null;
    imgEditView.setOnClickListener(null);
    imgEditView = null;
    imgAddOrEditGroupView.setOnClickListener(null);
    imgAddOrEditGroupView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    this.target = null;
  }
}

package com.ixvitro.basketball.activity.before;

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

public class SystomMessageActivity_ViewBinding<T extends SystomMessageActivity> implements Unbinder {
  protected T target;

  private View imgBackView;

  private View tvIsReadView;

  private View rlCommentView;

  private View rlGoodView;

  private View rlFollowView;

  private View rlAuditingView;

  private View rlSystemView;

  @UiThread
  public SystomMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_isRead, "field 'tvIsRead' and method 'myClick'");
    target.tvIsRead = Utils.castView(view, R.id.tv_isRead, "field 'tvIsRead'", TextView.class);
    tvIsReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.imgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'imgComment'", ImageView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_commentTime, "field 'tvCommentTime'", TextView.class);
    target.imgGood = Utils.findRequiredViewAsType(source, R.id.img_good, "field 'imgGood'", ImageView.class);
    target.tvGoodTime = Utils.findRequiredViewAsType(source, R.id.tv_goodTime, "field 'tvGoodTime'", TextView.class);
    target.imgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'imgFollow'", ImageView.class);
    target.tvFollowTime = Utils.findRequiredViewAsType(source, R.id.tv_followTime, "field 'tvFollowTime'", TextView.class);
    target.imgAuditing = Utils.findRequiredViewAsType(source, R.id.img_auditing, "field 'imgAuditing'", ImageView.class);
    target.tvAuditingTime = Utils.findRequiredViewAsType(source, R.id.tv_auditingTime, "field 'tvAuditingTime'", TextView.class);
    target.imgSystem = Utils.findRequiredViewAsType(source, R.id.img_system, "field 'imgSystem'", ImageView.class);
    target.tvSystemTime = Utils.findRequiredViewAsType(source, R.id.tv_systemTime, "field 'tvSystemTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'myClick'");
    target.rlComment = Utils.castView(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    rlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_good, "field 'rlGood' and method 'myClick'");
    target.rlGood = Utils.castView(view, R.id.rl_good, "field 'rlGood'", RelativeLayout.class);
    rlGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_follow, "field 'rlFollow' and method 'myClick'");
    target.rlFollow = Utils.castView(view, R.id.rl_follow, "field 'rlFollow'", RelativeLayout.class);
    rlFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_auditing, "field 'rlAuditing' and method 'myClick'");
    target.rlAuditing = Utils.castView(view, R.id.rl_auditing, "field 'rlAuditing'", RelativeLayout.class);
    rlAuditingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_system, "field 'rlSystem' and method 'myClick'");
    target.rlSystem = Utils.castView(view, R.id.rl_system, "field 'rlSystem'", RelativeLayout.class);
    rlSystemView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.tvIsRead = null;
    target.imgComment = null;
    target.tvCommentTime = null;
    target.imgGood = null;
    target.tvGoodTime = null;
    target.imgFollow = null;
    target.tvFollowTime = null;
    target.imgAuditing = null;
    target.tvAuditingTime = null;
    target.imgSystem = null;
    target.tvSystemTime = null;
    target.rlComment = null;
    target.rlGood = null;
    target.rlFollow = null;
    target.rlAuditing = null;
    target.rlSystem = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvIsReadView.setOnClickListener(null);
    tvIsReadView = null;
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
    rlGoodView.setOnClickListener(null);
    rlGoodView = null;
    rlFollowView.setOnClickListener(null);
    rlFollowView = null;
    rlAuditingView.setOnClickListener(null);
    rlAuditingView = null;
    rlSystemView.setOnClickListener(null);
    rlSystemView = null;

    this.target = null;
  }
}

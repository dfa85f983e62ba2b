/*
 * Binds ReplayActivity's view fields to views found under a source view, and sends clicks on five
 * of those views to myClick. Each clickable view is stored in its own field, so unbind can later
 * detach its listener. unbind clears every bound field and listener, then drops the target, so a
 * second unbind throws.
 */
package com.ixvitro.basketball.activity.replay;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReplayActivity_ViewBinding<T extends ReplayActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; its null value is what marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * Each of these fields holds one clicked view, so unbind can remove that view's listener.
   */
  private View view2131755860;

  private View view2131756504;

  private View view2131756503;

  private View view2131756507;

  private View view2131756508;

  @UiThread
  public ReplayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755860 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so myClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_3dian, "field 'img3dian' and method 'myClick'");
    target.img3dian = Utils.castView(view, R.id.img_3dian, "field 'img3dian'", ImageView.class);
    view2131756503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_goodNum, "field 'tvGoodNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_replayContent, "field 'tvReplayContent' and method 'myClick'");
    target.tvReplayContent = Utils.castView(view, R.id.tv_replayContent, "field 'tvReplayContent'", TextView.class);
    view2131756507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_replay, "field 'tvReplay' and method 'myClick'");
    target.tvReplay = Utils.castView(view, R.id.tv_replay, "field 'tvReplay'", TextView.class);
    view2131756508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.imgGood = Utils.findRequiredViewAsType(source, R.id.img_good, "field 'imgGood'", ImageView.class);
    // ll_good has a click handler but no field on the target, so only its view reference is kept.
    view = Utils.findRequiredView(source, R.id.ll_good, "method 'myClick'");
    view2131756504 = view;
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
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.imgHead = null;
    target.tvAuthor = null;
    target.tvDate = null;
    target.img3dian = null;
    target.tvGoodNum = null;
    target.tvReplayContent = null;
    target.rlv = null;
    target.tvReplay = null;
    target.srl = null;
    target.imgGood = null;

    // Listeners are removed so these views stop holding references back to the activity through
    // the anonymous click handlers.
    view2131755860.setOnClickListener(null);
    view2131755860 = null;
    view2131756503.setOnClickListener(null);
    view2131756503 = null;
    view2131756507.setOnClickListener(null);
    view2131756507 = null;
    view2131756508.setOnClickListener(null);
    view2131756508 = null;
    view2131756504.setOnClickListener(null);
    view2131756504 = null;

    this.target = null;
  }
}

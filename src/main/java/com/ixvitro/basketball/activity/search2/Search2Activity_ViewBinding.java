/*
 * Binds the views of a Search2Activity layout into the activity's fields and sends clicks on five
 * of them to its myClick method, in Butter Knife's generated-binding style. The constructor finds
 * each view by resource id inside the source view. Butter Knife's Utils throws if a view is
 * missing or has the wrong type. The five clickable views are also kept in private fields. unbind
 * later nulls every target field, removes those listeners and drops the target, so a binding can
 * be unbound only once.
 */
package com.ixvitro.basketball.activity.search2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.widget.flowlayout.TagFlowLayout;

public class Search2Activity_ViewBinding<T extends Search2Activity> implements Unbinder {
  /**
   * Set to null at the end of unbind; unbind treats a null value as "already cleared".
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the other four private
   * View fields follow the same pattern.
   */
  private View imgBackView;

  private View tvSearchView;

  private View tvClearView;

  private View imgClearView;

  private View tvCheckMoreView;

  /**
   * Runs on the UI thread. Each clickable view goes through the same steps in the same order: it
   * is looked up, cast into the target field, stored in its private field and given a listener, so
   * unbind can undo each step.
   */
  @UiThread
  public Search2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread
    // re-enables clicks after the first one, so a fast double tap calls myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step
    // and needs no private field.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'myClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'myClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tagFL = Utils.findRequiredViewAsType(source, R.id.tagFL, "field 'tagFL'", TagFlowLayout.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'myClick'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.tv_contentNum, "field 'tvContentNum'", TextView.class);
    target.rlvVideo = Utils.findRequiredViewAsType(source, R.id.rlv_video, "field 'rlvVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_checkMore, "field 'tvCheckMore' and method 'myClick'");
    target.tvCheckMore = Utils.castView(view, R.id.tv_checkMore, "field 'tvCheckMore'", TextView.class);
    tvCheckMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rlvVideoList = Utils.findRequiredViewAsType(source, R.id.rlvVideoList, "field 'rlvVideoList'", RecyclerView.class);
    target.llOrigin = Utils.findRequiredViewAsType(source, R.id.ll_origin, "field 'llOrigin'", LinearLayout.class);
    target.imgNotFound = Utils.findRequiredViewAsType(source, R.id.img_notFound, "field 'imgNotFound'", ImageView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.rlNoFound = Utils.findRequiredViewAsType(source, R.id.rl_noFound, "field 'rlNoFound'", RelativeLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  /**
   * A second call finds target already null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any activity code that reads these fields gets null, so view access must not
    // outlive unbind.
    target.imgBack = null;
    target.editSearch = null;
    target.tvSearch = null;
    target.tvClear = null;
    target.tagFL = null;
    target.rlv = null;
    target.llSearch = null;
    target.imgClear = null;
    target.tvContentNum = null;
    target.rlvVideo = null;
    target.tvCheckMore = null;
    target.srl = null;
    target.rlvVideoList = null;
    target.llOrigin = null;
    target.imgNotFound = null;
    target.nsv = null;
    target.rlNoFound = null;
    target.flContainer = null;

    // Listeners are detached before the views are released because each anonymous listener
    // captures target and would otherwise keep the activity reachable from the view.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    tvCheckMoreView.setOnClickListener(null);
    tvCheckMoreView = null;

    this.target = null;
  }
}

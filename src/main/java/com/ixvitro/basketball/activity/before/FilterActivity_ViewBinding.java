/*
 * Binds the views of a FilterActivity's layout to the activity's fields, starting from a given
 * root view, and sends clicks on nine of them to the activity's single myClick handler. The
 * constructor fills all sixteen target fields, one lookup each. For each clickable view it also
 * keeps its own reference in a view2131755… field. unbind later clears the target fields and
 * detaches the listeners through those saved references, then drops the target. Call the
 * constructor once and unbind at most once: a second unbind throws.
 */
package com.ixvitro.basketball.activity.before;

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
import com.ixvitro.basketball.widget.before.MyListView;

/**
 * The type parameter lets the same binding serve FilterActivity or any subclass, so the fields are
 * assigned on the subclass instance without casts.
 */
public class FilterActivity_ViewBinding<T extends FilterActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already unbound" and throws
   * instead of clearing twice.
   */
  protected T target;

  /**
   * Each of these nine fields holds one clickable view so unbind can still reach it to remove the
   * listener after the matching target field has been set to null.
   */
  private View view2131755860;

  private View view2131755891;

  private View view2131755896;

  private View view2131755897;

  private View view2131755898;

  private View view2131755899;

  private View view2131755901;

  private View view2131755902;

  private View view2131755903;

  @UiThread
  public FilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is first fetched untyped because it serves both as a field value and as a click
    // source. The description string names both the field and the handler, so a missing view is
    // reported against both.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755860 = view;
    // Debouncing listeners ignore a burst of taps until the main thread has handled the first, so
    // a fast double tap calls myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click handler here passes the clicked view to the same myClick. The activity must
        // therefore tell the nine sources apart by the view it receives, for example by its id.
        target.myClick(p0);
      }
    });
    // Views that take no listener are fetched directly as their type and need no saved reference,
    // since unbind only has to null the target field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'myClick'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    view2131755891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The three RecyclerViews (area, city, state) are only bound here; adapters and layout
    // managers must be set by the activity afterwards.
    target.rlvArea = Utils.findRequiredViewAsType(source, R.id.rlv_area, "field 'rlvArea'", RecyclerView.class);
    target.rlvCity = Utils.findRequiredViewAsType(source, R.id.rlv_city, "field 'rlvCity'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'myClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view2131755896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recentMonth, "field 'tvRecentMonth' and method 'myClick'");
    target.tvRecentMonth = Utils.castView(view, R.id.tv_recentMonth, "field 'tvRecentMonth'", TextView.class);
    view2131755897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recentHalfYear, "field 'tvRecentHalfYear' and method 'myClick'");
    target.tvRecentHalfYear = Utils.castView(view, R.id.tv_recentHalfYear, "field 'tvRecentHalfYear'", TextView.class);
    view2131755898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recentOneYear, "field 'tvRecentOneYear' and method 'myClick'");
    target.tvRecentOneYear = Utils.castView(view, R.id.tv_recentOneYear, "field 'tvRecentOneYear'", TextView.class);
    view2131755899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.rlvState = Utils.findRequiredViewAsType(source, R.id.rlv_state, "field 'rlvState'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'myClick'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    view2131755901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timeSort, "field 'tvTimeSort' and method 'myClick'");
    target.tvTimeSort = Utils.castView(view, R.id.tv_timeSort, "field 'tvTimeSort'", TextView.class);
    view2131755902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_followSort, "field 'tvFollowSort' and method 'myClick'");
    target.tvFollowSort = Utils.castView(view, R.id.tv_followSort, "field 'tvFollowSort'", TextView.class);
    view2131755903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    // Once this last lookup succeeds, all sixteen fields are non-null. If any required view is
    // absent, construction stops partway with some fields already set.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise fail later with a NullPointerException
    // on the already-null view2131755… fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields means the activity no longer references views from this layout once
    // unbound, so code that touches them afterwards hits null.
    target.imgBack = null;
    target.tvTitle = null;
    target.imgSearch = null;
    target.rlvArea = null;
    target.rlvCity = null;
    target.tvTime = null;
    target.tvRecentMonth = null;
    target.tvRecentHalfYear = null;
    target.tvRecentOneYear = null;
    target.rlvState = null;
    target.tvSort = null;
    target.tvTimeSort = null;
    target.tvFollowSort = null;
    target.lv = null;
    target.srl = null;
    target.tvTip = null;

    // Listeners are detached through the saved references because the target fields are already
    // null. Each anonymous listener captures target, so leaving it attached would keep the
    // activity reachable from its view.
    view2131755860.setOnClickListener(null);
    view2131755860 = null;
    view2131755891.setOnClickListener(null);
    view2131755891 = null;
    view2131755896.setOnClickListener(null);
    view2131755896 = null;
    view2131755897.setOnClickListener(null);
    view2131755897 = null;
    view2131755898.setOnClickListener(null);
    view2131755898 = null;
    view2131755899.setOnClickListener(null);
    view2131755899 = null;
    view2131755901.setOnClickListener(null);
    view2131755901 = null;
    view2131755902.setOnClickListener(null);
    view2131755902 = null;
    view2131755903.setOnClickListener(null);
    view2131755903 = null;

    // Cleared last so that any later unbind call is caught by the guard above.
    this.target = null;
  }
}

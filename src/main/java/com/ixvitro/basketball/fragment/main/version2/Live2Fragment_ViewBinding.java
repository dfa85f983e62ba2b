/*
 * Looks up the views of a Live2Fragment layout by id, assigns them to the fragment's fields and
 * routes clicks on three of them to the fragment's myClick; unbind reverses all of it. The
 * constructor does every lookup and listener hookup at once, keeping the three clickable views in
 * private fields. unbind then relies on those fields to detach the listeners after nulling the
 * fragment's view fields. Bindings can be cleared only once, and a second unbind throws.
 */
package com.ixvitro.basketball.fragment.main.version2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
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
import com.youth.banner.Banner;
import com.ixvitro.basketball.util.StatusBar;
import com.ixvitro.basketball.widget.before.MyListView;
import com.ixvitro.basketball.widget.before.RoundBackChange;

/**
 * T lets this binding serve Live2Fragment or a subclass while target keeps its exact type.
 */
public class Live2Fragment_ViewBinding<T extends Live2Fragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that bindings are already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener after the fragment's own field is
   * nulled.
   */
  private View view2131758067;

  private View view2131758061;

  private View view2131756594;

  /**
   * Each required lookup throws if the id is absent from source or the view is not the requested
   * type, so the layout and fragment fields must agree.
   */
  @UiThread
  public Live2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ruondBg = Utils.findRequiredViewAsType(source, R.id.ruondBg, "field 'ruondBg'", RoundBackChange.class);
    target.stabusbar = Utils.findRequiredViewAsType(source, R.id.stabusbar, "field 'stabusbar'", StatusBar.class);
    target.rlStatusbar = Utils.findRequiredViewAsType(source, R.id.rl_statusbar, "field 'rlStatusbar'", StatusBar.class);
    target.friendFragmentTitleLayout = Utils.findRequiredViewAsType(source, R.id.friend_fragment_titleLayout, "field 'friendFragmentTitleLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is fetched untyped first because the same object is stored, cast for the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.rl_searchTop, "field 'rlSearchTop' and method 'myClick'");
    target.rlSearchTop = Utils.castView(view, R.id.rl_searchTop, "field 'rlSearchTop'", RelativeLayout.class);
    view2131758067 = view;
    // Debouncing filters a rapid repeat click so a quick double tap does not run myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same myClick with the clicked view, so myClick has to tell
        // them apart from that view.
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'myClick'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    view2131758061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.rlSearchOut = Utils.findRequiredViewAsType(source, R.id.rl_searchOut, "field 'rlSearchOut'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.live2Slv = Utils.findRequiredViewAsType(source, R.id.live2_slv, "field 'live2Slv'", MyListView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.llTop1 = Utils.findRequiredViewAsType(source, R.id.ll_top1, "field 'llTop1'", LinearLayout.class);
    target.stabusbar2 = Utils.findRequiredViewAsType(source, R.id.stabusbar2, "field 'stabusbar2'", StatusBar.class);
    target.rlTitle2 = Utils.findRequiredViewAsType(source, R.id.rl_title2, "field 'rlTitle2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_signIn, "field 'imgSignIn' and method 'myClick'");
    target.imgSignIn = Utils.castView(view, R.id.img_signIn, "field 'imgSignIn'", ImageView.class);
    view2131756594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.rlvAlbum = Utils.findRequiredViewAsType(source, R.id.rlv_album, "field 'rlvAlbum'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target at its end, so a second call fails here instead of dereferencing cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the fragment's references into the view hierarchy.
    target.ruondBg = null;
    target.stabusbar = null;
    target.rlStatusbar = null;
    target.friendFragmentTitleLayout = null;
    target.tvTitle = null;
    target.rlSearchTop = null;
    target.rlSearch = null;
    target.rlSearchOut = null;
    target.banner = null;
    target.live2Slv = null;
    target.nsv = null;
    target.srl = null;
    target.llTop1 = null;
    target.stabusbar2 = null;
    target.rlTitle2 = null;
    target.imgSignIn = null;
    target.rlvAlbum = null;

    // Each listener captured target, so clearing them stops later clicks from reaching the
    // fragment.
    view2131758067.setOnClickListener(null);
    view2131758067 = null;
    view2131758061.setOnClickListener(null);
    view2131758061 = null;
    view2131756594.setOnClickListener(null);
    view2131756594 = null;

    this.target = null;
  }
}

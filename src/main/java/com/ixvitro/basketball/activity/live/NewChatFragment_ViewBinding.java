/*
 * Wires NewChatFragment's view fields and tap handling to an inflated layout through ButterKnife's
 * Unbinder contract. The constructor looks up each view by resource id under the given source view
 * and stores it on the target fragment. For the ten clickable views it also installs a debounced
 * listener that forwards every tap to target.myClick, which must tell the views apart by id. Each
 * clickable view is also kept in a private field, because unbind must reach it again to remove its
 * listener. The expected order is to construct once after inflation and unbind once when the
 * fragment's views go away; a second unbind throws.
 */
package com.ixvitro.basketball.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.widget.before.CustomGiftView;

/**
 * Generic over T so that a subclass of NewChatFragment can be bound with its own type.
 */
public class NewChatFragment_ViewBinding<T extends NewChatFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled here and cleared in unbind; it is null after unbind,
   * which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept in these fields only so that unbind can clear their listeners; each
   * is set in the constructor and nulled in unbind.
   */
  private View view2131757040;

  private View view2131758329;

  private View view2131758330;

  private View view2131758332;

  private View view2131758334;

  private View view2131758335;

  private View view2131758169;

  private View view2131758176;

  private View view2131758336;

  private View view2131758133;

  @UiThread
  public NewChatFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source or the view is not of the requested class. A layout missing any of these ids
    // therefore fails at bind time rather than leaving a null field.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.customGift = Utils.findRequiredViewAsType(source, R.id.customGift, "field 'customGift'", CustomGiftView.class);
    target.imgRedDot = Utils.findRequiredViewAsType(source, R.id.img_redDot, "field 'imgRedDot'", ImageView.class);
    // Clickable views are first found untyped so that the same View can be cast into the typed
    // field and also kept for listener removal. The description names both the field and myClick
    // for the error message.
    view = Utils.findRequiredView(source, R.id.rl_bell, "field 'rlBell' and method 'myClick'");
    target.rlBell = Utils.castView(view, R.id.rl_bell, "field 'rlBell'", RelativeLayout.class);
    view2131757040 = view;
    // ButterKnife's debouncing listener ignores a tap that arrives while a previous tap is still
    // being handled. doClick passes the tapped view on so that myClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_support, "field 'imgSupport' and method 'myClick'");
    target.imgSupport = Utils.castView(view, R.id.img_support, "field 'imgSupport'", ImageView.class);
    view2131758329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_supportClose, "field 'imgSupportClose' and method 'myClick'");
    target.imgSupportClose = Utils.castView(view, R.id.img_supportClose, "field 'imgSupportClose'", ImageView.class);
    view2131758330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_online, "field 'imgOnline' and method 'myClick'");
    target.imgOnline = Utils.castView(view, R.id.img_online, "field 'imgOnline'", ImageView.class);
    view2131758332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Display-only views like this one get no listener and therefore need no tracking field.
    target.tvOnlineTime = Utils.findRequiredViewAsType(source, R.id.tv_onlineTime, "field 'tvOnlineTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_onlineClose, "field 'imgOnlineClose' and method 'myClick'");
    target.imgOnlineClose = Utils.castView(view, R.id.img_onlineClose, "field 'imgOnlineClose'", ImageView.class);
    view2131758334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.rlOnline = Utils.findRequiredViewAsType(source, R.id.rl_online, "field 'rlOnline'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_unkownMsg, "field 'imgUnkownMsg' and method 'myClick'");
    target.imgUnkownMsg = Utils.castView(view, R.id.img_unkownMsg, "field 'imgUnkownMsg'", ImageView.class);
    view2131758335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_adClose, "field 'imgAdClose' and method 'myClick'");
    target.imgAdClose = Utils.castView(view, R.id.img_adClose, "field 'imgAdClose'", ImageView.class);
    view2131758169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The product card views below are bound for display only; among them, only img_check forwards
    // taps.
    target.imgGood = Utils.findRequiredViewAsType(source, R.id.img_good, "field 'imgGood'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tvGoodName'", TextView.class);
    target.imgCurrentPrice = Utils.findRequiredViewAsType(source, R.id.img_currentPrice, "field 'imgCurrentPrice'", ImageView.class);
    target.tvSysbol = Utils.findRequiredViewAsType(source, R.id.tv_sysbol, "field 'tvSysbol'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvPriceOlder = Utils.findRequiredViewAsType(source, R.id.tv_priceOlder, "field 'tvPriceOlder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_check, "field 'imgCheck' and method 'myClick'");
    target.imgCheck = Utils.castView(view, R.id.img_check, "field 'imgCheck'", ImageView.class);
    view2131758176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.clAd = Utils.findRequiredViewAsType(source, R.id.cl_ad, "field 'clAd'", ConstraintLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sendMsg, "field 'tvSendMsg' and method 'myClick'");
    target.tvSendMsg = Utils.castView(view, R.id.tv_sendMsg, "field 'tvSendMsg'", TextView.class);
    view2131758336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gift, "field 'imgGift' and method 'myClick'");
    target.imgGift = Utils.castView(view, R.id.img_gift, "field 'imgGift'", ImageView.class);
    view2131758133 = view;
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

    // Nulling the fragment's view fields drops its references to the old view tree, so later
    // fragment code sees null instead of stale views.
    target.rlv = null;
    target.nsv = null;
    target.customGift = null;
    target.imgRedDot = null;
    target.rlBell = null;
    target.imgSupport = null;
    target.imgSupportClose = null;
    target.imgOnline = null;
    target.tvOnlineTime = null;
    target.imgOnlineClose = null;
    target.rlOnline = null;
    target.imgUnkownMsg = null;
    target.imgAdClose = null;
    target.imgGood = null;
    target.tvGoodName = null;
    target.imgCurrentPrice = null;
    target.tvSysbol = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvPriceOlder = null;
    target.imgCheck = null;
    target.clAd = null;
    target.rlAd = null;
    target.tvSendMsg = null;
    target.imgGift = null;

    // Each anonymous listener holds the fragment. Removing the listeners drops that reference and
    // stops taps from reaching myClick after unbinding.
    view2131757040.setOnClickListener(null);
    view2131757040 = null;
    view2131758329.setOnClickListener(null);
    view2131758329 = null;
    view2131758330.setOnClickListener(null);
    view2131758330 = null;
    view2131758332.setOnClickListener(null);
    view2131758332 = null;
    view2131758334.setOnClickListener(null);
    view2131758334 = null;
    view2131758335.setOnClickListener(null);
    view2131758335 = null;
    view2131758169.setOnClickListener(null);
    view2131758169 = null;
    view2131758176.setOnClickListener(null);
    view2131758176 = null;
    view2131758336.setOnClickListener(null);
    view2131758336 = null;
    view2131758133.setOnClickListener(null);
    view2131758133 = null;

    // Clearing target last marks this binding as spent for the check at the top.
    this.target = null;
  }
}

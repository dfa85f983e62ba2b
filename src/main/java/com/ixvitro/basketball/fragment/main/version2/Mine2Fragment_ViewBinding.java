/*
 * Connects a Mine2Fragment to the views of its inflated layout and later lets them go. The
 * constructor finds each required view by id in source, casts it into the matching field of
 * target, and for eleven of them adds a debouncing click listener that passes every click to
 * target.onMyClick. Those eleven views are also kept in private fields so their listeners can be
 * removed. unbind undoes this by clearing the target's view fields and the stored listeners and
 * then dropping target, so it must follow the constructor and may run only once.
 */
package com.ixvitro.basketball.fragment.main.version2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.widget.before.CircleImageView;

/**
 * The type parameter lets a subclass of Mine2Fragment be bound with its own field types.
 */
public class Mine2Fragment_ViewBinding<T extends Mine2Fragment> implements Unbinder {
  /**
   * Set by the constructor and set to null at the end of unbind; unbind checks it for null to
   * detect a second call.
   */
  protected T target;

  /**
   * This field and the ten like it hold each view that got a click listener, so unbind can clear
   * that listener later.
   */
  private View view2131758305;

  private View view2131758306;

  private View view2131758307;

  private View view2131758309;

  private View view2131758310;

  private View view2131758311;

  private View view2131758237;

  private View view2131758312;

  private View view2131758315;

  private View view2131758316;

  private View view2131756420;

  /**
   * Must run on the UI thread. findRequiredView and castView fail right away if a view is missing
   * or has the wrong type, and the description string names the field in the error.
   */
  @UiThread
  public Mine2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view between its lookup, cast, storage and
    // listener setup.
    View view;
    view = Utils.findRequiredView(source, R.id.img_qrcode, "field 'imgQrcode' and method 'onMyClick'");
    target.imgQrcode = Utils.castView(view, R.id.img_qrcode, "field 'imgQrcode'", ImageView.class);
    view2131758305 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread turns clicks back on,
    // so a fast double tap calls onMyClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the one onMyClick handler can tell by its id which of
        // the eleven views was tapped.
        target.onMyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_set, "field 'imgSet' and method 'onMyClick'");
    target.imgSet = Utils.castView(view, R.id.img_set, "field 'imgSet'", ImageView.class);
    view2131758306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onMyClick'");
    target.imgMessage = Utils.castView(view, R.id.img_message, "field 'imgMessage'", ImageView.class);
    view2131758307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    // These views get no click listener, so findRequiredViewAsType does the lookup and the cast in
    // one step and nothing is stored here.
    target.rlMine = Utils.findRequiredViewAsType(source, R.id.rl_mine, "field 'rlMine'", RelativeLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'tvWallet' and method 'onMyClick'");
    target.tvWallet = Utils.castView(view, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    view2131758309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data, "field 'tvData' and method 'onMyClick'");
    target.tvData = Utils.castView(view, R.id.tv_data, "field 'tvData'", TextView.class);
    view2131758310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team, "field 'tvTeam' and method 'onMyClick'");
    target.tvTeam = Utils.castView(view, R.id.tv_team, "field 'tvTeam'", TextView.class);
    view2131758311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_match, "field 'tvMatch' and method 'onMyClick'");
    target.tvMatch = Utils.castView(view, R.id.tv_match, "field 'tvMatch'", TextView.class);
    view2131758237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    // tvConfirm is only displayed, but its container rlConfirm below takes the clicks.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_confirm, "field 'rlConfirm' and method 'onMyClick'");
    target.rlConfirm = Utils.castView(view, R.id.rl_confirm, "field 'rlConfirm'", RelativeLayout.class);
    view2131758312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_getData, "field 'rlGetData' and method 'onMyClick'");
    target.rlGetData = Utils.castView(view, R.id.rl_getData, "field 'rlGetData'", RelativeLayout.class);
    view2131758315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "field 'rlHelp' and method 'onMyClick'");
    target.rlHelp = Utils.castView(view, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
    view2131758316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    // The RecyclerView is only bound here; its adapter and layout manager are set elsewhere.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onMyClick'");
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    view2131756420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    target.imgAlreadyConfirm = Utils.findRequiredViewAsType(source, R.id.img_alreadyConfirm, "field 'imgAlreadyConfirm'", ImageView.class);
  }

  /**
   * Subclasses that override this must call super, or the fields below stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after target was cleared, fails here before anything else is
    // changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting these fields to null means the fragment no longer holds views from a layout it has
    // finished with.
    target.imgQrcode = null;
    target.imgSet = null;
    target.imgMessage = null;
    target.rlMine = null;
    target.imgHead = null;
    target.tvAuthor = null;
    target.tvInfo = null;
    target.tvWallet = null;
    target.tvData = null;
    target.tvTeam = null;
    target.tvMatch = null;
    target.tvConfirm = null;
    target.rlConfirm = null;
    target.rlGetData = null;
    target.rlHelp = null;
    target.rlv = null;
    target.rlHead = null;
    target.imgAlreadyConfirm = null;

    // Each anonymous listener captures target, so removing it stops the views from holding the
    // fragment.
    view2131758305.setOnClickListener(null);
    view2131758305 = null;
    view2131758306.setOnClickListener(null);
    view2131758306 = null;
    view2131758307.setOnClickListener(null);
    view2131758307 = null;
    view2131758309.setOnClickListener(null);
    view2131758309 = null;
    view2131758310.setOnClickListener(null);
    view2131758310 = null;
    view2131758311.setOnClickListener(null);
    view2131758311 = null;
    view2131758237.setOnClickListener(null);
    view2131758237 = null;
    view2131758312.setOnClickListener(null);
    view2131758312 = null;
    view2131758315.setOnClickListener(null);
    view2131758315 = null;
    view2131758316.setOnClickListener(null);
    view2131758316 = null;
    view2131756420.setOnClickListener(null);
    view2131756420 = null;

    // This is cleared last, so the null check at the top only trips once every step above has
    // finished.
    this.target = null;
  }
}

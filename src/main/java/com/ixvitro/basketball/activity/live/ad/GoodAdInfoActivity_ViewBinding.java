/*
 * Connects GoodAdInfoActivity's annotated fields to views found under the given source view, and
 * routes clicks on the back, picture and confirm views to its myClick. The constructor fills the
 * fields and unbind clears them, so the fields are only valid between the two calls.
 */
package com.ixvitro.basketball.activity.live.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class GoodAdInfoActivity_ViewBinding<T extends GoodAdInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners.
   */
  private View viewImgBack;

  private View viewImgAdd;

  private View viewTvSure;

  @UiThread
  public GoodAdInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The title and the four input fields only need casting because they get no click handler.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'myClick'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    viewImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etGoodName = Utils.findRequiredViewAsType(source, R.id.et_goodName, "field 'etGoodName'", EditText.class);
    target.etGoodLink = Utils.findRequiredViewAsType(source, R.id.et_goodLink, "field 'etGoodLink'", EditText.class);
    target.etGoodPriceCurrent = Utils.findRequiredViewAsType(source, R.id.et_goodPriceCurrent, "field 'etGoodPriceCurrent'", EditText.class);
    target.etGoodPriceOlder = Utils.findRequiredViewAsType(source, R.id.et_goodPriceOlder, "field 'etGoodPriceOlder'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'myClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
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
    // target is nulled at the end of this method, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.imgAdd = null;
    target.etGoodName = null;
    target.etGoodLink = null;
    target.etGoodPriceCurrent = null;
    target.etGoodPriceOlder = null;
    target.tvSure = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgAdd.setOnClickListener(null);
    viewImgAdd = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;

    this.target = null;
  }
}

/*
 * Connects a CreatTeamParkActivity to its views. The constructor looks up each required view by id
 * in the given source view, checks its type and stores it in the matching target field. For
 * img_back and tv_sureCreat it also installs a click listener that forwards to target.myClik, and
 * keeps those two views in its own fields so unbind can detach the listeners. unbind clears every
 * target field and listener, then drops the target, and can run only once per binding.
 */
package com.ixvitro.basketball.activity.match.creat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class CreatTeamParkActivity_ViewBinding<T extends CreatTeamParkActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  protected T target;

  /**
   * Keeps the img_back view so unbind can still remove its listener after the target's field is
   * cleared.
   */
  private View view2131755860;

  /**
   * Same role for the tv_sureCreat view.
   */
  private View view2131755610;

  /**
   * Must run on the main thread, since it reads views and sets listeners on them.
   */
  @UiThread
  public CreatTeamParkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error when the id is absent from source; the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClik'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755860 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's handling
    // has finished on the main thread, so a fast double tap reaches myClik once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClik(p0);
      }
    });
    // findRequiredViewAsType both finds the view and checks that it is a TextView, failing rather
    // than assigning a view of the wrong class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.editParkName = Utils.findRequiredViewAsType(source, R.id.edit_parkName, "field 'editParkName'", EditText.class);
    target.editParkArea = Utils.findRequiredViewAsType(source, R.id.edit_parkArea, "field 'editParkArea'", EditText.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.rlStartTime = Utils.findRequiredViewAsType(source, R.id.rl_startTime, "field 'rlStartTime'", RelativeLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.rlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_endTime, "field 'rlEndTime'", RelativeLayout.class);
    target.editParkNum = Utils.findRequiredViewAsType(source, R.id.edit_parkNum, "field 'editParkNum'", EditText.class);
    target.llIndoorOrOutdoor = Utils.findRequiredViewAsType(source, R.id.ll_indoorOrOutdoor, "field 'llIndoorOrOutdoor'", LinearLayout.class);
    target.llIsCharge = Utils.findRequiredViewAsType(source, R.id.ll_isCharge, "field 'llIsCharge'", LinearLayout.class);
    target.llFloorMaterial = Utils.findRequiredViewAsType(source, R.id.ll_floorMaterial, "field 'llFloorMaterial'", LinearLayout.class);
    target.llIsLighting = Utils.findRequiredViewAsType(source, R.id.ll_isLighting, "field 'llIsLighting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sureCreat, "field 'tvSureCreat' and method 'myClik'");
    target.tvSureCreat = Utils.castView(view, R.id.tv_sureCreat, "field 'tvSureCreat'", TextView.class);
    view2131755610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, instead of working on fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the activity's hold on its views.
    target.imgBack = null;
    target.tvTitle = null;
    target.imgAdd = null;
    target.editParkName = null;
    target.editParkArea = null;
    target.tvStartTime = null;
    target.rlStartTime = null;
    target.tvEndTime = null;
    target.rlEndTime = null;
    target.editParkNum = null;
    target.llIndoorOrOutdoor = null;
    target.llIsCharge = null;
    target.llFloorMaterial = null;
    target.llIsLighting = null;
    target.tvSureCreat = null;

    // Removing the listeners releases the anonymous listener objects, which capture target, so the
    // views no longer hold a path back to the activity.
    view2131755860.setOnClickListener(null);
    view2131755860 = null;
    view2131755610.setOnClickListener(null);
    view2131755610 = null;

    this.target = null;
  }
}

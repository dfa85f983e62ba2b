/*
 * Wires a TeamCreatActivity to its layout. The constructor finds ten views in the source by id and
 * stores them in the activity's fields. Four of them (back image, add image, area field, create
 * button) get debounced listeners that forward to the activity's myClick, which switches on the
 * clicked view's id. References to those four are kept here so unbind can strip their listeners
 * after nulling the activity's fields. Bind on the UI thread and unbind once; a second unbind
 * throws.
 */
package com.ixvitro.basketball.activity.team;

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

public class TeamCreatActivity_ViewBinding<T extends TeamCreatActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields exist only so unbind can still reach the clickable views after the
   * activity's fields are nulled.
   */
  private View imgBackView;

  private View imgAddView;

  private View editBallAreaView;

  private View tvToCreatView;

  /**
   * A missing id or a view of the wrong type throws here with the field name in the message,
   * instead of leaving a null field to fail later.
   */
  @UiThread
  public TeamCreatActivity_ViewBinding(final T target, View source) {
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
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'myClick'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.editBallName = Utils.findRequiredViewAsType(source, R.id.edit_ballName, "field 'editBallName'", EditText.class);
    // This EditText is bound for clicks; the activity turns off its focus in initView so that taps
    // reach myClick.
    view = Utils.findRequiredView(source, R.id.edit_ballArea, "field 'editBallArea' and method 'myClick'");
    target.editBallArea = Utils.castView(view, R.id.edit_ballArea, "field 'editBallArea'", EditText.class);
    editBallAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.editContect = Utils.findRequiredViewAsType(source, R.id.edit_contect, "field 'editContect'", EditText.class);
    target.tvAboutNum = Utils.findRequiredViewAsType(source, R.id.tv_aboutNum, "field 'tvAboutNum'", TextView.class);
    target.editAbout = Utils.findRequiredViewAsType(source, R.id.edit_about, "field 'editAbout'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_toCreat, "field 'tvToCreat' and method 'myClick'");
    target.tvToCreat = Utils.castView(view, R.id.tv_toCreat, "field 'tvToCreat'", TextView.class);
    tvToCreatView = view;
    // Debouncing drops a repeat tap that arrives before the listener re-enables, so a quick double
    // tap on create does not reach myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.editContectTellphone = Utils.findRequiredViewAsType(source, R.id.edit_contectTellphone, "field 'editContectTellphone'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.imgAdd = null;
    target.editBallName = null;
    target.editBallArea = null;
    target.editContect = null;
    target.tvAboutNum = null;
    target.editAbout = null;
    target.tvToCreat = null;
    target.editContectTellphone = null;

    // Each anonymous listener holds the activity, so clearing them breaks the path from these
    // views back to it.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    editBallAreaView.setOnClickListener(null);
    editBallAreaView = null;
    tvToCreatView.setOnClickListener(null);
    tvToCreatView = null;

    this.target = null;
  }
}

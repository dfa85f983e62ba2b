/*
 * Binds the views of a BindNewPhoneActivity to its fields and sends clicks on four of them to the
 * activity's myClick, then undoes this in unbind. The constructor looks up each view by id in the
 * source view, casts it to the field's type and stores it on the target. For each clickable view
 * it also keeps its own reference, because unbind clears the target's fields before it detaches
 * the listeners. unbind works once: it clears target at the end, so a second call throws.
 */
package com.ixvitro.basketball.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class BindNewPhoneActivity_ViewBinding<T extends BindNewPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable views so unbind can still reach them after it has nulled
   * the matching fields on the target.
   */
  private View imgBackView;

  private View tvIdentifyingCodeView;

  private View tvSureView;

  private View rlAreaNumView;

  /**
   * Takes the activity and the root view whose layout holds every id used below; a missing id
   * throws during construction.
   */
  @UiThread
  public BindNewPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before it calls doClick, so
    // a double tap does not reach myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call, so no extra reference is
    // kept for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvAreaNum = Utils.findRequiredViewAsType(source, R.id.tv_areaNum, "field 'tvAreaNum'", TextView.class);
    target.eidtNewPhone = Utils.findRequiredViewAsType(source, R.id.eidt_newPhone, "field 'eidtNewPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_identifyingCode, "field 'tvIdentifyingCode' and method 'myClick'");
    target.tvIdentifyingCode = Utils.castView(view, R.id.tv_identifyingCode, "field 'tvIdentifyingCode'", TextView.class);
    tvIdentifyingCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.editIdentifyingCode = Utils.findRequiredViewAsType(source, R.id.edit_identifyingCode, "field 'editIdentifyingCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'myClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_areaNum, "field 'rlAreaNum' and method 'myClick'");
    target.rlAreaNum = Utils.castView(view, R.id.rl_areaNum, "field 'rlAreaNum'", RelativeLayout.class);
    rlAreaNumView = view;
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
    // The null check is what rejects a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.tvCountry = null;
    target.tvAreaNum = null;
    target.eidtNewPhone = null;
    target.tvIdentifyingCode = null;
    target.editIdentifyingCode = null;
    target.tvSure = null;
    target.rlAreaNum = null;

    // The saved view references are used here because the target's fields were set to null just
    // above.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvIdentifyingCodeView.setOnClickListener(null);
    tvIdentifyingCodeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    rlAreaNumView.setOnClickListener(null);
    rlAreaNumView = null;

    // Clearing target turns any later unbind call into an IllegalStateException.
    this.target = null;
  }
}

/*
 * Connects LiveNoticeActivity's view fields and its myClick handler to the views inside a source
 * view. The constructor looks up each required id and casts it to the field's type. On the five
 * clickable views it installs a listener that forwards to target.myClick, and keeps each of those
 * views in a field. unbind later clears the target's fields, detaches those listeners and drops
 * the target, and can succeed only once.
 */
package com.ixvitro.basketball.activity.live;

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

public class LiveNoticeActivity_ViewBinding<T extends LiveNoticeActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View view2131755860;

  private View view2131756036;

  private View view2131755451;

  private View view2131756037;

  private View view2131756038;

  @UiThread
  public LiveNoticeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so every bound view
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755860 = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step, and no reference to them is
    // kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_switch, "field 'imgSwitch' and method 'myClick'");
    target.imgSwitch = Utils.castView(view, R.id.img_switch, "field 'imgSwitch'", ImageView.class);
    view2131756036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_newestNotice, "field 'tvNewestNotice' and method 'myClick'");
    target.tvNewestNotice = Utils.castView(view, R.id.tv_newestNotice, "field 'tvNewestNotice'", TextView.class);
    view2131756037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_actvityContent, "field 'tvActvityContent' and method 'myClick'");
    target.tvActvityContent = Utils.castView(view, R.id.tv_actvityContent, "field 'tvActvityContent'", TextView.class);
    view2131756038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'myClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131755451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.tv_contentNum, "field 'tvContentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.imgSwitch = null;
    target.tvNewestNotice = null;
    target.tvActvityContent = null;
    target.etContent = null;
    target.tvSave = null;
    target.tvContentNum = null;

    // Detaching the listeners drops the anonymous classes that still reference target.
    view2131755860.setOnClickListener(null);
    view2131755860 = null;
    view2131756036.setOnClickListener(null);
    view2131756036 = null;
    view2131756037.setOnClickListener(null);
    view2131756037 = null;
    view2131756038.setOnClickListener(null);
    view2131756038 = null;
    view2131755451.setOnClickListener(null);
    view2131755451 = null;

    this.target = null;
  }
}

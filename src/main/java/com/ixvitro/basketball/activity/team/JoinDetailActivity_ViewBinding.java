/*
 * Looks up views in a JoinDetailActivity's layout by resource id and stores each in the activity's
 * matching field. For eight clickable views it also sets a click listener that forwards to the
 * activity's myClick method. The constructor must run after the layout is inflated into source,
 * because any view it cannot find makes the bind fail. unbind reverses the work exactly once: it
 * nulls every target field, detaches the eight listeners and forgets the target, and a second call
 * throws.
 */
package com.ixvitro.basketball.activity.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

/**
 * The type parameter lets a subclass of JoinDetailActivity be bound with the same code, since
 * every field is written through target.
 */
public class JoinDetailActivity_ViewBinding<T extends JoinDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value as its "already unbound"
   * marker.
   */
  protected T target;

  /**
   * Each of these eight fields keeps one clicked view so that unbind can remove its listener even
   * after the activity's own field has been nulled.
   */
  private View view2131755860;

  private View view2131756014;

  private View view2131756021;

  private View view2131756025;

  private View view2131756026;

  private View view2131756027;

  private View view2131756028;

  private View view2131756029;

  /**
   * Resolves the views in order, and a missing id or wrong type throws with the quoted
   * description. The binding is left half-applied if that happens.
   */
  @UiThread
  public JoinDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines lookup and cast, so it is used for views that only need a
    // field and no click handler.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    // Views that also take a click are found first as plain View, then cast for the field, so the
    // same instance can be saved and given a listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755860 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled. All eight handlers share myClick, which must tell the views apart by the passed
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'myClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131756014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Display-only views are bound here; if the lookup succeeds they have no listener and need no
    // extra reference.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", CircleImageViewNoBorder.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_teamName, "field 'tvTeamName'", TextView.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tvSignUpName = Utils.findRequiredViewAsType(source, R.id.tv_signUpName, "field 'tvSignUpName'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.tvTeamNum = Utils.findRequiredViewAsType(source, R.id.tv_teamNum, "field 'tvTeamNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_teamMember, "field 'rlTeamMember' and method 'myClick'");
    target.rlTeamMember = Utils.castView(view, R.id.rl_teamMember, "field 'rlTeamMember'", RelativeLayout.class);
    view2131756021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'myClick'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    view2131756025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qrCode, "field 'llQrCode' and method 'myClick'");
    target.llQrCode = Utils.castView(view, R.id.ll_qrCode, "field 'llQrCode'", LinearLayout.class);
    view2131756026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancleSignUp, "field 'tvCancleSignUp' and method 'myClick'");
    target.tvCancleSignUp = Utils.castView(view, R.id.tv_cancleSignUp, "field 'tvCancleSignUp'", TextView.class);
    view2131756027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // ll_wechatAndQr is bound as a field only; clicks reach myClick through its children ll_wechat
    // and ll_qrCode, which got their listeners above.
    target.llWechatAndQr = Utils.findRequiredViewAsType(source, R.id.ll_wechatAndQr, "field 'llWechatAndQr'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancleApply, "field 'tvCancleApply' and method 'myClick'");
    target.tvCancleApply = Utils.castView(view, R.id.tv_cancleApply, "field 'tvCancleApply'", TextView.class);
    view2131756028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_joinTeam, "field 'imgJoinTeam' and method 'myClick'");
    target.imgJoinTeam = Utils.castView(view, R.id.img_joinTeam, "field 'imgJoinTeam'", ImageView.class);
    view2131756029 = view;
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
    // Reads the field into a local first, so the null check and the clearing below act on the same
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbinding, and any later
    // access through them fails fast.
    target.imgBg = null;
    target.imgBack = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.imgLogo = null;
    target.tvTeamName = null;
    target.llCenter = null;
    target.tv1 = null;
    target.tvArea = null;
    target.tv2 = null;
    target.tvType = null;
    target.tv3 = null;
    target.tvSignUpName = null;
    target.tv4 = null;
    target.tvTeamNum = null;
    target.rlTeamMember = null;
    target.llWechat = null;
    target.llQrCode = null;
    target.tvCancleSignUp = null;
    target.llWechatAndQr = null;
    target.tvCancleApply = null;
    target.imgJoinTeam = null;

    // Removing each listener cuts the link from the view back to the activity, which the anonymous
    // listener holds through target.
    view2131755860.setOnClickListener(null);
    view2131755860 = null;
    view2131756014.setOnClickListener(null);
    view2131756014 = null;
    view2131756021.setOnClickListener(null);
    view2131756021 = null;
    view2131756025.setOnClickListener(null);
    view2131756025 = null;
    view2131756026.setOnClickListener(null);
    view2131756026 = null;
    view2131756027.setOnClickListener(null);
    view2131756027 = null;
    view2131756028.setOnClickListener(null);
    view2131756028 = null;
    view2131756029.setOnClickListener(null);
    view2131756029 = null;

    // Cleared last, so a failure above leaves target set and a retry is still possible.
    this.target = null;
  }
}

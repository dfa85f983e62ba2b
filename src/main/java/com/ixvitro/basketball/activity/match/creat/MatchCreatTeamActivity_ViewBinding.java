// Generated code from Butter Knife. Do not modify!
package com.ixvitro.basketball.activity.match.creat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanqiuke.basketballer.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds MatchCreatTeamActivity's back and confirm buttons, logo, name and area inputs with their
 * companion labels, member count, member list and about text with its counter, and routes taps on
 * img_back and tv_ok to the shared myClick.
 */
public class MatchCreatTeamActivity_ViewBinding implements Unbinder {
  private MatchCreatTeamActivity target;

  /**
   * This and view2131233483 keep the two clickable views so unbind can clear their listeners after
   * the target fields are nulled.
   */
  private View view2131231914;

  private View view2131233483;

  @UiThread
  public MatchCreatTeamActivity_ViewBinding(MatchCreatTeamActivity target) {
    // Searches from the window's decor view, which only contains these views after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchCreatTeamActivity_ViewBinding(final MatchCreatTeamActivity target, View source) {
    this.target = target;

    View view;
    // img_back and tv_ok are found once as plain views and then cast to their field types, because
    // each serves as both a field and a click source.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131231914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'myClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2131233483 = view;
    // Both listeners call the same myClick, so the handler must branch on the view it gets; the
    // debouncing base drops a repeat tap that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    // tvName and tvArea are typed EditText here, so the layout must hold editable fields at
    // tv_name and tv_area or the lookup throws IllegalStateException.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvStartName = Utils.findRequiredViewAsType(source, R.id.tv_startName, "field 'tvStartName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", EditText.class);
    target.tvStartArea = Utils.findRequiredViewAsType(source, R.id.tv_startArea, "field 'tvStartArea'", TextView.class);
    target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_memberNum, "field 'tvMemberNum'", TextView.class);
    target.llTeamMember = Utils.findRequiredViewAsType(source, R.id.ll_teamMember, "field 'llTeamMember'", LinearLayout.class);
    target.editAbout = Utils.findRequiredViewAsType(source, R.id.edit_about, "field 'editAbout'", EditText.class);
    target.tvAboutNum = Utils.findRequiredViewAsType(source, R.id.tv_aboutNum, "field 'tvAboutNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchCreatTeamActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvOk = null;
    target.imgLogo = null;
    target.tvName = null;
    target.tvStartName = null;
    target.tvArea = null;
    target.tvStartArea = null;
    target.tvMemberNum = null;
    target.llTeamMember = null;
    target.editAbout = null;
    target.tvAboutNum = null;

    view2131231914.setOnClickListener(null);
    view2131231914 = null;
    view2131233483.setOnClickListener(null);
    view2131233483 = null;
  }
}

/*
 * Binds the views of the team settings layout to fields on a TeamSetActivity and routes taps on
 * five of them to the activity's myClick method. The constructor must run first: it looks up each
 * view by id, casts it to the field's type and attaches a debouncing click listener where a click
 * is wanted. Each clickable view is also kept in a field of this binder. That lets unbind detach
 * the listeners after the activity's fields are nulled. Calling unbind a second time throws.
 */
package com.ixvitro.basketball.activity.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

public class TeamSetActivity_ViewBinding<T extends TeamSetActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
     * that bindings were already released.
     */
    protected T target;

    /**
     * The clickable views are held here, apart from the target's fields, because unbind nulls
     * those fields before it removes the listeners.
     */
    private View viewImgBack;
    private View viewTvDissolutionTeam;
    private View viewRlLogo;
    private View viewLlWechat;
    private View viewLlQrCode;

    @UiThread
    public TeamSetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is absent from the
        // layout, so a layout missing any of these ids fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        viewImgBack = view;
        // ButterKnife's debouncing listener drops a repeated click that arrives before the
        // previous one has been dispatched, so a double tap reaches myClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        // Views that take no click are found and cast in one call and need no saved reference.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageViewNoBorder.class);
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_dissolutionTeam, "field 'tvDissolutionTeam' and method 'myClick'");
        target.tvDissolutionTeam = Utils.castView(view, R.id.tv_dissolutionTeam, "field 'tvDissolutionTeam'", TextView.class);
        viewTvDissolutionTeam = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_logo, "field 'rlLogo' and method 'myClick'");
        target.rlLogo = Utils.castView(view, R.id.rl_logo, "field 'rlLogo'", RelativeLayout.class);
        viewRlLogo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'myClick'");
        target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
        viewLlWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qrCode, "field 'llQrCode' and method 'myClick'");
        target.llQrCode = Utils.castView(view, R.id.ll_qrCode, "field 'llQrCode'", LinearLayout.class);
        viewLlQrCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        // lineBottom is declared as a plain View, so no cast step is needed.
        target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after the target was released, fails here instead of
        // dereferencing null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.tvTitle = null;
        target.imgHead = null;
        target.rlv = null;
        target.tvDissolutionTeam = null;
        target.rlLogo = null;
        target.llWechat = null;
        target.llQrCode = null;
        target.lineBottom = null;

        // Removing listeners drops the anonymous classes' references to the activity, so the views
        // no longer hold it.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewTvDissolutionTeam.setOnClickListener(null);
        viewTvDissolutionTeam = null;
        viewRlLogo.setOnClickListener(null);
        viewRlLogo = null;
        viewLlWechat.setOnClickListener(null);
        viewLlWechat = null;
        viewLlQrCode.setOnClickListener(null);
        viewLlQrCode = null;

        this.target = null;
    }
}

/*
 * Connects JoinActivity's annotated fields to the views with matching ids under source. It also
 * routes clicks on the back, search and create views to myClick. The constructor fills every field
 * and holds on to each clickable view. unbind clears the fields and those listeners, and it can
 * run only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JoinActivity_ViewBinding<T extends JoinActivity> implements Unbinder {
    /**
     * The target holds the activity whose fields are filled. unbind sets it to null, which marks
     * the binding as cleared.
     */
    protected T target;

    /**
     * Each clickable view is kept here so that unbind can remove its listener later.
     */
    private View view2131755860;

    private View view2131758596;

    private View view2131756011;

    @UiThread
    public JoinActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing under source, and the description string
        // goes into the error message.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
        // castView checks that the found view is an ImageView before it is stored in the field.
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131755860 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // myClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'myClick'");
        target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
        view2131758596 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
        target.llMyBall = Utils.findRequiredViewAsType(source, R.id.ll_myBall, "field 'llMyBall'", LinearLayout.class);
        target.rlvMyBall = Utils.findRequiredViewAsType(source, R.id.rlv_myBall, "field 'rlvMyBall'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_creatBall, "field 'tvCreatBall' and method 'myClick'");
        target.tvCreatBall = Utils.castView(view, R.id.tv_creatBall, "field 'tvCreatBall'", TextView.class);
        view2131756011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.rlCreat = Utils.findRequiredViewAsType(source, R.id.rl_creat, "field 'rlCreat'", RelativeLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.imgBanner = null;
        target.llMyBall = null;
        target.rlvMyBall = null;
        target.srl = null;
        target.tvCreatBall = null;
        target.rlCreat = null;
        target.tvTips = null;

        // Listeners are removed and references dropped, so the views no longer reach the activity
        // through these listeners.
        view2131755860.setOnClickListener(null);
        view2131755860 = null;
        view2131758596.setOnClickListener(null);
        view2131758596 = null;
        view2131756011.setOnClickListener(null);
        view2131756011 = null;

        this.target = null;
    }
}

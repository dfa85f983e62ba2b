/*
 * Binds MatchJoinBallActivity's seven annotated fields to views found in source. Clicks on five of
 * them (back, remove, search-add, create-add and next) are routed to myClick. Each clickable view
 * is found, cast, stored both on the target and in a private field, then given a
 * DebouncingOnClickListener. unbind reverses the binding once: it nulls the target's fields,
 * detaches the listeners and clears the target. A second call throws.
 */
package com.ixvitro.basketball.activity.match.creat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class MatchJoinBallActivity_ViewBinding<T extends MatchJoinBallActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can remove the listeners it attached.
     */
    private View view2131755860;
    private View view2131756014;
    private View view2131756183;
    private View view2131756184;
    private View view2131755439;

    @UiThread
    public MatchJoinBallActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the field and method if the id is
        // absent from the layout, so a layout mismatch surfaces at bind time.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131755860 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'myClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view2131756014 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        // rlv is bound without a listener; row clicks are not handled here.
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_searchAdd, "field 'tvSearchAdd' and method 'myClick'");
        target.tvSearchAdd = Utils.castView(view, R.id.tv_searchAdd, "field 'tvSearchAdd'", TextView.class);
        view2131756183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_creatAdd, "field 'tvCreatAdd' and method 'myClick'");
        target.tvCreatAdd = Utils.castView(view, R.id.tv_creatAdd, "field 'tvCreatAdd'", TextView.class);
        view2131756184 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'myClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        view2131755439 = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every view field on the activity so it no longer references the layout.
        target.imgBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlv = null;
        target.tvSearchAdd = null;
        target.tvCreatAdd = null;
        target.tvNext = null;

        // Detaching before nulling breaks the link from each view back to the activity through the
        // listener's captured target.
        view2131755860.setOnClickListener(null);
        view2131755860 = null;
        view2131756014.setOnClickListener(null);
        view2131756014 = null;
        view2131756183.setOnClickListener(null);
        view2131756183 = null;
        view2131756184.setOnClickListener(null);
        view2131756184 = null;
        view2131755439.setOnClickListener(null);
        view2131755439 = null;

        // Marks this binding as spent; the check at the top of unbind relies on it.
        this.target = null;
    }
}

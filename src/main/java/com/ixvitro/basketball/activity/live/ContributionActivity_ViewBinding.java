/*
 * Connects ContributionActivity's four annotated fields to views found under source and sends
 * clicks on img_close and img_what to target.myClick. The two clickable views are also kept in
 * this object's own fields, so that unbind can detach their listeners later. unbind clears the
 * activity fields and the listeners and then drops target, so a second call throws
 * IllegalStateException.
 */
package com.ixvitro.basketball.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContributionActivity_ViewBinding<T extends ContributionActivity> implements Unbinder {
    protected T target;

    private View imgCloseView;
    private View imgWhatView;

    @UiThread
    public ContributionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'myClick'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        imgCloseView = view;
        // DebouncingOnClickListener filters out repeated taps that come in quick succession before
        // passing the click on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myClick(v);
            }
        });
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'",
                SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.img_what, "field 'imgWhat' and method 'myClick'");
        target.imgWhat = Utils.castView(view, R.id.img_what, "field 'imgWhat'", ImageView.class);
        imgWhatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlv = null;
        target.imgClose = null;
        target.srl = null;
        target.imgWhat = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the click callbacks.
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        imgWhatView.setOnClickListener(null);
        imgWhatView = null;

        this.target = null;
    }
}

/*
 * Ties ChooseCompetitionGroupActivity's annotated view fields and its myClick method to views in
 * the inflated layout. The constructor looks up each required view and casts it into the target's
 * field. For the back and confirm buttons it also installs a debouncing listener that forwards to
 * myClick. Those two views are kept so that unbind can later detach their listeners. unbind clears
 * the target's view fields and listeners and may run once per binding; a second call throws.
 */
package com.ixvitro.basketball.activity.team;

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

public class ChooseCompetitionGroupActivity_ViewBinding<T extends ChooseCompetitionGroupActivity> implements Unbinder {
    protected T target;

    /**
     * Hold the two clickable views, so unbind can remove the listeners attached to them.
     */
    private View view2131755860;
    private View view2131755395;

    @UiThread
    public ChooseCompetitionGroupActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131755860 = view;
        // The debouncing listener drops rapid repeated clicks before calling myClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'myClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        view2131755395 = view;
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
        // unbind nulls target at its end, so calling it a second time fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.tvTitle = null;
        target.rlv = null;
        target.tvSure = null;

        // Listeners are removed as well as the references, so the views no longer call back into
        // the activity.
        view2131755860.setOnClickListener(null);
        view2131755860 = null;
        view2131755395.setOnClickListener(null);
        view2131755395 = null;

        this.target = null;
    }
}

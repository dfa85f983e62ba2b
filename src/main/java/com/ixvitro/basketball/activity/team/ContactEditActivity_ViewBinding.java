/*
 * Ties ContactEditActivity's annotated view fields and its myClick method to views in the inflated
 * layout. The constructor finds and casts each required view into the target's field. The back and
 * confirm buttons also get a debouncing listener that forwards to myClick, and those two views are
 * kept in fields. unbind nulls the target's five view fields, detaches both listeners and forgets
 * the target, so it may run once per binding; a second call throws IllegalStateException.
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

public class ContactEditActivity_ViewBinding<T extends ContactEditActivity> implements Unbinder {
    protected T target;

    /**
     * Keep the two clickable views, so unbind can remove the listeners attached to them.
     */
    private View view2131755860;
    private View view2131755395;

    @UiThread
    public ContactEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131755860 = view;
        // Repeated taps in quick succession are dropped before they reach myClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The two edit fields are bound without listeners; their text watchers are added by the
        // activity in initData.
        target.editLinkMan = Utils.findRequiredViewAsType(source, R.id.edit_linkMan, "field 'editLinkMan'", EditText.class);
        target.editLinkTellphone = Utils.findRequiredViewAsType(source, R.id.edit_linkTellphone, "field 'editLinkTellphone'", EditText.class);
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
        // target is cleared at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.imgBack = null;
        target.tvTitle = null;
        target.editLinkMan = null;
        target.editLinkTellphone = null;
        target.tvSure = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        view2131755860.setOnClickListener(null);
        view2131755860 = null;
        view2131755395.setOnClickListener(null);
        view2131755395 = null;

        this.target = null;
    }
}

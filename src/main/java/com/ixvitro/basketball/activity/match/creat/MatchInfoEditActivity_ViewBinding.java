/*
 * Connects MatchInfoEditActivity's annotated fields to views in a layout and routes clicks on six
 * of them to the activity's myClick. The constructor looks up each view by id in source, checks
 * its type and stores it in the target's field. For each clickable view it also keeps a private
 * reference and attaches a DebouncingOnClickListener. unbind undoes all of this: it nulls every
 * target field, detaches the six listeners and drops its own references, after which the instance
 * cannot be used again.
 */
package com.ixvitro.basketball.activity.match.creat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class MatchInfoEditActivity_ViewBinding<T extends MatchInfoEditActivity> implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null and checks it to detect a second call.
     */
    protected T target;

    /**
     * Private references to the six views that received click listeners, kept so unbind can detach
     * those listeners without looking the views up again.
     */
    private View view2131755860;
    private View view2131756175;
    private View view2131756176;
    private View view2131756177;
    private View view2131755439;
    private View view2131756170;

    @UiThread
    public MatchInfoEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException, with this description in the message, if the layout has no
        // view with this id. castView then fails the same way if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131755860 = view;
        // Every listener forwards the clicked view to the same myClick, which dispatches on the
        // view's id. DebouncingOnClickListener shares one enabled flag across all its instances,
        // so a second tap on any bound view is ignored until the re-enable posted to the main
        // thread has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        // Views without a click handler need only one combined find-and-cast call and no stored
        // reference.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editMathName = Utils.findRequiredViewAsType(source, R.id.edit_mathName, "field 'editMathName'", EditText.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", ImageView.class);
        target.editMathCity = Utils.findRequiredViewAsType(source, R.id.edit_mathCity, "field 'editMathCity'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_num5, "field 'llNum5' and method 'myClick'");
        target.llNum5 = Utils.castView(view, R.id.ll_num5, "field 'llNum5'", LinearLayout.class);
        view2131756175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_num4, "field 'llNum4' and method 'myClick'");
        target.llNum4 = Utils.castView(view, R.id.ll_num4, "field 'llNum4'", LinearLayout.class);
        view2131756176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_num3, "field 'llNum3' and method 'myClick'");
        target.llNum3 = Utils.castView(view, R.id.ll_num3, "field 'llNum3'", LinearLayout.class);
        view2131756177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
        target.editMathLinkMan = Utils.findRequiredViewAsType(source, R.id.edit_mathLinkMan, "field 'editMathLinkMan'", EditText.class);
        target.tvCountryId = Utils.findRequiredViewAsType(source, R.id.tv_countryId, "field 'tvCountryId'", TextView.class);
        target.editLinkPhone = Utils.findRequiredViewAsType(source, R.id.edit_linkPhone, "field 'editLinkPhone'", EditText.class);
        target.editVeryCode = Utils.findRequiredViewAsType(source, R.id.edit_veryCode, "field 'editVeryCode'", EditText.class);
        target.tvGetVeriCode = Utils.findRequiredViewAsType(source, R.id.tv_getVeriCode, "field 'tvGetVeriCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'myClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        view2131755439 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_posterAndLogo, "field 'rlPosterAndLogo' and method 'myClick'");
        target.rlPosterAndLogo = Utils.castView(view, R.id.rl_posterAndLogo, "field 'rlPosterAndLogo'", RelativeLayout.class);
        view2131756170 = view;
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
        // A second unbind fails with an exception instead of passing silently, because the first
        // call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the activity from holding views of a layout that is going away.
        target.imgBack = null;
        target.tvTitle = null;
        target.editMathName = null;
        target.tvLocation = null;
        target.imgLocation = null;
        target.editMathCity = null;
        target.llNum5 = null;
        target.llNum4 = null;
        target.llNum3 = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.editMathLinkMan = null;
        target.tvCountryId = null;
        target.editLinkPhone = null;
        target.editVeryCode = null;
        target.tvGetVeriCode = null;
        target.tvNext = null;
        target.rlPosterAndLogo = null;

        // Each anonymous listener captures target. Detaching it before dropping the reference
        // keeps a view that outlives the activity from keeping the activity reachable.
        view2131755860.setOnClickListener(null);
        view2131755860 = null;
        view2131756175.setOnClickListener(null);
        view2131756175 = null;
        view2131756176.setOnClickListener(null);
        view2131756176 = null;
        view2131756177.setOnClickListener(null);
        view2131756177 = null;
        view2131755439.setOnClickListener(null);
        view2131755439 = null;
        view2131756170.setOnClickListener(null);
        view2131756170 = null;

        // This is done last, so the guard at the top rejects any later call.
        this.target = null;
    }
}

/*
 * Connects LiveDataFragment's view fields to the views of its inflated layout and routes clicks on
 * the three tab labels to myClick. The constructor looks up each view by id in source, checks its
 * type and writes it into the fragment's package-visible fields, so both classes must stay in one
 * package with matching field names. It keeps the three clickable views so that unbind can detach
 * their listeners. unbind then clears every field and the target, after which a second unbind
 * throws.
 */
package com.ixvitro.basketball.activity.live.fragment;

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

public class LiveDataFragment_ViewBinding<T extends LiveDataFragment> implements Unbinder {
    protected T target;

    /**
     * Tab views kept only so that unbind can remove their click listeners.
     */
    private View view2131758078;
    private View view2131758079;
    private View view2131758080;

    /**
     * Must run on the UI thread. findRequiredView throws an exception naming the field when an id
     * is missing from source, and castView throws when the view has a different type.
     */
    @UiThread
    public LiveDataFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each tab is looked up once and used for both its field and its listener; the description
        // names both, so a missing view reports both uses.
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'myClick'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        view2131758078 = view;
        // The debouncing listener ignores further clicks on any debounced view until a re-enable
        // posted after the first click has run. It then forwards the view to myClick, whose switch
        // on the id picks the tab.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_host, "field 'tvHost' and method 'myClick'");
        target.tvHost = Utils.castView(view, R.id.tv_host, "field 'tvHost'", TextView.class);
        view2131758079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_guest, "field 'tvGuest' and method 'myClick'");
        target.tvGuest = Utils.castView(view, R.id.tv_guest, "field 'tvGuest'", TextView.class);
        view2131758080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });


        // The remaining views have no listeners, so findRequiredViewAsType looks up and
        // type-checks each one in a single call.
        target.rlvScore = Utils.findRequiredViewAsType(source, R.id.rlv_score, "field 'rlvScore'", RecyclerView.class);
        target.rlvData = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlvData'", RecyclerView.class);
        target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RecyclerView.class);

        target.tvBall = Utils.findRequiredViewAsType(source, R.id.tv_ball, "field 'tvBall'", TextView.class);
        target.tvHostName = Utils.findRequiredViewAsType(source, R.id.tv_hostName, "field 'tvHostName'", TextView.class);
        target.tvGuestName = Utils.findRequiredViewAsType(source, R.id.tv_guestName, "field 'tvGuestName'", TextView.class);

        target.imgHostData = Utils.findRequiredViewAsType(source, R.id.img_host_data, "field 'imgHostData'", ImageView.class);
        target.tvHostNameData = Utils.findRequiredViewAsType(source, R.id.tv_hostName_data, "field 'tvHostNameData'", TextView.class);
        target.tvGuestNameData = Utils.findRequiredViewAsType(source, R.id.tv_guestName_data, "field 'tvGuestNameData'", TextView.class);
        target.imgGuestData = Utils.findRequiredViewAsType(source, R.id.img_guest_data, "field 'imgGuestData'", ImageView.class);

        target.imgHostList = Utils.findRequiredViewAsType(source, R.id.img_host_list, "field 'imgHostList'", ImageView.class);
        target.tvHostNameList = Utils.findRequiredViewAsType(source, R.id.tv_hostName_list, "field 'tvHostNameList'", TextView.class);
        target.tvGuestNameList = Utils.findRequiredViewAsType(source, R.id.tv_guestName_list, "field 'tvGuestNameList'", TextView.class);
        target.imgGuestList = Utils.findRequiredViewAsType(source, R.id.img_guest_list, "field 'imgGuestList'", ImageView.class);

        target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
        target.rlvHostAndGuest = Utils.findRequiredViewAsType(source, R.id.rlv_hostAndGuest, "field 'rlvHostAndGuest'", RecyclerView.class);
        target.rlvName = Utils.findRequiredViewAsType(source, R.id.rlv_name, "field 'rlvName'", RecyclerView.class);
        target.llHostOrGuest = Utils.findRequiredViewAsType(source, R.id.ll_hostOrGuest, "field 'llHostOrGuest'", LinearLayout.class);

        target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
        target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'llAnalysis'", LinearLayout.class);
        target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of working
        // on cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAll = null;
        target.tvHost = null;
        target.tvGuest = null;

        target.rlvScore = null;
        target.rlvData = null;
        target.rlvList = null;

        target.tvBall = null;
        target.tvHostName = null;
        target.tvGuestName = null;

        target.imgHostData = null;
        target.tvHostNameData = null;
        target.tvGuestNameData = null;
        target.imgGuestData = null;
        target.imgHostList = null;
        target.tvHostNameList = null;
        target.tvGuestNameList = null;
        target.imgGuestList = null;

        target.llAll = null;
        target.rlvHostAndGuest = null;
        target.rlvName = null;
        target.llHostOrGuest = null;
        target.rlScore = null;
        target.llAnalysis = null;
        target.llList = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the fragment.
        view2131758078.setOnClickListener(null);
        view2131758078 = null;
        view2131758079.setOnClickListener(null);
        view2131758079 = null;
        view2131758080.setOnClickListener(null);
        view2131758080 = null;

        // The target is cleared last, which marks the binding as released for the check at the
        // top.
        this.target = null;
    }
}

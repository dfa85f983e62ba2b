/*
 * Connects LiveRoomManagerActivity's annotated fields and its myClick handler to views in a source
 * view tree. The constructor looks up each id, casts the view to the field's type and stores it in
 * the target. For the five clickable views it also keeps a reference and sets a
 * DebouncingOnClickListener that forwards to myClick. unbind reverses this by nulling the target's
 * fields, clearing and dropping each listener view, and finally dropping the target, so a second
 * call throws.
 */
package com.ixvitro.basketball.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class LiveRoomManagerActivity_ViewBinding<T extends LiveRoomManagerActivity> implements Unbinder {

    /**
     * Activity whose fields are set; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;
    /**
     * The clickable views are kept only so that unbind can remove their listeners.
     */
    private View imgBackView;
    private View roomManagerBlackView;
    private View roomManagerStatusRlView;
    private View rlAdSendView;
    private View imgSwitchView;

    @UiThread
    public LiveRoomManagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // The debouncing listener ignores a click that follows another too closely, then passes
        // the clicked view to myClick so its id selects the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        // Views without a click method are looked up and cast in one step and are not kept here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.room_manager_black, "field 'roomManagerBlack' and method 'myClick'");
        target.roomManagerBlack = Utils.castView(view, R.id.room_manager_black, "field 'roomManagerBlack'", RelativeLayout.class);
        roomManagerBlackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        target.roomManagerLiveStatus = Utils.findRequiredViewAsType(source, R.id.room_manager_live_status, "field 'roomManagerLiveStatus'", TextView.class);
        target.roomManagerStatus = Utils.findRequiredViewAsType(source, R.id.room_manager_status, "field 'roomManagerStatus'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.room_manager_status_rl, "field 'roomManagerStatusRl' and method 'myClick'");
        target.roomManagerStatusRl = Utils.castView(view, R.id.room_manager_status_rl, "field 'roomManagerStatusRl'", RelativeLayout.class);
        roomManagerStatusRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_adSend, "field 'rlAdSend' and method 'myClick'");
        target.rlAdSend = Utils.castView(view, R.id.rl_adSend, "field 'rlAdSend'", RelativeLayout.class);
        rlAdSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_switch, "field 'imgSwitch' and method 'myClick'");
        target.imgSwitch = Utils.castView(view, R.id.img_switch, "field 'imgSwitch'", ImageView.class);
        imgSwitchView = view;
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
        // this.target is cleared at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.tvTitle = null;
        target.roomManagerBlack = null;
        target.roomManagerLiveStatus = null;
        target.roomManagerStatus = null;
        target.roomManagerStatusRl = null;
        target.rlAdSend = null;
        target.imgSwitch = null;

        // Each listener is removed before its reference is dropped, so the view no longer calls
        // into the activity.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        roomManagerBlackView.setOnClickListener(null);
        roomManagerBlackView = null;
        roomManagerStatusRlView.setOnClickListener(null);
        roomManagerStatusRlView = null;
        rlAdSendView.setOnClickListener(null);
        rlAdSendView = null;
        imgSwitchView.setOnClickListener(null);
        imgSwitchView = null;

        this.target = null;
    }
}

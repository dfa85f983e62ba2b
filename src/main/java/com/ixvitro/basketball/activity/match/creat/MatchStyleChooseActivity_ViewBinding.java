/*
 * Connects MatchStyleChooseActivity's bound fields and its myClick handler to a view tree. The
 * constructor resolves eight views by id. Four of them, the back button and the three mode rows,
 * get a debouncing click listener that forwards to myClick and are remembered here. unbind nulls
 * the eight target fields, detaches the four listeners and clears the target, so a second unbind
 * throws.
 */
package com.ixvitro.basketball.activity.match.creat;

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

public class MatchStyleChooseActivity_ViewBinding<T extends MatchStyleChooseActivity> implements Unbinder {
    protected T target;

    /**
     * Saved only for unbind, which needs these views after the target's fields have been nulled.
     */
    private View imgBackView;
    private View rlMajorView;
    private View rlEasyView;
    private View rlMatchNoviceTutorialView;

    @UiThread
    public MatchStyleChooseActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id throws at bind time with this description, which names both the field and
        // myClick.
        View view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The question icons get no click listener here; their touch handling is set in the
        // activity's initData.
        target.imgMajorDoubt = Utils.findRequiredViewAsType(source, R.id.img_majorDoubt, "field 'imgMajorDoubt'", ImageView.class);
        // The whole row is the click target, so a tap anywhere in it reaches myClick with
        // R.id.rl_major as the view id.
        view = Utils.findRequiredView(source, R.id.rl_major, "field 'rlMajor' and method 'myClick'");
        target.rlMajor = Utils.castView(view, R.id.rl_major, "field 'rlMajor'", RelativeLayout.class);
        rlMajorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
        target.imgEasyDoubt = Utils.findRequiredViewAsType(source, R.id.img_EasyDoubt, "field 'imgEasyDoubt'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_easy, "field 'rlEasy' and method 'myClick'");
        target.rlEasy = Utils.castView(view, R.id.rl_easy, "field 'rlEasy'", RelativeLayout.class);
        rlEasyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
        target.imgNoviceTutorialDoubt = Utils.findRequiredViewAsType(source, R.id.img_noviceTutorialDoubt, "field 'imgNoviceTutorialDoubt'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_match_novice_tutorial, "field 'rlMatchNoviceTutorial' and method 'myClick'");
        target.rlMatchNoviceTutorial = Utils.castView(view, R.id.rl_match_novice_tutorial, "field 'rlMatchNoviceTutorial'", RelativeLayout.class);
        rlMatchNoviceTutorialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an unbind has completed, so this check rejects a double
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.tvTitle = null;
        target.imgMajorDoubt = null;
        target.rlMajor = null;
        target.imgEasyDoubt = null;
        target.rlEasy = null;
        target.imgNoviceTutorialDoubt = null;
        target.rlMatchNoviceTutorial = null;

        // Detaching the listeners drops the anonymous classes' reference to the target.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        rlMajorView.setOnClickListener(null);
        rlMajorView = null;
        rlEasyView.setOnClickListener(null);
        rlEasyView = null;
        rlMatchNoviceTutorialView.setOnClickListener(null);
        rlMatchNoviceTutorialView = null;

        this.target = null;
    }
}

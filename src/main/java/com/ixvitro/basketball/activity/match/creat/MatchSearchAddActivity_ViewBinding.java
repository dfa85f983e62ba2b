/*
 * Connects MatchSearchAddActivity's @BindView fields and its @OnClick handler to a view tree. The
 * constructor looks up each id under source, casts the view and stores it on the target. The four
 * clickable views also get a DebouncingOnClickListener that forwards to target.myClick, and they
 * are kept in fields here. unbind reverses all of this: it nulls the target's view fields, removes
 * the four click listeners and drops the target, so it can run once per binding.
 */
package com.ixvitro.basketball.activity.match.creat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanqiuke.basketballer.R;

public class MatchSearchAddActivity_ViewBinding<T extends MatchSearchAddActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses a null here to detect a second call.
     */
    protected T target;

    /**
     * Kept apart from the target's fields, which unbind nulls before it reaches the listeners, so
     * the listeners can still be removed.
     */
    private View imgBackView;
    private View tvSearchView;
    private View imgBoxView;
    private View tvFinishView;

    @UiThread
    public MatchSearchAddActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent under source; the quoted text names the
        // field and the method so the error says which binding failed.
        View view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'myClick'");
        // castView checks the found view against ImageView and fails with a similar message on a
        // mismatch, so changing a widget's type in the layout surfaces here at bind time.
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // The debouncing listener drops a click that arrives while a previous one is still being
        // handled, so a fast double tap reaches myClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
        // Views with no click handler use findRequiredViewAsType, which combines the lookup and
        // the cast in one call.
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'myClick'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
        target.tvSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_searchResult, "field 'tvSearchResult'", TextView.class);
        target.tvCreatTeam = Utils.findRequiredViewAsType(source, R.id.tv_creatTeam, "field 'tvCreatTeam'", TextView.class);
        target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_searchResult, "field 'llSearchResult'", LinearLayout.class);
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_box, "field 'imgBox' and method 'myClick'");
        target.imgBox = Utils.castView(view, R.id.img_box, "field 'imgBox'", ImageView.class);
        imgBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myClick(clickedView);
            }
        });
        target.tvBoxResult0 = Utils.findRequiredViewAsType(source, R.id.tv_boxResult0, "field 'tvBoxResult0'", TextView.class);
        target.tvBallNum = Utils.findRequiredViewAsType(source, R.id.tv_ballNum, "field 'tvBallNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'myClick'");
        target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        tvFinishView = view;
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
        // A second unbind throws here instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.editSearch = null;
        target.imgClear = null;
        target.tvSearch = null;
        target.tvSearchResult = null;
        target.tvCreatTeam = null;
        target.llSearchResult = null;
        target.rlv = null;
        target.imgBox = null;
        target.tvBoxResult0 = null;
        target.tvBallNum = null;
        target.tvFinish = null;

        // Removing the listeners drops the anonymous classes' hold on the target through these
        // views.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        imgBoxView.setOnClickListener(null);
        imgBoxView = null;
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;

        // target is cleared last so that the guard above rejects any later call.
        this.target = null;
    }
}

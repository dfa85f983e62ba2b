/*
 * Plays a search-entry transition: it slides a root view up by the title bar's height, hides the
 * title and then shows a SearchResultDialog. Cancelling the dialog reverses the move. The two
 * animations and the dialog listener share one height, which is measured at the start of each
 * doSearchPerson call.
 */
package com.ixvitro.basketball.activity.myteam;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ixvitro.basketball.widget.searchdialog.SearchAllResultAdapter;
import com.ixvitro.basketball.widget.searchdialog.SearchResultDialog;

public class DoSearchPerson {
    private Context context;
    private View titleLayout;
    private View rootLayout;
    private SearchResultDialog dialog;

    public DoSearchPerson(Context context, View titleLayout, View rootLayout) {
        this.context = context;
        this.titleLayout = titleLayout;
        this.rootLayout = rootLayout;
        dialog = new SearchResultDialog(context);
    }

    public void doSearchPerson() {
        // Measured at call time; before layout it is 0, so nothing moves.
        final int height = titleLayout.getHeight();
        final TranslateAnimation moveUp = new TranslateAnimation(0, 0, 0, -height);
        moveUp.setDuration(200);
        // fillAfter keeps the root drawn in its shifted spot until the end listener takes over.
        moveUp.setFillAfter(true);
        final TranslateAnimation moveDown = new TranslateAnimation(0, 0, -height, 0);
        moveDown.setDuration(200);
        rootLayout.startAnimation(moveUp);

        // A new adapter is set on every call, so earlier results are not kept.
        dialog.setAdapter(new SearchAllResultAdapter(context));
        dialog.setOnCancelListener(new OnSearDialogCancelListener(height, moveDown));

        moveUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // offsetTopAndBottom moves the view's bounds directly, so any later layout pass
                // can reset it.
                rootLayout.setAnimation(null);
                titleLayout.setVisibility(View.GONE);
                rootLayout.offsetTopAndBottom(height);
                dialog.show();
            }
        });
        moveDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootLayout.offsetTopAndBottom(height);
                titleLayout.requestLayout();
            }
        });

    }

    private class OnSearDialogCancelListener implements DialogInterface.OnCancelListener {
        private int height;
        private TranslateAnimation animation;

        public OnSearDialogCancelListener(int height, TranslateAnimation animation) {
            this.height = height;
            this.animation = animation;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Shifts the root up by the height, after which moveDown animates it from -height back
            // to 0; its end listener adds height again, so the two offsets cancel.
            rootLayout.offsetTopAndBottom(-height);
            rootLayout.startAnimation(animation);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Base for presenters. It stores a Context, the view cast to V, and a "net" tag in loginfo for
 * subclasses.
 */
package com.ixvitro.basketball.base;

import android.content.Context;

public class CommonPresenter<V extends BaseView> {

    protected String loginfo = "net";

    protected V view;

    protected Context context;

    public CommonPresenter(Context context, BaseView view) {
        this.view = (V) view;
        this.context = context;

    }

}

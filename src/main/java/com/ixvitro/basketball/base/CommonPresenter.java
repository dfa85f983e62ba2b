package com.ixvitro.basketball.base;

import android.content.Context;

public class CommonPresenter {

    protected String loginfo = "net";

    protected BaseView view;

    protected Context context;

    /**
     * Stores the view and context for subclasses; neither is null-checked.
     */
    public CommonPresenter(Context context, BaseView view) {
        this.view = view;
        this.context = context;

    }

}

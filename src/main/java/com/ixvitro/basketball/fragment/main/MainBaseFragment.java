/*
 * Base fragment that inflates a subclass layout in onCreateView and points both mRoot and
 * rootLayout at it. It then runs initComponent and initData in that order before returning the
 * view, so subclass setup can already find views. Helpers look up views inside that root and widen
 * a child's touch area.
 */
package com.ixvitro.basketball.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主页各tab的fragment基类：加载 getMainContentViewId 布局到 mRoot 后依次 initComponent、initData
 */
public abstract class MainBaseFragment extends Fragment {

    protected View mRoot;

    protected Activity mActivity;

    /** 标题栏，由子类指定；rootLayout 为整个页面 */
    protected View titleLayout;

    protected View rootLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is kept here, so subclasses have it before their view exists.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(getMainContentViewId(), container, false);
        rootLayout = mRoot;
        initComponent();
        initData();
        return mRoot;
    }

    /**
     * mRoot is set only in onCreateView, so calling this earlier throws NullPointerException.
     */
    public View findViewById(int id) {
        return mRoot.findViewById(id);
    }

    /**
     * 按像素向四周扩大 view 的点击区域
     */
    protected void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        final View parent = (View) view.getParent();
        // A view that has no parent yet gets no wider touch area.
        if (parent == null) {
            return;
        }
        // Posting defers the work until the parent has laid out, so getHitRect returns real
        // bounds. For example, a hit rect of (100, 200, 140, 240) widened by 20 on every side
        // becomes (80, 180, 160, 260).
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                // A parent holds one touch delegate, so a later call for another child of the same
                // parent replaces this one.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    protected abstract int getMainContentViewId();

    protected abstract void initComponent();

    protected abstract void initData();
}

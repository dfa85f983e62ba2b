/*
 * Base fragment that keeps its context and host activity from onAttach and inflates a subclass
 * layout into mRoot in onCreateView. It then runs initComponent before initData, so subclass setup
 * can already look up views through findViewById.
 */
package com.ixvitro.basketball.fragment.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvitro.basketball.base.BaseActivity;

/**
 * fragment基类：加载 getMainContentViewId 布局到 mRoot 后依次 initComponent、initData
 */
public abstract class GeneralBaseFragment extends Fragment {

    protected View mRoot;

    protected Activity mActivity;

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(getMainContentViewId(), container, false);
        initComponent();
        initData();
        return mRoot;
    }

    /**
     * Valid only after onCreateView, because before that mRoot is null.
     */
    public View findViewById(int id) {
        return mRoot.findViewById(id);
    }

    protected void setBackBtnArea(View view) {
        // A host that is not a BaseActivity is skipped, so the call then does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setBackBtnArea(view);
        }
    }

    protected abstract int getMainContentViewId();

    protected abstract void initComponent();

    protected abstract void initData();
}

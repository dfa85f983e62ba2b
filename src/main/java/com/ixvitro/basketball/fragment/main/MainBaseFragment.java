package com.ixvitro.basketball.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主页各tab的fragment基类：加载 getMainContentViewId 布局到 mRoot 后依次 initComponent、initData
 */
public abstract class MainBaseFragment extends Fragment {

    protected View mRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(getMainContentViewId(), container, false);
        initComponent();
        initData();
        return mRoot;
    }

    protected abstract int getMainContentViewId();

    protected abstract void initComponent();

    protected abstract void initData();
}

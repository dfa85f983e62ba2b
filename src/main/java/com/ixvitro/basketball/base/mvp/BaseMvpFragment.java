/*
 * Builds the fragment's view once and wires it to a presenter. The first onCreateView inflates
 * getLayoutResID(), binds ButterKnife, obtains the presenter from TUtil.getT(this, 0) and attaches
 * this fragment to it, then runs init, initEvent and isLoadData. Later calls find mView already
 * set and return the cached view unchanged. onDestroy detaches the presenter before the fragment
 * is torn down, and the IBaseView methods pass straight through to the fragment and its activity.
 */
package com.ixvitro.basketball.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixvitro.basketball.base.LazyFragment;
import com.ixvitro.basketball.util.TUtil;

public abstract class BaseMvpFragment<P extends BasePresenter> extends LazyFragment implements IBaseView {

    private P mPresenter;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            //加载布局
            mView = inflater.inflate(getLayoutResID(), container, false);
            //初始化ButterKnife
            mUnbinder = ButterKnife.bind(this, mView);
            //初始化mPresenter
            mPresenter = (P) TUtil.getT(this, 0);
            //将泛型类与IBaseView进行绑定
            mPresenter.attachView(this);
            //初始化操作
            init(savedInstanceState);
            //初始化事件
            initEvent();
            //将isInitView改为true
            isInitView = true;
            //选择性的加载数据
            isLoadData();
        }
        return mView;
    }

    /**
     * 获取绑定的Presenter，用来获取View
     *
     * @return P
     */
    public P getP() {
        return mPresenter;
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Nullable
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void show(String msg) {
        super.show(msg);
    }

    @Override
    public void finish() {
        getActivity().finish();
    }
}

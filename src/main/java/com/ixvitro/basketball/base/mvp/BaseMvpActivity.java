package com.ixvitro.basketball.base.mvp;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.util.TUtil;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IBaseView {

    private P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //初始化mPresenter，在 initView 之前与IBaseView绑定
        mPresenter = (P) TUtil.getT(this, 0);
        mPresenter.attachView(this);
        super.onCreate(savedInstanceState);
        if (!isHasStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //布局延伸到透明状态栏下
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    public boolean isHasStatusBar() {
        return true;
    }

    /**
     * 获取绑定的Presenter
     */
    public P getP() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}

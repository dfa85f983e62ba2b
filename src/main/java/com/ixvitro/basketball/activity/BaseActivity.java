package com.ixvitro.basketball.activity;

/**
 * activity 包内页面的基类，与 base.BaseActivity 相同
 */
public abstract class BaseActivity extends com.ixvitro.basketball.base.BaseActivity {
}

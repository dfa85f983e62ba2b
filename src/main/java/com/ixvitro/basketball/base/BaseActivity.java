package com.ixvitro.basketball.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvitro.basketball.util.ActivityManagerUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：doOnCreate 设置布局，之后依次 initView、initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSION = 1001;

    protected Context context;

    private Unbinder unbinder;

    private PermissionCallback grantedCallback;
    private PermissionCallback deniedCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityManagerUtil.getInstance().addActivity(this);
        doOnCreate(savedInstanceState);
        if (isUseButterKnife()) {
            unbinder = ButterKnife.bind(this);
        }
        if (isUseEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    protected abstract void doOnCreate(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    protected boolean isUseButterKnife() {
        return false;
    }

    public boolean isUseEventBus() {
        return false;
    }

    public boolean isChangeTop() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityManagerUtil.getInstance().delActivity(this);
        super.onDestroy();
    }

    /**
     * 申请一组权限（如 Manifest.permission_group.CAMERA），全部允许后回调 onGranted
     */
    public void getPermission(String permissionGroup, PermissionCallback callback) {
        getPermission(permissionGroup, callback, null);
    }

    public void getPermission(String permissionGroup, PermissionCallback callback, PermissionCallback deniedCallback) {
        List<String> needed = new ArrayList<>();
        for (String permission : permissionsOf(permissionGroup)) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        this.grantedCallback = callback;
        this.deniedCallback = deniedCallback;
        ActivityCompat.requestPermissions(this, needed.toArray(new String[needed.size()]), REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        PermissionCallback callback = granted ? grantedCallback : deniedCallback;
        grantedCallback = null;
        deniedCallback = null;
        if (callback != null) {
            callback.onGranted();
        }
    }

    private static String[] permissionsOf(String permissionGroup) {
        switch (permissionGroup) {
            case Manifest.permission_group.STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case Manifest.permission_group.LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case Manifest.permission_group.CAMERA:
                return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case Manifest.permission_group.PHONE:
                return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
            case Manifest.permission_group.CONTACTS:
                return new String[]{Manifest.permission.READ_CONTACTS};
            default:
                return new String[]{permissionGroup};
        }
    }

    public interface PermissionCallback {
        void onGranted();
    }
}

package com.ixvitro.basketball.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.manager.SkinManager;
import com.ixvitro.basketball.util.ActivityManagerUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyProgressDiologUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：doOnCreate 设置布局，之后依次 initView、initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSION = 1001;

    protected Context context;

    public SkinManager skinManager;

    protected Dialog pd;

    private Unbinder unbinder;

    private PermissionCallback grantedCallback;
    private PermissionCallback deniedCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        skinManager = SkinManager.getInstance();
        ActivityManagerUtil.getInstance().addActivity(this);
        doOnCreate(savedInstanceState);
        if (isChangeTop() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 白色状态栏、深色图标
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (isDarkMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 深色页面：黑色状态栏、浅色图标
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.BLACK);
        }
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

    /**
     * 深色背景的页面（如直播间）返回 true
     */
    public boolean isDarkMode() {
        return false;
    }

    public Context getContext() {
        return this;
    }

    public void show(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    /**
     * 显示等待框，isCanCancel 为 false 时不可取消
     */
    public void showWaitDialog(boolean isCanCancel) {
        hideWaitDialog();
        if (isCanCancel) {
            pd = ZzyProgressDiologUtil.createCustomeDialog(this, R.string.please_wait);
        } else {
            pd = ZzyProgressDiologUtil.createCustomeDialogDisCancle(this, R.string.please_wait);
        }
        pd.show();
    }

    public void hideWaitDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 扩大按钮（如返回键）的点击区域
     */
    public void setBackBtnArea(final View view) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                int extra = (int) (20 * getResources().getDisplayMetrics().density);
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= extra;
                bounds.bottom += extra;
                bounds.left -= extra;
                bounds.right += extra;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * 窗口可见区域的高度（不含状态栏和软键盘）
     */
    public int getVisiableHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.height();
    }

    @Override
    protected void onDestroy() {
        hideWaitDialog();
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

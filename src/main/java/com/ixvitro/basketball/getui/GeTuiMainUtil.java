/*
 * Wraps the push SDK's PushManager for the app. On construction it reads the push app id, secret
 * and key from the application's manifest meta-data and checks two runtime permissions. It then
 * offers client-id lookup and switching push on or off. Instance keeps one shared object built
 * with the first context passed in. The push calls use GlobalData.globalContext rather than the
 * stored context, so that global must be set before they run.
 */
package com.ixvitro.basketball.getui;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.ixvitro.basketball.data.GlobalData;

/**
 * 个推管理类
 */
public class GeTuiMainUtil {

    private static final String MASTERSECRET = "YOUR_MASTER_SECRET";
    private String appkey = "";
    private String appsecret = "";
    private String appid = "";
    private Context context;
    private static GeTuiMainUtil mainUtil = null;
    private static final int REQUEST_PERMISSION = 0;

    public GeTuiMainUtil(Context context) {
        this.context = context;
        init();

    }

    /**
     * Returns the cached object; the context argument is used only on the call that creates it.
     */
    public static GeTuiMainUtil Instance(Context context) {
        if (mainUtil == null) {
            mainUtil = new GeTuiMainUtil(context);
        }
        return mainUtil;
    }

    /**
     * 获取个推需要的参数并检查所需权限
     */
    private void init() {
        String packageName = context.getApplicationContext().getPackageName();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA);
            // Bundle.getString gives null for a missing key, so an absent entry turns that field
            // null. A null metaData leaves all three as empty strings.
            if (appInfo.metaData != null) {
                appid = appInfo.metaData.getString("PUSH_APPID");
                appsecret = appInfo.metaData.getString("PUSH_APPSECRET");
                appkey = appInfo.metaData.getString("PUSH_APPKEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package is only logged, and the fields keep their empty defaults.
            e.printStackTrace();
        }

        Log.e("GetuiSdkDemo", "initializing sdk...");
        PackageManager pkgManager = context.getPackageManager();
        // 应用需要的读写sd卡和设置的权限
        boolean sdCardWritePermission =
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // 读取手机状态权限
        boolean phoneSatePermission =
                pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // && binds tighter than ||, so this reads as (API 23 or later and no storage permission)
        // or no phone-state permission. Below API 23, a missing phone-state permission alone still
        // reaches requestPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !sdCardWritePermission || !phoneSatePermission) {
            requestPermission();
        }
    }

    private void requestPermission() {
    }

    public String getCid() {
        //获取cid
        String str = PushManager.getInstance().getClientid(GlobalData.globalContext);
        // Asks again up to ten more times with no delay between tries, and returns null if the SDK
        // still has no client id.
        int i = 0;
        while (i < 10 && str == null) {
            i++;
            str = PushManager.getInstance().getClientid(GlobalData.globalContext);
        }
        return str;
    }

    /**
     * 关闭个推
     */
    public void turnOffPush(){
        PushManager.getInstance().turnOffPush(GlobalData.globalContext);
    }

    /**
     * 打开个推
     */
    public void turnOnPush(){
        PushManager.getInstance().turnOnPush(GlobalData.globalContext);
    }



}

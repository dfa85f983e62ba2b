// Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize, not served): a plain sign-in stand-in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * No platform app or account is asked: an authorization is granted at once, on the main thread (onStart,
 * then onComplete), for a stand-in identity of that platform on this device, the same on every request
 * until the device changes. Deleting an authorization is answered with onComplete.
 */
public class UMShareAPI {

    static final int ACTION_DELETE = 1;
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, profile(platform), listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_DELETE, new HashMap<String, String>(), listener);
    }

    /** The platform's user on this device: an id made from the platform, the device's id and the app. */
    private Map<String, String> profile(SHARE_MEDIA platform) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = UUID.nameUUIDFromBytes((platform.name() + "/" + device + "/" + context.getPackageName())
                .getBytes()).toString().replace("-", "").toUpperCase();
        String name = platform.name().toLowerCase() + "_" + uid.substring(0, 6);
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put(platform == SHARE_MEDIA.SINA ? "id" : "openid", uid);
        data.put("name", name);
        data.put("screen_name", name);
        return data;
    }

    private void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                        final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, action, data);
            }
        });
    }

    /** No platform app is ever started here, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops the answers still waiting to be delivered. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}

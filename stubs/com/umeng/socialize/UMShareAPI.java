// Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize, not served): no sharing or sign-in service here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Sign-in and authorization never succeed: every request is answered, on the main thread,
 * with onStart and then onError.
 */
public class UMShareAPI {

    static final int ACTION_DELETE = 1;
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerUnavailable(platform, ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerUnavailable(platform, ACTION_DELETE, listener);
    }

    private void answerUnavailable(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, action, new UnsupportedOperationException(platform + " sign-in is not available"));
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

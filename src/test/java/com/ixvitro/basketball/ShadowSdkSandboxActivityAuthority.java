package com.ixvitro.basketball;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side (robolectric.properties): Robolectric's ActivityThread has no system context, and its package
 * manager no SDK sandbox, so the check that ActivityThread.startActivityNow makes for screens a
 * LocalActivityManager embeds fails. This host runs no SDK sandbox: only the sandbox's own start action names
 * a sandboxed screen.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false,
		minSdk = 34)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return intent != null && "android.app.sdksandbox.action.START_SANDBOXED_ACTIVITY".equals(intent.getAction());
	}
}

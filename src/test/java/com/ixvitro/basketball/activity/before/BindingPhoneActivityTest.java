package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.server.StandInApiServer;
import com.lanqiuke.basketballer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone to a third-party account (job 5): even with the right code, no third-party sign-in succeeds. */
@RunWith(RobolectricTestRunner.class)
public class BindingPhoneActivityTest {

	private AccountScreens screens;

	@After
	public void close() {
		screens.closeAll();
	}

	@Test
	public void theRightCodeStillSignsNoThirdPartyAccountIn() throws Exception {
		screens = new AccountScreens();
		screens.register("13800000501", "secret88");
		String registerCode = StandInApiServer.lastSmsCode("13800000501");

		Activity bind = screens.open(BindingPhoneActivity.class);
		AccountScreens.type(bind, R.id.et_phone, "13800000501");
		AccountScreens.clickOn(bind, R.id.tv_getcode);
		AppTestSupport.idleUntil(() -> !registerCode.equals(StandInApiServer.lastSmsCode("13800000501")), AccountScreens.WAIT);
		AccountScreens.type(bind, R.id.et_code, StandInApiServer.lastSmsCode("13800000501"));
		ShadowToast.reset();
		AccountScreens.clickOn(bind, R.id.iv_sure);
		AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, AccountScreens.WAIT);
		assertEquals("暂不支持第三方登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(bind).getNextStartedActivity());
	}
}

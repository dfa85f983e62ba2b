package com.ixvitro.basketball.activity.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.PopupWindow;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.data.GlobalData;
import com.lanqiuke.basketballer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	@Test
	public void withNoSavedAccountTheAppReachesTheSignInScreen() throws Exception {
		AppTestSupport.server();
		AppTestSupport.grantPermissions();
		// a fresh start: nobody is signed in (statics outlive other tests in this JVM)
		GlobalData.curAccount = null;
		GlobalData.myUserInfoDTO = null;
		// not the first run: the guide pages were seen
		RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE)
				.edit().putBoolean("isFist", false).commit();

		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		AppTestSupport.advance(100);
		PopupWindow privacy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("the privacy prompt shows first", privacy);
		privacy.getContentView().findViewById(R.id.tv_iKnow).performClick();

		AppTestSupport.advance(4000);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Sends real requests to the test server through both HTTP paths the app uses and checks that the
 * server accepts each one's Authorization header, reading its reply code. OkHttpUtil replies
 * arrive on the collect callback, which queues each body; nextCode takes one off the queue and
 * reads its code. The Retrofit call blocks on its own result instead of using the queue.
 */
package com.ixvitro.basketball.util;

import static org.junit.Assert.assertEquals;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ad.AdDTO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The Authorization header (AES with Cryptos.API_PRIVATE_KEY, then Base64) as the server checks it. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationHeaderTest {

	/**
	 * The reply code the server gives a request it accepts.
	 */
	private static final int ACCEPTED = 0;

	/**
	 * Holds the reply bodies the callback delivers until nextCode takes them; capacity 4 is more
	 * than one test ever has waiting.
	 */
	private final BlockingQueue<String> replies = new ArrayBlockingQueue<>(4);
	private final Callback collect = new Callback() {
		@Override
		public void onFailure(Call call, IOException e) {
			// A network failure becomes a body with code -1, so the test fails on its assertion at
			// once instead of waiting out the poll timeout.
			replies.add("{\"code\":-1}");
		}

		@Override
		public void onResponse(Call call, Response response) throws IOException {
			replies.add(response.body().string());
		}
	};

	@Before
	public void openApi() throws Exception {
		AppTestSupport.server();
		// Clears the global sign-in fields so each test sends its requests as a signed-out user,
		// whatever an earlier test left behind.
		GlobalData.isAccountLogin = false;
		GlobalData.openID = "";
		GlobalData.platformName = "";
	}

	private int nextCode() throws Exception {
		// Waits up to 10 seconds for the next reply, so two calls in a row are matched to their
		// replies in the order they were queued.
		String body = replies.poll(10, TimeUnit.SECONDS);
		return new JSONObject(body).getInt("code");
	}

	@Test
	public void okHttpUtilSignsEachRequest() throws Exception {
		String url = URLSetting.BaseUrl + "/ad/bannerAd";
		HashMap<String, String> params = new HashMap<>();
		params.put("adPos", "1");
		// a fresh uuid each time: the server refuses a header it has seen before
		OkHttpUtil.getInstance().get(url, params, collect);
		assertEquals(ACCEPTED, nextCode());
		OkHttpUtil.getInstance().get(url, params, collect);
		assertEquals(ACCEPTED, nextCode());
	}

	@Test
	public void retrofitCallsCarryTheOpenHeader() throws Exception {
		HashMap<String, String> params = new HashMap<>();
		params.put("adPos", "1");
		// blockingFirst blocks the test thread until the call emits its first result.
		BaseEntry<List<AdDTO>> open = RetrofitUtil.init()
				.getBanner("", StringUtil.getAuthorizationOpen("ad/bannerAd"), params).blockingFirst();
		assertEquals(ACCEPTED, open.getCode());
	}
}

/*
 * Reads the server's code, msg and data envelope into BannerResult in two ways: through
 * GetBannerAdManager against the test server, and directly through JsonMapper. The manager
 * delivers its result through the default EventBus, so this test registers itself, receives it in
 * onEvent, hands it across on a queue and waits for it there.
 */
package com.ixvitro.basketball.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvitro.basketball.AppTestSupport;
import com.ixvitro.basketball.data.dto.ad.BannerResult;
import com.ixvitro.basketball.net.ad.GetBannerAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

/** The server's {code, msg, data} envelope read into the app's result classes, as the managers do. */
@RunWith(RobolectricTestRunner.class)
public class JsonMapperTest {

	/**
	 * Passes the result from the EventBus delivery to the waiting test thread.
	 */
	private final BlockingQueue<BannerResult> results = new ArrayBlockingQueue<>(2);

	/**
	 * EventBus finds this handler by the name onEvent and the parameter type, so it receives each
	 * BannerResult posted while this object is registered.
	 */
	public void onEvent(BannerResult result) {
		results.add(result);
	}

	@Test
	public void aManagerReadsTheServersReply() throws Exception {
		AppTestSupport.server();
		// Registering before the request goes out means a fast reply cannot be posted before
		// anyone is listening.
		EventBus.getDefault().register(this);
		try {
			new GetBannerAdManager("1").sendZzyHttprequest();
			BannerResult result = results.poll(10, TimeUnit.SECONDS);
			assertNotNull(result);
			assertEquals(0, result.getCode());
			assertEquals("成功", result.getMsg());
			assertTrue(result.getData().isEmpty());
		} finally {
			// Unregistering in finally keeps this instance off the bus even when an assertion
			// fails.
			EventBus.getDefault().unregister(this);
		}
	}

	@Test
	public void envelopeFillsNestedDataAndBadTextGivesNull() {
		// The unknown field is skipped rather than failing the read, and each list element is
		// filled as a nested object.
		BannerResult r = JsonMapper.nonDefaultMapper().fromJson(
				"{\"code\":0,\"msg\":\"成功\",\"data\":[{\"id\":7,\"picUrl\":\"a.png\",\"isSkip\":true,\"unknown\":1}]}",
				BannerResult.class);
		assertEquals(1, r.getData().size());
		assertEquals(7, r.getData().get(0).getId());
		assertEquals("a.png", r.getData().get(0).getPicUrl());

		// a null result sends the managers down their failure path
		assertNull(JsonMapper.nonDefaultMapper().fromJson("", BannerResult.class));
		assertNull(JsonMapper.nonDefaultMapper().fromJson("<html>502</html>", BannerResult.class));
		// A data field that is a string where a list is expected also gives null.
		assertNull(JsonMapper.nonEmptyMapper().fromJson("{\"code\":0,\"data\":\"text\"}", BannerResult.class));
	}
}

/*
 * Each packet built on the send side is decoded by the classes that read it on the receive side,
 * and every field must come back equal. The ack and login tests cover SMessageAck with SMessage
 * and SendMessageBuilder with ReceviceSMessageAck. The chat tests cover SendChatMessage and
 * BytesMessage.getChatBytes, read back in order with DataParser. The last two tests check the feed
 * link: SendMessageList routes a reply to the callback with its command and transaction id, and
 * SendThread sends a queued packet once within half a second. Apart from the feed instance from
 * SendMessageList.getFeedInstance, every test builds its own objects.
 */
package com.ixvitro.comm.thread.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.data.SendChatMessage;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.thread.FeedCommunicator;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.comm.thread.ListMessage;
import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.core.SendThread;
import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Packets built by the send side read back field for field by the receive side. */
@RunWith(RobolectricTestRunner.class)
public class PacketLayoutTest {

	@Test
	public void anAckReadsBackFromItsOwnBytes() throws Exception {
		// The constructor takes the ack value and the command; version, sequence and session are
		// set afterwards.
		SMessageAck ack = new SMessageAck(0x01020304L, (short) 217);
		ack.mVersion = 17;
		ack.mSeqNum = 123456;
		ack.mSessionID = 0x7f000001L;

		byte[] bytes = ack.getByte();
		SMessageAck back = new SMessageAck();
		back.convertBytes(bytes);

		// 20 bytes: the first 16 match a bare SMessage header (checked below) and 4 more carry the
		// ack value.
		assertEquals(20, bytes.length);
		assertEquals(20, back.mlen);
		assertEquals(17, back.mVersion);
		assertEquals(217, back.mCmd);
		assertEquals(123456, back.mSeqNum);
		assertEquals(0x7f000001L, back.mSessionID);
		assertEquals(0x01020304L, back.mAck);
		// the receive threads take the command from the same header
		assertEquals(217, DataUtil.tranToSMessage(bytes).mCmd);
		// A header built by hand with the same fields must serialize to exactly the ack's first 16
		// bytes. Arrays.toString makes a failure show both byte lists.
		SMessage header = new SMessage();
		header.mLen = 20;
		header.mVersion = 17;
		header.mCmd = 217;
		header.mSeqNum = 123456;
		header.mSessionID = 0x7f000001L;
		assertEquals(Arrays.toString(Arrays.copyOf(bytes, 16)),
				Arrays.toString(SMessage.fromSMessge2Byte(header)));
	}

	/** A long after a short is padded to 4 bytes, which the login reply parser skips. */
	@Test
	public void theLoginReplyParserFollowsTheBuildersAlignment() throws Exception {
		// The nodes line up with ReceviceSMessageAck's fields by order: the second short is the
		// command, the fourth long the session, then name, user id, login type, city, two
		// addresses, time and two fixed-width strings. If longs take 4 bytes and each string its
		// given width, short 3 ends at offset 282, so two pad bytes come before 310000 at 284.
		SendMessageBuilder sb = new SendMessageBuilder();
		sb.addNode((short) 1);
		sb.addNode((short) 2);
		sb.addNode(9L);
		sb.addNode(77L);
		sb.addNode("player1", 260);
		sb.addNode(4242L);
		sb.addNode(0L);
		sb.addNode((short) 3);
		sb.addNode(310000L);
		sb.addNode(0x0a000001L);
		sb.addNode(0x0a000002L);
		sb.addNode(1500000000L);
		sb.addNode("abcdefghij", 11);
		sb.addNode("c2hhMjU2", 44);
		byte[] bytes = sb.getBytes();

		// The reply parses its whole body from the DataParser while it is constructed.
		ReceviceSMessageAck reply = new ReceviceSMessageAck(new DataParser(bytes));

		assertEquals(bytes.length, reply.mLen);
		assertEquals(2, reply.mCmd);
		assertEquals(77, reply.mSessionID);
		assertEquals("player1", reply.mUsername);
		assertEquals(4242, reply.mUserId);
		assertEquals(3, reply.last_login_type);
		assertEquals(310000, reply.last_login_city);
		assertEquals("10.0.0.2", DataUtil.iplongToIp(reply.this_login_ip));
		assertEquals(1500000000L, reply.last_login_time);
		assertEquals("c2hhMjU2", reply.mShaPwd);
	}

	/** Text and file bodies read in the order ChatMessageManager.executeLogic reads them. */
	@Test
	public void chatBodiesReadBackAsTheReceiverParsesThem() throws Exception {
		BaseChatMessage text = new BaseChatMessage(0, 5, "7", 0, 0, "你好 hi",
				new ArrayList<FileTranslation>(), 1000L, false, 0, 0, "", 0, 0);
		SendChatMessage sendText = new SendChatMessage(text);
		DataParser dp = new DataParser(sendText.getBytes());
		assertEquals(17, sendText.mCmd);
		// The first long is 0 for this text, but 2 for the type-4 file message below.
		assertEquals(0, dp.parseLong());
		int contentLen = (int) dp.parseLong();
		assertEquals("你好 hi", dp.parseString(contentLen));
		assertEquals("no attachments", 0, dp.parseLong());

		FileTranslation ft = new FileTranslation();
		ft.fileid = 31;
		ft.size = 70000;
		ft.name = "比赛.mp4";
		List<FileTranslation> files = new ArrayList<FileTranslation>();
		files.add(ft);
		BaseChatMessage file = new BaseChatMessage(0, 5, "7", 0, 0, "",
				files, 1000L, false, 0, 0, "", 0, 0);
		file.setType(4);
		dp = new DataParser(new SendChatMessage(file).getBytes());
		assertEquals(2, dp.parseLong());
		assertEquals(31, dp.parseLong());
		// The file size is read as two parseLongHL halves, and only their sum is checked, so which
		// half holds what is not fixed by this test.
		assertEquals(70000, dp.parseLongHL() + dp.parseLongHL());
		int nameLen = (int) dp.parseLong();
		assertEquals("比赛.mp4", dp.parseString(nameLen));
	}

	/** A text's attachment reads in the order ChatMessageManager.executeLogic reads it. */
	@Test
	public void aTextsAttachmentReadsBackAsTheReceiverParsesIt() throws Exception {
		SendByteBulider sb = new SendByteBulider();
		// Unlike SendChatMessage's file body, this layout writes a count of 1 and then 12, 31 and
		// 70000 as plain longs, followed by the name length and the name.
		BytesMessage.getChatBytes(sb, 12, 31, 70000, "战术板.png");
		DataParser dp = new DataParser(sb.getBytes());
		assertEquals("one attachment", 1, dp.parseLong());
		assertEquals(12, dp.parseLong());
		assertEquals(31, dp.parseLong());
		assertEquals(70000, dp.parseLong());
		int nameLen = (int) dp.parseLong();
		assertEquals("战术板.png", dp.parseString(nameLen));
	}

	/** A feed server result is handed to the callback of the request it answers. */
	@Test
	public void aFeedResultReachesItsRequestsCallback() throws Exception {
		// The latch lets the test wait for handleResult on whatever thread SendMessageList calls
		// it from.
		final CountDownLatch handled = new CountDownLatch(1);
		SendMessageList feed = SendMessageList.getFeedInstance();
		// The callback is filed under the feed send command and transaction id 77, which the reply
		// below carries.
		feed.putResultHandleCallback(new CallBackTask(1, CommandConstant.CMDS_DONGTAI_SEND, 77,
				new IMessageCallBack() {
					public void doSendSuccess(byte[] data) {}
					public void doSendFailure() {}
					public void handleResult(byte[] data) { handled.countDown(); }
				}));
		SMessage header = new SMessage();
		header.mLen = 20;
		header.mVersion = 17;
		header.mCmd = CommandConstant.CMDS_DONGTAI_SEND;
		header.mSeqNum = 1;
		// The 16-byte header is padded with zeros to 20 bytes. Setting byte 19 makes bytes 16 to
		// 19 read 0, 0, 0, 77, which is 77 when read high byte first.
		byte[] reply = Arrays.copyOf(SMessage.fromSMessge2Byte(header), 20);
		reply[19] = 77; // the transaction id after the header

		feed.receiveMessage(reply);

		// await returns false after 5 seconds instead of hanging, which fails the test.
		assertTrue(handled.await(5, TimeUnit.SECONDS));
	}

	/** The feed link sends a queued packet once, then gives its reply time to arrive. */
	@Test
	public void aFeedPacketIsNotResentBeforeItsReplyCanArrive() throws Exception {
		final AtomicInteger sends = new AtomicInteger();
		// Overriding sendData counts sends without any network, and relogin does nothing.
		FeedCommunicator link = new FeedCommunicator() {
			@Override
			public void sendData(byte[] buf) { sends.incrementAndGet(); }
			@Override
			public void relogin() {}
		};
		link.setConnected(true);
		// As a daemon, the thread cannot keep the test JVM alive once the test ends.
		SendThread st = new SendThread(link, null, "Feedserver", 2);
		st.setDaemon(true);
		st.start();

		st.putMessage(new ListMessage(5, new byte[16], CommandConstant.CMDS_DONGTAI_SEND));
		// Exactly one send in this 500 ms window means the packet was not sent a second time while
		// its reply was pending.
		Thread.sleep(500);

		assertEquals(1, sends.get());
		st.clearMessage();
	}
}

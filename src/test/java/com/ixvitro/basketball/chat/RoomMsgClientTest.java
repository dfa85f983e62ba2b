/*
 * Runs RoomMsgClient on its own thread against a loopback ServerSocket that stands in as the room
 * server, checking each frame the client writes and each frame it must rebuild from a byte stream.
 * The client signs in, answers a server frame with a handler message and a heartbeat, and hands
 * each decoded frame to the default EventBus. The Receiver puts those frames in a queue that the
 * test thread polls with a five-second limit.
 */
package com.ixvitro.basketball.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvitro.basketball.data.dto.chat.MessageDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

/** The room server's 16-byte header (length, header length, version, operation, sequence), both ways. */
@RunWith(RobolectricTestRunner.class)
public class RoomMsgClientTest {

	/**
	 * EventBus subscriber; the blocking queue lets the test thread wait up to five seconds for
	 * each decoded frame.
	 */
	public static class Receiver {
		final BlockingQueue<MessageDTO> got = new LinkedBlockingQueue<MessageDTO>();

		public void onEvent(MessageDTO dto) {
			got.add(dto);
		}
	}

	/**
	 * The first int counts header plus body, so the body {"n":1}, which is 7 bytes, gives a
	 * 23-byte frame starting with 23; the sequence is always 1.
	 */
	private static byte[] packet(int operation, String body) throws Exception {
		byte[] b = body.getBytes("UTF-8");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(16 + b.length);
		out.writeShort(16);
		out.writeShort(1);
		out.writeInt(operation);
		out.writeInt(1);
		out.write(b);
		return bytes.toByteArray();
	}

	@Test
	public void signsInBeatsAndReassemblesSplitAndJoinedPackets() throws Exception {
		final BlockingQueue<Integer> handled = new LinkedBlockingQueue<Integer>();
		// Records each message's what code without running it; Handler's send and post calls all
		// end in sendMessageAtTime.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				handled.add(msg.what);
				return true;
			}
		};
		Receiver receiver = new Receiver();
		EventBus.getDefault().register(receiver);
		// Port 0 takes any free port, and the timeout makes accept fail rather than hang if the
		// client never connects.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		server.setSoTimeout(5000);
		RoomMsgClient client = new RoomMsgClient(InetAddress.getLoopbackAddress(), server.getLocalPort(),
				"u9", 42, handler, 0);
		new Thread(client).start();
		try (Socket socket = server.accept()) {
			socket.setSoTimeout(5000);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());

			int length = in.readInt();
			assertEquals(16, in.readShort());
			assertEquals(1, in.readShort());
			assertEquals("sign-in operation", 7, in.readInt());
			assertEquals(1, in.readInt());
			byte[] body = new byte[length - 16];
			in.readFully(body);
			assertTrue(new String(body, "UTF-8").matches("client_u9_42_\\d{4}"));

			// A header-only frame with operation 8 must yield handler message 0 and a bare 16-byte
			// heartbeat; the skipped ints are header length with version, and sequence.
			out.write(packet(8, ""));
			out.flush();
			assertEquals(Integer.valueOf(0), handled.poll(5, TimeUnit.SECONDS));
			assertEquals("heartbeat length", 16, in.readInt());
			in.readInt();
			assertEquals("heartbeat operation", 2, in.readInt());
			in.readInt();

			// The body is 16 bytes, since each CJK character takes three UTF-8 bytes, so the frame
			// is 32 bytes. The first 10 bytes end inside the operation field.
			byte[] first = packet(5, "{\"msg\":\"加油\"}");
			out.write(first, 0, 10);
			out.flush();
			Thread.sleep(300);
			out.write(first, 10, first.length - 10);
			out.flush();
			MessageDTO dto = receiver.got.poll(5, TimeUnit.SECONDS);
			assertEquals(5, dto.getOperation());
			assertEquals(first.length, dto.getPackageLength());
			assertEquals(16, dto.getHead());
			assertEquals(1, dto.getVer());
			assertEquals("{\"msg\":\"加油\"}", dto.getBody());

			// Two frames arrive in one write and must be cut apart by the first one's length, in
			// order.
			ByteArrayOutputStream joined = new ByteArrayOutputStream();
			joined.write(packet(20, "{\"n\":1}"));
			joined.write(packet(18, "{\"n\":2}"));
			out.write(joined.toByteArray());
			out.flush();
			assertEquals("{\"n\":1}", receiver.got.poll(5, TimeUnit.SECONDS).getBody());
			assertEquals(18, receiver.got.poll(5, TimeUnit.SECONDS).getOperation());

			// Only 2 of the 4 length bytes come first, so the frame size is unknown until the
			// second write.
			byte[] third = packet(5, "{\"n\":3}");
			out.write(third, 0, 2);
			out.flush();
			Thread.sleep(300);
			out.write(third, 2, third.length - 2);
			out.flush();
			assertEquals("split inside the length", "{\"n\":3}", receiver.got.poll(5, TimeUnit.SECONDS).getBody());
		} finally {
			client.stopClient();
			server.close();
			EventBus.getDefault().unregister(receiver);
		}
	}
}

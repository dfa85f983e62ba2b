/*
 * SMessagePacket.fromBytes decodes a 16-byte header built by hand, every field is checked, and the
 * parser must end at offset 16.
 */
package com.ixvitro.comm.thread.data;

import static org.junit.Assert.assertEquals;

import com.ixvitro.comm.thread.data.tool.DataParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMessagePacketTest {

	/** The chat server's packet header: len, version, cmd, seq, session, all big-endian. */
	@Test
	public void readsTheHeaderTheChatServerSends() {
		// Fields are 4, 2, 2, 4 and 4 bytes wide: 0,0,1,0 is 256; 0,3 is 3; 0x10,0x01 is 0x1001;
		// 0,0,0,42 is 42; 0x7f,0,0,1 is 0x7f000001.
		byte[] header = {0, 0, 1, 0, 0, 3, 0x10, 0x01, 0, 0, 0, 42, 0x7f, 0, 0, 1};
		SMessagePacket packet = new SMessagePacket();
		DataParser parser = new DataParser(header);

		packet.fromBytes(parser);

		assertEquals(256, packet.getmLen());
		assertEquals(3, packet.getmVersion());
		assertEquals(0x1001, packet.getmCmd());
		assertEquals(42, packet.getmSeqNum());
		assertEquals(0x7f000001L, packet.getmSessionID());
		assertEquals(16, parser.getOffset());
	}
}

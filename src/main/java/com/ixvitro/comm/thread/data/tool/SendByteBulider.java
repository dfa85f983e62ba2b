/*
 * Appends fields to an in-memory buffer with no alignment padding and no length header, unlike
 * SendMessageBuilder; getBytes returns everything written so far and can be called any number of
 * times.
 */
package com.ixvitro.comm.thread.data.tool;

import com.ixvitro.basketball.activity.chat.util.DataUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SendByteBulider {
	private ByteArrayOutputStream baos = new ByteArrayOutputStream();
	private DataOutputStream oos = new DataOutputStream(baos);

	public void addNode(long node) throws IOException {
		// Only the low 32 bits of node are passed on, in DataUtil.toHL order; addNode3 uses toLH
		// order instead.
		oos.write(DataUtil.toHL((int) node));
	}

	public void addNode3(long node) throws IOException {
		oos.write(DataUtil.toLH((int) node));
	}

	public void addNode(String node) throws IOException {
		if (node != null && !node.equals("")) {
			oos.write(node.getBytes());
		}
		// A single zero byte ends the string, and null or empty input writes only that byte; the
		// text is encoded in the platform default charset.
		oos.write(new byte[1]);
	}

	public void addNodeS2(String node) throws IOException {
		if (node != null && !node.equals("")) {
			oos.write(node.getBytes());
		}
	}

	public void addNode(byte[] datas) throws IOException {
		oos.write(datas);
	}

	public byte[] getBytes() {
		return baos.toByteArray();
	}
}

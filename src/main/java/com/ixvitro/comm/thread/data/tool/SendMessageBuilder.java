/*
 * Builds a length-prefixed packet body in which each short starts at an even offset and each int
 * at a multiple of four, counted from the start of the finished packet. offset starts at 4 because
 * getBytes later puts a 4-byte length header in front, and max records the largest alignment used
 * so that getBytes can pad the total to it. Call getBytes or getBytes2 after all fields are added;
 * getTotalSize only means something after one of them has run.
 */
package com.ixvitro.comm.thread.data.tool;

import com.ixvitro.basketball.activity.chat.util.DataUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 封包类
 * 
 * 
 */
public class SendMessageBuilder {
	private ByteArrayOutputStream baos = new ByteArrayOutputStream();
	private DataOutputStream oos = new DataOutputStream(baos);

	/**
	 * Position that the next byte will have in the final packet, header included.
	 */
	private int offset = 4;

	/**
	 * Alignment for the whole packet: 2 until any 4-byte number is added, then 4.
	 */
	private int max = 2;

	/**
	 * 主要是放进去时数据2字节对齐，以便另一端可以不用对齐读数据
	 * 
	 * @param node
	 *            数据放进去这里
	 * @throws IOException
	 */
	public void addNode(short node) throws IOException {
		// Example: after a 4-byte number the offset is 8, so no pad is needed; after one extra raw
		// byte it is 9, so one zero byte is written first.
		int b = offset % 2;
		if (b != 0) {
			oos.write(new byte[b]);
			offset++;
		}
		oos.write(DataUtil.toHL(node));
		offset += 2;
	}

	/**
	 * 不转高低位
	 * 
	 * @param node
	 * @throws IOException
	 */
	public void addNodeWithoutHL(short node) throws IOException {
		int b = offset % 2;
		if (b != 0) {
			oos.write(new byte[b]);
			offset++;
		}
		// Uses DataUtil.toLH, whereas addNode(short) and addNodeWithoutLH both use toHL.
		oos.write(DataUtil.toLH(node));
		offset += 2;
	}

	/**
	 * 不转高低位
	 * 
	 * @param node
	 * @throws IOException
	 */
	public void addNodeWithoutLH(short node) throws IOException {
		int b = offset % 2;
		if (b != 0) {
			oos.write(new byte[b]);
			offset++;
		}
		oos.write(DataUtil.toHL(node));
		offset += 2;
	}

	/**
	 * 主要是放进去时数据4字节对齐，以便另一端可以不用对齐读数据
	 * 
	 * @param node
	 *            数据放进去这里
	 * @throws IOException
	 */
	public void addNode(long node) throws IOException {
		// Pads with 4 - offset % 4 zero bytes; at offset 6 that is 2 bytes, which moves the number
		// to offset 8.
		int b = offset % 4;
		if (b != 0) {
			for (int i = 0; i < 4 - b; i++) {
				oos.write(new byte[1]);
				offset++;
			}
		}
		oos.write(DataUtil.toHL((int) node));
		offset += 4;
		max = 4;
	}

	/**
	 * 主要是放进去时数据4字节对齐，以便另一端可以不用对齐读数据,转成低高
	 * 
	 * @param node
	 *            数据放进去这里
	 * @throws IOException
	 */
	public void addNodeLongLH(long node) throws IOException {
		int b = offset % 4;
		if (b != 0) {
			for (int i = 0; i < 4 - b; i++) {
				oos.write(new byte[1]);
				offset++;
			}
		}
		oos.write(DataUtil.toLH((int) node));
		offset += 4;
		max = 4;
	}

	/**
	 * 
	 * @param node
	 *            字符数组
	 * @param length
	 *            定长
	 * @throws IOException
	 */
	public void addNode(String node, int length) throws IOException {
		byte[] b = node.getBytes();
		oos.write(b);
		// Shorter strings are zero-padded up to length; longer ones are written whole without
		// being cut, and offset then advances by their byte count.
		int d = length - b.length;
		for (int i = 0; i < d; i++) {
			oos.write(new byte[1]);
		}
		offset += Math.max(length, b.length);
	}

	/**
	 * 直接放字符串，长度取字符数
	 * 
	 * @param node
	 * @throws IOException
	 */
	public void addNode(String node) throws IOException {
		// The length is the character count, so when characters take several bytes the byte count
		// goes past it and no padding is added; null writes nothing.
		if (node != null)
			addNode(node, node.length());
	}

	/**
	 * 纯byte类型不要类型
	 * 
	 * @param buffer
	 * @throws IOException
	 */
	public void addNode(byte[] buffer) throws IOException {
		// Raw bytes with no alignment, so the next short or int pads relative to the new offset.
		oos.write(buffer);
		offset += buffer.length;
	}

	/**
	 * 把你写的封包转化为字节
	 * 
	 * @return 字节信息。
	 * @throws IOException
	 *             转换失败
	 */
	public byte[] getBytes() throws IOException {
		byte[] result = baos.toByteArray();
		// Example: a 6-byte body with max 4 gives size 10 and m 2, so the header says 12 and two
		// zero bytes follow the body.
		int size = result.length + 4;
		int m = size % max;
		ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
		DataOutputStream oos1 = new DataOutputStream(baos1);
		if (m != 0) {
			oos1.write(DataUtil.toHL(max + size - m));
			oos1.write(result);
			for (int i = 0; i < max - m; i++)
				oos1.write(new byte[1]);
			totalSize = max + size - m;
		} else {
			totalSize = size;
			oos1.write(DataUtil.toHL(size));
			oos1.write(result);
		}
		return baos1.toByteArray();
	}

	/**
	 * 转化为字节，末尾不做对齐
	 * 
	 * @return
	 * @throws IOException
	 */
	public byte[] getBytes2() throws IOException {
		// Same header as getBytes, but the total is never padded, so it can be odd.
		byte[] result = baos.toByteArray();
		int size = result.length + 4;
		ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
		DataOutputStream oos1 = new DataOutputStream(baos1);

		totalSize = size;
		oos1.write(DataUtil.toHL(size));
		oos1.write(result);

		return baos1.toByteArray();
	}

	private int totalSize;

	/**
	 * 获取封包总长度
	 * 
	 * @return
	 */
	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	/**
	 * 用于测试
	 * 
	 * @param args
	 * @throws IOException
	 */
	public static void main(String[] args) throws IOException {
		// One short at offset 4 needs no pad; the 2-byte body plus the header gives size 6, which
		// is already even, so the result is 6 bytes long.
		SendMessageBuilder sb = new SendMessageBuilder();

		sb.addNodeWithoutHL((short) 3);
		sb.getBytes();
	}
}

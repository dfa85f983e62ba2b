/*
 * Reads fields from a received byte array in sequence: every parse method starts at the public
 * offset and moves it past the bytes it consumed, so callers must read fields in exactly the order
 * they were sent. Numbers come in several byte orders, and strings are read either at a fixed
 * length or up to a zero byte. Out-of-range reads throw from the plain numeric methods, while
 * parseLongLong catches the failure, prints it and returns 0 without moving the offset.
 */
package com.ixvitro.comm.thread.data.tool;

import java.io.UnsupportedEncodingException;

public class DataParser {
	private byte[] data;

	public int offset = 0;

	/**
	 * 实例化
	 * 
	 * @param data
	 *            数据。
	 */
	public DataParser(byte[] data) {
		this.data = data;
	}

	/**
	 * 转换数据为short
	 * 
	 * @return 返回short
	 */
	public short parseShort() {
		// Big-endian: the bytes 0x01 0x02 give 0x0102 = 258; parseShortLH computes the same value.
		short s = (short) ((data[offset] & 0xff) << 8 | (data[offset + 1] & 0xff));
		offset += 2;
		return s;
	}

	/**
	 * 转换数据为short
	 * 
	 * @return 返回转换好的short
	 */
	public short parseShortLH() {
		short s = (short) ((data[offset] & 0xff) << 8 | (data[offset + 1] & 0xff));
		offset += 2;
		return s;
	}

	/**
	 * 转换位short
	 * 
	 * @return 返回short
	 */
	public short parseShortHL() {
		// Little-endian: the same bytes 0x01 0x02 give 0x0201 = 513.
		short s = (short) ((data[offset + 1] & 0xff) << 8 | (data[offset] & 0xff));
		offset += 2;
		return s;
	}

	/**
	 * 转换为int
	 * 
	 * @return int
	 */
	public long parseLong() {
		long l = ((data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16
				| (data[offset + 2] & 0xff) << 8 | (data[offset + 3] & 0xff));
		offset += 4;
		return l;
	}

	/**
	 * 转换为int
	 * 
	 * @return 返回int
	 */
	public long parseLongLH() {
		long l = ((data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16
				| (data[offset + 2] & 0xff) << 8 | (data[offset + 3] & 0xff));
		offset += 4;
		return l;
	}

	/**
	 * 转换为int
	 * 
	 * @return 返回转换好的int
	 */
	public long parseLongHL() {
		// Little-endian 4-byte read: the bytes 01 00 00 00 give 1.
		long l = ((data[offset + 3] & 0xff) << 24
				| (data[offset + 2] & 0xff) << 16
				| (data[offset + 1] & 0xff) << 8 | (data[offset] & 0xff));
		offset += 4;
		return l;
	}

	/**
	 * 转换为long，低位在前
	 * 
	 * @return long
	 */
	public long parseLongLong() {
		long l = 0;
		try {
			// Eight bytes, least significant first; each byte is widened to long before the shift
			// so the high bytes land above bit 31.
			l = ((long) (data[offset + 7] & 0xff) << 56
					| (long) (data[offset + 6] & 0xff) << 48
					| (long) (data[offset + 5] & 0xff) << 40
					| (long) (data[offset + 4] & 0xff) << 32
					| (long) (data[offset + 3] & 0xff) << 24
					| (long) (data[offset + 2] & 0xff) << 16
					| (long) (data[offset + 1] & 0xff) << 8 | (data[offset] & 0xff));
			offset += 8;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}

	/**
	 * 转换为long，高低位对调，因为发送时是高低字节对调的
	 * 
	 * @return 转换好的long
	 */
	public long parseLongLongSend() {
		// Bytes 4..7 form the high 32 bits and bytes 0..3 form the low 32 bits, each group read
		// with its most significant byte first.
		long l = ((long) (data[offset + 4] & 0xff) << 56
				| (long) (data[offset + 5] & 0xff) << 48
				| (long) (data[offset + 6] & 0xff) << 40
				| (long) (data[offset + 7] & 0xff) << 32
				| (long) (data[offset + 0] & 0xff) << 24
				| (long) (data[offset + 1] & 0xff) << 16
				| (long) (data[offset + 2] & 0xff) << 8 | (data[offset + 3] & 0xff));
		offset += 8;
		return l;
	}

	/**
	 * 因为是小端，高低位要改变一下读法
	 * 
	 * @return 返回状态
	 */
	public String parseState() {
		// Joins the signed decimal values of bytes 3 and 2 with a colon, so the bytes 00 00 05 01
		// give "1:5", and skips all 4 bytes.
		String str = data[offset + 3] + ":" + data[offset + 2];
		offset += 4;
		return str;
	}

	/**
	 * 按定长转换字符串
	 * 
	 * @param length
	 *            数据长度
	 * @return 返回转换好的String
	 */
	public String parseString(int length) {
		byte[] message = new byte[length];
		try{
		System.arraycopy(data, offset, message, 0, length);
		}catch(Exception e)
		{
			// If fewer than length bytes remain, only the rest are copied and the tail stays zero;
			// the offset still moves by the full length.
			e.printStackTrace();
			System.arraycopy(data, offset, message, 0, data.length-offset);
		}
		String mesStr = "";
		try {
			mesStr = new String(message, "UTF8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		offset += length;
		return mesStr;
	}

	/**
	 * 直接转换字符串，以\0为标示
	 * 
	 * @return 返回字符串
	 */
	public String parseString() {
		// Scans from the offset to the first zero byte, decodes the bytes before it as UTF-8 and
		// leaves the offset just past the zero.
		int os = offset;
		String mesStr = "";
		for (int i = offset; i < data.length; i++) {
			if (data[offset] != '\0') {
				offset++;
				continue;
			}
			try {
				mesStr = new String(data, os, offset - os, "utf-8");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			offset++;
			break;
		}
		return mesStr;
	}

	/**
	 * 读取指定长度的byte数据
	 * 
	 * @param len
	 *            Byte数据长度
	 * @return 返回Byte转换后的数据
	 */
	public byte[] parseByte(int len) {
		byte[] datas = new byte[len];
		System.arraycopy(data, offset, datas, 0, len);
		offset += len;
		return datas;
	}

	/**
	 * 获取偏移量
	 * 
	 * @return 返回要获取的偏移量
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * 设置偏移量
	 * 
	 * @param offset
	 *            要设置的偏移量
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * 获得需要转换的数据
	 * 
	 * @return 需要转换的数据
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * 设置需要转换的数据
	 * 
	 * @param data
	 *            需要转换的数据
	 */
	public void setData(byte[] data) {
		// Replacing the data does not reset the offset, so setOffset(0) is needed to read a new
		// array from its start.
		this.data = data;
	}

	/**
	 * 按定长转换字符串，遇到\0截断
	 * 
	 * @return 返回字符串
	 */
	public String parseStringNo0(int length) {
		byte[] message = new byte[length];
		try{
			System.arraycopy(data, offset, message, 0, length);
			}catch(Exception e){
				e.printStackTrace();
				System.arraycopy(data, offset, message, 0, data.length-offset);
				}
		String mesStr = "";
		boolean isHad0 = false;
		// Stops at the first zero byte inside the fixed field, and without one the whole field is
		// decoded; either way the offset moves by the full length, so a 16-byte field holding
		// "abc" followed by zeros returns "abc" and advances 16.
		for (int i = 0; i < message.length; i++) {
			if (message[i] != '\0') {
				continue;
			}
			try {
				mesStr = new String(message, 0, i, "utf-8");
				isHad0 = true;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		}
		if (!isHad0) {
			try {
				mesStr = new String(message, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		offset += length;
		return mesStr;
	}
}

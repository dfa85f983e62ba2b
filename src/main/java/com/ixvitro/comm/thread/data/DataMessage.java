/*
 * Decodes the data section of a received packet into one object whose filled fields depend on a
 * content type read first. convertFromByte reads that type from the DataParser cursor and then a
 * per-type layout: text with attachments and mentions, a location as four length-prefixed strings,
 * a file reference, plain content, or a composite string for type 7. Fields that belong to other
 * types keep their defaults (0 or null). The caller's msgType also picks the offline-system text
 * layout and decides whether mention records follow. The nested DataAttachMessage and
 * DataAtMessage each hold one attachment or one mention record.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;

import java.util.ArrayList;
import java.util.List;

public class DataMessage {
	protected long type;
	// 文本类型
	protected long m_cLen;
	protected String m_content;
	/**
	 * Number of attachment records that follow the text; used as the loop bound when reading them.
	 */
	protected long m_attach;
	protected List<DataAttachMessage> attachs;
	/**
	 * Number of mention records; only read for type 0 when msgType is 1, otherwise it stays 0.
	 */
	protected long m_atLen;
	protected List<DataAtMessage> atMessages;
	// 位置类型
	protected long longitude_len;
	protected String longitude;
	protected long latitude_len;
	protected String latitude;
	protected long zoom_len;
	protected String zoom;
	protected long loca_info_len;
	protected String loca_info;
	// 文件类型
	protected long file_id;
	/**
	 * Sum of two values read with parseLongHL, not a single field from the stream.
	 */
	protected long file_num;
	protected long file_name_len;
	protected String file_name;
	
	
	public long getM_cLen() {
		return m_cLen;
	}

	public void setM_cLen(long m_cLen) {
		this.m_cLen = m_cLen;
	}

	public String getM_content() {
		return m_content;
	}

	public void setM_content(String m_content) {
		this.m_content = m_content;
	}

	public long getM_attach() {
		return m_attach;
	}

	public void setM_attach(long m_attach) {
		this.m_attach = m_attach;
	}

	public List<DataAttachMessage> getAttachs() {
		return attachs;
	}

	public void setAttachs(List<DataAttachMessage> attachs) {
		this.attachs = attachs;
	}

	public long getM_atLen() {
		return m_atLen;
	}

	public void setM_atLen(long m_atLen) {
		this.m_atLen = m_atLen;
	}

	public List<DataAtMessage> getAtMessages() {
		return atMessages;
	}

	public void setAtMessages(List<DataAtMessage> atMessages) {
		this.atMessages = atMessages;
	}

	public long getLongitude_len() {
		return longitude_len;
	}

	public void setLongitude_len(long longitude_len) {
		this.longitude_len = longitude_len;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public long getLatitude_len() {
		return latitude_len;
	}

	public void setLatitude_len(long latitude_len) {
		this.latitude_len = latitude_len;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public long getZoom_len() {
		return zoom_len;
	}

	public void setZoom_len(long zoom_len) {
		this.zoom_len = zoom_len;
	}

	public String getZoom() {
		return zoom;
	}

	public void setZoom(String zoom) {
		this.zoom = zoom;
	}

	public long getLoca_info_len() {
		return loca_info_len;
	}

	public void setLoca_info_len(long loca_info_len) {
		this.loca_info_len = loca_info_len;
	}

	public String getLoca_info() {
		return loca_info;
	}

	public void setLoca_info(String loca_info) {
		this.loca_info = loca_info;
	}

	public long getFile_id() {
		return file_id;
	}

	public void setFile_id(long file_id) {
		this.file_id = file_id;
	}

	public long getFile_num() {
		return file_num;
	}

	public void setFile_num(long file_num) {
		this.file_num = file_num;
	}

	public long getFile_name_len() {
		return file_name_len;
	}

	public void setFile_name_len(long file_name_len) {
		this.file_name_len = file_name_len;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}
	
	/**
	 * 解析成员属性
	 * @param dp
	 */
	public void convertFromByte(DataParser dp, long msgType) {
		
		// The type is read first because every later read depends on it.
		type = dp.parseLong();

		// Types 0, 5 and 6 share one text layout.
		switch ((int)type) {
		case 0:
		case 5:
		case 6:
			
			// 仅文本类型(0)的离线系统消息带有发送者名称
			if (type == 0 && msgType == 6) {
				long sendNameNum = dp.parseLong();
				// The sender name is read only to move the cursor past it; the string is
				// discarded.
				dp.parseString((int) sendNameNum);
				
				int contentLen = (int) dp.parseLong();
				m_content = dp.parseStringNo0(contentLen);
			} else {
				m_cLen = dp.parseLong();
				m_content = dp.parseString((int) m_cLen);
				
				m_attach = dp.parseLong();
				// The list is created before the loop, so a count of 0 gives an empty list rather
				// than null.
				attachs = new ArrayList<DataMessage.DataAttachMessage>();
				for (int i = 0; i < m_attach; i++) {
					DataAttachMessage att = new DataAttachMessage();
					// Each record is read in a fixed order: id length, id, content length, name
					// length, name; only the name length sizes a string read.
					att.attach_idLen = dp.parseLong();
					att.attach_id = dp.parseLong();
					att.attach_cLen = dp.parseLong();
					att.attach_nameLen = dp.parseLong();
					att.attach_name = dp.parseString((int) att.attach_nameLen);
					attachs.add(att);
				}
				
				// Mention records follow only for type-0 text when msgType is 1 (group commands in
				// PacketMessage); in every other case atMessages stays null.
				if (msgType == 1 && type == 0) {
					m_atLen = dp.parseLong();
					atMessages = new ArrayList<DataMessage.DataAtMessage>();
					for (int i = 0; i < m_atLen; i++) {
						DataAtMessage at = new DataAtMessage();
						// Each mention is a short position followed by a long id.
						at.location = dp.parseShort();
						at.nameId = dp.parseLong();
						atMessages.add(at);
					}
				}
			}
			
			break;
		case 1:
			// Location data is four length-prefixed strings read in this order: longitude,
			// latitude, zoom, info.
			longitude_len = dp.parseLong();
			longitude = dp.parseString((int) longitude_len);
			
			latitude_len = dp.parseLong();
			latitude = dp.parseString((int) latitude_len);
			
			zoom_len = dp.parseLong();
			zoom = dp.parseString((int) zoom_len);
			
			loca_info_len = dp.parseLong();
			loca_info = dp.parseString((int) loca_info_len);
			
			break;
		case 2:
			file_id = dp.parseLong();
			file_num = dp.parseLongHL() + dp.parseLongHL();
			file_name_len = dp.parseLong();
			file_name = dp.parseString((int) file_name_len);
			break;
		case 3:
		case 4:
			// Types 3 and 4 carry only a length-prefixed content string, with no attachments.
			m_cLen = dp.parseLong();
			m_content = dp.parseString((int) m_cLen);
			break;
		case 7:
			// Type 7 reads two numbers before the content and folds them into m_content; for
			// example projectId 12, stage 3 and content "x" give "抽签/12/3/x".
			long projectId = dp.parseLong();
			long stage = dp.parseLong();
			
			int contentLen = (int) dp.parseLong();
			m_content = dp.parseString(contentLen);
			m_content = "抽签" + "/" + projectId + "/" + stage + "/" + m_content;
		// Type 7 falls through to here without harm. Unknown types consume only the type value;
		// PacketMessage then repositions the parser from mlen.
		default:
			break;
		}
	}

	@Override
	public String toString() {
		// Every field group is printed whatever the type, so groups the type does not use show 0
		// or null.
		return "DataMessage [type=" + type
				+ ", m_cLen=" + m_cLen + ", m_content=" + m_content
				+ ", m_attach=" + m_attach + ", attachs=" + attachs
				+ ", m_atLen=" + m_atLen + ", atMessages=" + atMessages
				+ ", longitude_len=" + longitude_len + ", longitude="
				+ longitude + ", latitude_len=" + latitude_len + ", latitude="
				+ latitude + ", zoom_len=" + zoom_len + ", zoom=" + zoom
				+ ", loca_info_len=" + loca_info_len + ", loca_info="
				+ loca_info + ", file_id=" + file_id + ", file_num=" + file_num
				+ ", file_name_len=" + file_name_len + ", file_name="
				+ file_name + "]";
	}

	// 附件信息
	public class DataAttachMessage {
		/**
		 * Inner (non-static) class, so instances belong to an enclosing DataMessage;
		 * convertFromByte fills these fields directly instead of through the setters.
		 */
		protected long attach_idLen;
		protected long attach_id;
		protected long attach_cLen;
		protected long attach_nameLen;
		protected String attach_name;
		
		public long getAttach_idLen() {
			return attach_idLen;
		}
		public void setAttach_idLen(long attach_idLen) {
			this.attach_idLen = attach_idLen;
		}
		public long getAttach_id() {
			return attach_id;
		}
		public void setAttach_id(long attach_id) {
			this.attach_id = attach_id;
		}
		public long getAttach_cLen() {
			return attach_cLen;
		}
		public void setAttach_cLen(long attach_cLen) {
			this.attach_cLen = attach_cLen;
		}
		public long getAttach_nameLen() {
			return attach_nameLen;
		}
		public void setAttach_nameLen(long attach_nameLen) {
			this.attach_nameLen = attach_nameLen;
		}
		public String getAttach_name() {
			return attach_name;
		}
		public void setAttach_name(String attach_name) {
			this.attach_name = attach_name;
		}
	}
	
	/**
	 * Inner class holding one mention record: a short position and a long id, read in that order.
	 */
	public class DataAtMessage {
		protected short location;
		protected long nameId;
		
		public short getLocation() {
			return location;
		}
		public void setLocation(short location) {
			this.location = location;
		}
		public long getNameId() {
			return nameId;
		}
		public void setNameId(long nameId) {
			this.nameId = nameId;
		}
	}
}

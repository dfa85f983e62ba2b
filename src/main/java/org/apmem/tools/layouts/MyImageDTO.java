/*
 * An immutable pair of an image path and its time value.
 */
package org.apmem.tools.layouts;

/**
 * 本地图片：路径和拍摄时间
 */
public class MyImageDTO {
	public final String path;
	public final long time;

	public MyImageDTO(String path, long time) {
		this.path = path;
		this.time = time;
	}
}

/*
 * Holds a custom face's file path and a checked flag; Comparable orders instances by the path
 * string.
 */
package com.ixvitro.basketball.activity.chat.custom;

public class CustomFaceData implements Comparable<CustomFaceData>{
	private String facePath = "";
	private boolean isChecked = false;

	public CustomFaceData(String facePString){
		this.facePath = facePString;
	}
	
	public String getPathStr(){
		return this.facePath;
	}
	
	public boolean isChecked(){
		return isChecked;
	}
	
	public void setCheck(boolean isChecked){
		this.isChecked = isChecked;
	}
	@Override
	public int compareTo(CustomFaceData another) {
		int result = this.getPathStr().compareTo(another.getPathStr());
		// String.compareTo may return any magnitude, and this clamps it to -1, 0 or 1; for
		// example, "a" against "c" gives -2 and returns -1.
		return result > 0 ? 1 : result < 0 ? -1 : 0;
	}
}

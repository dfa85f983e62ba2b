/*
 * Checked exception for bytes that fail to convert into a message, as convertByDp declares.
 */
package com.ixvitro.comm.thread.data;

public class ConvertDataException extends Exception {
	private static final long serialVersionUID = -1470591784471633999L;
	public ConvertDataException(String str) {
		super(str);
	}
	public ConvertDataException(){
		
	}
}

/*
 * Common base for file-message states: it keeps the ChatFileItem and the isBQDataLinkFile flag for
 * subclasses and, by default, reports the record state with the same text as the file state.
 */
package com.ixvitro.basketball.activity.chat.filestate;

import com.ixvitro.basketball.activity.chat.item.ChatFileItem;

public abstract class AbsFileState implements IFileState {

	protected ChatFileItem item;
	
	protected boolean isBQDataLinkFile;
	
	public AbsFileState(ChatFileItem item, boolean isBQDataLinkFile){
		this.item = item;
		this.isBQDataLinkFile = isBQDataLinkFile;
	}
	
	@Override
	public String getRecordStateString() {
		return getFileStateString();
	}
}

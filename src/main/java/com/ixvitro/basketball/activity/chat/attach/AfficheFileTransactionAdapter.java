/*
 * Copies an AfficheAttach into the FileTranslation fields that the attachment transfer code reads:
 * path, size, file id and id, with the type fixed to "4" and the name supplied by the caller.
 */
package com.ixvitro.basketball.activity.chat.attach;

import com.ixvitro.basketball.activity.chat.entity.AfficheAttach;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;

public class AfficheFileTransactionAdapter extends FileTranslation {

	private static final long serialVersionUID = -4992736425716980047L;

	public AfficheAttach afficheAttache;
	
	public AfficheFileTransactionAdapter(AfficheAttach afficheAttache, String name){
		this.afficheAttache = afficheAttache;
		filePath = afficheAttache.path;
		type = "4";
		size = afficheAttache.size;
		fileid = afficheAttache.attachmentId;
		// isOnServer is true only when the attach's flag equals 0.
		isOnServer = (afficheAttache.isOnServer == 0) ? true : false;
		this.name = name;
		id = afficheAttache.id;
	}
	
	
	
}

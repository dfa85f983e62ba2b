/*
 * Sorts feed comments by updateTime, newest first, through one shared instance that is created
 * lazily.
 */
package com.ixvitro.basketball.feed.comparator;

import com.ixvitro.basketball.feed.entity.FeedComment;

import java.util.Comparator;

public class FeedCommentComparator implements Comparator<FeedComment>{

	private static FeedCommentComparator instance;

	public static FeedCommentComparator getInstance(){
		if(instance==null){
			instance=new FeedCommentComparator();
		}
		return instance;
	}

	private FeedCommentComparator(){

	}

	@Override
	public int compare(FeedComment lhs, FeedComment rhs) {
		// Returns -1 when lhs is newer and 1 otherwise, so equal times also return 1.
		return lhs.updateTime>rhs.updateTime?-1:1;
	}

}

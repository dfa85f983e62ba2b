/*
 * Gives every feed table class the feed helper's writable database.
 */
package com.ixvitro.basketball.feed.db;

public abstract class FeedAbstractDB<T> extends SuperAbstractDB<T> {
	public FeedAbstractDB() {
		super(FeedDatabaseHelper.getFeedDatabaseHelper().getWritableDatabase());
	}
}

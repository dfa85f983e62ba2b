/*
 * One album of videos; two entries are equal when their bucketId matches, so a set keeps one per
 * album regardless of name or URL.
 */
package com.ixvitro.basketball.activity.chat.data;

/**
 * 视频相册（bucket）：同一相册只保留一个
 */
public class BucketEntry {
	public int bucketId;
	public String bucketName;
	public String bucketUrl;

	public BucketEntry(int id, String name, String url) {
		bucketId = id;
		bucketName = name;
		bucketUrl = url;
	}

	@Override
	public int hashCode() {
		// Matches equals, which compares only bucketId.
		return bucketId;
	}

	@Override
	public boolean equals(Object object) {
		return (object instanceof BucketEntry) && bucketId == ((BucketEntry) object).bucketId;
	}
}

/*
 * Lists the device's image albums by grouping media-store images on bucket ID. Tapping an album
 * opens PhotoActivity for that bucket, passing the photo type and isBQDataLink flag from this
 * page's intent. initData fills the albums list through loadAlbums before setting the adapter, and
 * AlbumAdapter reads that same list. A RESULT_OK from PhotoActivity for REQ_CHOOSE_PHOTO closes
 * this page with RESULT_OK as well.
 */
package com.ixvitro.basketball.activity.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片相册列表：从媒体库按相册(bucket)分组，点击进入 PhotoActivity 选图。
 * PhotoActivity 把所选图片直接交给目标界面，返回 RESULT_OK 时本界面一并关闭。
 */
public class PhotoAlbumActivity extends BaseActivity {
	/**
	 * Matched in onActivityResult to recognise PhotoActivity's reply.
	 */
	private static final int REQ_CHOOSE_PHOTO = 30;
	/**
	 * Column order matters: loadAlbums reads the bucket ID at index 0, the bucket name at 1 and
	 * the file path at 2.
	 */
	private static final String[] PROJECTION = {MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
	private TextView title;
	private Button back;
	private ListView albumLv;
	private int photoType;
	private boolean isBQDataLink;
	/**
	 * Kept in order of first appearance in the newest-first query, so the album holding the newest
	 * photo is listed first.
	 */
	private List<Album> albums = new ArrayList<Album>();

	public static void startPhotoAlbumActivity(Context context, int photoType, boolean isBQDataLink) {
		Intent intent = new Intent(context, PhotoAlbumActivity.class);
		intent.putExtra(PhotoActivity.INTENT_PHOTO_TYPE_KEY, photoType);
		intent.putExtra(PhotoActivity.INTENT_IS_BQDATALINE_KEY, isBQDataLink);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_photo_album);
		photoType = getIntent().getIntExtra(PhotoActivity.INTENT_PHOTO_TYPE_KEY, PhotoActivity.PHOTO_TYPE_FEED_ATTACH);
		isBQDataLink = getIntent().getBooleanExtra(PhotoActivity.INTENT_IS_BQDATALINE_KEY, false);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		albumLv = (ListView) findViewById(R.id.photo_album_lv);
	}

	@Override
	protected void initData() {
		title.setText("相册");
		setBackBtnArea(back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Loaded before setAdapter so the first layout already has every album; the query runs on
		// the UI thread.
		loadAlbums();
		albumLv.setAdapter(new AlbumAdapter());
		albumLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes albums directly, because the adapter shows that list in the
				// same order.
				PhotoActivity.startPhotoActivity(PhotoAlbumActivity.this, PhotoActivity.START_TYPE_JUMP_IN_FROM_ALBUM,
						albums.get(position).bucketId, photoType, REQ_CHOOSE_PHOTO, isBQDataLink);
			}
		});
	}

	/**
	 * 按最新拍摄时间排序，每个相册取第一张为封面并计数
	 */
	private void loadAlbums() {
		albums.clear();
		// Newest photos come first, so the first row of each bucket supplies its cover. For
		// example, rows A1, B1, A2 give album A (cover A1, count 2) and album B (cover B1, count
		// 1).
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
				null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		// A null cursor leaves the list empty, so the page shows no albums.
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String bucketId = cursor.getString(0);
				Album album = null;
				// Linear search per row, so the cost grows with the number of images times the
				// number of albums.
				for (Album a : albums) {
					if (a.bucketId.equals(bucketId)) {
						album = a;
						break;
					}
				}
				if (album == null) {
					album = new Album(bucketId, cursor.getString(1), cursor.getString(2));
					albums.add(album);
				}
				// Incremented for the first row too, because a new album starts at 0.
				album.count++;
			}
		} finally {
			// Closed in finally so an exception during reading does not leave the cursor open.
			cursor.close();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CHOOSE_PHOTO && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * One bucket's ID, display name, cover file path and image count.
	 */
	private static class Album {
		String bucketId;
		String name;
		String coverPath;
		int count;

		Album(String bucketId, String name, String coverPath) {
			this.bucketId = bucketId;
			this.name = name;
			this.coverPath = coverPath;
		}
	}

	private class AlbumAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return albums.size();
		}

		@Override
		public Object getItem(int position) {
			return albums.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated only when there is no recycled row; reused rows just have their texts
				// and cover rebound.
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_photo_album, null);
			}
			Album album = albums.get(position);
			((TextView) convertView.findViewById(R.id.photo_album_name_tv)).setText(album.name);
			((TextView) convertView.findViewById(R.id.photo_album_count_tv)).setText("(" + album.count + ")");
			Glide.with(context).load(new File(album.coverPath))
					.into((ImageView) convertView.findViewById(R.id.photo_album_cover_iv));
			return convertView;
		}
	}
}

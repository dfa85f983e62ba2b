/*
 * Lists local videos from the device's external media store in a grid and returns the path of a
 * tapped video to the caller. startVideoActivity launches it for a result with request code 2000,
 * passing a bucket name and a file path. doOnCreate reads those extras, initView binds the title
 * bar and grid, and initData queries either the named bucket or all videos, newest first.
 * setAdapter builds the grid from the cursor, keeping only rows whose path contains mUrl, and
 * handles taps. The count of selected items lives in static MediaChooserConstants fields that
 * persist beyond this activity.
 */
package com.ixvitro.basketball.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Video.Media;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.adapter.GridViewAdapter;
import com.ixvitro.basketball.activity.chat.data.MediaChooserConstants;
import com.ixvitro.basketball.activity.chat.data.MediaModel;
import com.ixvitro.basketball.base.BaseActivity;

import java.util.ArrayList;

public class VideoActivity extends BaseActivity
{
	private static final String INTENT_BUCKET_NAME = "intent_bucket_name";
	private static final String INTENT_BUCKET_URL = "intent_bucket_url";
	private static final String MEDIA_DATA = Media.DATA;
	private static final String MEDIA_TITLE = Media.TITLE;
	private static final Uri MEDIA_EXTERNAL_CONTENT_URI = Media.EXTERNAL_CONTENT_URI;
	private ArrayList<MediaModel> mGalleryModelList;
	private GridView mVideoGridView;

	private ArrayList<String> mSelectedItems = new ArrayList<String>();
	private GridViewAdapter mVideoAdapter;
	private Cursor mCursor;
	private int mTitleColumnIndex;
	private int mDataColumnIndex;
	private TextView mTitleTv;
	private Button backBtn;
	private View mView;
	private String name;
	private String mUrl;

	/**
	 * The caller receives the chosen path under the "url" extra in onActivityResult for request
	 * code 2000.
	 */
	public static void startVideoActivity(Activity activity, String bucketName, String bucketUrl)
	{
		Intent selectImageIntent = new Intent(activity, VideoActivity.class);
		selectImageIntent.putExtra(INTENT_BUCKET_NAME, bucketName);
		selectImageIntent.putExtra(INTENT_BUCKET_URL, bucketUrl);
		activity.startActivityForResult(selectImageIntent, 2000);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_video);
		name = getIntent().getStringExtra(INTENT_BUCKET_NAME);
		mUrl = getIntent().getStringExtra(INTENT_BUCKET_URL);
	}

	@Override
	protected void initView()
	{
		mTitleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
		mVideoGridView = (GridView) findViewById(R.id.video_gv);

		BtnOnClickListener btnOnClickListener = new BtnOnClickListener();
		backBtn.setOnClickListener(btnOnClickListener);
	}

	@Override
	protected void initData()
	{
		mTitleTv.setText("本地视频");

		// A null or empty bucket name falls back to querying every video, and mUrl is then used
		// unchanged as the path filter.
		if (name != null && name.length() > 0)
		{
			initVideos(name);
		}
		else
		{
			initVideos();
		}

	}

	private void initVideos(String name)
	{
		try
		{
			String bucketName = Media.BUCKET_DISPLAY_NAME + " = ?";
			// Only videos in the same folder as the given bucket path are listed
			mUrl = mUrl.substring(0, mUrl.lastIndexOf("/"));

			String[] proj =
			{ Media.TITLE, Media.DATA, Media._ID };

			// Rows must match the bucket display name here and also pass the path check in
			// setAdapter.
			mCursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, proj, bucketName, new String[] { name }, Media.DATE_TAKEN + " DESC");
			setAdapter();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void initVideos()
	{
		try
		{
			String[] proj =
			{	MEDIA_TITLE, MEDIA_DATA, Media._ID};

			mCursor = getContentResolver().query(MEDIA_EXTERNAL_CONTENT_URI, proj, null, null, Media.DATE_TAKEN + " DESC");
			setAdapter();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setAdapter()
	{
		// With no rows, a toast is shown, no adapter is set and getAdapter keeps returning null.
		int size = mCursor.getCount();

		if (size > 0)
		{
			mDataColumnIndex = mCursor.getColumnIndex(MEDIA_DATA);
			mTitleColumnIndex = mCursor.getColumnIndex(MEDIA_TITLE);
			mCursor.moveToFirst();

			mGalleryModelList = new ArrayList<MediaModel>();
			for (int i = 0; i < size; i++)
			{
				// Each row is visited by index; rows whose data path does not contain mUrl are
				// skipped, so the list can be shorter than the cursor.
				mCursor.moveToPosition(i);
				String url = mCursor.getString(mDataColumnIndex);
				String title = mCursor.getString(mTitleColumnIndex);
				if (url.contains(mUrl))
				{
					mGalleryModelList.add(new MediaModel(title, url, false));
				}
			}
			mVideoAdapter = new GridViewAdapter(this, mGalleryModelList);
			mVideoGridView.setAdapter(mVideoAdapter);
		}
		else
		{
			Toast.makeText(VideoActivity.this, getString(R.string.no_media_file_available), Toast.LENGTH_SHORT).show();
		}

		mVideoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				GridViewAdapter adapter = (GridViewAdapter) parent.getAdapter();
				MediaModel galleryModel = (MediaModel) adapter.getItem(position);

				// Selecting a new item is refused once the selection limit is reached
				if (galleryModel.status || ((MediaChooserConstants.MAX_MEDIA_LIMIT != MediaChooserConstants.SELECTED_MEDIA_COUNT)))
				{
					galleryModel.status = !galleryModel.status;
					adapter.notifyDataSetChanged();

					// The shared count goes up by one when an item becomes selected and down by
					// one when it is deselected.
					if (galleryModel.status)
					{
						mSelectedItems.add(galleryModel.url.toString());
						MediaChooserConstants.SELECTED_MEDIA_COUNT = MediaChooserConstants.SELECTED_MEDIA_COUNT + 1;
					}
					else
					{
						mSelectedItems.remove(galleryModel.url.toString().trim());
						MediaChooserConstants.SELECTED_MEDIA_COUNT = MediaChooserConstants.SELECTED_MEDIA_COUNT - 1;
					}
					
					// Each accepted tap sets RESULT_OK with the tapped path and closes the screen,
					// so at most one toggle happens per launch.
					Intent intent = new Intent();
					intent.putExtra("url", galleryModel.url);
					setResult(RESULT_OK, intent);
					finish();
				}
				else
				{
					// The count chooses the noun: with 0 or 1 selected the singular resource is
					// used, with 2 or more the plural.
					if (MediaChooserConstants.SELECTED_MEDIA_COUNT < 2)
					{
						Toast.makeText(VideoActivity.this,
								getResources().getString(R.string.max_limit_file) + "  "
										+ (String.valueOf(MediaChooserConstants.SELECTED_MEDIA_COUNT) + " " + getResources().getString(R.string.file)),
								Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(VideoActivity.this,
								getResources().getString(R.string.max_limit_file) + "  "
										+ (String.valueOf(MediaChooserConstants.SELECTED_MEDIA_COUNT) + " " + getResources().getString(R.string.files)),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	public GridViewAdapter getAdapter()
	{
		return mVideoAdapter != null ? mVideoAdapter : null;
	}
	
	private class BtnOnClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{

			// The back button finishes without calling setResult, so the caller gets Android's
			// default RESULT_CANCELED.
			switch (v.getId())
			{
				case R.id.common_titlebar_leftBtn:
					finish();
					break;
				default:
					break;
			}
		}
	}

}

/*
 * Lists the device's video folders in a grid and passes a picked video URL back to the caller.
 * init queries MediaStore videos newest-taken first, keeps one BucketEntry per distinct entry and
 * fills the grid. Tapping a folder opens VideoActivity with that folder's name and path. A
 * RESULT_OK for request code 2000 is relayed as this activity's own RESULT_OK with the same url
 * extra, so a caller that used startBucketVideoActivity receives the URL.
 */
package com.ixvitro.basketball.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.adapter.BucketGridAdapter;
import com.ixvitro.basketball.activity.chat.data.BucketEntry;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;

public class BucketVideoActivity extends BaseActivity {
	
	private TextView mTitleTv;
	/**
	 * 取消
	 */
	private Button backBtn  ;
	/**
	 * 相册列表
	 */
	private GridView mGridView;
	/**
	 * 需要查询的字段
	 */
	private static final String[] PROJECTION_BUCKET = 
		{
			"bucket_id",
			"bucket_display_name",
			MediaStore.MediaColumns.DATA
		};
	
	/**
	 * Column positions that follow the order of PROJECTION_BUCKET; changing one requires changing
	 * the other.
	 */
	private final int INDEX_BUCKET_ID = 0;
	private final int INDEX_BUCKET_NAME = 1;
	private final int INDEX_BUCKET_URL = 2;
	private Cursor mCursor;
	/**
	 * 自定义适配器
	 */
	private BucketGridAdapter	mBucketAdapter;
	
	/**
	 * Request code under which the caller receives the relayed url.
	 */
	public static final int REQ_CODE_BUCKET_VIDEO = 100;

	public static void startBucketVideoActivity(Activity activity)
	{
		Intent intent = new Intent(activity, BucketVideoActivity.class);
		activity.startActivityForResult(intent, REQ_CODE_BUCKET_VIDEO);
	}
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bucket_video);
	}

	@Override
	protected void initView() {
		mTitleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
		mGridView = (GridView) findViewById(R.id.bucke_video_gv);
		BtnOnClickListener btnOnClickListener = new BtnOnClickListener();
		backBtn.setOnClickListener(btnOnClickListener);

	}

	@Override
	protected void initData() {
		mTitleTv.setText("本地视频");
		init();
	}
	/**
	 * 初始化数据(查询相册)
	 */
	@SuppressWarnings("deprecation")
	private void init()
	{
		mCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 
				PROJECTION_BUCKET, null, null, "datetaken DESC"); 
		ArrayList<BucketEntry> buffer = new ArrayList<BucketEntry>();
		try
		{
			// Each video is its own row, so folders repeat. contains relies on BucketEntry
			// equality to drop repeats, and the first row kept for a folder is its newest video.
			while (mCursor.moveToNext()) 
			{
				BucketEntry entry = new BucketEntry(mCursor.getInt(INDEX_BUCKET_ID),
						mCursor.getString(INDEX_BUCKET_NAME),
						mCursor.getString(INDEX_BUCKET_URL));
					
				if (!buffer.contains(entry)) 
				{
					buffer.add(entry);
				}
			}
			// This counts video rows, not folders. With no videos the grid gets no adapter, and
			// getAdapter then returns null.
			if (mCursor.getCount() > 0)
			{
				mBucketAdapter = new BucketGridAdapter(this, buffer);
				mGridView.setAdapter(mBucketAdapter);
			}
			else
			{
				//提示没有可以浏览的相册
				Toast.makeText(this, this.getString(R.string.no_media_file_available), Toast.LENGTH_SHORT).show();
			}
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				{
					BucketEntry bucketEntry = (BucketEntry) parent.getItemAtPosition(position);

					VideoActivity.startVideoActivity(BucketVideoActivity.this,  bucketEntry.bucketName, bucketEntry.bucketUrl);
				}
			});
		}
		finally
		{
			// The cursor is closed in finally even if reading a row throws; the entries keep the
			// strings already read from it.
			mCursor.close();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled, so a cancelled result leaves this screen open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2000: {
				String url = data.getStringExtra("url");
				StringUtil.printLog("test", url);
				
				Intent intent = new Intent();
				intent.putExtra("url", url);
				this.setResult(Activity.RESULT_OK, intent);
				finish();
				
				break;
			}
			}
		}
	}

	/**
	 * 获取适配器
	 */
	public BucketGridAdapter getAdapter()
	{
		// Null until init finds at least one video.
		return mBucketAdapter != null ? mBucketAdapter : null;
	}
	
	private class BtnOnClickListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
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

/*
 * Shows a full-screen swipeable gallery of team photos that arrive as JSON in the launching
 * intent, with a page indicator that hides one second after each selection change. A long press
 * opens a bottom popup whose first choice downloads the original image on a background thread,
 * decodes it and writes it as a JPEG to external storage. The worker thread and the timer never
 * touch views; they post message codes (PAGE_VIEW_HIDDEN, 0 for saved, 100 for failed) to a
 * handler on the main looper, which hides the indicator, shows toasts and asks the media scanner
 * to index the saved file. initData builds the adapter from the list and start position read in
 * doOnCreate.
 */
package com.ixvitro.basketball.activity.myteam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.view.ImageGalleryView;
import com.ixvitro.basketball.adapter.before.TeamPhotoGalleryAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTOList;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.popwin.TeamPhotoBottomPopwin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class TeamPhotoGalleryActivity extends BaseActivity{
	
	private ImageGalleryView imageGallery;
	private View mainView;
	
	/**
	 * Index of the photo to open on, taken from the "position" extra, 0 if absent.
	 */
	private int position=0;
	private TeamPhotoGalleryAdapter adapter;
	public final static int PAGE_VIEW_HIDDEN = 0x66;
	private TextView pageTv;
	
	/**
	 * Holds at most one pending hide task; timerRelease cancels it and sets this to null.
	 */
	private Timer timer;
	private Handler handler;
	
	private List<BBTeamPicDTO> list = new ArrayList<BBTeamPicDTO>();
	
	private TeamPhotoBottomPopwin popwin;
	public static final int PAGE_VIEW_SAVE=0x67;
	
	/**
	 * Written by saveFile on the download thread before it posts code 0, then read by the handler
	 * to show and scan the path.
	 */
	private File myFile=null;
	private File appDir=null;

	/**
	 * The list is wrapped in BBTeamPicDTOList and serialised to a JSON string extra; doOnCreate
	 * parses the same "data" key back.
	 */
	public static void startActivity(Context c,List<BBTeamPicDTO> list,int position){
		Intent intent = new Intent(c, TeamPhotoGalleryActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		BBTeamPicDTOList data = new BBTeamPicDTOList();
		data.setResults(list);
		
		intent.putExtra("data", JsonMapper.nonDefaultMapper().toJson(data));
		intent.putExtra("position", position);
		c.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.chat_gallery_image_layout);
		
		position = getIntent().getIntExtra("position", 0);
		list = JsonMapper.nonDefaultMapper().fromJson(
				getIntent().getStringExtra("data"), BBTeamPicDTOList.class).getResults();
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Orientations other than landscape or portrait leave the gallery's landscape flag as it
		// was.
		if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
			imageGallery.setIsLandscape(true);
		}else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
			imageGallery.setIsLandscape(false);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void initView() {
		mainView = findViewById(R.id.galleryImageMainView);
		imageGallery = (ImageGalleryView) findViewById(R.id.gallery_image);
		pageTv = (TextView) findViewById(R.id.pageTv);
	}

	@Override
	protected void initData() {
		imageGallery.setVerticalFadingEdgeEnabled(false);
		imageGallery.setHorizontalFadingEdgeEnabled(false);
		adapter = new TeamPhotoGalleryAdapter(this, list);
		imageGallery.setAdapter(adapter);
		imageGallery.setSelection(position);
		
		handler = new RefreshHandler(getMainLooper());
		imageGallery.setOnItemSelectedListener(new GalleryChangeListener());
		// Shows the indicator for the starting photo and schedules it to hide.
		setPointView();
		
		imageGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A single tap on any photo closes the gallery.
				finish();
			}
		});
		imageGallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				showPopwin(position);
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}
	
	private void showPopwin(final int position){
		popwin = new TeamPhotoBottomPopwin(this, new TeamPhotoBottomPopwin.onPopwinChooseListener() {
			@Override
			public void onChoose(int pos) {
				if (pos == 0) {
					// Choice 0 downloads the pressed photo's original image, built by prefixing
					// URLSetting.WebUrl to its relative URL; other choices do nothing here.
					dowmImg(URLSetting.WebUrl + list.get(position).getOriginalUrl());
				} 
			}
		});
		popwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	private void dowmImg(final String url) {
		// Network work runs on its own thread, since Android rejects network calls on the main
		// thread; each failure path posts code 100 to the handler.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpGet httpRequest = new HttpGet(url);
				HttpClient httpclient = new DefaultHttpClient();
				try {
					HttpResponse httpResponse = httpclient.execute(httpRequest);
					// The body is read only for status 200; any other status ends the thread
					// without posting a message.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						HttpEntity httpEntity = httpResponse.getEntity();
						InputStream is = httpEntity.getContent();
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						if (bitmap != null) {
							saveFile(bitmap);
						} else {
							handler.sendEmptyMessage(100);
						}
						is.close();
					}
				} catch (ClientProtocolException e) {
					Message msg=new Message();
		            msg.what=100;
					handler.sendMessage(msg);
					e.printStackTrace();
				} catch (IOException e) {
					Message msg=new Message();
		            msg.what=100;
					handler.sendMessage(msg);
					e.printStackTrace();
				}

			}
		});
		thread.start();
	}

	/**
	 * Runs on the download thread. The file goes to external storage under basketball/basketball,
	 * named "teamphoto_" plus the current milliseconds, at JPEG quality 100; code 0 is posted only
	 * after the stream is closed.
	 */
	private void saveFile(Bitmap bitmap) {
		appDir = new File(Environment.getExternalStorageDirectory() + "/"
				+ "basketball", "basketball");
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		String fileName = "teamphoto_" + System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		myFile = file;
		try {

			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			handler.sendEmptyMessage(0);
		} catch (FileNotFoundException e) {
			handler.sendEmptyMessage(100);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(100);
			e.printStackTrace();
		}

	}
	
	private void setcurrentPoint(int position) {
		// Guards against positions outside the list; with 5 photos, position 0 shows the cur_page
		// format filled with 1 and 5.
		if (position >= 0 && position <= list.size() - 1) {
			String text=String.format(getResources().getString(R.string.cur_page),position+1,list.size());
			pageTv.setText(text);
			pageTv.setVisibility(View.VISIBLE);
			timer = new Timer();
			timeToPage();
		}
	}

	// Hides the page indicator one second after it was shown
	private void timeToPage(){
		// Cancelling any earlier task first means rapid swipes restart the one-second countdown
		// rather than hiding the indicator early.
		timerRelease();
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (handler != null) {
					handler.sendEmptyMessage(PAGE_VIEW_HIDDEN);
				}
			}
		}, 1000);
	}
	@SuppressLint("HandlerLeak") 
	private class RefreshHandler extends Handler {
		public RefreshHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case PAGE_VIEW_HIDDEN:
				// Clears the finished timer so the next selection schedules on a fresh one.
				timerRelease();
				pageTv.setVisibility(View.GONE);
				break;
			case 0:
				ToastUtil.showShortToast(context, "已保存在："+myFile.getAbsolutePath());
				// Asks the media scanner to index the new file so other apps can see it.
				final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
                final Uri uri = Uri.fromFile(myFile);  
                intent.setData(uri);  
                context.sendBroadcast(intent);  
				break;
			case 100:
				ToastUtil.showShortToast(context, "保存失败");
				break;
			}
		}
	}

	/**
	 * Purging and nulling are needed because a cancelled Timer cannot schedule again; timeToPage
	 * then creates a new one.
	 */
	private void timerRelease() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
	
	private class GalleryChangeListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 is the newly selected position.
			setcurrentPoint(arg2);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}
	
	private void setPointView() {
		pageTv.setVisibility(View.VISIBLE);
		String text=String.format(getResources().getString(R.string.cur_page),position+1,list.size());
		pageTv.setText(text);
		timeToPage();
	}
}

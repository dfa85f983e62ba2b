/*
 * Downloads an app update and shows it as a non-clearable notification whose button toggles
 * between pause and continue by restarting this service with CMD_PAUSE or CMD_DOWNLOAD.
 * onStartCommand dispatches those commands under a lock on the class: it creates and starts an
 * Async on the first CMD_DOWNLOAD, and pauses or continues that same Async afterwards.
 * OnAsyncDownloadListenerImpl turns Async's progress, finish and failure callbacks into
 * notification updates, with progress kept in curLength and totalLength. Notification changes are
 * posted to a Handler created in onCreate. On completion onFinish resets the counters, removes the
 * notification, opens the package installer and stops the service; DownloadThread is an in-class
 * HTTP downloader that resumes with a Range request and ends the same way.
 */
package com.ixvitro.basketball.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.basketball.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpgradeAppService extends Service {  
	private Handler handler;
    private Notification notif;  
    /**
     * Static so the static finish path can cancel the notification; it stays null until initNotif
     * runs, which is why cancelNotif checks it.
     */
    private static NotificationManager notificationManager; 
    public static final String KEY_EXTRA_URL = "downloadUrl";  
    public static final String KEY_EXTRA_CMD = "downloadCmd";  
    /** 
     * 开始或继续下载 
     */  
    public static final int CMD_DOWNLOAD = 0;  
    /** 
     * 暂停下载 
     */  
    public static final int CMD_PAUSE = 1;  
  
    
    public static boolean normalUpdating = false;
    
    /**
     * Bytes written so far and the expected total size; curLength doubles as the resume offset in
     * DownloadThread, and both values feed the notification progress bar.
     */
    int curLength = 0
    ,totalLength;
    String downloadUrl = "";  
    
    /**
     * Static flags shared by the service, DownloadThread and the static finish(): downloaded and
     * filePath let a later run reuse a finished file, clearing goingDownload ends the read loop,
     * and exit, set by cancelNotif, suppresses notification updates.
     */
    static boolean downloaded = false ;//是否下载过
    static String filePath = "";       // 下载后的文件的路径,用于断点续传
    static boolean goingDownload = false;  
    static boolean exit = false;
    /**
     * Fractions of the total from 0 to 1; oldPercent holds the value last shown and is used to
     * throttle redraws.
     */
    private float oldPercent;
    private float curPercent;
    private String version = "";
    private String responseCookie;
    
    /**
     * Every notify and cancel uses this id, so each update replaces the single upgrade
     * notification.
     */
    private static final int UPGRADE_NOTIFICATION_ID = 10001;  
    
	@Override
	public IBinder onBind(Intent intent) {
		return null ;
	}
	/**
	 * Chooses the paused layout whenever goingDownload is false, so calling it right after
	 * clearing the flag switches the notification to paused.
	 */
	private void updateNotification() {  
        if (goingDownload) {  
            updateNotificationProgress();  
        } else {  
            updateNotification4Pause();  
        }  
    }  
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Created on the main thread, so runnables posted from download callbacks or from
		// DownloadThread update the notification there.
		handler = new Handler();
        initNotif();
        // The version goes into the Async download and into the saved APK file name.
        version = SystemSetting.getInstance().getVersonInfo().version;
        normalUpdating = true;
        asyncDownloadListener = new OnAsyncDownloadListenerImpl();
	}
	
	private void initNotif(){
		Intent intent = new Intent();  
        // An empty Intent gives the notification a content intent before any download state
        // exists; the update methods later replace it with the pause or continue intent.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);  
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);  
        notif = new Notification();  
        // FLAG_NO_CLEAR stops the user from dismissing it, so only a cancel with
        // UPGRADE_NOTIFICATION_ID removes it.
        notif.flags = Notification.FLAG_NO_CLEAR;  
        notif.icon = R.drawable.app_icon48;  
        notif.tickerText = getResources().getString(R.string.now_downloading_upgrade);  
        notif.contentView = new RemoteViews(getPackageName(), R.layout.notification_upgrade);  
        notif.contentIntent = pIntent;
	}
	
	private void updateNotification4Pause() {  
        handler.post(new Runnable() {  
            public void run() {  
                Log.d("upgrade", "通知栏变为暂停");  
                notif.contentView.setTextViewText(R.id.download_state, GlobalData.globalContext.getResources()
                		.getString(R.string.have_paused));  
                notif.contentView.setProgressBar(R.id.download_pb, totalLength, curLength, false);  
                notif.contentView.setImageViewResource(R.id.control_bt, R.drawable.carry_on);  
                notif.contentView.setTextViewText(R.id.control_hint_tv, GlobalData.globalContext.getResources().getString(R.string.continu));
                
                // The button now means continue: tapping it or the notification body sends
                // CMD_DOWNLOAD without a url, so onStartCommand reuses the stored downloadUrl.
                Intent intent = new Intent(UpgradeAppService.this, UpgradeAppService.class);  
                intent.setPackage(getPackageName());  
                intent.putExtra(KEY_EXTRA_CMD, CMD_DOWNLOAD);  
                PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent,
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                notif.contentView.setOnClickPendingIntent(R.id.control_bt, pendingIntent);  
                notif.contentIntent = pendingIntent;
                notificationManager.notify(UPGRADE_NOTIFICATION_ID, notif);  
                
            }  
        });  
    }  
  
	/**
	 * Always redraws the downloading state, bypassing the 1% throttle, and records the shown
	 * percent in oldPercent so later throttled updates measure growth from this point.
	 */
	private void updateProgressNoCompare(){
		// With totalLength 0 the division is skipped and curPercent keeps its previous value.
		if (totalLength != 0) {  
            curPercent = (float) curLength
                    / (float) totalLength;  
        }   
		oldPercent = curPercent;
		handler.post(new Runnable() {  
            public void run() {  
            	Log.d("upgrade", "通知栏变为下载中,不比较进度增长");  
            	
                notif.contentView.setTextViewText(R.id.download_state, GlobalData.globalContext.getResources().getString(R.string.downloading));  
                notif.contentView.setProgressBar(R.id.download_pb, totalLength, curLength, false);  
                notif.contentView.setImageViewResource(R.id.control_bt, R.drawable.time_out);  
                notif.contentView.setTextViewText(R.id.control_hint_tv, GlobalData.globalContext.getResources().getString(R.string.paused));
                 
                // The button now carries CMD_PAUSE, so a tap pauses the transfer.
                Intent intent = new Intent(UpgradeAppService.this, UpgradeAppService.class);  
                intent.setPackage(getPackageName());  
                intent.putExtra(KEY_EXTRA_CMD, CMD_PAUSE);  
                PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent,
                        Intent.FLAG_ACTIVITY_NEW_TASK);  
                notif.contentView.setOnClickPendingIntent(R.id.control_bt, pendingIntent);  
                notif.contentIntent = pendingIntent;
                notificationManager.notify(UPGRADE_NOTIFICATION_ID, notif);  
                
                
            }  
        });  
	}
	
	private Async async ;
	private Async.OnAsyncDownloadListener asyncDownloadListener;
	
    /**
     * Called for every received chunk, so it throttles itself before posting a redraw.
     */
    private void updateNotificationProgress() {  
        
        if (totalLength != 0) {  
            curPercent = (float) curLength
                    / (float) totalLength;  
        }  

    	// Skips the redraw unless progress grew by at least one percentage point since the last
    	// shown value; with an unknown total of 0 it always redraws. Example: with a total of
    	// 2,000,000 and 0.10 last shown, a curLength of 210,000 gives 0.105 and is skipped, while
    	// 230,000 gives 0.115 and posts.
    	if (curPercent - oldPercent < 0.01 && totalLength != 0) {  
            return;  
        }  
        oldPercent = curPercent;  
        handler.post(new Runnable() {  
            public void run() {  
            	Log.d("upgrade", "通知栏变为下载中 ");  
            	
                notif.contentView.setTextViewText(R.id.download_state, GlobalData.globalContext.getResources().getString(R.string.downloading));  
                notif.contentView.setProgressBar(R.id.download_pb, totalLength, curLength, false);  
                notif.contentView.setImageViewResource(R.id.control_bt, R.drawable.time_out);  
                notif.contentView.setTextViewText(R.id.control_hint_tv, GlobalData.globalContext.getResources().getString(R.string.paused));
                
                Intent intent = new Intent(UpgradeAppService.this, UpgradeAppService.class);  
                intent.setPackage(getPackageName());  
                intent.putExtra(KEY_EXTRA_CMD, CMD_PAUSE);  
                PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent,
                        Intent.FLAG_ACTIVITY_NEW_TASK);  
                notif.contentView.setOnClickPendingIntent(R.id.control_bt, pendingIntent);
                notif.contentIntent = pendingIntent;
                notificationManager.notify(UPGRADE_NOTIFICATION_ID, notif);  
                
            }  
        });  
    }  
    /**
     * Any exception here, including one from a missing intent, clears goingDownload and
     * GlobalData.isUpdating and removes the notification.
     */
    @Override  
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	try {
			// Without KEY_EXTRA_CMD the default -1 falls through to the no-op default branch.
			int cmd = intent.getIntExtra(KEY_EXTRA_CMD, -1);  
			String temp = intent.getStringExtra(KEY_EXTRA_URL);
			// The notification button intents carry only a command, so a missing url keeps the url
			// from an earlier start.
			if (temp == null) {
				temp = this.downloadUrl;
			}
			this.downloadUrl = temp;
			
			Log.d("upgrade", "cmd=" + cmd + " url=" + downloadUrl);  
			// This takes the same monitor that DownloadThread holds around its progress checks, so
			// a command and a progress update do not interleave.
			synchronized (UpgradeAppService.class) {

				switch (cmd) {
				case CMD_DOWNLOAD:	    	   	
					goingDownload = true;
					// goingDownload is set before the redraw, so the notification leaves the
					// paused state at once, before any progress arrives.
					updateProgressNoCompare();
					// Only the first download creates and starts Async; later CMD_DOWNLOAD
					// requests re-attach the listener and continue the existing one.
					if(async == null ){
						async = new Async(version);
						async.setOnAsyncDownloadListener(asyncDownloadListener);
						async.execute(downloadUrl);
					} else {
						async.setOnAsyncDownloadListener(asyncDownloadListener);
						async.continued();
					}
					break;
				case CMD_PAUSE:
					// Clearing the flag first makes updateNotification pick the paused layout.
					goingDownload = false;
					if(async != null){
						async.pause();
					}
					updateNotification();
					break;
				default:
					break;
				}
			}
    	} catch (Exception e) {
    		goingDownload = false;
			GlobalData.isUpdating = false;
    		handler.post(new Runnable() {  
                public void run() {  
                	notificationManager.cancel(UPGRADE_NOTIFICATION_ID);
                }  
            }); 
		}
    	
        
        return super.onStartCommand(intent, flags, startId);  
    }  
    
    /**
     * Resets progress so a new run starts from zero, marks the file as downloaded, removes the
     * notification, starts the installer, then stops the service.
     */
    private void onFinish(String fileStr){
    	goingDownload = false;
    	GlobalData.isUpdating = false;
    	curLength = 0;
        totalLength = 0;
        oldPercent = 0;
        curPercent = 0;
        downloaded = true ;
    	handler.post(new Runnable() {  
            public void run() {  
            	notificationManager.cancel(UPGRADE_NOTIFICATION_ID);
            }  
        }); 
    	//安装程序
    	installApk(fileStr);
    	  stopSelf();
    }
    
    private void installApk(String fileStr) {

		// Opens the file with the APK MIME type so the system package installer handles it;
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File newFile = new File(fileStr);
		intent.setDataAndType(Uri.fromFile(newFile),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
    }

    
	
    @Override  
    public void onDestroy() {  
        Log.d("upgrade", "ondestroy");  
        super.onDestroy();  
        // Clearing the flag makes a running DownloadThread loop stop after its current chunk.
        goingDownload = false;  
        notificationManager.cancel(UPGRADE_NOTIFICATION_ID);  
    }  
    
    /**
     * 停止下载更新的service并取消通知
     */
    public static void finish(){
		// Stops the service through GlobalData.appContext; cancelNotif then runs whatever
		// stopService returned, so a running download stops updating the notification.
		Intent intent = new Intent(GlobalData.appContext, UpgradeAppService.class);
		boolean flag = GlobalData.appContext.stopService(intent);
		System.out.println("结束下载更新的service:"+flag);
        cancelNotif();
    }
    
    
    
    /**
     * Static so it works without a service instance; exit is checked by DownloadThread before each
     * notification update and before it judges the download complete.
     */
    private static void cancelNotif(){
    	 exit = true;
		 goingDownload = false;
    	if(notificationManager!=null){
    		notificationManager.cancel(UPGRADE_NOTIFICATION_ID);
    	}
    }
    
    /**
     * Progress is copied into curLength and totalLength and goes through the throttled redraw;
     * finish removes the notification and runs the service's onFinish; a failure only removes the
     * notification.
     */
    private class OnAsyncDownloadListenerImpl implements Async.OnAsyncDownloadListener{

		@Override
		public void onFinish(String fileStr) {
			cancelNotif();
			UpgradeAppService.this.onFinish(fileStr);
		}
		@Override
		public void onProgressUpdate(int curSize, int length) {
			curLength = curSize;
			totalLength = length;
	            updateNotification();  
		}

		@Override
		public void onException() {
			try {
				cancelNotif();
			} catch (Exception e) {}
			
		}
    	
    }
    
    /**
     * Downloads downloadUrl into external storage on its own thread, resuming from curLength; it
     * reports storage problems through GlobalData.appContext.progressHandler and ends through
     * onFinish or the catch blocks.
     */
    class DownloadThread extends Thread {   
    	
        @Override  
        public void run() {  
        	HttpURLConnection conn = null ;
            try {
        		// A file already finished in this process is installed directly; if that file has
        		// since been deleted, the flag is dropped and the download runs again.
        		if(downloaded && !filePath.equals("")){
        			File file = new File(filePath);
        			if(file.exists()){
        				UpgradeAppService.this.onFinish(filePath);
        				return ;
        			} else {
        				downloaded = false;
        			}
        			
        		}
        		
        		URL url = new URL(downloadUrl);  
                conn = (HttpURLConnection) url.openConnection();  
                // A resume asks only for the missing bytes: with curLength 500 and totalLength
                // 1000 the header is bytes=500-1000.
                if(curLength != 0){
                	conn.setRequestProperty("RANGE","bytes="+curLength+"-"+totalLength);
                }
                conn.setDoOutput(true);  
                conn.setRequestMethod("GET");  
                conn.setConnectTimeout(30000);  
                conn.setReadTimeout(30000);  
                conn.setRequestProperty("Content-Type", "text/html,application");  
                conn.setRequestProperty("Accept-Encoding", "gzip, deflate,utf-8");  
                conn.setRequestProperty("Accept-Ranges", "bytes");  
                conn.connect();  
                
                responseCookie = conn.getHeaderField("Set-Cookie");  
                boolean isSpaceFull = false;//是否空间不足
                // Only a fresh start reads the total from Content-Length, since a resumed response
                // reports just the remaining bytes.
                if(curLength == 0){
                	totalLength = conn.getContentLength();
                }
                System.out.println("totalLength = "+totalLength);
				long externalCanUseSize = FileUtil
						.getExternalStorageSize();
				File targetFile = FileUtil.getExternalStorageDirectory();

				// The download is refused when the expected size is not smaller than the free
				// external space.
				if(totalLength>=externalCanUseSize){
					isSpaceFull = true;
				}
				// A missing storage directory is reported with what 10001 and lack of space with
				// 10002; both return without changing goingDownload or the notification.
				if (null == targetFile) {
					if (GlobalData.appContext != null) {
						Message msg = GlobalData.appContext.progressHandler.obtainMessage();
						msg.what = 10001;
						GlobalData.appContext.progressHandler
								.sendMessage(msg);
					} 
					return;
				}
				if(isSpaceFull){
					if (GlobalData.appContext != null) {
						Message msg = GlobalData.appContext.progressHandler.obtainMessage();
						msg.what = 10002;
						GlobalData.appContext.progressHandler
								.sendMessage(msg);
					} 
					return;
				}               
                StringUtil.printLog("sss","getResponseMessage:"+conn.getResponseMessage());
                StringUtil.printLog("sss","getResponseCode:"+conn.getResponseCode());
                StringUtil.printLog("sss","getContentLength:"+conn.getContentLength());
                InputStream is = conn.getInputStream();
                // Cleared until the target file is opened, so a failure before that point leaves
                // no path for the finished-file shortcut.
                filePath = "";
                if (is != null) {  
                	
                	  File file = new File(targetFile + "/basketball",
                			  "Baskerballer"+version+".apk");
                	  // A file that already has the full length counts as complete and is
                	  // installed without reading the response.
                	  if(file.exists() && file.length() == totalLength){
                		  UpgradeAppService.this.onFinish(file.getAbsolutePath());
                		  return ;
                	  }
                	  // On a fresh start any old file is replaced by an empty one; on a resume it
                	  // is kept and written from curLength.
                	  if(file.exists() && curLength == 0){
                	      file.delete();
                	      file.createNewFile();
                	  }
                	  
                      // The rws mode writes each chunk through to storage, so the bytes counted in
                      // curLength are on disk when a pause or failure stops the loop.
                      RandomAccessFile oSavedFile = new RandomAccessFile(file,"rws");  // 声明存储已经下载数据的文件句柄
                      oSavedFile.seek(curLength);  // 定位文件指针到已下载的位置
                	  filePath = file.getAbsolutePath();
                      byte[] buf = new byte[1024];  
                      int ch = 0;  
                      // Clearing goingDownload through a pause, a finish or onDestroy ends the
                      // loop after the current chunk, leaving curLength as the resume offset.
                      while ((ch = is.read(buf)) != -1 && goingDownload) {  
                          oSavedFile.write(buf, 0, ch);  
                          curLength += ch;  
                          synchronized (UpgradeAppService.class) {
                        	  if(goingDownload && !exit){
                        		  updateNotification();  
                        	  }
                          }
                      }  
                      oSavedFile.close();
                      
                      // After the loop, a complete file with the download still active goes to
                      // onFinish; otherwise the notification is redrawn, and it shows paused when
                      // goingDownload is false.
                      if(!exit ){
                    	  synchronized (UpgradeAppService.class) {
								
							if (goingDownload && curLength == totalLength) {
								Log.d("upgrade", "file:"+filePath);
								Log.d("upgrade", "下载完成");
								UpgradeAppService.this.onFinish(filePath);
							} else {
								updateNotification();
							}
						}
                      }
                      
                }  
            } catch (IOException ioe) {  
                ioe.printStackTrace();  
                goingDownload = false;  
                GlobalData.isUpdating = false;
                handler.post(new Runnable() {  
                    public void run() {
                    	notificationManager.cancel(UPGRADE_NOTIFICATION_ID); 
                    }  
                }); 
            } catch (Exception e) {
                e.printStackTrace(); 
                goingDownload = false;  
                GlobalData.isUpdating = false;
                handler.post(new Runnable() {  
                    public void run() {
                    	notificationManager.cancel(UPGRADE_NOTIFICATION_ID); 
                    }  
                });  
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
				// Runs on every exit path, including the storage-error returns, so isUpdating is
				// cleared whenever the download is no longer active.
				if (!goingDownload) {
					GlobalData.isUpdating = false;
				}

			}
        }  

    }  
  
}

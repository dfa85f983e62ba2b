/*
 * Singleton that fetches the ad list from the server at most once per calendar day, saves each
 * entry to shared preferences, and rebuilds slot objects from those preferences. requestAdvertises
 * sends the request on a new thread with a synchronous client, so the response handler runs on
 * that same thread. On success the handler records the request time and the server's update time.
 * It then saves each entry through an AdvertiseInfo subclass and downloads the picture when its
 * URL changed. getAdvertiseInfo reads a slot back for callers. AdvertiseInfo.getPicBitmap calls
 * requestAdvertisePic when the local file can't be decoded.
 */
package com.ixvitro.basketball.feed.advertise;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.util.DateUtil;

import java.lang.ref.WeakReference;

import org.apache.http.Header;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseManager {
	
	private static AdvertiseManager instance;
	
	private static final int SOURCE_ANDROID = 1;
	
	
	private static final String URL_REQUEST_ADVERTISE_INFO = URLSetting.PhpWebUrl + "/qr2.php";
	
	private static final String REQUEST_PARAMS_UPDATETIME = "updatetime";
	private static final String REQUEST_PARAMS_SOURCE = "source";
	private static final String REQUEST_PARAMS_WIDTH = "width";
	private static final String REQUEST_PARAMS_HEIGHT = "height";
	private static final String REQUEST_PARAMS_VERSION = "version";
	
	private static final String JSON_KEY_ERROR_CODE = "errcode";
	private static final String JSON_KEY_ADV_COUNT = "advertisement_count";
	private static final String JSON_KEY_UPDATE_TIME = "updatetime";
	private static final String JSON_KEY_ADVERTISEMENT = "advertisement";
	
	private static final String SP_FILE_ADVERTISE = "advertise";
	private static final String SP_LAST_REQUEST_TIME = "last_request_time";
	private static final String SP_UPDATETIME = "update_time";

	
	private SharedPreferences sp;
	
	/**
	 * Millis of the last successful response. It is loaded at construction, so the once-a-day
	 * check holds across restarts.
	 */
	private long lastRequestTime;
	/**
	 * Held weakly, so the client can be collected between requests; getClient creates a new one
	 * when that has happened.
	 */
	private WeakReference<SyncHttpClient> client;
	
	private Logger logger = Logger.getLogger("");

	private AdvertiseManager(Context context){
		sp = context.getSharedPreferences(SP_FILE_ADVERTISE, Context.MODE_PRIVATE);
		lastRequestTime = sp.getLong(SP_LAST_REQUEST_TIME, 0);
	}
	
	/**
	 * Created lazily under the class lock from GlobalData.globalContext, which must already be set
	 * on the first call.
	 */
	public static AdvertiseManager getInstance(){
		synchronized (AdvertiseManager.class) {
			if (instance == null) {
				instance = new AdvertiseManager(GlobalData.globalContext);
			}
			return instance;
		}
	}
	
	/**
	 * Returns a SyncHttpClient, whose get blocks the calling thread until the response handler has
	 * run. The callers here run on worker threads.
	 */
	private AsyncHttpClient getClient(){
		if(client == null || client.get() == null){
			client =  new WeakReference<SyncHttpClient>(new SyncHttpClient());
		}
		return client.get();
	}
	
	public SharedPreferences getSp(){
		return sp;
	}
	
	public void requestAdvertises(){
		// Skipped when the last successful response came today. Since lastRequestTime starts at 0
		// and changes only on success, the first call and any call after a failed request go to
		// the network.
		if(!DateUtil.isToday(lastRequestTime)){
			new Thread(){
				@Override
				public void run() {
					long updateTime = readUpdateTime();
					RequestParams params = new RequestParams();
					// Sends the update time saved from the last response, or 0 when none was
					// saved.
					params.put(REQUEST_PARAMS_UPDATETIME, updateTime);
					params.put(REQUEST_PARAMS_SOURCE, "android");
					params.put(REQUEST_PARAMS_WIDTH, 0);
					params.put(REQUEST_PARAMS_HEIGHT, 0);
					params.put(REQUEST_PARAMS_VERSION, "1.0");
					
					getClient().get(URL_REQUEST_ADVERTISE_INFO, params, new AdvertiseJsonHttpResponseHandler());
				}
			}.start();
		}
	}
	
	public void requestAdvertisePic(AdvertiseInfo info){
		info.requestPic(getClient());
	}
	
	/**
	 * Indexes other than the two known positions fall back to a StartAdvertiseInfo. Null is
	 * returned only when isExist is false, that is, when index is POS_NOT_EXIST.
	 */
	public AdvertiseInfo getAdvertiseInfo(int index){
		AdvertiseInfo info;
		switch(index){
			case AdvertiseInfo.POS_START : 
				info = new StartAdvertiseInfo(index);
				break;
			case AdvertiseInfo.POS_FEED_BANNER :
				info = new BannerAdvertiseInfo(index);
				break;
			default : 
				info = new StartAdvertiseInfo(index);
				break;
		}
		info.readFromSp(sp, index);
		if(!info.isExist()){
			info = null;
		}
		return info;
	}
	private void saveLastRequestTime(long lastRequestTime){
		this.lastRequestTime= lastRequestTime;
		Editor editor = sp.edit();
		editor.putLong(SP_LAST_REQUEST_TIME, this.lastRequestTime);
		editor.commit();
	}
	private long readUpdateTime(){
		return sp.getLong(SP_UPDATETIME, 0L);
	}
	private void saveUpdateTime(long updateTime){
		Editor editor = sp.edit();
		editor.putLong(SP_UPDATETIME, updateTime);
		editor.commit();
	}
	private class AdvertiseJsonHttpResponseHandler extends JsonHttpResponseHandler{

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONArray errorResponse) {
			handleError();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			handleError();
		}



		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
			Log.e("AdvertiseManager", "advertise request success...");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			Log.e("AdvertiseManager", "advertise request success...!!!");
			try {
				// A response carrying an errcode key counts as a failure and leaves the request
				// time unchanged, so the next requestAdvertises call asks again.
				if(response.has(JSON_KEY_ERROR_CODE)){
					handleError();
				}else{
					// Saved before the list is parsed, so a JSONException later in the loop still
					// marks today's request as done. Entries saved before the exception stay
					// saved.
					saveLastRequestTime(System.currentTimeMillis());
					
					long updateTime = response.getLong(JSON_KEY_UPDATE_TIME);
					saveUpdateTime(updateTime);
					
					long advCount = response.getLong(JSON_KEY_ADV_COUNT);
					// advCount only decides whether the array is read; the loop runs over the
					// array's actual length.
					if(advCount>0){
						JSONArray advArray = response.getJSONArray(JSON_KEY_ADVERTISEMENT);
						for(int i=0;i<advArray.length();i++){
							JSONObject advJsonObj = (JSONObject)advArray.get(i);
							AdvertiseConvertData info = AdvertiseConvertData.convertJsonObj(advJsonObj);
							AdvertiseInfo advertise = createAdvertiseInfoByIndex(info.getIndex());
							// Loads the slot's stored picture URL and close time before they are
							// overwritten. For a slot never saved, the picture URL the subclass
							// constructor set is compared instead.
							advertise.readFromSp(sp, info.getIndex());
							// only download the picture again when its url has changed
							if(info.getPicUrl().length() > 0 && !advertise.getPicUrl().equals(info.getPicUrl())){
								// saveToSp runs first so the new picUrl is in place when
								// requestPic downloads it to the slot's file.
								advertise.saveToSp(sp, info);
								advertise.requestPic(getClient());
							}else{
								advertise.saveToSp(sp, info);
							}
						}
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				handleError();
			}
		}
	
		private void handleError(){
			
		}
	}
	
	/**
	 * Unlike getAdvertiseInfo, this returns null for any index other than POS_START and
	 * POS_FEED_BANNER.
	 */
	private AdvertiseInfo createAdvertiseInfoByIndex(int index){
		AdvertiseInfo info = null;
		switch(index){
		case AdvertiseInfo.POS_START : 
			info = new StartAdvertiseInfo(index);
			break;
		case AdvertiseInfo.POS_FEED_BANNER :
			info = new BannerAdvertiseInfo(index);
			break;
		default : 
			break;
		}
		return info;
	}

}

/*
 * Static helpers to check connectivity, send parameterised requests and save a remote image as a
 * PNG file. sendRequest checks the network through the shared global context, builds a query URL
 * from the request's parameter map, sends it as a POST and reads the body as UTF-8 through
 * readData. Failures come out as RuntimeException. downloadHttpImageToPng gets its stream from
 * getHttpInputStream, buffers and decodes it into a Bitmap, then writes the PNG.
 */
package com.ixvitro.basketball.activity.chat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ixvitro.basketball.data.GlobalData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

public class HttpUtil {
	/**
	 * Milliseconds (30 s). Used as the connect timeout in sendRequest, and as both the connection
	 * and socket timeout in getHttpInputStream.
	 */
	public static final int CONNECTION_TIMEOUT = 30000;
	
	/**
	 * Returns true only when the context is non-null, an active network exists and it reports
	 * itself available. A null context or no active network gives false.
	 */
	public static boolean isNetworkConnected(Context context){
		if(context!=null){
			ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if(mNetworkInfo!=null){
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	private static String sendRequest(HttpRequest request){
		// This check sits outside the try, so its RuntimeException reaches the caller unchanged,
		// before any URL is built.
		if(!isNetworkConnected(GlobalData.globalContext)){
			throw new RuntimeException("网络异常");
		}
		try {
			HashMap<String, String> params=request.getParamsMap();
			StringBuilder sb=new StringBuilder(request.getRequestUrl());
			Set<String> set=params.keySet();
			// Each pair is appended URL-encoded, with a leading "&". The base URL must therefore already
			// carry its own "?", as in "a?x=1" plus {k:v} giving "a?x=1&k=v". HashMap iteration
			// order decides the order of the pairs.
			for(String key : set){
				sb.append("&").append(URLEncoder.encode(key, "utf-8")).append("=").append(URLEncoder.encode(params.get(key), "utf-8"));
			}
			String urlStr=sb.toString();
			System.out.println(urlStr);
			URL url= new URL(urlStr);
			// The parameters travel only in the query string; no request body is written, even
			// though the method is POST.
			HttpURLConnection conn=(HttpURLConnection) url.openConnection();  
			conn.setDoInput(true);  
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setConnectTimeout(CONNECTION_TIMEOUT);
			conn.connect();
			// Any status other than 200 is logged and raised inside the try. The final Exception
			// clause then catches it and replaces it with its own message.
			if(conn.getResponseCode()!=HttpURLConnection.HTTP_OK){
				Log.e("getResponseCode()",conn.getResponseCode()+"");
				throw new RuntimeException("\ufffd\ufffd\ufffd\ufffdurl\u02a7\ufffd\ufffd");
			}else{
				return readData(conn.getInputStream(), "utf-8");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new RuntimeException("\u03b4\u05aaurl");
		}catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new RuntimeException("\ufffd\ufffd\ufffd\u04f3\ufffd\u02b1");
		}catch (IOException  e) {
			e.printStackTrace();
			throw new RuntimeException("\u0368\u0476\ufffd\ucce3");
		}catch (JSONException  e) {
			e.printStackTrace();
			throw new RuntimeException("\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3");
		}catch (Exception  e) {
			e.printStackTrace();
			throw new RuntimeException("\u03b4\u05aa\ufffd\ucce3");
		}
	}
	/**
	 * Reads to end of stream in 1 KB chunks and closes both streams. It then decodes the whole
	 * array with charsetName, so the full body is held in memory. For example, a 2,500-byte body
	 * takes reads of 1024, 1024 and 452 bytes.
	 */
	private static String readData(InputStream inSream, String charsetName) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while( (len=inSream.read(buffer)) != -1 ){
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		inSream.close();
		return new String(data, charsetName);
	}	
	/**
	 * Gives the entity's content stream only for status 200. Any other status, or any exception
	 * during execute, gives null. The caller owns the returned stream and must close it.
	 */
	private static InputStream getHttpInputStream(String url)
	{
		InputStream inputStream = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
	    HttpGet getRequest = new HttpGet(url);
	    httpClient.getParams().setParameter( "http.connection.timeout", CONNECTION_TIMEOUT);  
	    httpClient.getParams().setParameter( "http.socket.timeout", CONNECTION_TIMEOUT);  
		try {
			HttpResponse response = httpClient.execute(getRequest);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				inputStream = entity.getContent();
			}
		} catch (Exception ignore) {
			return null;
		}
		return inputStream;
	}
	/**
	 * Returns true only after the bytes were fetched, decoded into a Bitmap and compressed to
	 * filePath as a quality-100 PNG. A null stream, bytes that do not decode, or a file that
	 * cannot be opened all leave false.
	 */
	public static boolean downloadHttpImageToPng(String filePath,String url){
		boolean ok=false;
			InputStream is=getHttpInputStream(url);
			if(is!=null){
				Bitmap bm = null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					byte[] byteBuffer = new byte[1024];
					int byteLen = 0;
					while ((byteLen = is.read(byteBuffer)) != -1) {
						baos.write(byteBuffer, 0, byteLen);
					}
					byte[] imgArray=baos.toByteArray();
					// Decoding waits until the whole download is buffered, because decodeByteArray
					// needs the complete array.
					bm = BitmapFactory.decodeByteArray(imgArray, 0, imgArray.length);
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					try {
						if(baos!=null)
							baos.close();
						if(is!=null)
							is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (bm != null) {
					File filetemp = new File(filePath);
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(filetemp);
						bm.compress(Bitmap.CompressFormat.PNG, 100, out);
						ok=true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (out != null)
								out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Frees the pixel memory once the file is written; bm must not be used after
					// this.
					bm.recycle();
				}
			}
		return ok;
	}
}

/*
 * Downloads an installer file in the background into a folder on external storage and reports byte
 * progress, then the final path or a failure, to an optional listener on the UI thread. pause and
 * continued flip a flag under the task's monitor, and the copy loop checks it between chunks. That
 * holds the download and resumes it on the same connection. The url is the first argument to
 * execute, and the version goes into the file name.
 */
package com.ixvitro.basketball.service;

import android.os.AsyncTask;

import com.ixvitro.basketball.util.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，可暂停（pause）与继续（continued）
 */
public class Async extends AsyncTask<String, Integer, String> {

	private String version;
	private OnAsyncDownloadListener listener;
	private boolean paused = false;

	public Async(String version) {
		this.version = version;
	}

	public void setOnAsyncDownloadListener(OnAsyncDownloadListener listener) {
		this.listener = listener;
	}

	public synchronized void pause() {
		paused = true;
	}

	public synchronized void continued() {
		paused = false;
		notifyAll();
	}

	@Override
	protected String doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			// With version "2.1" the target is basketball/Baskerballer2.1.apk under the external
			// storage directory.
			File dir = new File(FileUtil.getExternalStorageDirectory() + "/basketball");
			dir.mkdirs();
			File file = new File(dir, "Baskerballer" + version + ".apk");
			conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			int total = conn.getContentLength();
			// A file whose size already equals the reported length is returned without reading the
			// body. An unknown length makes getContentLength return -1, which a file length never
			// matches, so the file is fetched again.
			if (file.exists() && file.length() == total) {
				return file.getAbsolutePath();
			}
			InputStream is = conn.getInputStream();
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			// Truncating discards any earlier partial download, so each fetch starts from byte
			// zero.
			out.setLength(0);
			byte[] buf = new byte[1024];
			int cur = 0;
			int ch;
			while ((ch = is.read(buf)) != -1) {
				// wait releases the monitor, so continued can take it, clear the flag and wake
				// this thread, and the flag is checked again after each wake.
				synchronized (this) {
					while (paused) {
						wait();
					}
				}
				out.write(buf, 0, ch);
				cur += ch;
				// Progress carries bytes written so far and the total, for example 3072 after
				// three full 1024-byte reads.
				publishProgress(cur, total);
			}
			out.close();
			is.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (listener != null) {
			listener.onProgressUpdate(values[0], values[1]);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (listener == null) {
			return;
		}
		if (result != null) {
			listener.onFinish(result);
		} else {
			listener.onException();
		}
	}

	public interface OnAsyncDownloadListener {
		void onFinish(String fileStr);

		void onProgressUpdate(int curSize, int length);

		void onException();
	}
}

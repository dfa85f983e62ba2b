/*
 * Handles each intent on a worker thread. It downloads the file at extra "apk_url" into
 * app-specific storage and, once the whole body is written, opens the system installer on it. A
 * failed download leaves no file behind and shows nothing.
 */
package com.ixvitro.basketball.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包（extra "apk_url"、"apk_version"），完成后打开安装界面
 */
public class DownAPKService extends IntentService {

	public DownAPKService() {
		super("DownAPKService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent, a missing url or an empty url ends the work without any download.
		String url = intent == null ? null : intent.getStringExtra("apk_url");
		if (url == null || url.length() == 0) {
			return;
		}
		String version = intent.getStringExtra("apk_version");
		File dir = getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is unavailable, so internal storage
		// is used instead.
		if (dir == null) {
			dir = getFilesDir();
		}
		// Version "3.0" gives basketball_3.0.apk, and a missing version gives basketball_new.apk.
		File apk = new File(dir, "basketball_" + (version == null ? "new" : version) + ".apk");
		try {
			download(url, apk);
		} catch (IOException e) {
			Log.e("DownAPKService", "download failed", e);
			// The partial file is deleted so a broken package is never offered for install.
			apk.delete();
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Starting an activity from a service needs a new task, because the service has no task of
		// its own.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(install);
	}

	private void download(String url, File target) throws IOException {
		Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
		try {
			// A non-2xx status or an empty body becomes an IOException such as "HTTP 404", which
			// the caller turns into cleanup.
			if (!response.isSuccessful() || response.body() == null) {
				throw new IOException("HTTP " + response.code());
			}
			InputStream in = response.body().byteStream();
			// FileOutputStream truncates an existing file, so an earlier copy is overwritten from
			// the start.
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			// Closing the response releases its body stream and connection on success and failure
			// alike.
			response.close();
		}
	}
}

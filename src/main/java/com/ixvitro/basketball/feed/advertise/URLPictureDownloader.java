/*
 * Fetches a picture with the given HTTP client and writes the response bytes to the local path,
 * replacing any file already there. Each request gets its own BitmapResponseHandler holding its
 * path, so one downloader can serve several downloads. Outcomes go to the listener, which is an
 * EmptyListener unless setListener receives a non-null one, so the handlers never check it for
 * null.
 */
package com.ixvitro.basketball.feed.advertise;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.apache.log4j.Logger;

public class URLPictureDownloader implements IPicDownloader{

    private IPictureDownloaderListener listener;
    private AsyncHttpClient client;
    
	public URLPictureDownloader(AsyncHttpClient client){
	    this.client = client;
		setListener(null);
	}

    /**
     * Null resets to the no-op listener, keeping listener non-null.
     */
    public void setListener(IPictureDownloaderListener listener) {
        if(listener == null ){
            this.listener = new EmptyListener();
        }else{
            this.listener = listener;
        }
    }
	@Override
    public void downloadPic(String url, String localPath){
        BitmapResponseHandler bhrh = new BitmapResponseHandler(localPath);
        // When the client is a SyncHttpClient, as AdvertiseManager supplies, this call returns
        // only after the handler below has finished.
        client.get(url, bhrh);
    }
	private class BitmapResponseHandler extends BinaryHttpResponseHandler{
	    
	    private String localPath;
	    
	    public BitmapResponseHandler(String localPath){
	        this.localPath = localPath;
	    }
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] content) {
            File file = new File(localPath);
            FileOutputStream fileStream = null;
            try {
                    // Passing false truncates the file, so a smaller new picture leaves no
                    // trailing bytes from the old one.
                    fileStream = new FileOutputStream(file, false);
                    fileStream.write(content);
                    fileStream.flush();
                    // Reported before the stream is closed in finally. An error on close is only
                    // printed and does not turn this into a failure.
                    listener.onDownloadSuccess();
                    Logger.getLogger("").info("download advertise success..." + localPath);
                
            } catch(FileNotFoundException e){
                e.printStackTrace();
                doFailure();
            } catch (IOException e) {
                e.printStackTrace();
                doFailure();
            }finally{
                if(fileStream != null){
                    try {
                        fileStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            
        }
    
        @Override
        public void onFailure(int statusCode, Header[] headers,
                byte[] responseBody, Throwable error) {
            // Network errors and non-success HTTP responses end here.
            doFailure();
        }
        private void doFailure(){
            Logger.getLogger("").info("download advertise failure..." + localPath);
            listener.onDownloadFailure();
        }
	}
    /**
     * Default listener that ignores both outcomes.
     */
    private class EmptyListener implements IPictureDownloaderListener{

        @Override
        public void onDownloadSuccess() {
            
        }

        @Override
        public void onDownloadFailure() {
        }
    }
}

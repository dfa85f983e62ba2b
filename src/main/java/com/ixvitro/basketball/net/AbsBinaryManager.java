/*
 * Base for requests whose reply is raw bytes. As an AsyncHttpResponseHandler it receives the
 * client's callbacks and forwards a success body to sendSuccess and a failure's error text to
 * sendFailure. Subclasses start the request in action, which sendZzyHttprequest calls.
 */
package com.ixvitro.basketball.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsBinaryManager extends AsyncHttpResponseHandler {
    protected Context context;
    protected String url;
    public AbsBinaryManager(Context context, String url) {
        this.url = url;
        this.context = context;
    }

    @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        sendSuccess(responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Only the Throwable's text reaches subclasses; the status code and any body sent with the
        // failure are dropped.
        sendFailure(error.toString());
    }
    public void sendZzyHttprequest(){
        action();
    }

    public boolean isCommonResult(String jsonStr){
        boolean ret = false;
        try {
            if(jsonStr != null) {
                JSONObject json = new JSONObject(jsonStr);
                // Success needs only a non-null resultCode, whatever its value, so
                // {"resultCode":-1} yields true; null input or text that is not a JSON object
                // yields false.
                if(json.isNull("resultCode")){
                    ret = false;
                }else{
                    ret = true;
                }
            }
        }catch (JSONException e){
            ret = false;
        }
        return ret;
    }

    protected abstract void action();
    protected abstract void sendSuccess(byte[] binaryData);
    protected abstract void sendFailure(String failStr);

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

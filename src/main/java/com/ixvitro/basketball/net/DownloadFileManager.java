/*
 * Takes a context, source type, ID and spec, but the constructor and action do nothing with them.
 * sendSuccess writes the given bytes through BitmapUtil to a fixed PNG file name, and the returned
 * flag changes nothing.
 */
package com.ixvitro.basketball.net;

import android.content.Context;

import com.ixvitro.basketball.util.BitmapUtil;

/**
 * 下载单张图片
 */
public class DownloadFileManager {

    public DownloadFileManager(Context context, String sourceType, String id, String spec) {
    }

    protected void action() {
    }

    protected void sendSuccess(byte[] ack) {
        boolean success = BitmapUtil.downloadHttpImageToPng(ack, "test0803.png");
        if (success) {
        }
    }

    protected void sendFailure(String reason) {
    }
}

/*
 * Downloads a static map image for a shared location on a pool of five worker threads.
 * downloadLocationPic builds the request URL from the position's coordinates and records it
 * against the position id, so a repeat call with the same URL is skipped while that download is in
 * progress. A worker saves the PNG to the position's picture path. On success it updates the
 * stored position and notifies PositionGet, and in every case it then clears the record.
 */
package com.ixvitro.basketball.activity.chat.data;

import com.ixvitro.basketball.activity.chat.db.PositionInfoDao;
import com.ixvitro.basketball.activity.chat.entity.PositionInfo;
import com.ixvitro.basketball.activity.chat.update.PositionGet;
import com.ixvitro.basketball.activity.chat.util.HttpUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 项 目 名 : BasketBall
 * 包    名 : com.ixvitro.basketball.activity.chat.data
 * 文 件 名 : LocationImageDownloader.java
 * 描    述 : 地图图片下载
 */
public class LocationImageDownloader {

    private static LocationImageDownloader instance = null;

    /**
     * Maps a position id to the URL currently being fetched. Each entry is removed when its task
     * ends, whether or not the download succeeded, so a failed download can be retried by calling
     * again.
     */
    private final Map<Long, String> cacheKeysForHeadpic = Collections
            .synchronizedMap(new HashMap<Long, String>());

    private ExecutorService taskService = Executors.newFixedThreadPool(5);

    /**
     * Creates the shared instance on first use. The constructor is also public, so other instances
     * with their own pool and map can exist alongside it.
     */
    public static LocationImageDownloader getInstance() {
        if (instance == null) {
            instance = new LocationImageDownloader();
        }
        return instance;
    }

    public LocationImageDownloader() {
        super();
    }

    public void downloadLocationPic(final PositionInfo info) {
        System.out.println("没有地理位置图片，进行下载");
        final String url = getLocationUrl(info.longitude, info.latitude,
                info.zoomsize);
        System.out.println("地理位置图片url:" + url);

        String runningUrl = cacheKeysForHeadpic.get(info.id);
        // A different URL for the same id, for example after the coordinates change, starts a new
        // download and replaces the entry.
        if (runningUrl == null
                || !runningUrl.equals(url)) {
            cacheKeysForHeadpic.put(info.id, url);
            taskService.execute(new Runnable() {
                @Override
                public void run() {
                    boolean result = HttpUtil.downloadHttpImageToPng(info.getPositionpicPath(), url);
                    if (result) {
                        System.out.println("位置图片下载成功");
                        PositionInfoDao.getIntance().updateFileTranslation(info);
                        PositionGet.getInstance().notifyGetPositionOver(info);
                    }
                    cacheKeysForHeadpic.remove(info.id);
                }
            });
        }
    }

    /**
     * Example: longitude 116.4 and latitude 39.9 place "116.4,39.9" both as the map centre and as
     * the small marker's position.
     */
    private String getLocationUrl(String longitude, String latitude, String zoomsize) {
        String url = "http://restapi.amap.com/v3/staticmap?";
        url += "location=" + longitude + "," + latitude;
        url += "&zoom=" + "16";
        url += "&size=290*160";
        url += "&markers=small,0x008000,:" + longitude + "," + latitude;
        url += "&key=" + "YOUR_AMAP_KEY";
        return url;
    }
}

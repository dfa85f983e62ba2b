/*
 * Lazily builds and caches Universal Image Loader display options, one set per kind of picture:
 * product, team, user, chat person and alliance. Each getter creates its options on the first
 * call, stores them in a static field and returns that same instance afterwards. Every set decodes
 * to ARGB_4444, skips the memory cache, caches on disk, and shows one fixed drawable for an empty
 * URI, while loading and on failure.
 */
package com.ixvitro.basketball.util;

import android.graphics.Bitmap;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderUtil {


    /**
     * Static caches, one per getter. Each stays null until its getter first runs and then lives as
     * long as the process.
     */
    private static DisplayImageOptions defaultDisplayImageOptions;
    private static DisplayImageOptions teamDO;
    private static DisplayImageOptions userDO;
    private static DisplayImageOptions chatPersonDO;
    private static DisplayImageOptions allianceDO;

    public static DisplayImageOptions getDefaultOp(){
        if (defaultDisplayImageOptions == null) {
             // ARGB_4444 uses 2 bytes per pixel instead of the 4 of ARGB_8888, so a 200 by 200
             // image takes 80,000 bytes rather than 160,000, at lower colour depth. With
             // cacheInMemory(false), each display decodes the image from the disk cache again.
             defaultDisplayImageOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.ARGB_4444)
                    .cacheInMemory(false)
                    .showImageForEmptyUri(R.drawable.product_nothing_n)
                    .showImageOnLoading(R.drawable.product_nothing_n)
                    .showImageOnFail(R.drawable.product_nothing_n)
                    .cacheOnDisk(true)
                    .build();
        }

        return defaultDisplayImageOptions;
    }


    public static DisplayImageOptions getTeamOp() {

        if (teamDO == null) {
            teamDO = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.ARGB_4444)
                    .cacheInMemory(false)
                    .showImageForEmptyUri(R.drawable.qiudui)
                    .showImageOnLoading(R.drawable.qiudui)
                    .showImageOnFail(R.drawable.qiudui)
                    .cacheOnDisk(true)
                    .build();
        }
        return teamDO;

    }

    public static DisplayImageOptions getUserOp() {

        if (userDO == null) {
            userDO = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.ARGB_4444)
                    .cacheInMemory(false)
                    .showImageForEmptyUri(R.drawable.touxiang)
                    .showImageOnLoading(R.drawable.touxiang)
                    .showImageOnFail(R.drawable.touxiang)
                    .cacheOnDisk(true)
                    .build();
        }
        return userDO;

    }

    public static DisplayImageOptions getChatPersonDOOp() {

        if (chatPersonDO == null) {
            // Same settings as getUserOp, but kept as its own instance.
            chatPersonDO = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.ARGB_4444)
                    .cacheInMemory(false)
                    .showImageForEmptyUri(R.drawable.touxiang)
                    .showImageOnLoading(R.drawable.touxiang)
                    .showImageOnFail(R.drawable.touxiang)
                    .cacheOnDisk(true)
                    .build();
        }
        return chatPersonDO;

    }

    public static DisplayImageOptions getAllianceDOsOp() {

        if (allianceDO == null) {
            allianceDO = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.ARGB_4444)
                    .cacheInMemory(false)
                    .showImageForEmptyUri(R.drawable.lianmeng)
                    .showImageOnLoading(R.drawable.lianmeng)
                    .showImageOnFail(R.drawable.lianmeng)
                    .cacheOnDisk(true)
                    .build();
        }
        return allianceDO;

    }

}

/*
 * Sets up process-wide state when the application starts. It publishes itself through static and
 * global references and creates the handler that delivers messages. It also reads the stored debug
 * flag and configures the image loader with shared display options. Other code reaches it through
 * getApplication and the static options, and posts work to the handler through sendMessage or the
 * two helpers. The casting helper is fetched on first request.
 */
package com.ixvitro.basketball.service;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Message;

import com.ixvitro.basketball.activity.chat.data.MessageConstant;
import com.ixvitro.basketball.activity.chat.hander.ApplicationHandler;
import com.ixvitro.basketball.constant.SPConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.leboyun.LelinkHelper;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.SPUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 应用入口：初始化图片加载、全局上下文，并通过 ApplicationHandler 分发全局消息
 */
public class BasketballApplication extends Application {

    /**
     * Filled in onCreate; until then getApplication returns null and sendShowMessage does nothing.
     */
    private static BasketballApplication application;

    private static boolean isDebug = false;

    public static DisplayImageOptions defaultDisplayImageOptions;
    public static DisplayImageOptions userDO;
    public static DisplayImageOptions teamDO;
    public static DisplayImageOptions unionDO;
    public static DisplayImageOptions chatPersonDO;

    private ApplicationHandler handler;

    private LelinkHelper mLelinkHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // These references are set before any other setup in this method.
        application = this;
        GlobalData.globalContext = this;
        GlobalData.application = this;
        // The handler must exist before sendMessage is used, since sendMessage calls it without a
        // check.
        handler = new ApplicationHandler(this);
        // The stored value defaults to false when it has never been saved.
        isDebug = (boolean) SPUtils.get(SPConstant.IS_DEBUG, false);
        initImageLoader();
    }

    private void initImageLoader() {
        // The options are filled first because the configuration below uses
        // defaultDisplayImageOptions as its default.
        defaultDisplayImageOptions = ImageLoaderUtil.getDefaultOp();
        userDO = ImageLoaderUtil.getUserOp();
        teamDO = ImageLoaderUtil.getTeamOp();
        unionDO = ImageLoaderUtil.getAllianceDOsOp();
        chatPersonDO = ImageLoaderUtil.getChatPersonDOOp();
        // Thread priority is NORM_PRIORITY - 2, which is 3. The disk cache holds 20 * 1024 * 1024
        // = 20,971,520 bytes in MD5-named files, and four loader threads take tasks first in,
        // first out.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCacheSize(20 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .threadPoolSize(4)
                .defaultDisplayImageOptions(defaultDisplayImageOptions)
                .build();
        // init has to run before any image is displayed through ImageLoader.getInstance().
        ImageLoader.getInstance().init(config);
    }

    public static BasketballApplication getApplication() {
        return application;
    }

    public static boolean isIsDebug() {
        return isDebug;
    }

    /**
     * 保存调试模式，重启应用后生效
     */
    public static void setIsDebug(boolean debug) {
        // The in-memory flag changes at once, so isIsDebug returns the new value right away, and
        // the stored copy is what onCreate reads on the next start.
        isDebug = debug;
        SPUtils.put(SPConstant.IS_DEBUG, debug);
    }

    public LelinkHelper getLelinkHelper() {
        // LelinkHelper is itself a process-wide singleton, so caching it here only saves the
        // repeated lookup.
        if (mLelinkHelper == null) {
            mLelinkHelper = LelinkHelper.getInstance(this);
        }
        return mLelinkHelper;
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendShowToastMessage(String content) {
        Message msg = new Message();
        // The toast text travels in obj, and ApplicationHandler decides how it is shown.
        msg.what = MessageConstant.APP_SHOW_TOAST;
        msg.obj = content;
        sendMessage(msg);
    }

    public static void sendShowMessage(int what, int arg1) {
        // Calls made before onCreate are dropped instead of failing on a null application.
        if (application == null) {
            return;
        }
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        application.sendMessage(msg);
    }
}

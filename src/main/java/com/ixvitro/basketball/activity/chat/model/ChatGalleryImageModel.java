/*
 * Backs a full-screen chat image gallery. The static SinglePicChatCache is filled from the chat's
 * records, and the clicked picture chat's page is located in it. The model then tracks the current
 * page, its SingleChat and its FileTranslation as the user swipes. For a page's image, a
 * downloaded source file is preferred; otherwise a download is started and the thumbnail is shown.
 * Cached placeholder bitmaps cover a missing image or one that failed to decode.
 */
package com.ixvitro.basketball.activity.chat.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.ChatGalleryImageActivity;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.cache.SinglePicChatCache;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.util.GifImgHelperUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.File;

public class ChatGalleryImageModel
{

    protected ChatGalleryImageActivity activity;
    protected BaseChat                 baseChat;//聊天DB数据

    private SingleChat                 currentPicChat;//表示当前点击图片聊天对象
    private int                        currentPage = 0;//表示当前点击图片聊天的所处的图库位置
    private int                        pageCount;//所有图库聊天数量

    private FileTranslation            currentFt;

    /**
     * The cache must be filled by initData before size() and getSinglePicChat are used. The
     * clicked chat must be present in the cache for its curPage to be read.
     */
    public ChatGalleryImageModel(ChatGalleryImageActivity mActivity, BaseChat mBaseChat, SingleChat mPicChat)
    {
        activity = mActivity;
        baseChat = mBaseChat;
        currentPicChat = mPicChat;
        SinglePicChatCache.initData(mBaseChat);
        pageCount = SinglePicChatCache.size();
        currentPage = SinglePicChatCache.getSinglePicChat(mPicChat).curPage;
        currentFt = currentPicChat.fileTrans;
    }

    public int getCurrentPage()
    {
        return currentPage;
    }


    public SingleChat getCurrentSingleChat()
    {
        return currentPicChat;
    }


    /**
     * This reads through the cache at currentPage rather than returning the currentFt field,
     * although setCurrentPage keeps the two in step.
     */
    public FileTranslation getCurrentFt()
    {
        return SinglePicChatCache.getItem(currentPage).fileTrans;
    }

    public SingleChat getSingleChat(int position)
    {
        return SinglePicChatCache.getItem(position);
    }

    /**
     * The page, its chat and its file transfer are updated together, so isCurrentFile and
     * getCurrentSingleChat reflect the new page.
     */
    public void setCurrentPage(int currentPage)
    {
        this.currentPage = currentPage;
        currentPicChat = SinglePicChatCache.getItem(currentPage);
        currentFt = currentPicChat.fileTrans;
    }

    public int getPageCount()
    {
        return pageCount;
    }

    /**
     * Call this after the cache's contents change, because pageCount is only a snapshot of the
     * cache size.
     */
    public void resetPageCount()
    {
        pageCount = SinglePicChatCache.size();
    }

    /**
     * The decoded resource is stored in BitmapUtil's cache under a fixed key, so it is decoded
     * only on the first call. loadDefalutPic does the same with its own key.
     */
    public Bitmap loadFailPic()
    {
        Bitmap loadFailPic = BitmapUtil.getFromCache("feed_image_preview_load_failure");
        if (loadFailPic == null)
        {
            loadFailPic = BitmapFactory.decodeResource(GlobalData.globalContext.getResources(), R.drawable.feed_image_preview_load_failure);
            BitmapUtil.addBitmap("feed_image_preview_load_failure", loadFailPic);
        }
        return loadFailPic;
    }

    public Bitmap loadDefalutPic()
    {
        Bitmap loadFailPic = BitmapUtil.getFromCache("feed_image_preview_not_download");
        if (loadFailPic == null)
        {
            loadFailPic = BitmapFactory.decodeResource(GlobalData.globalContext.getResources(), R.drawable.feed_image_preview_not_download);
            BitmapUtil.addBitmap("feed_image_preview_not_download", loadFailPic);
        }
        return loadFailPic;
    }

    /**
     * This returns null when compression throws, and callers fall back to the thumbnail or a
     * placeholder.
     */
    public Bitmap getCompressBitmap(File file)
    {
        Bitmap result = null;
        try
        {
            result = BitmapUtil.CompressAndSaveImg(file);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A picture is tested for GIF content only when its file exists and its length equals ft.size,
     * which means it is fully received. Any other case, or an exception, yields false.
     */
    public boolean isGifPic(SingleChat item)
    {
        FileTranslation ft = item.fileTrans;
        boolean isGif = false;
        if (ft != null)
        {
            String picPath = ft.filePath;
            if (picPath != null && picPath.length() > 0)
            {
                File file = new File(picPath);
                if (file.exists() && file.length() == ft.size)
                {
                    try
                    {
                        isGif = GifImgHelperUtil.isGif(picPath);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return isGif;
    }

    /**
     * This returns a bitmap in the following order: the compressed source file, then the
     * compressed thumbnail. If neither decodes, it returns the failure placeholder when a
     * thumbnail existed, or the not-downloaded placeholder when none existed. When there is no
     * source file, the method may also start receiving it as a side effect.
     */
    public Bitmap getShowBitmap(SingleChat cItem)
    {
        Bitmap bm = null;
        boolean isThumbExist = false;
        FileTranslation ft = cItem.fileTrans;
        if (ft != null)
        {
            File file = ft.isSourceFile();
            if (file != null)
            {
                bm = getCompressBitmap(file);
            }
            else //接收原文件
            {
                // A receive is started only when the transfer's rate is 0 or its type is "5".
                if (AttachRecvManage.getAttachInstance().getRate(ft.id) == 0 || ft.type.equals("5"))
                {
                    // The receive needs GlobalData.IS_ACCOUNT_ONLINE to be 0 and a network to be
                    // available. Otherwise only the offline toast is shown.
                    if (GlobalData.IS_ACCOUNT_ONLINE == 0 && ZzyUtil.isSystemNetAvailable(GlobalData.globalContext))
                    {
                        // If the file is larger than the free external storage, the user sees the
                        // storage-full toast and nothing is received.
                        if (ft.size > FileUtil.getExternalStorageRealSize())
                        {
                            ToastUtil.showShortToast_All(GlobalData.globalContext,R.string.sdcard_is_full);
                        }
                        else
                        {
                            // The type is set to "1" even when the chat is disabled or the file is
                            // not on the server, in which case recv is not called.
                            ft.type = "1";
                            if (baseChat.isBasechatEnable() && ft.isOnServer)
                            {
                                AttachRecvManage.getAttachInstance().recv(ft, cItem.sender);
                            }
                        }
                    }
                    else
                    {
                        ToastUtil.showShortToast_All(GlobalData.globalContext, R.string.offline_login_cue);
                    }
                }
            }
            if (bm != null)
                return bm;
            file = ft.isThumbFile();
            if (file != null)
            {
                isThumbExist = true;
                bm = getCompressBitmap(file);
                if (bm != null)
                    return bm;
            }
        }
        if (isThumbExist)
        {
            bm = loadFailPic();
        }
        else
        {
            bm = loadDefalutPic();
        }

        return bm;
    }

    /**
     * This is false when no file transfer is current.
     */
    public boolean isCurrentFile(long ftId)
    {
        return currentFt != null && currentFt.id == ftId;
    }
}

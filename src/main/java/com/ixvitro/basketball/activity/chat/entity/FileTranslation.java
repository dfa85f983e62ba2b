/*
 * Serializable record of a file sent in a chat: its name, path, numeric type stored as text, size,
 * ids and download flags. The record can work out its storage folder, check whether the thumbnail
 * or the full file is on disk, and copy an image either to the public picture folder or into the
 * custom-face collection. For custom faces, non-GIF images are decoded, turned upright from their
 * EXIF orientation and written again as JPEG before saving. Results are shown to the user as
 * toasts through the global context.
 */
package com.ixvitro.basketball.activity.chat.entity;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.db.FileTranslationDao;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.activity.chat.util.FilePathUtil;
import com.ixvitro.basketball.activity.chat.util.GifImgHelperUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.basketball.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class FileTranslation implements Serializable
{
    private static final long serialVersionUID = -4040857077208085603L;
    
    public long id;
    
    public String name;
    
    public String filePath;
    
    public String type;
    
    public long size;
    
    public long chatId;
    
    public long fileid;
    
    public long baseChatId;
    
    public long filelen;
    
    public boolean isread = true;
    
    public boolean isOnServer = true; // 是否在服务器上
    
    public boolean isDonwloaded = false;
    
    
    /**
     * Download progress, starting at 0.
     */
    public int mCurrentProgress = 0; // 下载文件所有进度
    
    /**
     * Empty until a thumbnail path is known, and isThumbFile checks for that.
     */
    public String thumbFilePath = ""; // 缩略图
    
    public static final String PIC_THUMBNAIL_SUFFIX = "_small";
    
    /**
     * Takes the larger of the highest stored file id and the current time in seconds, then adds 1.
     * A stored maximum of 500 with a clock reading of 400 gives 501. The clock term keeps ids
     * moving up even when the table is empty.
     */
    public static long getMaxFileId()
    {
        return Math.max(FileTranslationDao.getIntance().getMaxFileId(), System.currentTimeMillis() / 1000) + 1;
    }
    
    public String getFileDir()
    {
        String path = "";
        // type holds a number as text. A value that is not a number throws NumberFormatException.
        int type1 = Integer.parseInt(type);
        if (type1 == 4)
        {
            // Type 4 goes into a subfolder of "other" that FileTypeUtil picks from the file name.
            // DataUtil.mkDirs builds that folder.
            path = DataUtil.mkDirs("other" + File.separator + FileTypeUtil.getDirByFileName(name));
        }
        else
        {
            path = DataUtil.getPathByType(type1);
        }
        
        return path;
    }
    
    @Override
    public String toString()
    {
        return "FileTranslation [name=" + name + ", filePath=" + filePath + ", type=" + type + ", size=" + size + ", chatId=" + chatId + ", fileid=" + fileid
                + ", baseChatId=" + baseChatId + ", filelen=" + filelen + ", isread=" + isread + ", isOnServer=" + isOnServer + ", isDonwloaded="
                + isDonwloaded + ", id=" + id + ", thumbFilePath=" + thumbFilePath + "]";
    }
    
    /**
     * Returns the thumbnail File when thumbFilePath is set and the file exists. Otherwise it
     * returns null, not a boolean.
     */
    public File isThumbFile()
    {
        File imgFile = null;
        if (thumbFilePath != null && thumbFilePath.length() > 0)
        {
            File thumbFile = new File(thumbFilePath);
            if (thumbFile.exists())
            {
                imgFile = thumbFile;
            }
        }
        return imgFile;
    }
    
    /**
     * Returns the full file only when it exists and its length equals size, so a partial download
     * gives null.
     */
    public File isSourceFile()
    {
        File imgFile = null;
        if (filePath != null && filePath.length() > 0)
        {
            File aFile = new File(filePath);
            if (aFile.exists() && size == aFile.length())
            { // 文件存在并且大小正确标识已经下载完成
                imgFile = aFile;
            }
        }
        
        return imgFile;
    }
    
    
    /**
     * Copies the file into the "picture" folder under the SD card path and names it with the
     * current millisecond time plus .gif or .jpg. An IOException from the copy passes to the
     * caller before the toast is shown.
     */
    public void saveToMobile() throws IOException
    {
    	File file = new File(this.filePath);
    	String newPath = FilePathUtil.getBQSDcardPath() + File.separator + "picture";
    	
    	long time = System.currentTimeMillis();
    	String newFile = "" + time;
    	if(GifImgHelperUtil.isGif(filePath)){
    		newFile += ".gif";
    	}else{
    		newFile += ".jpg";
    	}
		FileUtil.copyFile(file, newPath, newFile);
		String str = "已保存至：" + newPath + File.separator + newFile;
		ToastUtil.showShortToast_All(GlobalData.globalContext, str);
    	
    }
    
    
    public void saveToCustomFace() throws IOException
    {
        // New faces are only added while fewer than 191 custom faces exist. At 191 or more, a
        // "full" toast is shown instead.
        if(BitmapUtil.getCustomFaceFromPath().size() < 191)
        {
            File file = new File(this.filePath);
            String destFileName = "custom_face_" + GlobalData.currentAccount.id + "_" + System.currentTimeMillis();
            try
            {
                boolean isGif = GifImgHelperUtil.isGif(filePath);
                if(!isGif)
                {
                    // Only this branch turns destFileName into a full path, because the
                    // FileOutputStream below needs a complete file path.
                    destFileName = DataUtil.getCustomFacePath() + destFileName;
                    Bitmap ceb = getCustomBm(file);
                    if(ceb != null){
                        File destFile = new File(destFileName);
                        FileOutputStream fos = new FileOutputStream(destFile);
                        // Writes the decoded image as JPEG at quality 90, whatever format the
                        // source had.
                        ceb.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        fos.close();
                    }
                    else{
                        FileUtil.copyFile(file, DataUtil.getCustomFacePath(), destFileName);
                    }
                }else{
                    // GIFs are copied byte for byte, so their animation is kept.
                    FileUtil.copyFile(file, DataUtil.getCustomFacePath(), destFileName);
                }
                ToastUtil.showShortToast_All(GlobalData.globalContext, "添加成功");
            }
            catch(Exception e)
            {
                e.printStackTrace();
                ToastUtil.showShortToast_All(GlobalData.globalContext, R.string.add_custom_face_failure);
            }
        }else{
           ToastUtil.showShortToast_All(GlobalData.globalContext, R.string.custom_face_is_full);
        }
    }
    
    /**
     * Reads the EXIF orientation and decodes the image to fit 960x960. If the orientation calls
     * for a rotation, the image is decoded to fit 480x480 instead and then rotated with
     * BitmapUtil.rotate. It may return null; the caller then falls back to a plain copy.
     */
    private Bitmap getCustomBm(File file) throws IOException
    {
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        // A missing tag gives -1. That value, and any orientation other than the three rotations
        // below, leaves degree at 0.
        int orc = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

        Bitmap ceb = null;
        int degree = 0;
        if (orc == ExifInterface.ORIENTATION_ROTATE_90)
        {
            degree = 90;
        }
        else if (orc == ExifInterface.ORIENTATION_ROTATE_180)
        {
            degree = 180;
        }
        else if (orc == ExifInterface.ORIENTATION_ROTATE_270)
        {
            degree = 270;
        }

        if (degree == 0)
        {
            ceb = BitmapUtil.converBitmap(file, 960, 960);
        }
        else
        {
            ceb = BitmapUtil.converBitmap(file, 480, 480);
            ceb = BitmapUtil.rotate(file.getAbsolutePath(), ceb, degree, 480, 480);
        }
        return ceb;
    }
}

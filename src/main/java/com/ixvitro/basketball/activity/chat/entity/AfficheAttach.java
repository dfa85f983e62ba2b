/*
 * Serializable record of one attachment on an affiche. It turns the stored type and size into
 * display text and reports whether the file is already on disk or still downloading. Download
 * state is kept by the shared AttachRecvManage instances, which are looked up by id and
 * attachmentId.
 */
package com.ixvitro.basketball.activity.chat.entity;

import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.util.StringUtil;

import java.io.File;
import java.io.Serializable;

public class AfficheAttach implements Serializable
{
	private static final long serialVersionUID = 6572711400284158788L;
    public long id;
	
    public long afficheId;
    
    public long attachmentId;
    
    public short type;
    
    public long size;
    
    public String name = "";
    
    public String path = "";
    
    /**
     * Starts at 0.
     */
    public short isOnServer = 0;
    
    public static final short AFFICHE_ATTACH_TYPE_PIC = 0;
    
    public static final short AFFICHE_ATTACH_TYPE_FILE = 1;
    
    public String getAttachType()
    {
        // Picture attachments give an empty label. Any other type gives the upper-cased suffix
        // that StringUtil finds in name.
        return type == AFFICHE_ATTACH_TYPE_PIC ? "" : StringUtil.getFileNameSuffix(name).toUpperCase();
    }
    
    public String getAttachSize()
    {
        return DataUtil.getShowFileSizeString(size);
    }
    
    public boolean isHadDownload()
    {
        boolean isDownload = false;
        // An empty path means nothing was saved, so the attachment counts as not downloaded.
        if (path.length() > 0)
        {
            File srcFile = new File(path);
            // A file that exists but is shorter or longer than size, such as one left partly
            // written, does not count as downloaded.
            if (srcFile.exists() && srcFile.length() == size)
            { //文件存在并且大小正确标识已经下载完成
                isDownload = true;
            }
        }
        
        return isDownload;
    }
    
    public boolean isDownloadingFile()
    {
        // Files and pictures are tracked by separate manager instances, so each one must be asked
        // separately.
        return AttachRecvManage.getAfficheFileInstance().isInDowning(id, attachmentId);
    }
    
    public boolean isDownloadingPic()
    {
        return AttachRecvManage.getAffichePicInstance().isInDowning(id, attachmentId);
    }
    
    @Override
    public String toString()
    {
        return "AfficheAttach [id=" + id + ", afficheId=" + afficheId + ", attachmentId=" + attachmentId + ", type=" + type + ", size=" + size + ", name="
                + name + ", path=" + path + ", isOnServer=" + isOnServer + "]";
    }
    
}

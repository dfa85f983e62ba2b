/*
 * Image chat item that fills an ImageView from the thumbnail or the full file, falling back to a
 * not-downloaded or a failure placeholder. Thumbnail download progress from AttachRecvManage shows
 * on a bar tagged with this item.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.File;

public class ChatImageItem extends AbsChatFileItem {
	private int imageState; // 当前图片的状态，由于考虑到图片下载这个耗时操作，我们用一个变量来储存他的状态
	public ProgressBar pb;
	

	public ChatImageItem(SingleChat chatMessage,boolean isBQDataLink) {
		super(chatMessage,isBQDataLink);
		// The current account's own messages get the right-hand type; others get the left.
		if(chatMessage.sender == GlobalData.currentAccount.id){
			type = TYPE_IMAGE_RIGHT;
		}else{
			type = TYPE_IMAGE_LEFT;
		}
	}
	public void recycleImage(){
	}
	public void setImage(ImageView iv,TextView tv) {
		if(chatMessage.fileTrans == null){//图片加载失败
            iv.setImageResource(R.drawable.chat_image_failure);
        }else{
        	String path = chatMessage.getFilePath();
        	String thumbPath = chatMessage.fileTrans.thumbFilePath;
        	// Only received images with a nonzero size show the original-size label.
        	if(type == TYPE_IMAGE_LEFT&&chatMessage.fileTrans.size!=0){
        		tv.setText("原图大小"+DataUtil.getShowFileSizeString(chatMessage.fileTrans.size));
        		tv.setVisibility(View.VISIBLE);
        	}
        	// Thumbnail branch: try the thumbnail, then the full file, then the not-downloaded
        	// placeholder. If the file is not on the server, the failure image overrides the
        	// fallback, but a thumbnail that decoded is kept.
        	if(thumbPath!=null&&thumbPath.length()>0){
        		Bitmap bm = BitmapUtil.getPicBitmap(thumbPath);
        		if(bm!=null){
        			iv.setImageBitmap(bm);
        		}else{
            		bm = BitmapUtil.getPicBitmap(path);
            		if(bm!=null){
            			iv.setImageBitmap(bm);
            		}else{
            			iv.setImageResource(R.drawable.chat_image_not_download);
            		}
                	if(!chatMessage.fileTrans.isOnServer){//不是在文件服务器上
                		iv.setImageResource(R.drawable.chat_image_failure);
            		}
        		}
        		// The bar is hidden whenever a thumbnail path exists, whether or not it decoded.
        		if(pb!=null){
        			pb.setVisibility(View.GONE);
        		}
        	}else{
            	if(!chatMessage.fileTrans.isOnServer){//不是在文件服务器上
            		iv.setImageResource(R.drawable.chat_image_failure);
            	}else{
            		File file = new File(path);
            		if(file.exists()){
                		// The full file is shown only when its length matches the recorded size;
                		// for example, a 40000-byte file recorded as 120000 bytes shows the
                		// placeholder.
                		if(file.length()==chatMessage.fileTrans.size){
                    		StringUtil.printLog("cjw", "显示的图"+path);
                    		iv.setImageBitmap(BitmapUtil.getPicBitmap(path));
                		}else{
                			//显示默认图    从服务器下载
                			iv.setImageResource(R.drawable.chat_image_not_download);
                		}
            		}else{
            			//显示默认图   从服务器下载
            			iv.setImageResource(R.drawable.chat_image_not_download);
            		}
            	}
                // Progress shows only when a file record exists and the bar is still tagged with
                // this item.
                if(getFileTrans()!=null&&pb!=null&&pb.getTag()==this){
            		int rate = AttachRecvManage.getAttachInstance()
            				.getSmallPicRate(getFileTrans().id);
              		if(rate!=0){
              			// A nonzero rate up to 3 is raised to 3, so a rate of 1 draws as 3.
              			if(rate<=3){
              				rate = 3;
              			}
              			pb.setVisibility(View.VISIBLE);
        				pb.setProgress(rate);
              		}else{
              			pb.setVisibility(View.GONE);
              		}
            	}
        	}
        }
	}
	@Override
	public int getType() {
		return this.type;
	}

	@Override
	public int getLayoutId(boolean isLeft) {
		return (isLeft || type == TYPE_IMAGE_LEFT) ? R.layout.chat_item_image_left
				: R.layout.chat_item_image_right;
	}

	@Override
	public String toString() {
		return "ChatImageItem [imageState=" + imageState + ", pb=" + pb
				+ ", chatMessage=" + chatMessage + ", person=" + person
				+ ", type=" + type + "]";
	}
	
	@Override
	public boolean isSendSuccess(){
		ZzyUtil.printMessage("chatMessage:"+chatMessage);
		// Unlike the other file items, images sent by the current account count as delivered
		// without any transfer or download.
		boolean attachFlag = AttachRecvManage.getAttachInstance()
				.getRate(getFileTrans().id) != 0
				|| getFileTrans().isDonwloaded || isSend();
		return super.isSendSuccess()&&attachFlag;
	}
	@Override
	public void updateProgress(int progress) {
		// The bar is made visible and set to progress only while it is tagged with this item.
		if(pb!=null&&pb.getTag()==this){
			pb.setVisibility(View.VISIBLE);
			pb.setProgress(progress);
		}
	}
	@Override
	public void updateFileView(FileTranslation ft) {
	}   
}

/*
 * Holds one picture attachment of a feed post or chat: local paths of the full image and its
 * thumbnail, server ids, byte size and a rotation the user applied. getSmallBitmap and
 * getSourceBitmap try the thumbnail file and the full file in turn, then fall back to placeholder
 * images kept in the BitmapUtil cache; getSourceBitmap also records in isDown whether it found an
 * image. The save methods either copy the file unchanged or, when it is rotated and not a GIF,
 * decode and rotate it through getCustomBm and write it as JPEG at quality 90. compareTo sorts by
 * fileId ascending, then photoId descending.
 */
package com.ixvitro.basketball.activity.chat.attach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.item.IFeedImageItem;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.activity.chat.util.FilePathUtil;
import com.ixvitro.basketball.activity.chat.util.GifImgHelperUtil;
import com.ixvitro.basketball.custom.gestureimageview.MathUtils;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.basketball.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * 照片
 */
public class FeedAttach implements Serializable,Comparable<FeedAttach>, IFeedImageItem {
	private static final long serialVersionUID = 7220611792457079398L;
	
	/**
	 * Values stored in type; SmallPicFileMsg also writes TYPE_SMALL_PIC_PATH, as the string "5",
	 * into a transfer's type once a thumbnail has arrived.
	 */
	public final static int TYPE_BIG_PIC_PATH = 1; //原始图
	public final static int TYPE_SMALL_PIC_PATH = 5; //缩略图
	public long id;// 文件id
	public long feedId;
	public long fileId; //附属attach id
	/**
	 * Expected byte length of the full image: the loaders and isGifPic accept the file at picPath
	 * only when its length equals this value, so a partly written file counts as not downloaded.
	 */
	public long picSize; //图片大小
	public long picwidth; //图片宽度
	public long picheight; //图片高度
	public String smallPicPath = ""; //缩略图本地路径
	public short type = TYPE_BIG_PIC_PATH; //附件类型(图片)
	public String picPath = ""; // 大图本地路径
	public String name = ""; //附属名称
	/**
	 * Set by getSourceBitmap: true when it returns a bitmap from the full file, false when it has
	 * to fall back to the thumbnail or a placeholder.
	 */
	public boolean isDown = false; //大图是否已经下载OK
	public boolean isSend = false; //是否已经发送
	public long idInFeed = 0; //此附件在说说中的第几个
	public boolean isOnServer = true; //是否存在于服务器
	public boolean isWeb = false; //是否网络图片
	/**
	 * Suffix of a thumbnail cache key in getThumbnailBm and the secondary sort key in compareTo.
	 */
	private long photoId = 0; //图片ID
	private boolean isSelect = false;
	public int mCurrentProgress = 0; //保存进度
	public boolean isHadThumbnailBm; //是否已有本地缩略图Bitmap(用于列表中)
	public boolean isLoadingThumbnailBm; //是否正在加载本地缩略图Bitmap(用于列表中)
	/**
	 * Degrees the user turned the picture; saveToMobile treats 0 and 360 as no rotation, and
	 * getCustomBm converts it with MathUtils.calculateCurrentRotation.
	 */
	public int rotation = 0; //旋转角度
	
	public FeedAttach(){
		
	}
	
	/**
	 * picSize is taken from the file as it is now (File.length gives 0 for a missing file), so the
	 * loaders later accept the file only while its length is unchanged.
	 */
	public FeedAttach(long photoId,String path){
		this.photoId = photoId;
		picPath = path;
		File file = new File(picPath);
		picSize = file.length();
	}
	
	public long getPhotoId(){
		return photoId;
	}
	
	public void setPhotoId(long photoId){
		this.photoId = photoId;
	}
	
	public long getFileId() {
		return fileId;
	}

	public void setFileId(long fileId) {
		this.fileId = fileId;
	}

	/**
	 * Looks only in the cache and never decodes: first under the rotated key, e.g.
	 * "/p/a.jpg,rotate_60_60", then under "photo_thumbnail_" plus photoId, e.g.
	 * "photo_thumbnail_12"; null when both are absent.
	 */
	public Bitmap getThumbnailBm(){
		String key = picPath+",rotate_60_60";
		Bitmap thumbBm = BitmapUtil.getFromCache(key);
		if(thumbBm == null){
			thumbBm = BitmapUtil.getFromCache("photo_thumbnail_"+photoId);
		}
		return thumbBm;
	}
	
	public boolean getIsHadThumbnail(){
		return isHadThumbnailBm;
	}
	
	public void setIsHadThumbnail(boolean isHad){
		isHadThumbnailBm = isHad;
	}

	/**
	 * 将文件保存到手机 BQ目录 picture 目录中。
	 * @param context 
	 * @param handler 接收提示文字
	 * @throws IOException 
	 */
	public void saveToMobile(Context context,Handler handler) throws IOException{
		// GIFs and unrotated pictures are copied byte for byte as <millis>.gif or <millis>.jpg;
		// any other picture is decoded, rotated and re-encoded as <millis>_<rotation>.jpg, e.g.
		// <millis>_90.jpg.
		boolean isGif = false;
		isGif = GifImgHelperUtil.isGif(picPath);
		if(rotation==0||rotation==360||isGif){//旋转角度为0，就不用重新转存了，直接复制；
			File file = new File(picPath);
			String desFilePath = FilePathUtil.getBQSDcardPath() + File.separator + "picture";
			long now = System.currentTimeMillis();
			String fileName = (now+"")+"";
			if(isGif){
				fileName += ".gif";
			}else{
				fileName += ".jpg";
			}
			FileUtil.copyFile(file, desFilePath, fileName);
			
			String toastString = context.getString(R.string.feed_has_save_to_album) + desFilePath + File.separator + fileName;
			// The toast text goes to the caller's Handler in msg.obj, so the Handler must display
			// it; copyFile runs first, and if it throws, no message is sent.
			Message msg = new Message();
			msg.obj = toastString;
			handler.sendMessage(msg);
			try{
				String filePath = desFilePath + File.separator + fileName; 
				Uri uri = Uri.parse("file://" + filePath);
				// Asks the media scanner to index the new file so it appears in the gallery; a
				// failure here is only logged, because the file is already saved.
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
			}catch(Exception e){e.printStackTrace();}
		}else{
			File file = new File(picPath);
			String desFilePath = FilePathUtil.getBQSDcardPath() + File.separator + "picture";
			long now = System.currentTimeMillis();
			String fileName = (now+"") + "_" + rotation;
			fileName += ".jpg";
			String filePath = desFilePath + File.separator + fileName; 
			
			//保存旋转后的图;
			Bitmap customFaceBm = getCustomBm(file);
			// A file is written only when getCustomBm returned a bitmap.
			if(customFaceBm != null){
				File desFile = new File(filePath);
				FileOutputStream out = new FileOutputStream(desFile);
				customFaceBm.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			}
			String toastString = context.getString(R.string.feed_has_save_to_album) + desFilePath + File.separator + fileName;
			Message msg = new Message();
			msg.obj = toastString;
			handler.sendMessage(msg);
			try{
				Uri uri = Uri.parse("file://" + filePath);
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
			}catch(Exception e){e.printStackTrace();}
		}
		
	}
	
	/**
	 * 将旋转后的图片保存一份为新的图片；返回新图片路径；
	 * @throws IOException 
	 * */
	public String saveNewPicFileByRotation() throws IOException{
		// The new name has no extension and is appended to DataUtil.getImagePath() with no
		// separator, e.g. <millis>_90; the picture is decoded and rotated like the other save
		// paths.
		File file = new File(picPath);
		String desFilePath = DataUtil.getImagePath();
		long now = System.currentTimeMillis();
		String fileName = now + "_" + rotation;
		String newPicPath = desFilePath + fileName;
		//保存旋转后的图;
		Bitmap customFaceBm = getCustomBm(file);
		if(customFaceBm != null){
			File desFile = new File(newPicPath);
			FileOutputStream out = new FileOutputStream(desFile);
			customFaceBm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		}
		return newPicPath;
	}
	
	/**
	 * 将文件保存到手机 BQ目录 custom_face 目录中。
	 * @throws IOException 
	 */
	public void saveToCustomFace() throws IOException{
		// Up to 190 stored faces a new one is added; at 191 or more only the "full" toast is
		// shown.
		if(BitmapUtil.getCustomFaceFromPath().size() < 191){
			File file = new File(picPath);
			// Name pattern custom_face_<account id>_<millis> with no extension;
			// GlobalData.currentAccount must be set before this call.
			String desFilePath = "custom_face_" + GlobalData.currentAccount.id + "_" + System.currentTimeMillis();
			try {
				boolean isGif = GifImgHelperUtil.isGif(picPath);
				if(!isGif){
					desFilePath = DataUtil.getCustomFacePath() + desFilePath;	
					//将文件获取旋转后、或缩放后的bitmap；缩放后，gif就不能便gif了；
					//gif不能旋转；
					Bitmap customFaceBm = getCustomBm(file);
					if(customFaceBm != null){
						File desFile = new File(desFilePath);
						FileOutputStream out = new FileOutputStream(desFile);
						customFaceBm.compress(Bitmap.CompressFormat.JPEG, 90, out);
						out.close();
					}else{
						FileUtil.copyFile(file, DataUtil.getCustomFacePath(), desFilePath);
					}
				}else{
					FileUtil.copyFile(file, DataUtil.getCustomFacePath(), desFilePath);
				}
				// Success is shown after either the write or the copy; any exception in this block
				// is logged and shows the failure toast instead of reaching the caller.
				ToastUtil.showShortToast(GlobalData.globalContext, R.string.add_custom_face_success);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showShortToast(GlobalData.globalContext, R.string.add_custom_face_failure);
			}
		}else{
			ToastUtil.showShortToast(GlobalData.globalContext, R.string.custom_face_is_full);
		}
	}
	
	/**
	 * 获取当前图片旋转后的图片；
	 * @param file 原文件
	 * @return 
	 * @throws IOException 
	 */
	private Bitmap getCustomBm(File file) throws IOException {
		Bitmap customFaceBm;
		//简要：原始角度+旋转角度 取旋转角度(从图集旋转到图集中会根据exif自动旋转);
		int degree;
		ExifInterface exifInterface;
		exifInterface = new ExifInterface(file.getAbsolutePath());
		// Defaults to -1 when the file has no orientation tag, which matches no case below.
		int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
		int tmpRotation = 0;
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90://6
			tmpRotation = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180://3
			tmpRotation = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270://8
			tmpRotation = 270;
			break;
		}
		tmpRotation += rotation;
		// The degree passed to BitmapUtil.rotate is derived from rotation alone.
		degree = (int) MathUtils.calculateCurrentRotation(rotation);
		// With a zero degree the decoded bitmap is returned as is; otherwise it is decoded and
		// then rotated, both steps with 960, 960 arguments.
		if(degree == 0){
			customFaceBm = BitmapUtil.converBitmap(file,960, 960);
		}else{
			customFaceBm = BitmapUtil.converBitmap(file,960, 960);
			customFaceBm= BitmapUtil.rotate(file.getAbsolutePath(), customFaceBm, degree, 960, 960);
		}
		return customFaceBm;
	}
	
	/**
	 * 取缩略图;
	 */
	public Bitmap getSmallBitmap(long personId){
		// Tries the thumbnail file, then the full file if its length equals picSize, then the "not
		// downloaded" placeholder; a source that is missing or fails to decode moves on to the
		// next one.
		Bitmap bm = null;
		if(smallPicPath != null && smallPicPath.length() > 0){
			File smallfile = new File(smallPicPath);
			if(smallfile.exists()){
				bm = getCompressBitmap(smallfile);
			}
		}
		if(bm == null && picPath != null && picPath.length() > 0){
			File file = new File(picPath);
			if(file.exists() && file.length() == picSize){
				bm = getCompressBitmap(file);
			}
		}
		if(bm == null){
			if(AttachRecvManage.getFeedAttachInstance().getSmallPicRate(id) == 0){
				FeedAttach fa = new FeedAttach();
				fa.name = personId + "_" + fileId + "_small_" + System.currentTimeMillis();
				fa.fileId = fileId;
				fa.type = FeedAttach.TYPE_SMALL_PIC_PATH;
				fa.id = id;
			}
			// The placeholder resource is decoded once and cached under a fixed key, so later
			// calls reuse that bitmap.
			bm = BitmapUtil.getFromCache("feed_small_image_not_down");
			if(bm == null){
				bm = BitmapFactory.decodeResource(GlobalData.globalContext.getResources(), R.drawable.feed_small_image_not_down);
				BitmapUtil.addBitmap("feed_small_image_not_down", bm);
			}
		}
		return bm;
	}
	
	/**
	 * 取图片原图；
	 * personId：用于生成下载文件名；
	 * isNeedDown：本地没有图片是否需要下载；
	 */
	public Bitmap getSourceBitmap(long personId, boolean isNeedDown){
		// If the full file exists with the expected length but cannot be decoded, the load-failure
		// placeholder and a toast are used; that placeholder is non-null, so isDown is still set
		// to true.
		Bitmap bm = null;
		if(picPath != null && picPath.length() > 0){
			File file = new File(picPath);
			if(file.exists() && file.length() == picSize){
				bm = getCompressBitmap(file);
				if(bm == null){
					bm = BitmapUtil.getFromCache("feed_image_preview_load_failure");
					if(bm == null){
						bm = BitmapFactory.decodeResource(GlobalData.globalContext.getResources(), R.drawable.feed_image_preview_load_failure);
						BitmapUtil.addBitmap("feed_image_preview_load_failure", bm);
					}
					ToastUtil.showShortToast_All(GlobalData.globalContext, R.string.chat_image_load_failed);
				}
			}
		}
		// No usable full image: isDown is cleared, the thumbnail is shown if it decodes, and the
		// "not downloaded" placeholder otherwise.
		if(bm == null){
			//把大图信息保存起来即可
			this.isDown = false;//保存信息；
			if(smallPicPath != null && smallPicPath.length() > 0){
				File smallfile = new File(smallPicPath);
				if(smallfile.exists()){
					bm = getCompressBitmap(smallfile);
				}
			}
			if(isNeedDown && AttachRecvManage.getFeedAttachInstance().getRate(id) == 0){
				FeedAttach fa = new FeedAttach();
				fa.fileId = fileId;
				fa.isDown = false;
				fa.picSize = picSize;
				fa.type = FeedAttach.TYPE_BIG_PIC_PATH;
				fa.id = id;
				fa.name = personId + "_" + fileId + "_" + System.currentTimeMillis();
			}
			if(bm==null){
				bm = BitmapUtil.getFromCache("feed_image_preview_not_download");
				if(bm == null){
					bm = BitmapFactory.decodeResource(GlobalData.globalContext.getResources(), R.drawable.feed_image_preview_not_download);
					BitmapUtil.addBitmap("feed_image_preview_not_download", bm);
				}
			}
		}else{
			this.isDown = true;//保存信息；
		}
		return bm;
	}

	/**判断是否是gif动图；*/
	public boolean isGifPic(){
		// Returns false when picPath is empty, the file is missing or incomplete, or the GIF check
		// throws.
		boolean isGif = false;
		if(picPath != null && picPath.length() > 0){
			File file = new File(picPath);
			if(file.exists() && file.length() == picSize){
				try {
					isGif = GifImgHelperUtil.isGif(picPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return isGif;
	}
	
	/**
	 * 从该文件压缩生成bitmap
	 */
	public Bitmap getCompressBitmap(File file){
		// Errors are logged and turned into null, which the callers treat as the signal to try
		// their next fallback.
		Bitmap compressBm = null;
        try {
        	compressBm = BitmapUtil.CompressAndSaveImg(file, 960, 960);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return compressBm;
	}
	
	public String getPath(){
		return picPath;
	}
	
	public void setPath(String path){
		this.picPath = path;
	}
	
	public boolean isSelect(){
		return isSelect;
	}
	
	public void setSelect(boolean isSelect){
		this.isSelect = isSelect;
	}

	@Override
	public int compareTo(FeedAttach feedImageItem) {
		// Equal fileIds fall back to photoId in reverse: with photoIds 3 and 7, comparing 3 to 7
		// returns 1, so the item with photoId 7 sorts first.
		int re;
		if(this.getFileId()>feedImageItem.getFileId()){
			re = 1;
		}else if(this.getFileId()<feedImageItem.getFileId()){
			re = -1;
		}else{
			if(this.getPhotoId()>feedImageItem.getPhotoId()){
				re = -1;
			}else if(this.getPhotoId()<feedImageItem.getPhotoId()){
				re = 1;
			}else{
				re = 0;
			}
		}
		return re;
	}

	@Override
	public String toString() {
		return "FeedAttach [id=" + id + ", feedId=" + feedId + ", fileId="
				+ fileId + ", picSize=" + picSize + ", picwidth=" + picwidth
				+ ", picheight=" + picheight + ", smallPicPath=" + smallPicPath
				+ ", type=" + type + ", picPath=" + picPath + ", name=" + name
				+ ", isDown=" + isDown + ", isSend=" + isSend + ", idInFeed="
				+ idInFeed + ", isOnServer=" + isOnServer + ", photoId="
				+ photoId + ", isSelect=" + isSelect + ", mCurrentProgress="
				+ mCurrentProgress + ", isHadThumbnailBm=" + isHadThumbnailBm
				+ ", isLoadingThumbnailBm=" + isLoadingThumbnailBm
				+ ", rotation=" + rotation + "]";
	}

	/**
	 * Fills the view with the result of getSmallBitmap, so it shows the thumbnail, the full
	 * picture or the not-downloaded placeholder.
	 */
	@Override
	public void setBitmap(ImageView iv, long personId) {
		iv.setImageBitmap(getSmallBitmap(personId));
	}
}

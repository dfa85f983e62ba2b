/*
 * Offers a bottom grid of share targets and, when one is tapped, fills ShareSDK parameters for
 * that platform and shares the app message with its link. The constructor makes sure a logo JPEG
 * exists on external storage: on first use it decodes the bundled app_icon.png asset and writes it
 * out with saveStoreImage. Several platforms then attach that file's path as the share image.
 * handleClickListener maps a grid position to a platform name, and share checks the client app,
 * builds Platform.ShareParams and hands a listener to the platform. The listener only posts
 * message codes to handler, which shows toasts and, on success with a non-empty shareType, sends
 * an AddScoreManager request.
 */
package com.ixvitro.basketball.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.net.AddScoreManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ShareBottomPopwinGridView extends BottomPopwinGridView{

	/**
	 * file starts as logo.jpg inside appDir and is replaced by whatever saveStoreImage returns;
	 * share reads only its absolute path.
	 */
	File file,appDir;
	Bitmap bitmap;
	InputStream is;
	private String shareMsg;
	/**
	 * Used as the site URL, the title link and the page link, depending on the platform.
	 */
	private String url = "http://www.hoopsapp.example/";
	private String shareNameNeedImg;
	private String shareType;
	public ShareBottomPopwinGridView(Context context, int[] textIds, int[] imgIds,String msg,String shareType) 
	{
		super(context, textIds, imgIds);
		this.shareType = shareType;
		// Resolves to the logo folder under basketball on external storage; saveStoreImage writes
		// into this same folder.
		appDir = new File(Environment.getExternalStorageDirectory() + "/basketball", "logo");
		// The plain message gets a link label and the site address appended, and the result serves
		// as title and text for most platforms.
		this.shareMsg = msg+"链接：http://www.hoopsapp.example/";
		file = new File(appDir,"logo.jpg");
		// Decoding happens only when the logo is absent, so later instances reuse the file already
		// written; any failure is only printed.
		if(!file.exists())
		{
			// mkdirs creates both the basketball and logo folders, because saveStoreImage itself
			// creates only the last level.
			file.getParentFile().mkdirs();
			try 
			{
			    is = context.getAssets().open("app_icon.png");
			    bitmap = BitmapFactory.decodeStream(is);
			    // Passing "logo" makes saveStoreImage write logo.jpg in appDir, which is the same
			    // path that file already held.
			    file = saveStoreImage(bitmap, "logo");
			} catch (Exception e)
			{
			    e.printStackTrace();
			}
		}
	}

	@Override
	protected void handleClickListener(int pos) {
		// Positions follow the order of the textIds and imgIds the caller passed in; any position
		// outside 0 to 4 does nothing.
		if(pos == 0){//微信好友
			isShareFile(Wechat.NAME);
		}else if(pos == 1){//微信朋友圈
			isShareFile(WechatMoments.NAME);
		}else if(pos == 2){//Qq
			isShareFile(QQ.NAME);
		}else if(pos == 3){//qq空间
			isShareFile(QZone.NAME);
		}else if(pos == 4){//新浪微博
			isShareFile(SinaWeibo.NAME);
		}
	}
	private void isShareFile(String name)
	{
		share(name, null);
	}
	
	/**
	 * The site name is set first for every platform, and each branch then adds that platform's own
	 * fields. When the client app is missing, the branch shows a toast and returns before the
	 * listener is set or share is called, so no callback fires.
	 */
	private void share(String name,String imgFileUrl){
		Platform.ShareParams sp = new Platform.ShareParams();
		Platform weibo = ShareSDK.getPlatform(name);
		sp.setSite(context.getString(R.string.app_name));
		// Moments gets a web page card built from the message, the site URL and the local logo
		// path.
		if(name.equals(WechatMoments.NAME)){
			if(ZzyUtil.isAppInstalled(context, "com.tencent.mm"))
			{
				sp.setSite(context.getString(R.string.app_name));
				sp.setSiteUrl(url);
				sp.setTitle(shareMsg);
				sp.setImagePath(file.getAbsolutePath());
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setUrl(url);
				sp.setText(shareMsg);
			}else
			{
				ToastUtil.showShortToast(context, "请安装微信应用");
				return;
			}
		}else if(name.equals(QZone.NAME))
		{
			 // QZone is accepted when either the QZone app or the QQ app is installed; the local
			 // logo path is passed through setImageUrl.
			 if(ZzyUtil.isAppInstalled(context, "com.tencent.qzone") || ZzyUtil.isAppInstalled(context, "com.tencent.mobileqq"))
			 {
				 sp.setTitle(shareMsg);
					sp.setTitleUrl(url);
					sp.setSite(context.getString(R.string.app_name));
					sp.setSiteUrl(url);
					sp.setText(shareMsg);
					sp.setImageUrl(file.getAbsolutePath());
			 }else
			 {
				 ToastUtil.showShortToast(context, "请安装QQ空间应用");
				 return;
			 }
		}else if(name.equals(QQ.NAME))
		{
			// QQ shares only text, title and title link, with no image attached.
			if(ZzyUtil.isAppInstalled(context, "com.tencent.mobileqq"))
			{
				sp.setText(shareMsg);
				sp.setTitleUrl(url);
				sp.setTitle("篮球客");
			}else
			{
				ToastUtil.showShortToast(context, "请安装QQ应用");
				return;
			}
			
		}else if(name.equals(SinaWeibo.NAME))
		{
			// Weibo has no installation check; its text is fixed and the image is given as the
			// local logo path.
			sp.setText("篮球客");
			sp.setSite(context.getString(R.string.app_name));
			sp.setSiteUrl(url);
			sp.setImageUrl(file.getAbsolutePath());
		}
		else if(name.equals(Wechat.NAME))
		{
			// WeChat friends shares the same web page card as Moments, but with a fixed text.
			if(ZzyUtil.isAppInstalled(context, "com.tencent.mm")){
				sp.setText("篮球客");
				sp.setTitle(shareMsg);
				sp.setSite(context.getString(R.string.app_name));
				sp.setSiteUrl(url);
				sp.setUrl(url);
				sp.setImagePath(file.getAbsolutePath());
				sp.setShareType(Platform.SHARE_WEBPAGE);
			}else
			{
				ToastUtil.showShortToast(context, "请安装微信应用");
				return;
			}
		}
		// Callbacks only post codes to handler, so the toasts and the score request run on the
		// looper of the thread that built this object.
		weibo.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				Message msg = new Message();
				msg.what = 0;
				// The error message becomes msg.obj and is appended to the failure toast.
				msg.obj = throwable.getMessage();
				handler.sendMessage(msg);
			}
			
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				// All five supported platforms post the same success code 1; any other platform
				// name posts nothing.
				if(platform.getName().equals(SinaWeibo.NAME)){
					handler.sendEmptyMessage(1);
				}else if(platform.getName().equals(Wechat.NAME)){
					handler.sendEmptyMessage(1);
				}else if(platform.getName().equals(WechatMoments.NAME)){
					handler.sendEmptyMessage(1);
				}else if(platform.getName().equals(QQ.NAME)){
					handler.sendEmptyMessage(1);
				}else if(platform.getName().equals(QZone.NAME)){
					handler.sendEmptyMessage(1);
				}
			}
			
			@Override
			public void onCancel(Platform platform, int action) {
				// A cancel on QZone posts nothing, so no toast appears; every other platform posts
				// code 8.
				if(!platform.getName().equals(QZone.NAME)){
					handler.sendEmptyMessage(8);
				}
			}
		});
		weibo.share(sp);
	}
	
	/**
	 * Codes: 0 is a failure with a reason in obj, 1 is a success plus a score request, 2 is a
	 * success only, 8 is a cancel, 100 is an image download failure, and 99 reruns share for
	 * shareNameNeedImg with obj as the image URL.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(context, "分享失败," + msg.obj,Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// This success toast uses GlobalData.globalContext, while every other case uses
				// the view's context.
				Toast.makeText(GlobalData.globalContext,"分享成功", Toast.LENGTH_SHORT).show();
				// At most one score request goes out per success callback, and only when a share
				// type was given.
				if(StringUtil.isNotEmpty(shareType)){
					new AddScoreManager(context, shareType).sendZzyHttprequest();
				}
				break;
			case 2:
				Toast.makeText(context,"分享成功", Toast.LENGTH_SHORT).show();
				break;
			case 8:
				Toast.makeText(context,"取消分享", Toast.LENGTH_SHORT).show();
				break;
			case 100:
				ToastUtil.showShortToast(context, "分享失败，图片下载失败");
				break;
			case 99:
				share(shareNameNeedImg, (String)msg.obj);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Writes bmp as a quality-100 JPEG named imgFile plus .jpg in appDir, overwriting any existing
	 * file. mkdir creates only appDir itself, so its parent must already exist. The File is
	 * returned even when writing failed, because exceptions are only printed.
	 */
	public File saveStoreImage(Bitmap bmp , String imgFile) 
	{ 
        if (!appDir.exists()) 
        { 
            appDir.mkdir(); 
        } 
        String fileName = imgFile+".jpg"; 
        File file = new File(appDir, fileName);
        try {
			FileOutputStream fos = new FileOutputStream(file); //得到写入流
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos); //写文件
            fos.flush();
            fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch(IOException e){
			e.printStackTrace();
		}
        return file;
    } 
}

/*
 * Constructing it starts a background thread that wakes every two minutes. A pass is skipped while
 * the last login is under 24 hours old, while the screen lock or safe login is active, or while no
 * account is current. isFileSizeOverflow measures the image, audio and video folders and the
 * combined other folders, each in whole megabytes, and reports whether any of them exceeds
 * SystemSetting.cleanRemindSize.
 */
package com.ixvitro.basketball.activity.chat.clean;

import android.content.Context;

import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;

public class CleanRemind {
	private Context context;


	public CleanRemind(Context c){
	   this.context=c;
	   // Each construction starts a separate thread running an endless loop.
	   new remindThread().start();
	}
	private boolean isFileSizeOverflow(){
		boolean imageFlag=false,audioFlag=false,videoFlag=false,
				otherFlag=false;
	
		// The size is cast to int and then divided by 1,048,576, keeping whole megabytes; for
		// example, 5,767,168 bytes gives 5, which is not over a threshold of 5.
		int imageSize=(int)(DataUtil.getFileSize("image"))/(1024*1024);
		if(imageSize>SystemSetting.getInstance().cleanRemindSize)  //照片超过阀值
			imageFlag=true;
		
		
		int audioSize=(int)(DataUtil.getFileSize("audio"))/(1024*1024);
		if(audioSize>SystemSetting.getInstance().cleanRemindSize)  //语音超过阀值
			audioFlag=true;
		
		
		int videoSize=(int)(DataUtil.getFileSize("video"))/(1024*1024);
		if(videoSize>SystemSetting.getInstance().cleanRemindSize)  //视频超过阀值
			videoFlag=true;
		
		// The five other subfolders are summed before the cast and division, so they are tested as
		// one total against the same threshold.
		int otherSize=(int)(DataUtil.getFileSize("other/doc")+
		    DataUtil.getFileSize("other/image")+
		        DataUtil.getFileSize("other/music")+DataUtil.getFileSize("other/video")+DataUtil.getFileSize("other/other"))/(1024*1024);
		if(otherSize>SystemSetting.getInstance().cleanRemindSize)  //其他文件超过阀值 
			otherFlag=true;
		
		if(imageFlag||audioFlag||videoFlag||otherFlag)  //任一类文件超过阀值
			return true;
		else
			return false;
	}
	
    private class remindThread extends Thread{
    	
    	public void run(){
    		while(true){
    			try {
					// 1*120*1000 is 120,000 ms, or two minutes per pass; an interrupt is printed
					// and the pass continues.
					Thread.sleep(1*120*1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    			if(SystemSetting.getInstance().loginTime!=0){
    				// A loginTime of 0 skips this test; otherwise, a login 23 hours ago falls
    				// within 86,400,000 ms, so the pass is skipped.
    				if(System.currentTimeMillis()-(1000*60*60*24)<=SystemSetting.getInstance().loginTime) //24小时间隔检查
    					continue;
    			}
    			if(GlobalData.isScreenLockActive||GlobalData.isSafeLoginActive){
    				continue;
    			}
    			if(GlobalData.currentAccount==null)
    			   continue;
    		}
    		
    		
    	}
    	
    }
}

/*
 * Builds per-account storage paths under <external storage>/basketball/<loginName>/ and creates
 * the folders on demand. It also measures and clears those folders, formats byte counts for
 * display, and converts numbers to big- or little-endian byte arrays and dotted IP strings for the
 * chat packet layer. Path getters return "" when FileUtil reports no external storage. Every path
 * reads GlobalData.currentAccount.loginName, so an account must be set first. mkDirs, mkOtherDirs,
 * getFileSize and deleteFile catch exceptions and fall back to "" or 0.
 */
package com.ixvitro.basketball.activity.chat.util;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.SMessage;
import com.ixvitro.comm.thread.data.tool.DataParser;

import java.io.File;

public class DataUtil {
	
	/**
	 * IP地址
	 * @param longIp
	 * @return
	 */
	public static String longToIP(long longIp){
		// Splits the value into four dotted octets, most significant first, so 3232235777
		// (0xC0A80101) gives 192.168.1.1. The value must fit in 32 unsigned bits, because the
		// first octet is a bare shift and any higher bits would land in it. iplongToIp masks the
		// value before calling here.
		StringBuffer sb = new StringBuffer("");
	    //直接右移24位
	    sb.append(String.valueOf((longIp >>> 24)));
	    sb.append(".");
	    //将高8位置0，然后右移16位
	    sb.append(String.valueOf((longIp & 0x00FFFFFF) >>> 16));
	    sb.append(".");
	    //将高16位置0，然后右移8位
	    sb.append(String.valueOf((longIp & 0x0000FFFF) >>> 8));
	    sb.append(".");
	    //将高24位置0
	    sb.append(String.valueOf((longIp & 0x000000FF)));
	    return sb.toString();
	}
	
	/**
	 * Types 1 and 5 share the image folder, 2 maps to audio, 3 to video and any other type to
	 * other; for example, type 5 gives <storage>/basketball/<loginName>/image/. The returned
	 * string is built here.
	 */
	public static String getPathByType(int type){
		File file = FileUtil.getExternalStorageDirectory();
		if(file == null){
			return "";
		}
		
		String typeName = "other";
		switch(type)
		{
		case 1:
		case 5: typeName = "image";
			break;
		case 2:typeName = "audio";
			break;
		case 3:typeName = "video";
		break;
		default:typeName = "other";
		break;
		}
		
		String result = file + File.separator + "basketball" + File.separator + GlobalData.currentAccount.loginName+ "/" +typeName+ "/";
		// Called only so the folder exists before the path is used; its return value is not read.
		mkDirs(typeName);
		return result;
	}

	/**
	 * Like getPathByType, but nests customEmotion inside the account's other folder and creates it
	 * through mkOtherDirs.
	 */
	public static String getCustomFacePath(){
		File file = FileUtil.getExternalStorageDirectory();
		if(file == null){
			return "";
		}
		
		String typeName = "customEmotion";
		
		String result = file + File.separator + "basketball" + File.separator + GlobalData.currentAccount.loginName+ "/other/" +typeName+ "/";
		mkOtherDirs(typeName);
		return result;
	}

	/**
	 * Type 1 or 5 gets no suffix and type 2 gets ".amr". Any other type falls to the default,
	 * which returns the text "other".
	 */
	public static String getSuffixByType(int type){
		String typeName = "other";
		switch(type)
		{
		case 1:
		case 5: typeName = "";
			break;
		case 2:typeName = ".amr";
			break;
		default:typeName = "other";
		}
		return typeName;
	}
	/**
	 * Creates <storage>/basketball/<loginName>/<typeName>/ if absent and returns its absolute
	 * path. Returns "" when storage is missing or an exception is caught.
	 */
	public static String mkDirs(String typeName){
		try{
		File file = FileUtil.getExternalStorageDirectory();
		if(file == null){
			return "";
		}

		File f = new File(file + File.separator + "basketball" + File.separator + GlobalData.currentAccount.loginName+ "/" +typeName+ "/");
		if(!f.exists()){
			// The basketball root is made first with mkdir, then mkdirs creates the account and
			// type levels. The mkdirs result is only printed, so the path is returned even if
			// creation failed.
			File root = new File(file + File.separator + "basketball");
			root.canExecute();
			root.mkdir();
			boolean b = f.mkdirs();
			System.out.println(b);
		}
		return f.getAbsolutePath();
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Same as mkDirs but under the account's other folder, creating the whole chain with one
	 * mkdirs.
	 */
	public static String mkOtherDirs(String typeName){
		try{
		File file = FileUtil.getExternalStorageDirectory();
		if(file == null){
			return "";
		}
		
		File f = new File(file + File.separator + "basketball" + File.separator + GlobalData.currentAccount.loginName+ "/other/" +typeName+ "/");
		if(!f.exists()){
			f.mkdirs();
		}
		return f.getAbsolutePath();
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * @description: 文件尺寸
	 * @return
	 */
	public static long getFileSize(String typeName){
		// Sums File.length() of the folder's direct entries only, without descending into
		// subfolders. A missing folder is created and counts as 0. If listFiles returns null, the
		// resulting exception is caught and 0 is returned.
		try{
		File file = FileUtil.getExternalStorageDirectory();
		if(file == null){
			return 0;
		}
		
		File f = new File(file + File.separator + "basketball" + File.separator + GlobalData.currentAccount.loginName+ "/" +typeName+ "/");
		if(!f.exists()){
			f.mkdirs();
			return 0;
		}
		File[] listFile = f.listFiles();
		if(listFile.length == 0){
			return 0;
		}
		long fileSizes = 0;
		for(int i = 0; i < listFile.length; i++){
			fileSizes += listFile[i].length();
		}
		return fileSizes;
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * @description: 文件大小的显示字符串
	 * @param fileSize
	 * @return
	 */
	public static String getShowFileSizeString(long fileSize){
		// Above 1 GB or 1 MB the size gets two decimals. The remainder divided by 1073741 or 1048
		// is roughly thousandths of the unit; it is rounded half-up to hundredths and capped at 99
		// so it never carries into the whole part. Example: 1610612736 bytes gives 1 GB plus
		// 536870912 / 1073741 = 500, then 50, printed as "1.50GB". The limits are strict, so
		// exactly 1024 bytes prints "1024B" and exactly 1048576 prints "1024KB"; KB is truncated.
		StringBuilder sb = new StringBuilder();
		if(fileSize > 1024 * 1024 * 1024){//>1G
			long gb = fileSize / 1024 / 1024 / 1024;
			long f_1 = fileSize % (1024*1024*1024) / 1073741;
			if(f_1%10 < 5){
				f_1 = f_1/10;
			}else{
				f_1 = f_1/10 + 1;
			}
			if(f_1 == 100){
				f_1 = 99;
			}
			String digit = null;
			// Pads to two digits so 5 hundredths prints as .05, not .5.
			if(f_1 >= 10){
				digit = f_1+"";
			}else{
				digit = "0"+f_1;
			}
			sb.append(gb).append(".").append(digit).append("GB");
		}else if(fileSize > 1024 * 1024){//>1MB
			long mb = fileSize / 1024 / 1024;
			long f_1 = fileSize % (1024*1024) / 1048;
			if(f_1%10 < 5){
				f_1 = f_1/10;
			}else{
				f_1 = f_1/10 + 1;
			}
			if(f_1 == 100){
				f_1 = 99;
			}
			String digit = null;
			if(f_1 >= 10){
				digit = f_1+"";
			}else{
				digit = "0"+f_1;
			}
			sb.append(mb).append(".").append(digit).append("MB");
		}else if(fileSize > 1024){//>1K
			long kb = fileSize / 1024;
			sb.append(kb).append("KB");
		}else{
			sb.append(fileSize).append("B");
		}
		
		return sb.toString();
	}
	
	/**
	 * @description: 图片大小的显示字符串，以KB或B为单位
	 * @param fileSize
	 * @return
	 */
	public static String getShowPhotoSizeString(long fileSize){
		// KB is truncated, so 2047 bytes shows as 1KB; anything up to 1024 bytes is shown in B.
		StringBuilder sb = new StringBuilder();
		if(fileSize > 1024){//>1K
			long kb = fileSize / 1024;
			sb.append(kb).append("KB");
		}else{
			sb.append(fileSize).append("B");
		}

		return sb.toString();
	}
	
	public static String getImagePath(){
		// Yields the same path as getPathByType(1).
		File file = FileUtil.getExternalStorageDirectory();
		if(file == null){
			return "";
		}
		
		String typeName = "image";
		
		String result = file + File.separator + "basketball" + File.separator+ GlobalData.currentAccount.loginName + "/" +typeName+ "/";
		mkDirs(typeName);
		return result;
	}

	/**
	 * @description: 删除指定目录的文件
	 * @param isThirthDaysBefore
	 */
	public static void deleteFile(String typeName, boolean isThirthDaysBefore){
		// The cutoff from DateUtil is compared with each entry's lastModified. With the flag set,
		// only older entries are deleted; otherwise every direct entry is. Deletion is not
		// recursive and File.delete results are ignored, so a non-empty subfolder stays. A missing
		// folder is created and nothing is deleted.
		long time = DateUtil.getThirtyDaysBefore();

		try{
			File file = FileUtil.getExternalStorageDirectory();
			if(file == null){
				return;
			}

			File f = new File(file + File.separator + "basketball" + File.separator + GlobalData.currentAccount.loginName+ "/" +typeName+ "/");
			if(!f.exists()){
				f.mkdirs();
				return;
			}
			File[] listFile = f.listFiles();
			if(listFile.length == 0){
				return;
			}
			for(int i = 0; i < listFile.length; i++){
				if(isThirthDaysBefore){
					if(listFile[i].lastModified() < time){
						ZzyUtil.printMessage("time-----:"+time+" lastmodified-------:"+listFile[i].lastModified());
						listFile[i].delete();
					}
				}else{
					listFile[i].delete();
				}

			}
			return;
		}catch(Exception e){
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Type 1 maps to feedbig, 5 to feedsmall and any other type to feedbg, each a direct folder
	 * under the account.
	 */
	public static String getFeedPathByType(int type){
		File file = FileUtil.getExternalStorageDirectory();
		if(file == null){
			return "";
		}
		
		String typeName = "feedbg";
		switch(type)
		{
		case 1:typeName = "feedbig";
			break;
		case 5:typeName = "feedsmall";
			break;
		default:typeName = "feedbg";
			break;
		}
		
		String result = file + File.separator + "basketball" + File.separator + GlobalData.currentAccount.loginName+ "/" +typeName+ "/";
		mkDirs(typeName);
		return result;
	}

	// ===== 通讯包字节转换（高位在前：HL，低位在前：LH） =====
	public static final short MESSAGEPACKET_TYPE_BEGIN = 1;
	public static final short MESSAGEPACKET_TYPE_END = 2;

	/**
	 * HL is big-endian and LH little-endian: toHL((short) 0x1234) gives {0x12, 0x34}, while toLH
	 * gives {0x34, 0x12}. Each byte cast keeps only the low 8 bits of the shifted value, so sign
	 * bits from >> do not leak into the output.
	 */
	public static byte[] toHL(short n) {
		return new byte[] { (byte) (n >> 8), (byte) n };
	}

	public static byte[] toHL(int n) {
		return new byte[] { (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n };
	}

	public static byte[] toLH(short n) {
		return new byte[] { (byte) n, (byte) (n >> 8) };
	}

	public static byte[] toLH(int n) {
		return new byte[] { (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24) };
	}

	/** 2字节字段 */
	public static byte[] toHL2(short n) {
		return toHL(n);
	}

	/** 2字节字段 */
	public static byte[] toHL2(int n) {
		// Keeps only the low 16 bits, so 0x12345 is written as {0x23, 0x45}.
		return toHL((short) n);
	}

	/** 4字节字段（无符号int） */
	public static byte[] toHL2(long n) {
		// Keeps the low 32 bits, so an unsigned value up to 0xFFFFFFFFL fits; 4294967295 becomes
		// {0xFF, 0xFF, 0xFF, 0xFF}.
		return toHL((int) n);
	}

	public static String iplongToIp(long ip) {
		// The mask lets a sign-extended int address work: -1062731519 becomes 3232235777, which
		// prints as 192.168.1.1.
		return longToIP(ip & 0xFFFFFFFFL);
	}

	/** 解析包头 */
	public static SMessage tranToSMessage(byte[] datas) {
		// Creates an empty SMessage and lets its fromBytes read from a DataParser over the whole
		// array. Which fields are read is decided there.
		SMessage sMessage = new SMessage();
		sMessage.fromBytes(new DataParser(datas));
		return sMessage;
	}
}

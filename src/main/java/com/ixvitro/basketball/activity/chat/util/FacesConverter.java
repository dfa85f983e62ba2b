/*
 * Maps chat emoticon tags such as "[/:A]" to drawable resources. Three parallel 90-slot tables
 * share one index: faces holds static images, FaceGifIds animated ones and facesStr the tag text,
 * with 0 and "null" marking empty slots. Panels read pages of 18 slots (6 per row, 3 rows) through
 * the lazily created singleton. Message text is scanned with splitFaceStr, and each known tag is
 * covered by an ImageSpan, or replaced by "[表情]" for notifications. Custom faces are paged
 * separately from a list the caller supplies.
 */
package com.ixvitro.basketball.activity.chat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.custom.CustomFaceData;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FacesConverter {
	/**每一页表情的个数*/
	public static final int SYS_FACE_PER_PAGE_NUM = 6;
	public static final int CUSTOM_FACE_PER_PAGE_NUM = 4;
	/**一页的行数*/
	public static final int ONE_PAGE_LINE_COUNT = 3;
	/**表情一行的数量*/
	public static final int ONE_LINE_COUNT = SYS_FACE_PER_PAGE_NUM;
	
	/** 最大自定义表情数 */
	public static final int MAX_CUSTOM_FACE_NUM = 191;
	/**自定义表情一页的行数*/
	public static final int CUSTOM_ONE_PAGE_LINE_COUNT = 2;
	
	/**表情的最多页数*/
	public static final int MAX_FACE_PAGE_NUM = 24;
	
	/**
	 * Matches "[/:" followed by one or more uppercase letters or digits and then "]". It also
	 * matches tags absent from facesStr, such as "[/:QQ]". getFacesSpannableString leaves such a
	 * tag as text, while getNotifyString still replaces it. It is a non-final static, so changing
	 * it changes both methods.
	 */
	public static String splitFaceStr = "\\[\\/\\:[A-Z0-9]+\\]";
	
	/**
	 * Index i pairs with facesStr[i] and FaceGifIds[i], so slots must be added, removed or moved
	 * in all three tables together. A length of 90 gives 5 pages of 18. The constructor divides
	 * with flooring, so a length that is not a multiple of 18 leaves the tail unreachable by page.
	 */
	private static int[] faces = {
		R.drawable.a1, 
		R.drawable.a2, 
		R.drawable.a3, 
		R.drawable.a4, 
		R.drawable.a5, 
		R.drawable.a6, 
		R.drawable.a7, 
		R.drawable.a8, 
		R.drawable.a9, 
		R.drawable.a0,
		
		R.drawable.aa,
		R.drawable.ab, 
		R.drawable.ac, 
		R.drawable.ad, 
		R.drawable.ae, 
		R.drawable.af, 
		R.drawable.ag, 
		0,
		R.drawable.ah, 
		R.drawable.ai, 
		
		R.drawable.aj, 
		R.drawable.ak, 
		R.drawable.al, 
		R.drawable.am, 
		R.drawable.an, 
		R.drawable.ao, 
		R.drawable.ap, 
		R.drawable.aq, 
		R.drawable.ar, 
		R.drawable.as, 
		
		R.drawable.at, 
		R.drawable.au, 
		R.drawable.av, 
		R.drawable.aw, 
		R.drawable.ax, 
		0,
		R.drawable.ay, 
		R.drawable.az, 
		R.drawable.ashuai,	//[/:SHUAI] 
		R.drawable.abbh,	//[/:BBH]
		
		R.drawable.acm,		//[/:CM] 
		R.drawable.aws,		//[/:WS]
		R.drawable.adj,		//[/:DJ]
		R.drawable.adg,		//[/:DG]
		R.drawable.asx,		//[/:SX]
		R.drawable.ameng,	//[/:MENG]
		R.drawable.aby,		//[/:BY]
		R.drawable.akge,	//[/:KGE]
		R.drawable.arw,		//[/:RW]
		R.drawable.abs,		//[/:BS]
		
		R.drawable.aym,			//[/:YM]
		R.drawable.acd,			//[/:CD]
		R.drawable.alh,				//[/:LH]
		0,
		R.drawable.ahl,			//[/:HL]
		R.drawable.attmm,			//[/:TTMM]
		R.drawable.aluguo,			//[/:LUGUO]
		R.drawable.atx,			//[/:TX]
		R.drawable.albx,			//[/:LBX]
		R.drawable.ald,			//[/:LD]
		
		R.drawable.anw,			//[/:NW]
		R.drawable.awn,			//[/:WN]
		R.drawable.ajm,			//[/:JM]
		R.drawable.adcyj,			//[/:DCYJ]
		R.drawable.abn,			//[/:BN]
		R.drawable.aorz,			//[/:ORZ]
		R.drawable.ajj,			//[/:JJ]
		R.drawable.aqs,			//[/:QS]
		R.drawable.ajian,			//[/:JIAN]
		R.drawable.abk,			//[/:BK]
		
		R.drawable.awl,			//[/:WL]
		0,
		R.drawable.awgqz,			//[/:WGQZ]
		R.drawable.ajd,			//[/:JD]
		R.drawable.azan,			//[/:ZAN]
		R.drawable.ajx,			//[/:JX]
		0,
		0,
		0,
		0,
		
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0
};
	
	
	/**
	 * Animated counterparts of faces, slot for slot, with 0 in the same empty slots.
	 */
	private static int[] FaceGifIds = {
		R.drawable.ga1, 
		R.drawable.ga2, 
		R.drawable.ga3, 
		R.drawable.ga4, 
		R.drawable.ga5, 
		R.drawable.ga6, 
		R.drawable.ga7, 
		R.drawable.ga8, 
		R.drawable.ga9, 
		R.drawable.ga0,

		R.drawable.gaa,
		R.drawable.gab, 
		R.drawable.gac, 
		R.drawable.gad, 
		R.drawable.gae, 
		R.drawable.gaf, 
		R.drawable.gag, 
		0,
		R.drawable.gah, 
		R.drawable.gai, 
		
		R.drawable.gaj, 
		R.drawable.gak, 
		R.drawable.gal, 
		R.drawable.gam, 
		R.drawable.gan, 
		R.drawable.gao, 
		R.drawable.gap, 
		R.drawable.gaq, 
		R.drawable.gar, 
		R.drawable.gas, 
		
		R.drawable.gat, 
		R.drawable.gau, 
		R.drawable.gav, 
		R.drawable.gaw, 
		R.drawable.gax, 
		0,
		R.drawable.gay, 
		R.drawable.gaz, 
		R.drawable.gashuai,	//[/:SHUAI] 
		R.drawable.gabbh,	//[/:BBH]
		
		R.drawable.gacm,		//[/:CM] 
		R.drawable.gaws,		//[/:WS]
		R.drawable.gadj,		//[/:DJ]
		R.drawable.gadg,		//[/:DG]
		R.drawable.gasx,		//[/:SX]
		R.drawable.gameng,	//[/:MENG]
		R.drawable.gaby,		//[/:BY]
		R.drawable.gakge,	//[/:KGE]
		R.drawable.garw,		//[/:RW]
		R.drawable.gabs,		//[/:BS]
		
		R.drawable.gaym,			//[/:YM]
		R.drawable.gacd,			//[/:CD]
		R.drawable.galh,				//[/:LH]
		0,
		R.drawable.gahl,			//[/:HL]
		R.drawable.gattmm,			//[/:TTMM]
		R.drawable.galuguo,			//[/:LUGUO]
		R.drawable.gatx,			//[/:TX]
		R.drawable.galbx,			//[/:LBX]
		R.drawable.gald,			//[/:LD]
					
		R.drawable.ganw,			//[/:NW]
		R.drawable.gawn,			//[/:WN]
		R.drawable.gajm,			//[/:JM]
		R.drawable.gadcyj,			//[/:DCYJ]
		R.drawable.gabn,			//[/:BN]
		R.drawable.gaorz,			//[/:ORZ]
		R.drawable.gajj,			//[/:JJ]
		R.drawable.gaqs,			//[/:QS]
		R.drawable.gajian,			//[/:JIAN]
		R.drawable.gabk,			//[/:BK]
					
		R.drawable.gawl,			//[/:WL]
		0,
		R.drawable.gawgqz,			//[/:WGQZ]
		R.drawable.gajd,			//[/:JD]
		R.drawable.gazan,			//[/:ZAN]
		R.drawable.gajx,			//[/:JX]
		0,
		0,
		0,
		0,
					
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0
};
	
	
	/**
	 * Empty slots hold the literal "null", which splitFaceStr can never match, so the span lookups
	 * never find those slots.
	 */
	private static String[] facesStr = {
		"[/:1]",
		"[/:2]",
		"[/:3]",
		"[/:4]",
		"[/:5]",
		"[/:6]",
		"[/:7]",
		"[/:8]",
		"[/:9]",
		"[/:0]",
		
		"[/:A]",
		"[/:B]", 
		"[/:C]", 
		"[/:D]", 
		"[/:E]", 
		"[/:F]", 
		"[/:G]", 
		"null",
		"[/:H]", 
		"[/:I]", 
		
		"[/:J]", 
		"[/:K]", 
		"[/:L]", 
		"[/:M]", 
		"[/:N]", 
		"[/:O]", 
		"[/:P]", 
		"[/:Q]", 
		"[/:R]", 
		"[/:S]", 
		
		"[/:T]", 
		"[/:U]", 
		"[/:V]", 
		"[/:W]", 
		"[/:X]", 
		"null",
		"[/:Y]", 
		"[/:Z]", 
		"[/:SHUAI]",
		"[/:BBH]",
		
		"[/:CM]", 
		"[/:WS]",
		"[/:DJ]",
		"[/:DG]",
		"[/:SX]",
		"[/:MENG]",
		"[/:BY]",
		"[/:KGE]",
		"[/:RW]",
		"[/:BS]",
		
		"[/:YM]",
		"[/:CD]",
		"[/:LH]",
		"null",
		"[/:HL]",
		"[/:TTMM]",
		"[/:LUGUO]",
		"[/:TX]",
		"[/:LBX]",
		"[/:LD]",
		
		
		"[/:NW]",
		"[/:WN]",
		"[/:JM]",
		"[/:DCYJ]",
		"[/:BN]",
		"[/:ORZ]",
		"[/:JJ]",
		"[/:QS]",
		"[/:JIAN]",
		"[/:BK]",
		
		"[/:WL]",
		"null",
		"[/:WGQZ]",
		"[/:JD]",
		"[/:ZAN]",
		"[/:JX]",
		"null",
		"null",
		"null",
		"null",
		
		"null",
		"null",
		"null",
		"null",
		"null",
		"null",
		"null",
		"null",
		"null",
		"null"
	};
	
	
	/**
	 * Returns the table itself, so a caller's writes change every later lookup.
	 */
	public static String[] getFaceNames(){
		return facesStr;
	}
	
	public static int[] getFaceGifIds(){
		return FaceGifIds;
	}
	
	private static FacesConverter converter;
	
	/**
	 * Created on first call and reused afterwards.
	 */
	public static FacesConverter getInstance(){
		if(converter == null){
			converter = new FacesConverter();
		}
		return converter;
	}
	
	private int pageCount;
	
	private FacesConverter(){
		// 90 / 6 / 3 = 5 pages; integer division drops any partial page.
		pageCount = faces.length / SYS_FACE_PER_PAGE_NUM / ONE_PAGE_LINE_COUNT;
	}
	
	public int getPageCount(){
		return pageCount;
	}
	
	/**
	 * Copies slots page*18 through page*18+17, so page 2 gives 36 to 53. page must be 0 to
	 * pageCount-1, or arraycopy throws IndexOutOfBoundsException. Empty slots come back as 0.
	 */
	public int[] getFacesByPage(int page){
		int[] retFaces = new int[ONE_LINE_COUNT * ONE_PAGE_LINE_COUNT];
		System.arraycopy(faces, page * ONE_LINE_COUNT * ONE_PAGE_LINE_COUNT, retFaces, 0, ONE_LINE_COUNT * ONE_PAGE_LINE_COUNT);
		return retFaces;
	}
	
	/**
	 * Same paging over FaceGifIds, so index k here matches index k of getFacesByPage for the same
	 * page.
	 */
	public int[] getGifFacesByPage(int page){
		int[] retFaces = new int[ONE_LINE_COUNT * ONE_PAGE_LINE_COUNT];
		System.arraycopy(FaceGifIds, page * ONE_LINE_COUNT * ONE_PAGE_LINE_COUNT, retFaces, 0, ONE_LINE_COUNT * ONE_PAGE_LINE_COUNT);
		return retFaces;
	}
	
	/** 第一页取7个，之后每页取8个 */
	public static List<CustomFaceData> getCustomFacesByPage(int page,List<CustomFaceData> customFacePaths){
		// Page 0 is items 0 to 6. Page p from 1 starts at 8p-1, so page 1 is 7 to 14 and page 2 is
		// 15 to 22. A short last page runs to the end: with 10 items, page 1 gives 7 to 9. The
		// list must hold at least 8p-1 items for page p, or subList throws. The result is a
		// subList view backed by the caller's list.
		if(page==0){
			if(customFacePaths.size()>=7){
				customFacePaths=customFacePaths.subList(0, 7);
			}
		}else{
			if(customFacePaths.size()<page*8+7){
				customFacePaths=customFacePaths.subList(page*8-1, customFacePaths.size());
			}else{
				customFacePaths=customFacePaths.subList(page*8-1, page*8+7);
			}
			
		}
		
		return customFacePaths;
	}
	
	
	/**
	 * @description: 根据在页的位置获取表情资源
	 * @param page
	 * @param pos
	 * @return
	 */
	private int getFaceResByPos(int page, int pos){
		// Flat index is page*18 + pos, with pos from 0 to 17 within the page; page 1, pos 4 is
		// slot 22.
		return faces[page * ONE_PAGE_LINE_COUNT * ONE_LINE_COUNT + pos];
	}
	
	/**
	 * @description: 根据在页的位置获取表情字符串
	 * @param page
	 * @param pos
	 * @return
	 */
	public String getFaceStr(int page, int pos){
		// Uses the same flat index into facesStr, so it returns the tag at that cell, or "null"
		// for an empty cell.
		return facesStr[page * ONE_PAGE_LINE_COUNT * ONE_LINE_COUNT + pos];
	}
	
	/**
	 * Does a linear, case-sensitive exact search in facesStr; faceStr must not be null, since
	 * equals is called on it. The static faces image at that slot is decoded with limitHeight, but
	 * the span is built with GlobalData.globalContext, not the given context. Returns null for an
	 * unknown tag.
	 */
	private ImageSpan getImageSpanByFaceStr(String faceStr, Context context, int limitHeight){
		int i = 0;
		while(i < facesStr.length && !faceStr.equals(facesStr[i])){
			i++;
		}
		if(i < facesStr.length){
			Bitmap map = BitmapUtil.decodeResource(faces[i], context, limitHeight);
			return new ImageSpan(GlobalData.globalContext, map);
		}else{
			return null;
		}
	}
	
	/**
	 * Same lookup, but passes a 0.5F scale to BitmapUtil instead of a height limit.
	 */
	private ImageSpan getImageSpanByFaceStr(String faceStr, Context context){
		int i = 0;
		while(i < facesStr.length && !faceStr.equals(facesStr[i])){
			i++;
		}
		if(i < facesStr.length){
			Bitmap map = BitmapUtil.decodeResource(faces[i], 0.5F, context);
			return new ImageSpan(GlobalData.globalContext, map);
		}else{
			return null;
		}
	}
	
	/**
	 * Lookup and decoding match the two-argument getImageSpanByFaceStr.
	 */
	private ImageSpan getConver_ImageSpanByFaceStr(String faceStr, Context context){
		int i = 0;
		while(i < facesStr.length && !faceStr.equals(facesStr[i])){
			i++;
		}
		if(i < facesStr.length){
			Bitmap map = BitmapUtil.decodeResource(faces[i], 0.5F, context);
			return new ImageSpan(GlobalData.globalContext, map);
		}else{
			return null;
		}
	}
	
	/**
	 * Length of one-character tags such as "[/:A]". getFaceSpannableString spans the whole tag.
	 */
	public static int LENG_OF_FACESSTR = 5;
	
	/**
	 * The result's text is the tag itself and the span covers all of it, so it shows the picture
	 * while the text still carries the tag. The image comes straight from the resource id rather
	 * than a scaled bitmap. For an empty cell the id is 0 and the text is "null".
	 */
	public SpannableString getFaceSpannableString(int page, int pos){
		int faceResId = getFaceResByPos(page, pos);
		ImageSpan imageSpan = new ImageSpan(GlobalData.globalContext, faceResId);
		SpannableString spannalbleString = new SpannableString(getFaceStr(page, pos));
		spannalbleString.setSpan(imageSpan, 0, spannalbleString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannalbleString;
	}
	
	public SpannableString getFacesSpannableString(String target, Context context, int limitHeight){
		// The pattern is compiled again on every call.
		Pattern p = Pattern.compile(FacesConverter.splitFaceStr);
		Matcher m = p.matcher(target);
		SpannableString ss = new SpannableString(target);
		// Each match gets its own span over start to end, so "hi[/:A]" is spanned from 2 to 7.
		// Matches not found in facesStr are logged and left as plain text.
		while(m.find()){
			ImageSpan s = getImageSpanByFaceStr(m.group(0), context, limitHeight);
			int start = m.start();
			int end = m.end();
			if(s != null){
				ss.setSpan(s, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				ZzyUtil.printMessage("没找到表情："+m.group(0));
			}
		}
		return ss;
	}
	
	public String getNotifyString(String target){
		// null gives "". Every substring matching splitFaceStr, known tag or not, becomes "[表情]",
		// so "ok[/:ZAN]" gives "ok[表情]".
		if(target == null){
			return "";
		}
		return target.replaceAll(FacesConverter.splitFaceStr, "[表情]");
	}
	
}

/*
 * Two checks that decide whether text holds characters outside CJK ideographs, letters, digits,
 * hyphens, underscores and whitespace. checkStr also rejects listed symbols and keywords by
 * substring. containsEmoji instead deletes its listed symbols first, so only characters outside
 * both sets are flagged.
 */
package com.ixvitro.basketball.util;

import android.util.Log;

public class CheckInputStr {
	
	
	/***
	 * 过滤特殊字符
	 */
	public static boolean checkStr(String str){
		
		boolean isSpecial = false;//假设不是特殊字符
		String[] strs={"～","~","`","!","@","#","$", "%", "^", "&", "*", "{","}",
	       		"[","]",":", ";", "'", "|", "\\", "<", ">", "?", "/","<<", 
	       		">>","||","//","admin","administrators","administrator","管理员","系统管理员",
	       		"select","delete","update","insert","create","drop","alter","trancate","(",")"};      
        // Matching runs on the lower-cased text, so "SELECT" hits "select"; a null argument
        // throws.
        String hex = str.toLowerCase();
        for(String string:strs){
            if (hex.indexOf(string) >= 0){
                isSpecial = true;
                break;
            }
        }
        // Because the text is already lower case, [A-Z] never matches; for example, "ab.c" leaves
        // "." and is flagged.
        hex=hex.replaceAll("[\u4E00-\u9FA5]*[a-z]*[A-Z]*\\d*-*_*\\s*", "");
        // 去掉汉字、字母、数字等后仍有剩余，视为含特殊字符
        if(hex.length()>0){
        	isSpecial=true;
        }
        
	   return isSpecial;
		
	}
	 //判断内容是否包含表情或者特殊符号 表情
    public static boolean containsEmoji(String source) {

        boolean isSpecial = false;//假设不是特殊字符

        String[] strs = {"～","~","`", "·","!", "！","@", "@","@","#","#", "$", "￥", "%","%", "^", "……","&", "&","*", "*","{", 
		        		"｛","}","｛", "[","【","]","】",":", "：",";", "；",
		        		"'", "‘","’", "|","|", "\\", "、","<", "《",">", "》","?", "？","/",
		        		"<<","《《", ">>","》》","||","||","//","。","，", ","
		        		,"(",")"};
        String hex = source.toLowerCase();
        // Listed symbols are removed rather than flagged, so "hi!" becomes "hi", leaves nothing
        // after the pattern below, and returns false.
        for (String s : strs) {
            if (hex.indexOf(s) >= 0) {
                hex = hex.replace(s, "");
            }
        }
        Log.v("测试", hex);
        hex=hex.replaceAll("[\u4E00-\u9FA5]*[a-z]*[A-Z]*\\d*-*_*\\s*", "");
        if(hex.length()>0){
        	isSpecial=true;
        }
        
        return isSpecial;
    }

}

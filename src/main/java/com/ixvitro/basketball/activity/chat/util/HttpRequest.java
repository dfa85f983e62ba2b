/*
 * Holds a request URL and a string-to-string parameter map. The map is created in the constructor,
 * so addParam never meets null. Adding an existing key replaces its value. getParamsMap returns
 * the live map, so edits to it change this request.
 */
package com.ixvitro.basketball.activity.chat.util;

import java.io.Serializable;
import java.util.HashMap;

public class HttpRequest implements Serializable{
	private static final long serialVersionUID = 4861858644934548618L;
	private String requestUrl;//请求的URL地址
	private HashMap<String, String> params;//请求的参数
	
	public HttpRequest(){
		params = new HashMap<String, String>();
	}
	
	public void setRequestUrl(String url){
		this.requestUrl = url;
	}
	
	public String getRequestUrl(){
		return this.requestUrl;
	}
	
	/**
	 * @description: 获取参数Map
	 * @return
	 */
	public HashMap<String, String> getParamsMap(){
		return this.params;
	}
	
	/**
	 * @description: 添加参数
	 * @param tag
	 * @param param
	 */
	public void addParam(String tag, String param){
		this.params.put(tag, param);
	}
}

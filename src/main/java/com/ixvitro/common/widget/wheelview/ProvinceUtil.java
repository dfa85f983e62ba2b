/*
 * Builds a three-level province, city and county name hierarchy from a JSON string held in
 * SystemSetting and serves it by list position. The singleton parses that string once:
 * initProvince fills provinceList, then initCity walks each province and city, filling both maps.
 * Lookups turn indices into key strings, and the name-to-index lookups scan the same lists. On a
 * parse failure, one-entry lists are installed and a background thread copies asset JSON into
 * SystemSetting so a later getInstance can rebuild.
 */
package com.ixvitro.common.widget.wheelview;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省份工具类
 */
public class ProvinceUtil {
	
	private static ProvinceUtil instance;// 单例
	private List<String> provinceList;// 省份列表
	private Map<String,ArrayList<String>> provinceCityMap;// 省市之间的映射
	private Map<String,ArrayList<String>> provinceCityCountyMap;// 省市对应的区县列表
	/**
	 * Key "0" holds province names, "0_i" the cities of province i, and "0_i_j" the counties of
	 * city j in province i; province 2, city 1 reads "0_2_1".
	 */
	private JSONObject provinceJson;
	
	private ProvinceUtil() {
		provinceList = new ArrayList<>();
		provinceCityMap = new HashMap<>();
		provinceCityCountyMap = new HashMap<>();
		try {
			provinceJson = new JSONObject(SystemSetting.getInstance().provinceDataStr);
			initProvince();
			initCity();
		} catch (JSONException e) {
			// Any parse error, such as one missing county array, replaces the whole hierarchy; the
			// maps are cleared of partial entries so only keys "0_0" and "0_0_0" remain.
			provinceList = new ArrayList<>();
			provinceList.add("暂无数据");
			ArrayList<String> cityList = new ArrayList<String>();
			cityList.add("暂无数据");
			provinceCityMap.clear();
			provinceCityMap.put("0_0", cityList);
			ArrayList<String> countyList = new ArrayList<String>();
			countyList.add("暂无数据");
			provinceCityCountyMap.clear();
			provinceCityCountyMap.put("0_0_0", countyList);
			// 刷新
			initCityData();
			e.printStackTrace();
		}
	}
	
	public static ProvinceUtil getInstance(){
		if(instance == null){
			instance = new ProvinceUtil();
		}else if(instance.provinceList.size() < 2){
			ProvinceUtilReload();
		}
		return instance;
	}
	
	public static void ProvinceUtilReload(){
		instance = null;
		// References taken from the old instance, such as an adapter's list, keep pointing at the
		// old lists.
		instance = new ProvinceUtil();
	}
	
	public static void initCityData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream inputStream = GlobalData.globalContext.getAssets().open("city.json");
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream,"UTF-8");
					// The char buffer is sized from the stream's available() byte count and filled
					// by a single read.
					char[] chars = new char[inputStream.available()];
					inputStreamReader.read(chars);
					inputStreamReader.close();
					inputStream.close();
					StringBuilder stringBuilder = new StringBuilder();
					
					stringBuilder.append(chars);
					
					try{
						JSONObject jsonObject = new JSONObject(stringBuilder.toString());
						// Only the "data" member is stored, as the string the constructor parses;
						// a parse failure leaves SystemSetting unchanged.
						SystemSetting.getInstance().setProvinceDataStr(jsonObject.getString("data"));
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 初始化省份列表
	 * @throws JSONException 
	 */
	private void initProvince() throws JSONException{
		JSONArray jsonArray = provinceJson.getJSONArray("0");
		provinceList = new ArrayList<>();
		for(int i=0;i < jsonArray.length();i++){
			provinceList.add(jsonArray.getString(i));
		}
	}
	
	/**
	 * 初始化城市列表
	 * @throws JSONException 
	 */
	private void initCity() throws JSONException{
		provinceCityMap.clear();
		provinceCityCountyMap.clear();
		
		for(int i = 0;i < provinceList.size();i++){
			// Province position i gives key "0_i", and city position j below it appends "_j", the
			// scheme the getters rebuild.
			String key = "0_" + i;
			JSONArray jsonArray = provinceJson.getJSONArray(key);
			ArrayList<String> cityList = new ArrayList<String>();
			for(int j = 0;j < jsonArray.length();j++){
				cityList.add(jsonArray.getString(j));
				
				// A missing county array here aborts the whole build with JSONException.
				initCounty(key + "_" + j);
			}
			provinceCityMap.put(key,cityList);
		}
	}
	
	/**
	 * 初始化区县列表
	 * @throws JSONException 
	 */
	private void initCounty(String key) throws JSONException{
		JSONArray jsonArray = provinceJson.getJSONArray(key);
		ArrayList<String> countyList = new ArrayList<>();
		for(int i = 0;i < jsonArray.length();i++){
			countyList.add(jsonArray.getString(i));
		}
		provinceCityCountyMap.put(key,countyList);
	}
	
	/**
	 * 获取省份列表
	 * @return 省份列表
	 */
	public List<String> getProvinceList(){
		return provinceList;
	}
	
	/**
	 * 根据索引获取省份名称
	 * @param provinceId 省份id(索引)
	 * @return 省
	 */
	public String getProvinceById(int provinceId){
		return provinceList.get(provinceId);
	}
	
	/**
	 * 根据索引获取市级行政单位列表
	 * @param provinceId 省份id(索引)
	 * @return 市级行政单位列表
	 */
	public List<String> getCityList(int provinceId){
		String key = "0_" + provinceId;
		return provinceCityMap.get(key);
	}
	
	/**
	 * 根据索引获取对应的市级行政单位
	 * @param provinceId 省份id(索引)
	 * @param cityId 城市id(索引)
	 * @return 城市
	 */
	public String getCityById(int provinceId,int cityId){
		List<String> cityList = getCityList(provinceId);
		return cityList.get(cityId);
	}
	
	/**
	 * 根据索引获取区县级行政单位列表
	 * @param provinceId 省id(索引)
	 * @param cityId 市id
	 * @return 区县级行政单位列表
	 */
	public List<String> getCountyList(int provinceId,int cityId){
		String key = "0_" + provinceId + "_" + cityId;
		return provinceCityCountyMap.get(key);
	}

	/**
	 * 根据索引获取区县级行政单位
	 * @param provincId 省id(索引)
	 * @param cityId 市id
	 * @param countyId 区县id
	 * @return 区县
	 */
	public String getCountyById(int provincId,int cityId,int countyId){
		List<String> countyList = getCountyList(provincId,cityId);
		return countyList.get(countyId);
	}
	
	/**
	 * 根据省份名称获取省份索引
	 * @param provinceStr 省份名称
	 * @return 省份索引
	 */
	public int getProvinceIdByStr(String provinceStr){
		// Without a match the result is 0, the same as the first province; a null name also yields
		// 0.
		int provinceId = 0;
		for(int i = 0;i < provinceList.size();i++){
			if(provinceList.get(i).equals(provinceStr)){
				provinceId = i;
				break;
			}
		}
		return provinceId;
	}
	
	/**
	 * 根据城市名称和省索引获取城市索引
	 * @param provinceId 省索引
	 * @param cityStr 城市名称
	 * @return 城市索引
	 */
	public int getCityIdByStr(int provinceId,String cityStr){
		int cityId = 0;
		List<String> cityList = getCityList(provinceId);
		for(int i = 0;i < cityList.size();i++){
			if(cityList.get(i).equals(cityStr)){
				cityId = i;
				break;
			}
		}
		return cityId;
	}
	
	/**
	 * 根据省索引和城市索引获取区县索引
	 * @param provinceId 省索引
	 * @param cityId 城市索引
	 * @param countyStr 区县名称
	 * @return 区县索引
	 */
	public int getCountIdByStr(int provinceId,int cityId,String countyStr){
		int countId = 0;
		List<String> countyList = getCountyList(provinceId,cityId);
		for(int i = 0;i < countyList.size();i++){
			if(countyList.get(i).equals(countyStr)){
				countId = i;
				break;
			}
		}
		return countId;
	}
	

	
}

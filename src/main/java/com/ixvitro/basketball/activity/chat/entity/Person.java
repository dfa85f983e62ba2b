/*
 * Serializable contact record for a user or a department, holding display, presence and
 * relationship flags. Equality and hashing use personId alone. getState folds the raw pc and
 * mobile states into one code, and that code also feeds the avatar cache key.
 */
package com.ixvitro.basketball.activity.chat.entity;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;

import java.io.Serializable;

public class Person implements Serializable {
	private static final long serialVersionUID = 3694276485349878945L;
	public long personId;				//id(普通用户为用户id，机器人统一为10000,组织机构为负数0以下)
	public String name;					//用户名
	public String domainName = "";		//领域名
	public String account;				//用户账号
	public String remark;				//用户别名,自己定义用户名
	public String pinyin;				//拼音首字母
	public boolean type;				//是否是部门组织,而非用户,true:是，false:否
	public String alias = "";			//部门别名
	public String bindEmail;			//邮箱
	public String bindMobile;			//绑定手机号
	public String headPic;				//头像
	public long headPicUpdateTime;		//头像更新时间
	public long headPicSearchTime;		//头像查询时间
	public short pcState;				//pc登录状态
	public short mobileState;			//移动端登录状态
	public String tel;					//固定电话
	public String mobile;				//移动电话
	public long deptId;					//部门Id
	public boolean isfriend;			//是否是好友
	public boolean isforbidden;			//发个我们的所有聊天信息是否被禁止
	public boolean isfeedforbidden;		//朋友圈信息是否别屏蔽
	public boolean isSafeDeptShow = false;//是否是安全部门的显示   是的话将只作为一个Person转过去，和其他对象不同
	public boolean isCheck;     //为移动加载成员用的一个字段

	public static final int PERSON_ONLINE 			= 2;

	public static final int STATE_PC_ONLINE 			= 1;
	public static final int STATE_MOBILE_ONLINE 		= 2;
	public static final int STATE_PC_LEFT 				= 3;
	public static final int STATE_MOBILE_LEFT 			= 4;
	public static final int STATE_OFFLINE 	            = 5;


	@Override
	public int hashCode(){
		return new Long(personId).hashCode();
	}
	
	@Override
	public boolean equals(Object o){
		if(o == null || !(o instanceof Person)){
			return false;
		}
		if(o == this){
			return true;
		}
		// Only the id is compared, so two objects with the same id but different names are equal.
		if(((Person)o).personId == personId){
			return true;
		}
		return false;
	}
	/**
	 * 初始化一个不存在Person对象
	 * @param pId
	 */
	public void initUnExistPerson(long pId){
		// Fills placeholder values so callers can render an unknown id without null text fields.
		// pinyin becomes the id as a string, so 42 gives "42".
		personId = pId;
		headPic = "0";
		type = true;
		name = "示例小组";
		domainName = "";
		account = "";
		remark = "";
		pinyin = pId + "";
		tel = "";
		mobile = "";
	}
	
	public void setOnlySelfCheck (boolean canCheck){
		this.isCheck = canCheck;
	}
	
	/**
	 * 获得显示名称
	 * @return
	 */
	public String getShowRemark() {
		return name;
	}
	
	public int getCompareState(){
		// Returns the larger raw value, so pcState 1 and mobileState 2 give 2.
		return (pcState > mobileState ? pcState : mobileState) ;
	}
	
	/**
	 * 获得此人头像
	 * @return
	 */
	public Bitmap getHeadPic(Context context) {
		return ImageLoader.getInstance().loadImageSync(URLSetting.WebUrl + headPic);
	}
	
	/**
	 * 是否是首页直接添加
	 * @return
	 */
	public boolean isUnderHeadDomain(){
		return deptId == 0;
	}

	public boolean isFriendShow(){
		return isSafeDeptShow || isfriend;
	}

	/*
	 *获取头像索引
	 */

	public String getHeadBitmapKey(){
		// Departments get "_" + headPic + "-d-1". A null or empty headPic gives "0_" + state.
		// headPic "10000" keys by personId instead. Otherwise the key is headPic + "_" + state, so
		// "abc" with pcState 2 gives "abc_1".
		return type?("_" + headPic + "-d-1"):((headPic == null || headPic.equals(""))?("0_" + getState()):(headPic.equals("10000")?("_" + personId + "_" + getState()):(headPic + "_" + getState())));
	}

	/*
	对状态的一个处理，用于好友选择界面
	 */
	public int getState() {
		// PC is checked before mobile: pcState 2 maps to 1 and pcState 1 to 3, then mobileState 2
		// maps to 2 and mobileState 1 to 4, and anything else maps to 5.
		return pcState == PERSON_ONLINE?STATE_PC_ONLINE:(pcState == 1?(STATE_PC_LEFT):(mobileState == STATE_MOBILE_ONLINE?STATE_MOBILE_ONLINE:
		(mobileState == 1?STATE_MOBILE_LEFT:STATE_OFFLINE)));
	}
}

/*
 * Carries the outcome of a profile edit or friend operation: a success flag, a message and an int
 * type. The public constants list the type codes, 0 through 13 with no repeats. Callers pass one
 * code to the constructor and compare getType against these constants to tell which operation
 * finished.
 */
package com.ixvitro.basketball.data.event;

/**
 * 修改信息及好友操作结果
 *
 */
public class EventModifyResult extends EventBaseResult {

    public static final int ThirdBindPhone=1;//第三方注册完成跳转手机验证
    public static final int DeleteFriend=2;//删除好友

    public static final int ModifyArea=3;//区域
    public static final int ModifyBirthday=4;//生日
    public static final int ModifyLoginNamer=5;//登录账号
    public static final int ModifyNickName=6;//昵称
    public static final int ModifyPassword=7;//密码
    public static final int ModifySex=8;//性别
    public static final int ModifySign=9;//签名
    public static final int ModifyTrainYear=10;//练球时间

    public static final int UpdateCoach=11;//修改教练信息
    public static final int UpdatePlayer=12;//修改运动员信息
    public static final int UpdateReferee=13;//修改裁判信息

    /**
     * Zero matches the default of an int field, but every instance gets its type from the
     * constructor.
     */
    public static final int addFriends = 0; //添加好友

    private String msg;
    /**
     * 标记操作类型
     * 0 表示添加好友
     */
    private int type;

    @Override
    public String getMsg() { return msg; }

    @Override
    public void setMsg(String msg) { this.msg = msg; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    /**
     * Stores the flag in the inherited isSuccess field, and the message and type in this class's
     * own fields.
     */
    public EventModifyResult(boolean isSucc, String msg,int type){
        this.isSuccess = isSucc;
        this.msg = msg;
        this.type = type;
    }

}

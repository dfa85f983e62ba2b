/*
 * Binds a phone number to a third-party login and then switches the app into that logged-in
 * session, reporting to BindingPhoneSetPassActivity. bindingPhone normalizes the nickname,
 * assembles the bind DTOs, serializes them with JsonMapper.nonEmptyMapper and sends them. When the
 * bind result arrives with code 0, the returned user and token are written into GlobalData and
 * SystemSetting, the saved login name may be replaced in SharedPreferences, and user info, push
 * settings and the push service are restarted. A separate avatar upload path refreshes user info
 * and settings after a successful upload.
 */
package com.ixvitro.basketball.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.igexin.sdk.PushManager;
import com.ixvitro.basketball.activity.before.BindingPhoneSetPassActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.dto.user.BindInfoDTO;
import com.ixvitro.basketball.data.dto.user.BindPhoneInfoDTO;
import com.ixvitro.basketball.data.dto.user.BindPhoneResult;
import com.ixvitro.basketball.data.dto.user.UserDTO;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.data.event.EventUploadFilesResult;
import com.ixvitro.basketball.net.BindPhoneManager;
import com.ixvitro.basketball.net.GetSettingManager;
import com.ixvitro.basketball.net.GetUserInfoManager;
import com.ixvitro.basketball.net.UploadFileManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import java.io.File;

/**
 * <p>Description: 手机绑定</p>
 */
public class BindPhoneModel {

    private BindingPhoneSetPassActivity bindingPhoneSetPassActivity;

    public BindPhoneModel(BindingPhoneSetPassActivity bindingPhoneSetPassActivity) {
        this.bindingPhoneSetPassActivity = bindingPhoneSetPassActivity;
    }

    public void bindingPhone(String pnhoneNum, String password, String smsauthcode, String imei,String openID,String plantform,String nickName) {
        //组装绑定
        BindInfoDTO bindInfoDTO = new BindInfoDTO();
        bindInfoDTO.setOpenId(openID);
        bindInfoDTO.setPlatformType(plantform);
        // Nickname rules: empty becomes "_00"; one character gets "_00" appended, e.g. "A" becomes
        // "A_00"; more than 16 characters are cut to the first 16; lengths 2 to 16 are kept as
        // given.
        if (StringUtil.isEmpty(nickName)){
            nickName="_00";
        }else {
            int length = nickName.length();
            if (length==1){
                nickName+="_00";
            }else if (length>16){
                try {
                    nickName=nickName.substring(0,16);
                } catch (Exception e) {
                    e.printStackTrace();
                    setClickEnble(true);
                }
            }else{
                setClickEnble(true);
            }
        }
        bindInfoDTO.setName(nickName);
        //组装传参
        BindPhoneInfoDTO bindPhoneInfoDTO = new BindPhoneInfoDTO();
        bindPhoneInfoDTO.setBindInfoDTO(bindInfoDTO);
        bindPhoneInfoDTO.setPhoneNum(pnhoneNum);
        bindPhoneInfoDTO.setPassword(password);
        bindPhoneInfoDTO.setSmsauthcode(smsauthcode);
        bindPhoneInfoDTO.setImei(imei);
        try {
            // JsonMapper.nonEmptyMapper is used for the body; a serialization or send failure is
            // printed instead of thrown.
            String json = JsonMapper.nonEmptyMapper().toJson(bindPhoneInfoDTO);
            BindPhoneManager bindPhoneManager = new BindPhoneManager(json);
            bindPhoneManager.sendZzyHttprequest();
        } catch (Exception e) {
            e.printStackTrace();
            setClickEnble(true);
        }

    }

    public void onEventMainThread(BindPhoneResult eventBindPhoneResult) {
        // Code 0 is the only success case; any other code shows the result's message in a toast.
        if (null != eventBindPhoneResult && eventBindPhoneResult.getCode() == 0) {
            //存储Token值
            UserDTO userDto = eventBindPhoneResult.data;
            try {
                // Marking the session as not an account login makes RequestHead build later
                // Authorization headers from openID and platformName instead of user id and
                // password.
                GlobalData.isAccountLogin = false;
                Account curAccount = new Account(userDto);
                curAccount.setToken(eventBindPhoneResult.data.getToken());
                GlobalData.curAccount = curAccount;
                GlobalData.currentAccount = curAccount;
                // The token is stored both in memory and in SystemSetting, where
                // RequestHead.getToken reads it when GlobalData.AppToken is empty.
                GlobalData.AppToken = eventBindPhoneResult.data.getToken();
                SystemSetting.getInstance().setToken(eventBindPhoneResult.data.getToken());
                //保存登录状态
                SharedPreferences sp = bindingPhoneSetPassActivity.getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, Context.MODE_PRIVATE);
                String sUserName = sp.getString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, null);
                // The stored login is rewritten only when a name is already saved and differs from
                // the returned login name; the password and mobile prefix are blanked and the
                // third-party platform and openID are saved instead. With no saved name, nothing
                // is written.
                if (StringUtil.isNotEmpty(sUserName)) {
                    if (!sUserName.equals(userDto.getLoginName())){
                        sp.edit()
                                .putString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, userDto.getLoginName())
                                .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD, "")
                                .putString(GlobalConstant.SP_ACCOUNT_LOGIN_MOBILEPREFIX, "")
                                .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME, GlobalData.platformName)
                                .putString(GlobalConstant.SP_ACCOUNT_LOGIN_OPENID, GlobalData.openID)
                                .commit();
                    }
                }
                //关联个人信息
                GetUserInfoManager getUserInfoManager = new GetUserInfoManager(0);
                // These follow-up requests run only after the new account and token are in
                // GlobalData, so their headers use the new session.
                getUserInfoManager.sendZzyHttprequest();

                //推送设置
                GetSettingManager getSettingManager=new  GetSettingManager();
                getSettingManager.sendZzyHttprequest();

                //继续个推
                PushManager.getInstance().turnOnPush(GlobalData.globalContext);
            } catch (Exception e) {
                e.printStackTrace();
                setClickEnble(true);
            }
        } else {
            setClickEnble(true);
            ToastUtil.showShortToast(bindingPhoneSetPassActivity, eventBindPhoneResult.getMsg());
        }
    }

    private void setClickEnble(boolean isEnble){
    }

    public void uploadAvatarImage(String resourceType,File avatar) {
        UploadFileManager uploadFileManager = new UploadFileManager(resourceType,avatar);
        uploadFileManager.sendZzyHttprequest();
    }

    /**
     * 上传成功后重新获取个人信息和推送设置
     * @param event
     */
    public void onEventMainThread(EventUploadFilesResult event) {
        // A failed upload is ignored; on success the user info and push settings are fetched
        // again.
        if (event.isSuccess()) {
            //关联个人信息
            GetUserInfoManager getUserInfoManager = new GetUserInfoManager(0);
            getUserInfoManager.sendZzyHttprequest();
            //推送设置
            GetSettingManager getSettingManager=new  GetSettingManager();
            getSettingManager.sendZzyHttprequest();
        }
    }
}

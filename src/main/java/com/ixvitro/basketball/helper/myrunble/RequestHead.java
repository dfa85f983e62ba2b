/*
 * Builds the common headers for an outgoing HttpGet, including an Authorization value tied to the
 * request URL. The constructor stores the URL, and addHead reads global login state from
 * GlobalData to choose between account login and third-party login. Both paths put the URL and a
 * fresh random UUID into a DTO, serialize it to JSON, AES-encrypt it with Cryptos.API_PRIVATE_KEY
 * and Base64-encode the result, so the header differs on every call even for the same URL.
 */
package com.ixvitro.basketball.helper.myrunble;

import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.dto.apiauth.LoginApiAuthDTO;
import com.ixvitro.basketball.data.dto.apiauth.ThirdLoginApiAuthDTO;
import com.ixvitro.basketball.util.Cryptos;
import com.ixvitro.basketball.util.Encodes;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;

import java.util.UUID;

import org.apache.http.client.methods.HttpGet;

public class RequestHead {
    private String AppToken;
    private String url;

    public RequestHead(String url) {
        this.url = url;
    }


    public void addHead(HttpGet httpGet) {
        httpGet.addHeader("Content-Type", "application/json");
        httpGet.addHeader("API_VERSION", GlobalConstant.API_VERSION);
        httpGet.addHeader("DEVICE_TYPE", GlobalConstant.DEVICE_TYPE);
        httpGet.addHeader("NETWORK_TYPE", GlobalData.NETWORK_TYPE);
        httpGet.addHeader("APPTOKEN", StringUtil.getAPPtoken());
        // Built last, after the static headers; getAuthorization may update login state through
        // GlobalData.checkIsLogin before choosing a path.
        httpGet.addHeader("Authorization", getAuthorization());
    }

    //获取授权码
    private String getAuthorization() {
        GlobalData.checkIsLogin(true);
        // GlobalData.isAccountLogin selects the path; the third-party path passes the stored
        // openID and platformName instead of account credentials.
        return GlobalData.isAccountLogin ? addCertiKeyHeader(url) : addCertiKeyHeaderInThirdLogin(url, GlobalData.openID, GlobalData.platformName);

    }


    //获取AppToken
    public String getToken() {
        // The SystemSetting token is read only when GlobalData.AppToken is empty; otherwise the
        // value already held in this instance's field is returned.
        if (StringUtil.isEmpty(GlobalData.AppToken)) {
            AppToken = SystemSetting.getInstance().getToken();
        }
        return AppToken;
    }

    //账号登录授权
    public String addCertiKeyHeader(String url) {
        String key = "";
        try {
            LoginApiAuthDTO dto = new LoginApiAuthDTO();
            dto.setUrl(url);
            // With no current account, only the URL is set on the DTO, with no user id, UUID or
            // password.
            if (GlobalData.curAccount != null) {
                dto.setUserId(GlobalData.curAccount.getId());
                dto.setUuid(UUID.randomUUID().toString());
                dto.setPassword(GlobalData.PassWord);
            }
            JsonMapper mapper = JsonMapper.nonDefaultMapper();
            key = mapper.toJson(dto);
        } catch (Exception e) {
            // A serialization failure is only printed; the method still goes on to encrypt and
            // return a value.
            e.printStackTrace();
        }
        return Encodes.encodeBase64(Cryptos.aesEncrypt(key.getBytes(), Cryptos.API_PRIVATE_KEY));
    }

    //第三方登录授权
    public String addCertiKeyHeaderInThirdLogin(String url, String openId, String flatform) {
        String key = "";
        String AuthorizationStr = "";
        try {
            ThirdLoginApiAuthDTO dto = new ThirdLoginApiAuthDTO();
            dto.setUrl(url);
            dto.setOpenId(openId);
            // A new UUID per call makes the encrypted value different even for the same URL and
            // openId.
            dto.setUuid(UUID.randomUUID().toString());
            dto.setPlatform(flatform);
            JsonMapper mapper = JsonMapper.nonDefaultMapper();
            key = mapper.toJson(dto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AuthorizationStr = Encodes.encodeBase64(Cryptos.aesEncrypt(key.getBytes(), Cryptos.API_PRIVATE_KEY));
        return AuthorizationStr;
    }
}

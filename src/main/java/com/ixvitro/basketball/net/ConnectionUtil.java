/*
 * Wraps one shared AsyncHttpClient for the app's REST calls; getConnection creates it lazily with
 * a 15 s timeout, no retries and fixed version, device and network headers. Request methods either
 * pass per-request headers from sethead or addJsonHeader, or send only the headers currently set
 * on the client, which the addCertiKeyHeader methods replace. Auth headers come from serialising a
 * DTO holding the URL and a fresh random UUID to JSON, passing it through Cryptos.aesEncrypt with
 * Cryptos.API_PRIVATE_KEY, then Encodes.encodeBase64. removeCertiKeyHeader discards the client and
 * the singleton, so the next getConnection builds a new one.
 */
package com.ixvitro.basketball.net;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.dto.apiauth.CommonApiAuthDTO;
import com.ixvitro.basketball.data.dto.apiauth.LoginApiAuthDTO;
import com.ixvitro.basketball.data.dto.apiauth.ThirdLoginApiAuthDTO;
import com.ixvitro.basketball.util.Cryptos;
import com.ixvitro.basketball.util.Encodes;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.ParseException;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.HeaderGroup;
import org.apache.log4j.Logger;

public class ConnectionUtil {
    /**
     * Despite the name this holds the JSON content type, passed wherever the client expects a
     * content type.
     */
    private static final String encoding = "application/json";
    private static final String jsonChar_set = "UTF-8";
    private static ConnectionUtil connection = null;
    public static String API_VERSION = "v1.0";
    public static String DEVICE_TYPE = "Android";
    public static String Net3Gor4G = "3g/4g";
    public static String NetWifi = "wifi";
    /**
     * Read here only by addOtherHeader, so a change reaches only clients built afterwards, for
     * example after removeCertiKeyHeader.
     */
    public static String NETWORK_TYPE = "3g/4g";
    public static String Authorization = "";

    private Logger logger = Logger.getLogger("");
    private AsyncHttpClient client;

    public ConnectionUtil() {
        client = new AsyncHttpClient();
        // Zero retries with a 15000 ms timeout; together with the 15000 ms response timeout, a
        // stalled request fails after about 15 s instead of being repeated.
        client.setMaxRetriesAndTimeout(0, 15000);
        client.setResponseTimeout(15000);
        client.setMaxConnections(1000);
        // The version, device and network headers are added once per client instance and then go
        // out with the requests it sends.
        addOtherHeader();
    }

    /**
     * Creates the shared instance on first call, and again after removeCertiKeyHeader has cleared
     * it.
     */
    public static ConnectionUtil getConnection() {
        if (connection == null) {
            connection = new ConnectionUtil();
        }
        return connection;
    }

    public AsyncHttpClient getClient(){
        return client;
    }

    public void get(String url, TextHttpResponseHandler res){
       String s = URLEncoder.encode(url);
        client.get(s, res);
    }

    public void get(String url, BinaryHttpResponseHandler bHandler){
        String s = URLEncoder.encode(url);
        client.get(s, bHandler);
    }

    public void get(String url, RequestParams para, AsyncHttpResponseHandler res){
        String s = URLEncoder.encode(url);
        client.get(s, para, res);
    }


    public void get(String url, AsyncHttpResponseHandler res){
        String s = URLEncoder.encode(url);
        client.get(s, res);
    }

    public void get(String url, RequestParams para, TextHttpResponseHandler res){
        String s = URLEncoder.encode(url);
        client.get(s, para, res);
    }

    public void getRequestParams(Context context, String url, RequestParams params, TextHttpResponseHandler responseHandler){
        // The client-level Authorization header is removed first so it does not go out alongside
        // the one sethead returns for this URL.
        this.getClient().removeHeader("Authorization");
        BasicHeader[] header = sethead(url);
        client.get(context, url, header, params, responseHandler);
    }

    public void getJson(Context context, String url, String jsonStr, TextHttpResponseHandler responseHandler) throws UnsupportedEncodingException{
        this.getClient().removeHeader("Authorization");
        sethead(url);
        StringEntity entity = new StringEntity(jsonStr, jsonChar_set);
        client.get(context, url, entity, encoding, responseHandler);
    }

    // Builds the encrypted Authorization header and the APPTOKEN header for the current login type
    public BasicHeader[] sethead(String url){
        // Both slots stay null if building or encrypting the DTO throws, and callers pass the
        // array on unchanged.
        BasicHeader[] headers = new BasicHeader[2];
        // checkIsLogin(true) runs before isAccountLogin is read; the branch then uses either the
        // current account's credentials or the openId and platform held in GlobalData.
        GlobalData.checkIsLogin(true);
        if(GlobalData.isAccountLogin){
            try {
                LoginApiAuthDTO loginApiAuthDTO = new LoginApiAuthDTO();
                loginApiAuthDTO.setUrl(url);
                // With no current account only the URL is set, so the encrypted payload carries no
                // user id, uuid or password.
                if (GlobalData.curAccount != null) {
                    loginApiAuthDTO.setUserId(GlobalData.curAccount.getId());
                    // A new random UUID per call makes each Authorization value differ even for
                    // the same URL.
                    loginApiAuthDTO.setUuid(UUID.randomUUID().toString());
                    loginApiAuthDTO.setPassword(GlobalData.curAccount.getPassword());
                }
                String key = JsonMapper.nonDefaultMapper().toJson(loginApiAuthDTO);
                BasicHeader headers0 = new BasicHeader("Authorization", Encodes.encodeBase64(Cryptos.aesEncrypt(key.getBytes(), Cryptos.API_PRIVATE_KEY)));
                BasicHeader headers1 = new BasicHeader("APPTOKEN", SystemSetting.getInstance().getToken());
                headers[0] = headers0;
                headers[1] = headers1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try {
                ThirdLoginApiAuthDTO apiAuthDTO = new ThirdLoginApiAuthDTO();
                apiAuthDTO.setUrl(url);
                apiAuthDTO.setOpenId(GlobalData.openID);
                apiAuthDTO.setUuid(UUID.randomUUID().toString());
                apiAuthDTO.setPlatform(GlobalData.platformName);
                String key = JsonMapper.nonDefaultMapper().toJson(apiAuthDTO);
                Log.i("sss","key:"+key);
                BasicHeader headers0 = new BasicHeader("Authorization", Encodes.encodeBase64(Cryptos.aesEncrypt(key.getBytes(), Cryptos.API_PRIVATE_KEY)));
                BasicHeader headers1 = new BasicHeader("APPTOKEN", SystemSetting.getInstance().getToken());
                headers[0] = headers0;
                headers[1] = headers1;
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return headers;
    }

    public void put(String url, TextHttpResponseHandler res){
        client.put(url, res);
    }

    /**
     * put, patch and the four-argument post attach only the Content-Type header from
     * addJsonHeader, so they depend on whatever Authorization the client carries from an earlier
     * addCertiKeyHeader call.
     */
    public void put(Context context, String url, String jsonStr, TextHttpResponseHandler res) throws UnsupportedEncodingException{
        StringEntity entity = new StringEntity(jsonStr, jsonChar_set);
        client.put(context, url, addJsonHeader(), entity, encoding, res);
    }

    /**
     * Sends only the client-level headers, so any auth must already be set by one of the
     * addCertiKeyHeader methods.
     */
    public void post(String url, RequestParams para, TextHttpResponseHandler res){
        client.post(url,para,res);
    }

    public void post(String url, TextHttpResponseHandler res){
        client.post(url,res);
    }

    public void postRequestParams(Context context, String url, RequestParams params, TextHttpResponseHandler responseHandler){
        this.getClient().removeHeader("Authorization");
        BasicHeader[] header = sethead(url);
        client.post(context, url, header, params, encoding, responseHandler);
    }

    /**
     * Sends the body as a UTF-8 JSON entity with the per-URL headers from sethead; building the
     * entity with a named charset is what declares UnsupportedEncodingException.
     */
    public void postJson(Context context, String url, String jsonStr, TextHttpResponseHandler responseHandler) throws UnsupportedEncodingException{
        this.getClient().removeHeader("Authorization");
        logger.info("jsonStr:"+jsonStr);
        StringEntity entity = new StringEntity(jsonStr, jsonChar_set);
        logger.info("entity:"+entity);
        BasicHeader[] header = sethead(url);
        client.post(context, url, header, entity, encoding, responseHandler);
    }

    public void post(Context context, String url, String jsonStr, TextHttpResponseHandler res)throws UnsupportedEncodingException{
        logger.info("jsonStr:"+jsonStr);
        StringEntity entity = new StringEntity(jsonStr, jsonChar_set);
        logger.info("entity:"+entity);
        client.post(context, url, addJsonHeader(), entity, encoding, res);
    }

    public void post(String url, BinaryHttpResponseHandler bHandler){
        client.post(url, bHandler);
    }

    public void patch(Context context, String url, String jsonStr, TextHttpResponseHandler res) throws UnsupportedEncodingException{
        StringEntity entity = new StringEntity(jsonStr, jsonChar_set);
        client.patch(context, url, addJsonHeader(), entity, encoding, res);
    }

    public void delete(String url, TextHttpResponseHandler res){
        client.delete(url, res);
    }

    public void delete(Context context, String url, TextHttpResponseHandler res){
        this.getClient().removeHeader("Authorization");
        BasicHeader[] header = sethead(url);
        client.delete(context, url, header, res);
    }

    public void delete(Context context, String url, RequestParams params, TextHttpResponseHandler res) throws UnsupportedEncodingException{
        client.delete(url, params, res);
    }

    /**
     * Builds a one-element array holding a Content-Type header whose value is the JSON content
     * type; getElements returns null, so the header offers only its name and value.
     */
    private Header[] addJsonHeader(){
        HeaderGroup header = new HeaderGroup();
        header.addHeader(new Header() {
            @Override
            public String getValue() {
                return ConnectionUtil.encoding;
            }

            @Override
            public String getName() {
                return "Content-Type";
            }

            @Override
            public HeaderElement[] getElements() throws ParseException {
                return null;
            }
        });
        return header.getAllHeaders();
    }

    /**
     * Replaces the client-level Authorization and APPTOKEN headers; they go out with every later
     * request that does not remove them first, until another addCertiKeyHeader call replaces them.
     */
    public void addCertiKeyHeader(String url) {
        String key = "";
        try {
            LoginApiAuthDTO loginApiAuthDTO = new LoginApiAuthDTO();
            loginApiAuthDTO.setUrl(url);
            if (GlobalData.curAccount != null) {
                loginApiAuthDTO.setUserId(GlobalData.curAccount.getId());
                loginApiAuthDTO.setUuid(UUID.randomUUID().toString());
                loginApiAuthDTO.setPassword(GlobalData.curAccount.getPassword());
            }
            // If building the JSON throws, key keeps its initial value and is still encrypted
            // below.
            key = JsonMapper.nonDefaultMapper().toJson(loginApiAuthDTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.removeHeader("Authorization");
        client.removeHeader("APPTOKEN");
        client.addHeader("Authorization", Encodes.encodeBase64(Cryptos.aesEncrypt(key.getBytes(), Cryptos.API_PRIVATE_KEY)));
        client.addHeader("APPTOKEN", SystemSetting.getInstance().getToken());
    }

    /**
     * For open endpoints the payload holds only the URL and a fresh UUID, serialised with
     * nonEmptyMapper, and only Authorization is replaced, so any APPTOKEN set earlier stays on the
     * client.
     */
    public void addCertiKeyHeaderInOpenApi(String url) {
        String key = "";
        try {
            CommonApiAuthDTO commonApiAuthDTO = new CommonApiAuthDTO();
            commonApiAuthDTO.setUrl(url);
            commonApiAuthDTO.setUuid(UUID.randomUUID().toString());
            key = JsonMapper.nonEmptyMapper().toJson(commonApiAuthDTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.removeHeader("Authorization");
        client.addHeader("Authorization", Encodes.encodeBase64(Cryptos.aesEncrypt(key.getBytes(), Cryptos.API_PRIVATE_KEY)));

        // Both the key and the header value are logged, and the encryption runs a second time just
        // for this log line.
        StringUtil.printLog("ccc","key="+key);
        StringUtil.printLog("ccc","Authorization="+Encodes.encodeBase64(Cryptos.aesEncrypt(key.getBytes(), Cryptos.API_PRIVATE_KEY)));
    }

    /**
     * Like addCertiKeyHeader, but the payload identifies the user by the given openId and platform
     * instead of user id and password.
     */
    public void addCertiKeyHeaderInThirdLogin(String url, String openId, String platform) {
        String key = "";
        try {
            ThirdLoginApiAuthDTO apiAuthDTO = new ThirdLoginApiAuthDTO();
            apiAuthDTO.setUrl(url);
            apiAuthDTO.setOpenId(openId);
            apiAuthDTO.setUuid(UUID.randomUUID().toString());
            apiAuthDTO.setPlatform(platform);
            key = JsonMapper.nonDefaultMapper().toJson(apiAuthDTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.removeHeader("Authorization");
        client.removeHeader("APPTOKEN");
        client.addHeader("Authorization", Encodes.encodeBase64(Cryptos.aesEncrypt(key.getBytes(), Cryptos.API_PRIVATE_KEY)));
        client.addHeader("APPTOKEN", SystemSetting.getInstance().getToken());
    }

    /**
     * Client-level counterpart of sethead: the same login check picks between addCertiKeyHeader
     * and addCertiKeyHeaderInThirdLogin.
     */
    public void addCertiKeyHeaderByLoginType(String url) {
        GlobalData.checkIsLogin(true);
        if (GlobalData.isAccountLogin) {
            addCertiKeyHeader(url);
        } else {
            addCertiKeyHeaderInThirdLogin(url, GlobalData.openID, GlobalData.platformName);
        }
    }

    public void addOtherHeader(){
        client.addHeader("API_VERSION", API_VERSION);
        client.addHeader("DEVICE_TYPE", DEVICE_TYPE);
        client.addHeader("NETWORK_TYPE", NETWORK_TYPE);
    }

    /**
     * Cancels all pending requests, interrupting running ones, then drops the client and the
     * singleton. This instance cannot send again; getConnection builds a fresh client with the
     * default headers but no auth headers.
     */
    public void removeCertiKeyHeader(){
        client.cancelAllRequests(true);
        client = null;
        connection = null;
    }

}

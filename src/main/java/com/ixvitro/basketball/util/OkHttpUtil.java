/*
 * Wraps one shared OkHttpClient for asynchronous GET, POST, DELETE and file upload calls. The
 * public get, post and delete overloads all route into okhttp(), which has getRequest build the
 * Request and then enqueues it. getRequest appends a URL-encoded query from getParams and, for
 * POST, a JSON body. Each request carries an APPTOKEN header and an Authorization header from
 * getAuthorization. That method picks an auth DTO by GlobalData login state, serializes it to
 * JSON, AES-encrypts it with a shared key and Base64-encodes it. GlobalData.globalContext must be
 * set before the first getInstance, because the client reads the cache directory from it.
 */
package com.ixvitro.basketball.util;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.dto.apiauth.CommonApiAuthDTO;
import com.ixvitro.basketball.data.dto.apiauth.LoginApiAuthDTO;
import com.ixvitro.basketball.data.dto.apiauth.ThirdLoginApiAuthDTO;
import com.ixvitro.basketball.okhttp.RequestInterceptor;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OKhttp网络工具类
 */
public class OkHttpUtil {

    /**
     * Request type codes read by getRequest's switch; for any other value it builds nothing and
     * returns null.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int DEL = 2;
    /**
     * Timeouts in seconds: the first is for connecting, the second for reading and writing.
     */
    public static final int DEFAULT_TIMEOUT = 15;
    public static final int DEFAULT_TIMEOUT2 = 15;
    /**
     * Response cache limit of 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private int cacheSize = 5 * 1024 * 1024;
    private String token = null;
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile OkHttpUtil util;
    private OkHttpClient okHttpClient;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static OkHttpUtil getInstance() {
        if (util == null) {
            synchronized (OkHttpUtil.class) {
                if (util == null) {
                    util = new OkHttpUtil();
                }
            }
        }
        return util;
    }

    /**
     * The constructor is public, so an instance created directly gets its own client and does not
     * share the singleton's.
     */
    public OkHttpUtil() {
        okHttpClient = getOkHttpClient();
    }

    /**
     * Builds a new client on every call.
     */
    public OkHttpClient getOkHttpClient() {
        //创建OKHttpClient.Builder
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(OkHttpUtil.DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(OkHttpUtil.DEFAULT_TIMEOUT2, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(OkHttpUtil.DEFAULT_TIMEOUT2, TimeUnit.SECONDS);
        //设置缓存目录
        File sdcache = GlobalData.globalContext.getExternalCacheDir();
        // Responses are cached only when an external cache directory is available; otherwise
        // requests go uncached.
        if (sdcache != null && sdcache.getAbsoluteFile() != null) {
            httpClientBuilder.cache(new Cache(sdcache.getAbsoluteFile(), cacheSize));
        }
        //设置请求头以及日志拦截器
        httpClientBuilder.addInterceptor(new RequestInterceptor());
        // Interceptors run in the order added: RequestInterceptor first, then the log interceptor.
        httpClientBuilder.addInterceptor(InterceptorUtil.LogInterceptor());
        return httpClientBuilder.build();
    }

    /**
     * Authorization is computed from the bare url passed in, so the query string added below is
     * not part of the encrypted value.
     */
    private Request getRequest(String url, HashMap<String, String> paramsMap, String json, int type) {
        Request.Builder builder = new Request.Builder();
        String requestUrl;
        if (paramsMap == null) {
            requestUrl = url;
        } else {
            // Example: url "/list" with {"q": "a b"} becomes "/list?q=a+b", because URLEncoder
            // encodes a space as "+".
            requestUrl = String.format("%s?%s", url, getParams(paramsMap));
            StringUtil.printLog("mynet", "requestUrl" + requestUrl);
        }
        Request request = null;
        switch (type) {
            case GET:
                // GET requests carry no body, so a json argument is not sent.
                request = builder.get().url(requestUrl).addHeader("APPTOKEN", StringUtil.getAPPtoken()).addHeader("Authorization", getAuthorization(url)).build();
                break;
            case POST:
                // The POST body is the json text sent as application/json; the overloads that pass
                // "" send an empty body.
                RequestBody requestBody = RequestBody.create(JSON, json);
                request = builder.url(requestUrl)
                        .post(requestBody)
                        .addHeader("APPTOKEN", StringUtil.getAPPtoken())
                        .addHeader("Authorization", getAuthorization(url))
                        .build();
                break;
            case DEL:
                request = builder.url(requestUrl).delete().addHeader("APPTOKEN", StringUtil.getAPPtoken()).addHeader("Authorization", getAuthorization(url)).build();
                break;
            default:
                break;
        }

        return request;
    }

    /**
     * Joins key=value pairs with "&" in HashMap iteration order, which is not the insertion order.
     * params is assigned only after the loop, so any failure, such as a null value passed to
     * URLEncoder, yields an empty query.
     */
    private String getParams(HashMap<String, String> paramsMap) {
        String params = "";
        try {
            StringBuilder tempParams = new StringBuilder();
            int pos = 0;
            for (String key : paramsMap.keySet()) {
                // pos places "&" only between pairs, never before the first.
                if (pos > 0) {
                    tempParams.append("&");
                }
                //对参数进行URLencoder
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key), "utf-8")));
                pos++;
            }
            params = tempParams.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The overloads differ only in defaults: a null paramsMap means no query, and "" means an
     * empty JSON body.
     */
    public void get(String url, Callback callback) {
        okhttp(url, null, "", GET, callback);
    }

    public void get(String url, HashMap<String, String> paramsMap, Callback callback) {
        okhttp(url, paramsMap, "", GET, callback);
    }

    public void get(String url, HashMap<String, String> paramsMap, String json, Callback callback) {
        okhttp(url, paramsMap, json, GET, callback);
    }

    public void post(String url, Callback callback) {
        okhttp(url, null, "", POST, callback);
    }

    public void post(String url, HashMap<String, String> paramsMap, Callback callback) {
        okhttp(url, paramsMap, "", POST, callback);
    }

    public void post(String url, HashMap<String, String> paramsMap, String json, Callback callback) {
        okhttp(url, paramsMap, json, POST, callback);
    }

    public void delete(String url, Callback callback) {
        okhttp(url, null, "", DEL, callback);
    }

    public void delete(String url, HashMap<String, String> paramsMap, Callback callback) {
        okhttp(url, paramsMap, "", DEL, callback);
    }

    /**
     * Sends a multipart form with the single part "img", labelled image/png whatever the file
     * holds; paramsMap goes into the query, and Authorization again uses the bare url.
     */
    public void postFile(String url, HashMap<String, String> paramsMap, File file, Callback callback) {

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("img", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        MultipartBody requestBody = builder.build();
        String requestUrl;
        if (paramsMap == null) {
            requestUrl = url;
        } else {
            requestUrl = String.format("%s?%s", url, getParams(paramsMap));
            StringUtil.printLog("net", "requestUrl" + requestUrl);
        }

        Request request = new Request.Builder()
                .url(requestUrl)
                .post(requestBody)
                .addHeader("APPTOKEN", StringUtil.getAPPtoken())
                .addHeader("Authorization", getAuthorization(url))
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    public void postUnLogin(String url, HashMap<String, String> paramsMap, String json, Callback callback) {
        String requestUrl;
        if (paramsMap == null) {
            requestUrl = url;
        } else {
            requestUrl = String.format("%s?%s", url, getParams(paramsMap));
            StringUtil.printLog("mynet", "requestUrl" + requestUrl);
        }
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(requestBody)
                .addHeader("APPTOKEN", StringUtil.getAPPtoken())
                .addHeader("Authorization", getAuthorization(url))
                .build();


    }

    /**
     * okhttp请求
     *
     * @param url       请求路径
     * @param paramsMap 请求参数
     * @param json      请求参数json
     * @param type      请求类型 GET, POST or DEL
     * @param callback  回调，为null时只打印响应
     */
    private void okhttp(String url, HashMap<String, String> paramsMap, String json, int type, Callback callback) {
        // A null callback is replaced by one that only logs the body. Callbacks run on OkHttp's
        // background threads, not the Android main thread.
        Request request = getRequest(url, paramsMap, json, type);
        if (callback == null)
            callback = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reading the body as a string consumes and closes it.
                    StringUtil.printLog("tbc", "" + response.body().string());
                }
            };
        okHttpClient.newCall(request).enqueue(callback);
    }

    private String getAuthorization(String url) {

        String AuthorizationStr = "";
        StringUtil.printLog("aaa", "第三方接口请求头" + GlobalData.openID + "   " + GlobalData.platformName);
        // Account login takes precedence over third-party login when both are set.
        if (GlobalData.isAccountLogin) {//账号登陆
            AuthorizationStr = addCertiKeyHeader(url);
        } else if (StringUtil.isNotEmpty(GlobalData.openID) && StringUtil.isNotEmpty(GlobalData.platformName)) {//三方登录
            AuthorizationStr = addCertiKeyHeaderInThirdLogin(url, GlobalData.openID, StringUtil.getPlatformName());
        } else {//开放接口
            // With neither login, the open-API variant encrypts only the url and a UUID.
            AuthorizationStr = addCertiKeyHeaderInOpenApi(url);
        }

        return AuthorizationStr;
    }

    public String addCertiKeyHeader(String url) {
        String key = "";
        try {
            LoginApiAuthDTO authDTO = new LoginApiAuthDTO();
            authDTO.setUrl(url);
            // Without a current account, only the url is put into the DTO.
            if (GlobalData.curAccount != null) {
                authDTO.setUserId(GlobalData.curAccount.getId());
                // A fresh random UUID on each call makes the header differ between requests, even
                // for the same url.
                authDTO.setUuid(UUID.randomUUID().toString());
                authDTO.setPassword(StringUtil.getPassWork());
            }
            key = JsonMapper.nonDefaultMapper().toJson(authDTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset.
        String AuthorizationStr = Encodes.encodeBase64(Cryptos.aesEncrypt(key.getBytes(), Cryptos.API_PRIVATE_KEY));
        return AuthorizationStr;

    }

    public String addCertiKeyHeaderInOpenApi(String url) {
        String key = "";
        try {
            // Carries only the url and a per-call UUID, with no user identity.
            CommonApiAuthDTO authDTO = new CommonApiAuthDTO();
            authDTO.setUrl(url);
            authDTO.setUuid(UUID.randomUUID().toString());

            key = JsonMapper.nonDefaultMapper().toJson(authDTO);
            StringUtil.printLog("mynet", "开放接口key=" + key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String AuthorizationStr = Encodes.encodeBase64(Cryptos.aesEncrypt(key.getBytes(), Cryptos.API_PRIVATE_KEY));
        StringUtil.printLog("mynet", "开放接口AuthorizationStr=" + AuthorizationStr);
        return AuthorizationStr;
    }

    public String addCertiKeyHeaderInThirdLogin(String url, String openId, String platform) {
        String key = "";
        try {
            // Carries the url, the open id, a per-call UUID and the platform, serialized and
            // encrypted in the same way as the other two variants.
            ThirdLoginApiAuthDTO authDTO = new ThirdLoginApiAuthDTO();
            authDTO.setUrl(url);
            authDTO.setOpenId(openId);
            authDTO.setUuid(UUID.randomUUID().toString());
            authDTO.setPlatform(platform);
            key = JsonMapper.nonDefaultMapper().toJson(authDTO);
            StringUtil.printLog("mynet", "第三方key=" + key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String AuthorizationStr = Encodes.encodeBase64(Cryptos.aesEncrypt(key.getBytes(), Cryptos.API_PRIVATE_KEY));
        return AuthorizationStr;
    }

    private String getToken() {
        // Reloads the field from SystemSetting on every call, so a value set through setToken is
        // replaced on the next getToken.
        token = SystemSetting.getInstance().getToken();
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

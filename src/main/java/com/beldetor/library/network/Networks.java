/*
 * Sends signed JSON and multipart POST requests to the app's backend through OkHttp and turns the
 * replies into business callbacks. Each public entry point merges device and session fields into
 * the body, signs the final body with the current user's session key, picks a test or production
 * host, and enqueues the call asynchronously. InnerCallback reads the reply envelope, turns
 * negative codes into errors or a session kick-off broadcast, parses the data part into the
 * callback's declared type, and delivers every outcome on the main thread. The default send and
 * uploadFile share one static client.
 */
package com.beldetor.library.network;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.beldetor.library.R;
import com.beldetor.library.constant.ErrorCode;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Networks {

    public static final int HTTP_TIME_OUT = 1000 * 20;

    /**
     * Shared by the default send overload and uploadFile, so both use OkHttp's default timeouts
     * rather than HTTP_TIME_OUT; the timed overload builds its own client instead.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Used for every JSON body; the charset in the type also decides how RequestBody.create
     * encodes the string.
     */
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType multipartMediaType = MediaType.parse("multipart/form-data; charset=utf-8");

    private final static String LOG_PATH = Environment.getExternalStorageDirectory() + "/car/logs/";

    /**
     * 网络请求1:计算签名
     */
    private static String getSign(Context context, String content) {
        // Stays null when no user is logged in or anything throws, so callers must cope with a
        // missing signature.
        String sign = null;
        try {
            CWAccount param = UserUtils.getCurrUser(context);
            if (param != null) {
                // The signature is the lowercase MD5 of the exact body text followed by the
                // session key, so it must be computed over the final string that is sent; changing
                // the body after this point would invalidate it.
                sign = (Utils.md5(content + param.getSessionKey())).toLowerCase();
            }
        } catch (Exception ex) {

        }
        return sign;
    }

    /**
     * 网络请求2：发送请求
     */
    public static <E, T> void send(final Context context, String method, String relativeUrl, E params,
                                   final BussinessCallBack<T> target) {
        //通用参数
        ArrayMap<String, String> commonParams = getCommonParams(context);
        // A String argument is taken as ready-made JSON; any other object is serialized with
        // fastjson, so null params become the text "null" here.
        String jsonInfo = "";
        if (params instanceof String) {
            jsonInfo = (String) params;
        } else {
            jsonInfo = JSON.toJSONString(params);
        }
        // Parsing back into a JSONObject lets the common fields be merged into the caller's
        // fields; if the text is not a JSON object the exception is swallowed and the unmerged
        // text is sent as is.
        JSONObject jsonObject;
        try {
            if (Utils.stringIsValid(jsonInfo)) {
                jsonObject = new JSONObject(jsonInfo);
            } else {
                jsonObject = new JSONObject();
            }

            // Common fields are written after the caller's, so a caller key with the same name,
            // such as "sessionId", is overwritten by the common value.
            if (commonParams != null && commonParams.size() > 0) {
                Set<String> keys = commonParams.keySet();
                for (String key : keys) {
                    jsonObject.put(key, commonParams.get(key));
                }
            }
            if (jsonObject != null) {
                jsonInfo = jsonObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Signed after the merge so the Sign header matches the body bytes that OkHttp posts.
        String sign = getSign(context, jsonInfo);

        String absoluteUrl;
        // Absolute URLs keep their host unless they match one of the test or production hosts
        // below; only the first matching branch is applied, and the choice depends on whether the
        // app is a test build.
        if (relativeUrl.startsWith("http")) {
            //测试分流
            if (relativeUrl.startsWith("http://saas.uat-api.example/saaswebapi/") && !Utils.isUatApp(context)) {
                relativeUrl = relativeUrl.replace("http://saas.uat-api.example/saaswebapi/", "http://webservice.prod-api.example/saaswebapi/");
            } else if (relativeUrl.startsWith("http://operation.uat-api.example") && !Utils.isUatApp(context)) {
                relativeUrl = relativeUrl.replace("http://operation.uat-api.example", "http://operation.prod-api.example");
            } else if (relativeUrl.startsWith("http://video.uat-api.example/") && !Utils.isUatApp(context)) {
                relativeUrl = relativeUrl.replace("http://video.uat-api.example/", "http://video.prod-api.example/");
            } else if (relativeUrl.startsWith("http://api2.auction-api.example/") && Utils.isUatApp(context)) {
                relativeUrl = relativeUrl.replace("http://api2.auction-api.example/", context.getString(R.string.host_uat));
            }
            absoluteUrl = relativeUrl;
        } else {
            // Relative paths get the host string resource picked by build type, e.g. a relative
            // "api/Order/List" becomes that host followed by "api/Order/List", so the resource
            // must end with a slash.
            absoluteUrl = (Utils.isUatApp(context) ? context.getString(R.string.host_uat) : context.getString(R.string.host)) + relativeUrl;
        }

        // The callback receives the path after any host rewrite above, not the caller's original
        // string.
        Callback callback = new InnerCallback<T>(context, relativeUrl, target);
        RequestBody body = RequestBody.create(jsonMediaType, jsonInfo);

        // Both headers are sent on every request; the server is expected to check Sign against the
        // raw body.
        Request request = new Request.Builder()
                .addHeader("AppVersion", DeviceUtils.getCurrVersionName(context))
                .addHeader("Sign", Utils.toString(sign))
                .url(absoluteUrl)
                .post(body)
                .build();

        // enqueue returns at once; the reply is handled on OkHttp's worker thread and then
        // reposted to the main thread by InnerCallback.
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 网络请求2：发送请求1
     */
    public static <E, T> void send(final Context context, String method, String relativeUrl, E params, long timeOut,
                                   final BussinessCallBack<T> target) {
        //通用参数
        ArrayMap<String, String> commonParams = getCommonParams(context);
        // Same body building, merging, signing and host selection as the overload without a
        // timeout; keep the two in step when changing either.
        String jsonInfo = "";
        if (params instanceof String) {
            jsonInfo = (String) params;
        } else {
            jsonInfo = JSON.toJSONString(params);
        }
        JSONObject jsonObject;
        try {
            if (Utils.stringIsValid(jsonInfo)) {
                jsonObject = new JSONObject(jsonInfo);
            } else {
                jsonObject = new JSONObject();
            }

            if (commonParams != null && commonParams.size() > 0) {
                Set<String> keys = commonParams.keySet();
                for (String key : keys) {
                    jsonObject.put(key, commonParams.get(key));
                }
            }
            if (jsonObject != null) {
                jsonInfo = jsonObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String sign = getSign(context, jsonInfo);

        String absoluteUrl;
        if (relativeUrl.startsWith("http")) {
            //测试分流
            if (relativeUrl.startsWith("http://saas.uat-api.example/saaswebapi/") && !Utils.isUatApp(context)) {
                relativeUrl = relativeUrl.replace("http://saas.uat-api.example/saaswebapi/", "http://webservice.prod-api.example/saaswebapi/");
            } else if (relativeUrl.startsWith("http://operation.uat-api.example") && !Utils.isUatApp(context)) {
                relativeUrl = relativeUrl.replace("http://operation.uat-api.example", "http://operation.prod-api.example");
            } else if (relativeUrl.startsWith("http://video.uat-api.example/") && !Utils.isUatApp(context)) {
                relativeUrl = relativeUrl.replace("http://video.uat-api.example/", "http://video.prod-api.example/");
            } else if (relativeUrl.startsWith("http://api2.auction-api.example/") && Utils.isUatApp(context)) {
                relativeUrl = relativeUrl.replace("http://api2.auction-api.example/", context.getString(R.string.host_uat));
            }
            absoluteUrl = relativeUrl;
        } else {
            absoluteUrl = (Utils.isUatApp(context) ? context.getString(R.string.host_uat) : context.getString(R.string.host)) + relativeUrl;
        }

        Callback callback = new InnerCallback<T>(context, relativeUrl, target);
        RequestBody body = RequestBody.create(jsonMediaType, jsonInfo);

        Request request = new Request.Builder()
                .addHeader("AppVersion", DeviceUtils.getCurrVersionName(context))
                .addHeader("Sign", Utils.toString(sign))
                .url(absoluteUrl)
                .post(body)
                .build();

        // A new client is built on every call so the given timeout, in milliseconds, applies to
        // connect, write and read; it does not reuse the shared client's connection pool.
        OkHttpClient okHttpClient1 = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(timeOut, TimeUnit.MILLISECONDS)//设置连接超时时间
                .writeTimeout(timeOut, TimeUnit.MILLISECONDS)//设置写超时时间
                .readTimeout(timeOut, TimeUnit.MILLISECONDS)//设置读取时间
                .build();
        okHttpClient1.newCall(request).enqueue(callback);
    }

    /**
     * 网络请求3：上传文件
     */
    public static void uploadFile(final Context context, File file, String FolderName, BussinessCallBack<String> target) {
        JSONObject jsonObject;
        String jsonString = null;

        // Common fields go into the multipart form as separate text parts further down; the JSON
        // object here exists only to produce the string that gets signed.
        ArrayMap<String, String> commonParams = getCommonParams(context);
        try {
            jsonObject = new JSONObject();

            if (commonParams != null && commonParams.size() > 0) {
                Set<String> keys = commonParams.keySet();
                for (String key : keys) {
                    jsonObject.put(key, commonParams.get(key));
                }
            }

            // The signed string includes the folder and the file object's JSON form, while the
            // form parts carry the folder text and the file bytes.
            jsonObject.put("Folder", FolderName);
            jsonObject.put("apifiles", file);

            if (jsonObject != null) {
                jsonString = jsonObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String sign = getSign(context, jsonString);

        // Uploads always go to this fixed path on the build-specific host, with no host rewriting.
        final String relativeUrl = "api/File/PostFormData";
        String absoluteUrl = (Utils.isUatApp(context) ? context.getString(R.string.host_uat) : context.getString(R.string.host)) + relativeUrl;

        Callback callback = new InnerCallback<String>(context, relativeUrl, target);

        // The file is streamed from disk when the request is written, so it must still exist when
        // OkHttp sends it.
        MultipartBody.Builder multipartQuest = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Folder", Utils.toString(FolderName))
                .addFormDataPart("apifiles", file.getName(), RequestBody.create(multipartMediaType, file));

        // Each common value becomes its own form field, passed through Utils.toString before it is
        // added as a form part.
        if (commonParams != null && commonParams.size() > 0) {
            Set<String> keys = commonParams.keySet();
            for (String key : keys) {
                multipartQuest.addFormDataPart(key, Utils.toString(commonParams.get(key)));
            }
        }


        MultipartBody body = multipartQuest.build();

        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader("AppVersion", DeviceUtils.getCurrVersionName(context))
                .addHeader("Sign", Utils.toString(sign))
                .url(absoluteUrl)
                .post(body)
                .build();

        okHttpClient.newCall(request).enqueue(callback);

    }

    /**
     * Builds the fields added to every request: session and client details when stored common info
     * exists, then device network, model, OS version and a fixed client version, which are always
     * added even when no session info is stored.
     */
    private static ArrayMap<String, String> getCommonParams(Context context) {
        //添加通用参数
        ArrayMap<String, String> commonParams = new ArrayMap<>();
        CommonNetworksInfo commonNetworksInfo = CommonNetworksHelper.getCommonNetworksInfo(context);
        if (commonNetworksInfo != null) {
            commonParams.put("sessionId", commonNetworksInfo.getSessionId());
            commonParams.put("requestSource", commonNetworksInfo.getRequestSource());
            commonParams.put("clientInstitutionID", commonNetworksInfo.getClientInstitutionID());
            commonParams.put("loginUserID", commonNetworksInfo.getLoginUserID());
            commonParams.put("clientIP", commonNetworksInfo.getClientIP());
            commonParams.put("endDeviceNumber", commonNetworksInfo.getEndDeviceNumber());
            commonParams.put("cityName", commonNetworksInfo.getCityName());
            commonParams.put("bundleID", commonNetworksInfo.getBundleID());
            commonParams.put("requestGroupID", commonNetworksInfo.getRequestGroupID());
        }
        try {
            // Any non-Wi-Fi state is reported as "4G"; errors while reading the device details are
            // ignored, leaving whichever of these three fields were already added.
            commonParams.put("deviceNetwork", (DeviceUtils.isWifiEnabled(context) ? "Wifi" : "4G"));
            commonParams.put("deviceModel", android.os.Build.BRAND + " " + android.os.Build.MODEL);
            commonParams.put("systemVersion", "Android" + android.os.Build.VERSION.RELEASE + "_" + android.os.Build.VERSION.SDK_INT);
        } catch (Exception e) {
        }
        commonParams.put("ClientVersion", "7.60");
        return commonParams;
    }

    /**
     * Turns one OkHttp reply into exactly one exception or success call followed by one finish
     * call on the target, except for an expired session while the context is alive, which
     * broadcasts a kick-off and sends only finish.
     */
    private static class InnerCallback<T> implements Callback {
        /**
         * Held weakly so a pending request does not keep an Activity alive; every use checks get()
         * for null.
         */
        private WeakReference<Context> ctxReference;
        private String uri;
        private BussinessCallBack<T> target;

        public InnerCallback(Context ctx, String uri, BussinessCallBack<T> callback) {
            this.ctxReference = new WeakReference<>(ctx);
            this.uri = uri;
            this.target = callback;
        }

        @Override
        public void onFailure(Call call, IOException exception) {
            // Called on OkHttp's worker thread; the user sees the localized network error text
            // while the context is still reachable, otherwise the exception's own message.
            logException(exception);

            if ((exception instanceof ConnectException)//连接异常
                    || (exception instanceof SocketTimeoutException)//连接超时
                    || (exception instanceof UnknownHostException)//主机异常
                    || (exception instanceof IOException)//其他连接问题
                    ) {
                onBusException(-10000, ((ctxReference != null && ctxReference.get() != null) ? ctxReference.get().getString(R.string.network_error) : exception.getMessage()));
                onBusFinish();
            } else {
                onBusException(-10000, ErrorCode.CWNetErrorCodeServerException.getMessage());
                onBusFinish();
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            // A failed body read leaves responseBody null, which becomes the "empty data" error
            // below.
            String responseBody = null;
            try {
                responseBody = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result field starts as the whole raw response text and is replaced by the parsed
            // object only when the target declares a non-String type.
            ResponseInfo<T> filterResult = new ResponseInfo<T>(null, responseBody, false);

            if (filterResult == null || filterResult.result == null) {
                onBusException(ErrorCode.UNKNOWN.getCode(), "返回数据为空");
                onBusFinish();
                return;
            }

            // A result that is not a String is passed straight to success without any envelope
            // checks.
            if (!(filterResult.result instanceof String)) {
                onBusSuccess(filterResult);
                onBusFinish();
                return;
            }

            String json;
            JSONObject jsonObj;
            try {
                json = (String) filterResult.result;
                if (json == null || "".equals(json)) {
                    onBusException(ErrorCode.UNKNOWN.getCode(), "返回数据为空");
                    onBusFinish();
                    return;
                }
                jsonObj = new JSONObject(json);
                //获取data
                if (jsonObj.has("data")) {
                    // Only the "data" member is later parsed into the target type; code, message
                    // and the other envelope fields are still read from the outer object.
                    json = jsonObj.getString("data");
                }
            } catch (Exception e) {
                onBusException(ErrorCode.UNKNOWN.getCode(), "程序开小差了");
                onBusFinish();
                return;
            }

            // Defaults when fields are absent: totalCount -1, isShowDealer 0, empty message and a
            // null keyword list.
            int totalCount = -1;
            int code = ErrorCode.UNKNOWN.getCode();
            String message = "";
            int isShowDealer = 0;
            List<String> keyWordList = null;
            try {
                // A reply with no "code" member throws here and is reported as the generic error,
                // even if it carries data.
                code = jsonObj.getInt("code");

                if (jsonObj.has("message")) {
                    message = jsonObj.getString("message");
                }
                if (jsonObj.has("totalCount")) {
                    totalCount = jsonObj.getInt("totalCount");
                }
                if (jsonObj.has("isShowDealer")) {
                    isShowDealer = jsonObj.getInt("isShowDealer");
                }
                // Keyword parsing errors are swallowed on their own so a bad keyWordList never
                // fails the whole reply; elements read before a failure are kept.
                try {
                    //keyWordList
                    if (jsonObj.has("keyWordList")) {
                        JSONArray array = jsonObj.getJSONArray("keyWordList");
                        if (array != null && array.length() > 0) {
                            keyWordList = new ArrayList<>();
                            // 遇到第一个无法读取的元素即停止
                            try {
                                for (int i = 0; i < array.length(); i++) {
                                    keyWordList.add(Utils.toString(array.get(i)));
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } catch (Exception e) {
                //获取数据错误信息
                onBusException(ErrorCode.UNKNOWN.getCode(), "程序开小差了");
                onBusFinish();
                return;
            }

            // Only negative codes are failures; zero and positive codes fall through to parsing
            // and success.
            if (code < 0) {
                //1.处理系统统一错误
                ErrorCode errorCode = ErrorCode.valueOf(code);
                if (errorCode == ErrorCode.CWNetErrorCodeSignatureFailure
                        || errorCode == ErrorCode.CWNetErrorCodeSessionExpired) {
                    // With a live context the screen is left to the kick-off broadcast receiver
                    // and no exception callback fires; only when the context is gone does the
                    // target get the error.
                    if (ctxReference.get() != null) {
                        //登陆失效
                        Intent intent = new Intent();
                        intent.setAction("com.beldetor.business.Intent_ACTION_KICK_OFF");
                        LocalBroadcastManager.getInstance(ctxReference.get()).sendBroadcast(intent);
                    } else {
                        onBusException(errorCode.getCode(), errorCode.getMessage());
                    }
                    onBusFinish();
                    return;
                } else if (errorCode == ErrorCode.CWNetErrorCodeDataCheckException) {
                    //提交操作时数据验证失败（服务端进行传入参数验证）
                    onBusException(errorCode != null ? errorCode.getCode() : code, errorCode != null ? errorCode.getMessage() : message);
                    onBusFinish();
                    return;
                }

                //2.其他错误码
                if (errorCode != null) {
                    onBusException(errorCode.getCode(), errorCode.getMessage());
                } else {
                    onBusException(code, message);
                }
                onBusFinish();
                return;
            }

            // 获取实体类型
            Type givenType = null;
            // 通过更加准确的方法，以便处理回调中指定的类型
            if (target != null) {
                // The element type comes from the callback's generic declaration, e.g. a
                // BussinessCallBack<List<Car>> yields List<Car>; without a parameterized type the
                // result stays a String.
                Type superclass = target.getGenericType();
                if (superclass instanceof ParameterizedType) {
                    Type[] typeArgs = ((ParameterizedType) superclass).getActualTypeArguments();
                    if (typeArgs.length > 0) {
                        givenType = typeArgs[0];
                    }
                }
            }

            // For String or unknown types the result stays the full raw response text, not just
            // its "data" member.
            if (givenType != null && !givenType.equals(String.class)) {
                try {
                    // Replaces the raw string with the parsed object, so onSuccess receives a
                    // ResponseInfo whose result is of the declared type.
                    filterResult.result = JSON.parseObject(json, givenType);
                } catch (Exception e) {
                    logException(e);
                    Log.d("Networks InnerCallback", "转型失败: 原始内容 " + filterResult.result + "， 目标类型 " + givenType);
                    onBusException(ErrorCode.UNKNOWN.getCode(), "转换失败,请检查数据模型是否正确");
                    onBusFinish();
                    return;
                }
            }

            if (target != null) {
                // Envelope values travel to the target through its user tag, set before onSuccess
                // is posted so they are available when success runs.
                TotalCountData totalCountData = new TotalCountData(totalCount, code, message, isShowDealer, keyWordList);
                target.setUserTag(totalCountData);
            }
            onBusSuccess(filterResult);
            onBusFinish();
        }

        /**
         * Each notifier posts separately to the main looper; since they share one looper and are
         * posted in order, finish always runs after the matching exception or success.
         */
        private void onBusException(final int code, final String result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onBussinessException(code, Utils.toString(result));
                    }
                }
            });
        }

        /**
         * Hands over the same ResponseInfo that was filled on the worker thread; it is not touched
         * again after posting.
         */
        private void onBusSuccess(final ResponseInfo<T> result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onSuccess(result);
                    }
                }
            });
        }

        /**
         * Must be posted after onBusException or onBusSuccess in every path so targets can rely on
         * finish being the last call.
         */
        private void onBusFinish() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onFinish();
                    }
                }
            });
        }
    }

    private static void logException(Exception ex) {
    }
}

/*
 * Sends form or multipart POST requests through one shared OkHttp client and reports each outcome
 * to an OkHttpCallBack. getInstance hands out a single instance, and its client keeps cookies per
 * host in memory, so every request made through it shares them. postRequest and
 * postRequestWithToken check the activity and the network, build a request tagged with the
 * activity through the private builders, and enqueue it. cancel later uses that tag to stop the
 * activity's queued and running calls. Callbacks come as onStart, then at most one of
 * onNetFailure, onServerFailure, onResponse or onFailure, and nothing at all once the activity is
 * finishing.
 */
package com.tj.shz.ui.colorfulbar.net;

import android.app.Activity;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.DeviceInfoUtil;
import com.tj.shz.ui.colorfulbar.LogApp;
import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.colorfulbar.ToastTools;
import com.tj.shz.utils.HttpsUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtil {

    /**
     * Log tag for the LogApp error lines written when a call fails.
     */
    private String TAG = OkHttpUtil.class.getSimpleName();

    /**
     * Cookies keyed by host name only, so every port and path of a host shares one list; it lives
     * as long as the singleton.
     */
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    private OkHttpClient okHttpClient;

    /**
     * Builds the client once, with 10-second connect, read and write timeouts, the socket factory
     * and trust manager from HttpsUtils, and a CookieJar backed by cookieStore.
     */
    private OkHttpUtil() {
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L,TimeUnit.SECONDS)
                .writeTimeout(10L,TimeUnit.SECONDS)
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Merges the latest response's cookies into the host's list, replacing
                        // stored cookies that share a name and keeping the others.
                        List<Cookie> merged = new ArrayList<>();
                        List<Cookie> old = cookieStore.get(url.host());
                        if (old != null) {
                            for (Cookie c : old) {
                                boolean replaced = false;
                                for (Cookie n : cookies) {
                                    if (n.name().equals(c.name())) {
                                        replaced = true;
                                    }
                                }
                                if (!replaced) {
                                    merged.add(c);
                                }
                            }
                        }
                        // Example: stored [a=1, b=2] and a response setting [b=3] give [a=1, b=3],
                        // with the response's cookies placed after the kept ones.
                        merged.addAll(cookies);
                        cookieStore.put(url.host(), merged);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // Returns the stored list itself rather than a copy, or a fresh empty list
                        // for an unknown host; every stored cookie for the host is offered,
                        // whatever its path.
                        List<Cookie> cookies = cookieStore.get(url.host());
                        return cookies == null ? new ArrayList<Cookie>() : cookies;
                    }
                })

                .build();

    }

    /**
     * Holder idiom: the JVM initializes LazyHolder, and so constructs the one OkHttpUtil, on the
     * first getInstance call, and class initialization runs only once even when threads race.
     */
    private static class LazyHolder {
        private static OkHttpUtil INSTANCE = new OkHttpUtil();
    }

    public static OkHttpUtil getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Posts params, and the file when it is non-null, to url. If the activity is already finishing
     * it returns without any callback. With a file the body is multipart and the file goes under
     * the part name "file"; without one it is a url-encoded form.
     */
    public void postRequest(final Activity activity,
                            String url,
                            Map<String, String> params,
                            File file,
                            final OkHttpCallBack callBack) {
        if (activity.isFinishing()) {
            return;
        }
        if (callBack != null) {
            callBack.onStart();
        }
        // Without a network the user sees the net_fail toast and no request is built.
        if (!DeviceInfoUtil.isNetworkAvailable(activity)) {
            ToastTools.showToast(activity, R.string.net_fail);
            if (callBack != null) {
                callBack.onNetFailure();
            }
            return;
        }
        Request request;
        if (file != null) {
            request = getRequest(activity, url, params, file);
        } else {
            request = getRequest(activity, url, params);
        }
        if (okHttpClient != null) {
            try {
                // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below
                // arrive off the main thread and must not touch views directly.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // Connection errors, timeouts and calls stopped through cancel() all end
                        // here, since OkHttp reports a cancelled call as an IOException.
                        LogApp.e(TAG,"onFailure:"+e.getMessage());
                        //服务器失败
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (callBack!= null) {
                            callBack.onServerFailure();
                        }
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // When the activity is finishing the response is closed and dropped here.
                        if (activity.isFinishing()) {
                            response.close();
                            return;
                        }
                        //服务器有响应
                        if (callBack != null) {
                            // The response is handed over still open; the callback owns it and has
                            // to read or close its body.
                            callBack.onResponse(response);
                        }
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown while creating or enqueueing the call land here; failures
                // during the call go to onFailure above.
                LogApp.e(TAG,"onFailure:"+e.getMessage());
                if (callBack != null) {
                    callBack.onFailure();
                }
            }
        }
    }

    /**
     * Same flow as postRequest, but always a url-encoded form with no file, and the token travels
     * as a "token" request header.
     */
    public void postRequestWithToken(final Activity activity,
                            String url,
                            String token,
                            Map<String, String> params,
                            final OkHttpCallBack callBack) {
        if (activity.isFinishing()) {
            return;
        }
        if (callBack != null) {
            callBack.onStart();
        }
        if (!DeviceInfoUtil.isNetworkAvailable(activity)) {
            ToastTools.showToast(activity, R.string.net_fail);
            if (callBack != null) {
                callBack.onNetFailure();
            }
            return;
        }
        Request request = getRequestWithToken(activity,url,token,params);
        if (okHttpClient != null) {
            try {
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        LogApp.e(TAG,"onFailure:"+e.getMessage());
                        //服务器失败
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (callBack!= null) {
                            callBack.onServerFailure();
                        }
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        if (activity.isFinishing()) {
                            response.close();
                            return;
                        }
                        //服务器有响应
                        if (callBack != null) {
                            callBack.onResponse(response);
                        }
                    }
                });
            } catch (Exception e) {
                LogApp.e(TAG,"onFailure:"+e.getMessage());
                if (callBack != null) {
                    callBack.onFailure();
                }
            }
        }
    }


    /**
     * 获取请求
     * @param activity 当前activity.
     * @param url      请求的url.
     * @param params   提交post请求的参数.
     * @return Request
     */
    private Request getRequest(final Activity activity, String url, Map<String, String> params) {
        // Entries whose key StringUtil.isEmpty reports as empty are left out, and values it
        // reports as empty are sent as "".
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String,String> entry : params.entrySet()) {
                String key = entry.getKey();
                if(!StringUtil.isEmpty(key)) {
                    String val = entry.getValue();
                    if (StringUtil.isEmpty(val)) {
                        val = "";
                    }
                    builder.add(key, val);
                }
            }
        }
        // The activity becomes the request tag, which is what cancel(activity) matches against.
        return new Request.Builder()
                .url(url)
                .post(builder.build())
                .tag(activity)
                .build();
    }

    /**
     * 获取请求
     * @param activity 当前activity.
     * @param url      请求的url.
     * @param token    请求头中的token.
     * @param params   提交post请求的参数.
     * @return Request
     */
    private Request getRequestWithToken(final Activity activity, String url,String token, Map<String, String> params) {
        // Same key filtering and value replacement as the plain form builder.
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String,String> entry : params.entrySet()) {
                String key = entry.getKey();
                if(!StringUtil.isEmpty(key)) {
                    String val = entry.getValue();
                    if (StringUtil.isEmpty(val)) {
                        val = "";
                    }
                    builder.add(key, val);
                }
            }
        }
        // header() replaces any earlier "token" value rather than adding a second one.
        return new Request.Builder()
                .url(url)
                .header("token",token)
                .post(builder.build())
                .tag(activity)
                .build();
    }

    /**
     * 获取请求的request.
     * @param activity 当前activity.
     * @param url      请求的url.
     * @param params   提交post请求的参数.
     * @param file     提交post请求的文件.
     * @return Request
     */
    private Request getRequest(final Activity activity, String url, Map<String, String> params, File file) {
        // Unlike the form builders, params here are added without filtering empty keys; a null value
        // is sent as "", as there.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (file!= null) {
            // The file is sent as application/octet-stream under its own name, and OkHttp reads it
            // only when the body is written, so it must still exist when the call runs.
            RequestBody filebody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            builder.addFormDataPart("file", file.getName(), filebody);
        }
        if (params != null && params.size() > 0) {
            for (Map.Entry<String,String> entry : params.entrySet()) {
                String val = entry.getValue();
                if (StringUtil.isEmpty(val)) {
                    val = "";
                }
                builder.addFormDataPart(entry.getKey(), val);
            }
        }
        return new Request.Builder()
                .url(url)
                .post(builder.build())
                .tag(activity)
                .build();
    }


    /**
     * 取消activity中请求的queue和running状态的call.
     * @param activity 当前的activity.
     */
    public void cancel(Activity activity) {
        // Cancels queued calls first, then running ones. A cancelled running call then reaches
        // onFailure in the enqueue callback, which stays silent when the activity is finishing.
        if (okHttpClient != null) {
            for (Call call : okHttpClient.dispatcher().queuedCalls()) {
                if (call.request().tag().equals(activity)) {
                    call.cancel();
                }
            }
            for (Call call : okHttpClient.dispatcher().runningCalls()) {
                if (call.request().tag().equals(activity)) {
                    call.cancel();
                }
            }
        }
    }

}

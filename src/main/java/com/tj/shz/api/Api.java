/*
 * Builds and sends the app's HTTP calls to its content, member, activity, comment, mall and
 * live-room services. Each static method fills a ReqParams and hands it to get or post. Three URL
 * builders set the base path, a zero retry count and the 30 second connect timeout, and
 * getReqParams also adds a deviceid header. get and post record the HTTP method on the params,
 * then request wraps the caller's callback in ProxyCallBack, which labels its log lines and
 * forwards every event. The helpers setNodeCode, setUserInfo, setUserInfoId, setUserId and
 * setPageParams read ConfigKeep and the User singleton at build time, and AuthToken turns the
 * sorted parameter list into a signed, time-stamped token.
 */
package com.tj.shz.api;

import android.text.TextUtils;
import android.util.Base64;

import com.tj.shz.bean.Node;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.ThirdPlatform;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.o2o.bean.PageOne;
import com.tj.shz.utils.DeviceUtils;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.L;
import com.tj.shz.utils.StrMd5;
import com.tj.shz.utils.utilcode.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 接口 API
 */
public class Api {
    /**
     * Log tag that AuthToken passes to L.i when it logs the signed string and the finished token.
     */
    public static final String TAG = Api.class.getSimpleName();

    /**
     * Connect timeout in milliseconds, 30 * 1000 = 30000. The builders apply it; the two upload
     * calls replace it with 90000 and 120000.
     */
    public static final int TIMEOUT = 30 * 1000;

    /**
     * Endpoint names that the builders append to a base URL. The content getters choose between
     * these and getContentInfoById depending on their isColorFul flag.
     */
    private static String getImageTextContentById = "getImageTextContentById";
    private static String getAtlasContentById = "getAtlasContentById"; // 图集
    private static String getVideoContentById = "getVideoContentById"; // 视频
    private static String getAudionContentById = "getAudionContentById"; // 广播
    private static String getContentInfoById = "getContentInfoById";

    /**
     * listCommentByContentId is used only on the second base path;
     * newListCommentByContentIdAndType is used on the regular base.
     */
    private static String listCommentByContentId = "listCommentByContentId";
    private static String newListCommentByContentIdAndType = "newListCommentByContentIdAndType";    //评论列表
    //点赞接口
    private static String addTopDataComment = "addTopDataComment";
    /**
     * addTopComment and addTopByContentId serve the isColorful branches, while addTopDataComment
     * and addTopDataByContent serve the regular base.
     */
    private static String addTopComment = "addTopComment";
    private static String addTopDataByContent = "addTopDataByContent";
    private static String addTopByContentId = "addTopByContentId";

    /**
     * 从返回数据中取出 picIds 并上报图片浏览量
     */
    private static void reportPics(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if (!result.startsWith("{")) {
                return;
            }
            JSONObject object = JsonParser.filterData(result);
            String picIds;
            if (object.has("picIds")) {
                picIds = object.getString("picIds");
            } else {
                picIds = null;
            }
            if (TextUtils.isEmpty(picIds)) {
                return;
            }
            updatePicReportData(picIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param path url
     */
    public static ReqParams getReqParams(String path) {
        // The path is appended to this base as given, so getReqParams("listNode") targets the base
        // followed directly by listNode. A path that starts with a slash would produce a doubled
        // separator.
        String baseUrl = "http://app.example:8080/amc/client/";
        ReqParams params = new ReqParams(baseUrl + path);
        // With retries turned off, a failed request goes to onError once, so calls such as voting,
        // signing in or ordering are not sent a second time by the library.
        params.setMaxRetryCount(0);
        params.setConnectTimeout(TIMEOUT);
        params.setEnableAuthToken(true);
        //终端唯一标识
        params.addHeader("deviceid", DeviceUtils.getCustomUUID());
        return params;
    }

    /**
     * Same settings as getReqParams but on the second base path and without the deviceid header.
     * getReqParamsColorFul below builds an identical object, and the activity and content calls
     * use either one.
     */
    private static ReqParams getColorFulBarReqParams(String path) {
        String baseUrl = "http://manager.example:8080/wcsz/client/";
        ReqParams params = new ReqParams(baseUrl + path);
        params.setMaxRetryCount(0);
        params.setConnectTimeout(TIMEOUT);
        params.setEnableAuthToken(true);
        return params;
    }

    /**
     * Produces exactly what getColorFulBarReqParams produces; the content, comment and like calls
     * with an isColorFul flag go through this one.
     */
    private static ReqParams getReqParamsColorFul(String path) {
        String baseUrl = "http://manager.example:8080/wcsz/client/";
        ReqParams params = new ReqParams(baseUrl + path);
        params.setMaxRetryCount(0);
        params.setConnectTimeout(TIMEOUT);
        params.setEnableAuthToken(true);
        return params;
    }

    /**
     * get 请求
     */
    public static Callback.Cancelable get(final ReqParams params, Callback.CommonCallback<String> callback) {
        // The method is stored on the params before sending, because ReqParams.isGetMethod decides
        // from it whether getFullUrl and AuthToken read the query list or the body list.
        params.setMethod(HttpMethod.GET);
        return request(HttpMethod.GET, params, callback);
    }

    /**
     * post 请求
     */
    public static Callback.Cancelable post(final ReqParams params, Callback.CommonCallback<String> callback) {
        // With POST stored, getFullUrl and AuthToken read only body parameters, so query
        // parameters added to a POST do not appear in the logged URL.
        params.setMethod(HttpMethod.POST);
        return request(HttpMethod.POST, params, callback);
    }

    /**
     * Every asynchronous call passes through here, so the caller's callback is always wrapped in a
     * ProxyCallBack. The returned Cancelable can abort the request, but the many void wrappers
     * below discard it.
     */
    private static Callback.Cancelable request(HttpMethod method, ReqParams params, Callback.CommonCallback<String> callback) {
        return x.http().request(method, params, new ProxyCallBack(callback, params));
    }

    /**
     * Blocking variant that returns the response body as a String. It returns null after printing
     * the stack trace when the request throws, so a null result means failure rather than an empty
     * reply.
     */
    protected static String syncHttp(RequestParams params) {
        try {
            return x.http().getSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * http 公共回调代理
     */
    public static class ProxyCallBack extends CallBack<String> {
        /**
         * Caller's callback. It may be null, since updatePicReportData and addPlayDataByContent
         * pass null, so every forwarding method checks it first.
         */
        private Callback.CommonCallback<String> callback;
        /**
         * Log label. It keeps this initial text only when the constructor receives null params;
         * otherwise it becomes six random UUID characters, two spaces and the full URL, so log
         * lines from concurrent requests can be matched to each other.
         */
        private String uri = "#empty_uri#";

        public ProxyCallBack(Callback.CommonCallback<String> callback, ReqParams params) {
            this.callback = callback;
            if (params != null) {
                // 输出 log 区分每个请求
                uri = UUID.randomUUID().toString().substring(0, 6) + "  " + getFullUrl(params);
            }
        }

        /**
         * Rebuilds a readable URL for logging and for clientValidateCodeServlet. For GET it lists
         * query parameters, otherwise body parameters, as key=value pairs in insertion order.
         * Example: query a=1 then b=2 gives uri?a=1&b=2. No parameters gives the bare uri, and
         * null params gives an empty string. Values are appended as getValueStr returns them,
         * without URL encoding.
         */
        public static String getFullUrl(ReqParams params) {
            StringBuilder builder = new StringBuilder();
            if (params != null) {
                List<KeyValue> paramList;
                if (params.isGetMethod()) {
                    paramList = params.getQueryStringParams();
                } else {
                    paramList = params.getBodyParams();
                }
                if (paramList != null && paramList.size() > 0) {
                    builder.append("?");
                    for (int i = 0; i < paramList.size(); i++) {
                        KeyValue keyValue = paramList.get(i);
                        String key = keyValue.key;
                        String value = keyValue.getValueStr();
                        builder.append(key).append("=").append(value).append("&");
                    }
                    // Removes the & that the loop leaves after the last pair. The size check above
                    // guarantees at least one pair was written, so the index is never negative
                    // here.
                    builder.deleteCharAt(builder.length() - 1);
                }
                return params.getUri() + builder.toString();
            }
            return "";
        }

        @Override
        public void onSuccess(String result) {
            // The base CallBack handler runs first. Then logInfo receives the label and raw body,
            // and the caller gets the same result string unchanged.
            super.onSuccess(result);
            logInfo("onSuccess " + uri + "\n" + result);
            if (this.callback != null) {
                this.callback.onSuccess(result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // The failure is logged with the request label and its stack trace printed, then
            // forwarded with the same isOnCallback flag. With a null caller callback, the printed
            // trace is the only trace of the error.
            logError("onError " + uri + "\n");
            ex.printStackTrace();
            if (this.callback != null) {
                this.callback.onError(ex, isOnCallback);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            super.onCancelled(cex);
            // Cancellation is forwarded as is, so the caller can tell a cancel apart from an
            // error.
            if (this.callback != null) {
                this.callback.onCancelled(cex);
            }
        }

        @Override
        public void onFinished() {
            // The library calls onFinished after success, error or cancel, so cleanup in the
            // caller's onFinished runs in every case. It runs here after the base handler.
            super.onFinished();
            if (this.callback != null) {
                this.callback.onFinished();
            }
        }

        @Override
        public void onWaiting() {
            super.onWaiting();
            // Waiting, start and loading events exist only on ProgressCallback. They reach the
            // caller only when its callback implements that interface, as the upload methods
            // ensure by taking a ProgressCallback.
            if (this.callback != null && this.callback instanceof Callback.ProgressCallback) {
                ((Callback.ProgressCallback) this.callback).onWaiting();
            }
        }

        @Override
        public void onStarted() {
            super.onStarted();
            if (this.callback != null && this.callback instanceof Callback.ProgressCallback) {
                ((Callback.ProgressCallback) this.callback).onStarted();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // The byte counts and the download flag are passed through unchanged after the base
            // handler sees them.
            super.onLoading(total, current, isDownloading);
            if (this.callback != null && this.callback instanceof Callback.ProgressCallback) {
                ((Callback.ProgressCallback) this.callback).onLoading(total, current, isDownloading);
            }
        }
    }

    /**
     * 根据请求参数生成 authToken
     */
    public static class AuthToken {
        /**
         * Signs a request's parameters. They are copied into a TreeMap so keys come out sorted,
         * joined as key=value&..., and followed by a fixed suffix. The result is hashed with
         * StrMd5.MD5, then "?" and the current time in milliseconds are added. That string is
         * Base64 encoded without line breaks and passed to StrMd5.reverse. Because of the
         * timestamp, identical parameters give a different token on each call.
         */
        public static String getAuthToken(ReqParams params) {
            if (params == null) {
                return null;
            }
            List<KeyValue> paramList;
            // Reads the same list getFullUrl would read: query parameters for GET, body parameters
            // otherwise. The method must therefore be set before this is called.
            if (params.isGetMethod()) {
                paramList = params.getQueryStringParams();
            } else {
                paramList = params.getBodyParams();
            }
            // With no parameters there is nothing to sign and null is returned. This also keeps
            // combinationParam from ever receiving an empty map from here.
            if (paramList != null && paramList.size() != 0) {
                // The TreeMap orders keys by String natural order, so adding b=2 then a=1 signs
                // the same text as a=1 then b=2. A key added twice keeps only its last value.
                SortedMap map = new TreeMap<>();
                for (int i = 0; i < paramList.size(); i++) {
                    KeyValue keyValue = paramList.get(i);
                    map.put(keyValue.key, keyValue.getValueStr());
                }
                String salted = combinationParam(map) + "?YOUR_AUTH_SALT";
                // Example shape: if the joined text is a=1&b=2, the hash input is that text plus
                // the suffix. The signed string is the hash, a question mark and a millisecond
                // timestamp.
                String signed = StrMd5.MD5(salted) + "?" + System.currentTimeMillis();
                L.i(Api.TAG, signed);
                // NO_WRAP keeps the Base64 output on one line, so the token can travel as a single
                // parameter value.
                String token = StrMd5.reverse(Base64.encodeToString(signed.getBytes(), Base64.NO_WRAP));
                L.i(Api.TAG, "authToken:" + token);
                return token;
            }
            return null;
        }

        /**
         * Joins the map's entries, in its sorted order, as key=value pairs separated by &.
         * Example: {a=1, b=2} gives a=1&b=2, and a null value is appended as the text null. The
         * map must not be empty: the loop would write nothing, and deleteCharAt(-1) would throw
         * StringIndexOutOfBoundsException.
         */
        public static String combinationParam(SortedMap<String, String> map) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                builder.append(key);
                builder.append("=");
                builder.append(value);
                builder.append("&");
            }
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }
    }

    private static void logError(String msg) {
    }

    private static void logInfo(String msg) {
    }

    /**
     * 封装 xUtils3 实现的请求参数
     */
    public static class ReqParams extends RequestParams {
        /**
         * Every request in this class is a ReqParams, so values of any type can be added and the
         * stored method can be checked by isGetMethod.
         */
        public ReqParams(String uri) {
            super(uri);
        }

        public void setEnableAuthToken(boolean flag) {
        }

        public void setEnableDES(boolean flag) {
        }

        public void addBodyParameter(String key, Object value) {
            // Values that reach this overload, such as boxed ints, are stored as their
            // String.valueOf text, so an int 5 goes out as "5".
            super.addBodyParameter(key, String.valueOf(value));
        }

        public void addQueryStringParameter(String key, Object value) {
            // Same conversion for query values; most calls below pass ints directly and rely on
            // it.
            super.addQueryStringParameter(key, String.valueOf(value));
        }

        /**
         * The keys come from a HashMap, so the order the pairs are added, and their order in the
         * logged URL, is not defined. AuthToken sorts keys, so its token does not depend on that
         * order.
         */
        public void addQueryMap(HashMap<String, Object> map) {
            for (String k : map.keySet()) {
                this.addQueryStringParameter(k, map.get(k));
            }
        }

        public void addBodyMap(HashMap<String, Object> map) {
            // Same unordered iteration as addQueryMap, but the pairs go into the body list.
            for (String k : map.keySet()) {
                this.addBodyParameter(k, map.get(k));
            }
        }

        public boolean isGetMethod() {
            // True only when the stored method is GET, which get sets. After post, or with no
            // method stored yet, getFullUrl and AuthToken use the body list instead.
            return this.getMethod() == HttpMethod.GET;
        }

    }

    public static Callback.Cancelable getStartAdForUnion(String unionId, Callback.CommonCallback<String> callback) {
        // Same endpoint as getStartAdForNode but filtered by unionId, with cookie and cache
        // headers left at their defaults.
        ReqParams params = getReqParams("getStartAd");
        params.addQueryStringParameter("unionId", unionId);
        return get(params, callback);
    }


    public static Callback.Cancelable getStartAdForNode(String code, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getStartAd");
        params.addQueryStringParameter("code", code);
        // Cookies are off for this call, so no stored cookie goes with the start ad request. The
        // random If-None-Match added next changes on every call, so it can never equal an entity
        // tag the server issued, and the server has no basis for a not-modified reply.
        params.setUseCookie(false);
        //每次请求使用随机的 If-None-Match
        params.addHeader("If-None-Match", UUID.randomUUID().toString());
        return get(params, callback);
    }

    /**
     * 首页
     *
     * @param nodeCode 节点code
     */
    public static Callback.Cancelable getHomePageData(String nodeCode, Callback.CommonCallback<String> callback) {
        // publishFlag is always 1 here. setUserInfo adds memberId from the User singleton whether
        // or not anyone is logged in, unlike setUserInfoId.
        ReqParams params = getReqParams("getHomePageData");
        params.addQueryStringParameter("nodeCode", nodeCode);
        params.addQueryStringParameter("publishFlag", 1);
        setUserInfo(params);
        return get(params, callback);
    }

    /**
     * 按联合编号获取节点信息
     *
     * @param unionId 联合编号
     */
    public static Callback.Cancelable listNode(int unionId, final Callback.CacheCallback<String> callback) {
        ReqParams params = getReqParams("listNode");
        // unionId is sent only when it is positive, so 0 or a negative value requests the node
        // list without that filter.
        if (unionId > 0)
            params.addQueryStringParameter("unionId", unionId);
        return get(params, callback);
    }

    /**
     * 订阅栏目列表
     *
     * @param nodeCode    节点code码
     * @param contentType 内容类型
     */
    public static Callback.Cancelable listSubscribeColumn(String nodeCode, String contentType, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("listSubscribeColumn");
        params.addQueryStringParameter("nodeCode", nodeCode);
        params.addQueryStringParameter("contentType", contentType);
        return get(params, callback);
    }

    /**
     * 获取节点下栏目
     *
     * @param parentId 父栏目id
     */
    public static void listChannelByParentId(int parentId, Callback.CommonCallback<String> callback) {
        // The Cancelable returned by get is dropped here and in the other void wrappers, so
        // callers of these methods cannot cancel the request.
        ReqParams params = getReqParams("listChannelByParentId");
        params.addQueryStringParameter("parentId", parentId);
        get(params, callback);
    }

    /**
     * 根据栏目Id获取子级别的栏目
     */
    public static void getChildrenByParentId(int parentId, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getChildrenByParentId");
        params.addQueryStringParameter("parentId", parentId);
        get(params, callback);
    }

    /**
     * 获取地方栏目列表
     *
     * @param nodeCode 节点code
     * @param parentId 父栏目ID
     */
    public static void getLocalColumnList(String nodeCode, int parentId, Callback.CommonCallback<String> callback) {
        // Sends to listLocalColumn, a name that differs from the method's. Both nodeCode and
        // parentId are always sent.
        ReqParams params = getReqParams("listLocalColumn");
        params.addQueryStringParameter("nodeCode", nodeCode);
        params.addQueryStringParameter("parentId", parentId);
        get(params, callback);
    }

    /**
     * 搜索内容
     */
    public static void searchContent(String word, PageOne pageOne, Callback.CommonCallback<String> callback) throws Throwable {
        // orderType is fixed at 1. The node code comes from ConfigKeep rather than an argument and
        // is left out when no node is stored. Paging uses PageOne instead of Page.
        ReqParams params = getReqParams("searchContent");
        params.addQueryStringParameter("word", word);
        params.addQueryStringParameter("orderType", 1);
        setNodeCode(params);
        setPageOneParams(params, pageOne);
        get(params, callback);
    }

    /**
     * 热门搜索列表
     */
    public static void listHotSearchWord(Page page, Callback.CommonCallback<String> callback) throws Throwable {
        // Paging goes in before the node code; the order does not matter to AuthToken because it
        // sorts keys.
        ReqParams params = getReqParams("listHotSearchWord");
        setPageParams(params, page);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 附近活动列表
     */
    public static void listNearActivity(String longitude, String latitude, Page page, Callback.CommonCallback<String> callback) {
        // Sent as POST to the second base path, with its values placed in the query string.
        // getFullUrl reads body parameters for POST, so the logged URL shows none of these values.
        ReqParams params = getReqParamsColorFul("listNearActivity");
        params.addQueryStringParameter("longitude", longitude);
        params.addQueryStringParameter("latitude", latitude);
        setPageParams(params, page);
        post(params, callback);
    }

    /**
     * 栏目首页数据获取
     *
     * @param column 栏目ID
     */
    public static void getColumnHomePageData(int column, Page page, Callback.CommonCallback<String> callback) {
        // publishFlag 1 and focusNo 5 are fixed; only the column and paging change between calls.
        ReqParams params = getReqParams("getColumnHomePageData");
        params.addQueryStringParameter("column", column);
        params.addQueryStringParameter("publishFlag", 1);
        params.addQueryStringParameter("focusNo", 5);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 栏目首页数据获取
     *
     * @param column 栏目ID
     */
    public static void getColumnHomePageDataZJG(int column, Page page, Callback.CommonCallback<String> callback) {
        // Sends the same endpoint and the same parameters as getColumnHomePageData.
        ReqParams params = getReqParams("getColumnHomePageData");
        params.addQueryStringParameter("column", column);
        params.addQueryStringParameter("publishFlag", 1);
        params.addQueryStringParameter("focusNo", 5);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 文章内容
     *
     * @param contentId 内容ID
     * @param cId       转发编号
     * @param fromFlag  来源标志
     */
    public static void getImageTextContentById(int contentId, int cId, int fromFlag, Callback.CommonCallback<String> callback) {
        // contentId and fromFlag are always sent. cId is sent only when fromFlag is 1 and cId is
        // non-zero: fromFlag 1 with cId 0 sends no cId, and fromFlag 0 with cId 7 sends none
        // either. setUserInfoId adds memberId only for a logged-in user.
        ReqParams params = getReqParams(getImageTextContentById);
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("fromFlag", fromFlag);
        if (fromFlag == 1 && cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        setUserInfoId(params);
        get(params, callback);
    }

    public static void getImageTextContentById(boolean isColorFul, int contentId, int cId, int fromFlag, Callback.CommonCallback<String> callback) {
        ReqParams params;
        // isColorFul switches both the host path and the endpoint. The second base is asked for
        // getContentInfoById; otherwise the regular base is asked for getImageTextContentById. The
        // remaining parameters are the same on both branches.
        if (isColorFul) {
            params = getReqParamsColorFul(getContentInfoById);
        } else {
            params = getReqParams(getImageTextContentById);
        }
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("fromFlag", fromFlag);
        if (fromFlag == 1 && cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 视频内容
     *
     * @param contentId 内容ID
     * @param cId       转发编号
     */
    public static void getVideoContentById(int contentId, int cId, boolean fromFlag, Callback.CommonCallback<String> callback) throws Throwable {
        ReqParams params = getReqParams(getVideoContentById);
        params.addQueryStringParameter("contentId", contentId);
        // The boolean goes out as 1 or 0 and also gates cId, which is added only for true with a
        // non-zero cId.
        params.addQueryStringParameter("fromFlag", fromFlag ? 1 : 0);
        if (fromFlag && cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        setUserInfoId(params);
        get(params, callback);
    }

    public static void getVideoContentById(boolean isColorFul, int contentId, int cId, boolean fromFlag, int formFlag, Callback.CommonCallback<String> callback) throws Throwable {
        ReqParams params;
        // Two similarly named inputs work independently here. The boolean fromFlag only decides
        // whether cId is added, while the int formFlag is the value sent under the key fromFlag;
        // the two are not checked against each other.
        if (isColorFul) {
            params = getReqParamsColorFul(getContentInfoById);
        } else {
            params = getReqParams(getVideoContentById);
        }
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("fromFlag", formFlag);
        if (fromFlag && cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 图集内容
     *
     * @param contentId 内容ID
     * @param cId       转发编号
     */
    public static void getAtlasContentById(boolean isColorFul, int contentId, int cId, int formFlag, Callback.CommonCallback<String> callback) throws Throwable {
        ReqParams params;
        if (isColorFul) {
            // The second base serves every content type through the single getContentInfoById
            // endpoint. The regular base has a separate endpoint per type, here
            // getAtlasContentById.
            params = getReqParamsColorFul(getContentInfoById);
        } else {
            params = getReqParams(getAtlasContentById);
        }
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("fromFlag", formFlag);
        // cId follows the int formFlag here: only formFlag 1 together with a non-zero cId adds it.
        if (formFlag == 1 && cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 图集内容
     *
     * @param contentId 内容ID
     * @param cId       转发编号
     */
    public static void getAtlasContentById(int contentId, int cId, int formFlag, Callback.CommonCallback<String> callback) throws Throwable {
        // Uses the endpoint name written out, the same text the getAtlasContentById field holds,
        // so this always targets the regular base.
        ReqParams params = getReqParams("getAtlasContentById");
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("fromFlag", formFlag);
        if (formFlag == 1 && cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 专题内容
     *
     * @param contentId 内容ID
     */
    public static void getSpecialContentById(int contentId, int pageSize, Callback.CommonCallback<String> callback) throws Throwable {
        // Sends pageSize without a page number, so only the size of the returned list is
        // controlled.
        ReqParams params = getReqParams("getSpecialContentById");
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("pageSize", pageSize);
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 获取广告信息
     *
     * @param adId 广告ID
     */
    public static void getPlAdInfo(int adId, Callback.CommonCallback<String> callback) {
        // memberId is attached only for a logged-in user; anonymous users request the ad with adId
        // alone.
        ReqParams params = getReqParams("getPlAdInfo");
        params.addQueryStringParameter("adId", adId);
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 获取链接内容
     *
     * @param contentId 内容ID
     * @param fromFlag  来源标志
     * @param cId       转发编号
     */
    public static void getOuterLinkById(int contentId, int fromFlag, int cId, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getOuterLinkById");
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("fromFlag", fromFlag);
        // Unlike the content getters, cId is added whenever fromFlag is 1, with no non-zero check,
        // so fromFlag 1 with cId 0 sends cId=0. site is always app.
        if (fromFlag == 1) {
            params.addQueryStringParameter("cId", cId);
        }
        params.addQueryStringParameter("site", "app");
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 获取评论
     *
     * @param contentId 内容ID
     * @param type      评论类型
     */
    public static void listCommentByContentIdAndType(int contentId, int type, Page page, Callback.CommonCallback<String> callback) {
        // Goes to listCommentByContentIdAndType and carries no member information, unlike the
        // newList variants below.
        ReqParams params = getReqParams("listCommentByContentIdAndType");
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("type", type);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 获取评论
     *
     * @param contentId 内容ID
     * @param type      评论类型
     */
    public static void newListCommentByContentIdAndType(int contentId, int type, Page page, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams(newListCommentByContentIdAndType);
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("type", type);
        setPageParams(params, page);
        // memberId is added without a login check, after paging. Its position differs from the
        // overload below, which does not affect the token because AuthToken sorts keys.
        setUserInfo(params);
        get(params, callback);
    }

    /**
     * 获取评论
     *
     * @param contentId 内容ID
     * @param type      评论类型
     */
    public static void newListCommentByContentIdAndType(String orderFlag, int contentId, int type, Page page, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams(newListCommentByContentIdAndType);
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("type", type);
        // orderFlag is passed as text and sent as given, including an empty string.
        params.addQueryStringParameter("orderFlag", orderFlag);
        setUserInfo(params);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 获取评论
     *
     * @param isColorFul
     * @param orderFlag
     * @param contentId
     * @param type
     * @param page
     * @param callback
     */
    public static void newListCommentByContentIdAndType(boolean isColorFul, String orderFlag, int contentId, int type, Page page, Callback.CommonCallback<String> callback) {
        ReqParams params;
        // On the second base path the endpoint is listCommentByContentId; otherwise
        // newListCommentByContentIdAndType. Both branches receive the same query parameters.
        if (isColorFul) {
            params = getReqParamsColorFul(listCommentByContentId);
        } else {
            params = getReqParams(newListCommentByContentIdAndType);
        }
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("orderFlag", orderFlag);
        setUserInfo(params);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 评论回复
     *
     * @param commentId 评论ID
     * @param flag      标志
     */
    public static void newListCommentReply(String commentId, int flag, Page page, Callback.CommonCallback<String> callback) {
        // Replies come from listCommentByParentId, with the parent comment's id sent as commentId.
        ReqParams params = getReqParams("listCommentByParentId");
        params.addQueryStringParameter("commentId", commentId);
        params.addQueryStringParameter("flag", flag);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 投票列表
     */
    public static void listBallot(Page page, Callback.CommonCallback<String> callback) {
        // The ballot list is scoped to the stored node, and that filter is absent when no node is
        // stored.
        ReqParams params = getReqParams("listBallot");
        setPageParams(params, page);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 投票详细信息
     *
     * @param id 投票ID
     * @param cId 转发Id
     */
    public static void ballotDetailed(int id, int cId, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("ballotDetailed");
        params.addQueryStringParameter("id", id);
        // cId is sent only when it is non-zero; 0 means no forwarding id.
        if (cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 参与投票
     */
    public static void addBallotData(int memberId, String ballotId, String itemIds, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("addBallotData");
        // ballotId and itemIds travel in the query string. The member sent is the one
        // setUserInfoId finds logged in; without a login no memberId goes out.
        params.addQueryStringParameter("ballotId", ballotId);
        params.addQueryStringParameter("itemIds", itemIds);
        setUserInfoId(params);
        params.setEnableDES(true);
        get(params, callback);
    }

    /**
     * 评论点赞
     *
     * @param commentId 评论ID
     */
    public static void addTopDataComment(String commentId, Callback.CommonCallback<String> callback) {
        // Sends only the comment id; no member or node information is attached to this like.
        ReqParams params = getReqParams(addTopDataComment);
        params.addQueryStringParameter("commentId", commentId);
        get(params, callback);
    }

    /**
     * 评论点赞
     *
     * @param commentId 评论ID
     */
    public static void addTopDataComment(boolean isColorful, String commentId, Callback.CommonCallback<String> callback) {
        ReqParams params;
        // isColorful picks addTopComment on the second base path, otherwise addTopDataComment on
        // the regular base.
        if (isColorful) {
            params = getReqParamsColorFul(addTopComment);
        } else {
            params = getReqParams(addTopDataComment);
        }
        params.addQueryStringParameter("commentId", commentId);
        get(params, callback);
    }

    public static void topGuestSpeech(String speechId, Callback.CommonCallback<String> callback) {
        // String-id form of topGuestSpeech; the int overload further down sends to the same
        // endpoint.
        ReqParams params = getReqParams("topGuestSpeech");
        params.addQueryStringParameter("speechId", speechId);
        get(params, callback);
    }


    /**
     * 评论
     */
    public static void addCommentData(int contentType, int contentId, int cId, String comment, String contentTitle, String contentKeyword, String contentCode, Callback.CommonCallback<String> callback) throws Throwable {
        ReqParams params = getReqParams("addCommentData");
        // The comment fields are body parameters, but the request is sent with get, while cId,
        // memberId and nodeCode go in the query string. For GET, getFullUrl lists only the query
        // list, so the logged URL shows those three values and not the comment text.
        params.addBodyParameter("contentType", contentType);
        params.addBodyParameter("contentId", contentId);
        params.addBodyParameter("comment", comment);
        params.addBodyParameter("contentTitle", contentTitle);
        params.addBodyParameter("contentKeyword", contentKeyword);
        params.addBodyParameter("contentCode", contentCode);
        if (cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        setUserInfo(params);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 回复
     *
     * @param parentId 父id
     */
    public static void addCommentData(int contentType, int contentId, int cId, String comment,
                                      String contentTitle, String contentKeyword, String contentCode,
                                      String commentUserId, final String parentId, int type, int atlasIndex,
                                      int audioTime, String memberPortrait, String memberNickname,
                                      Callback.CommonCallback<String> callback) throws Throwable {
        // The commenter's name comes from the User singleton, not an argument, and contentCode is
        // the fixed constant string. audioTime is sent under the key audioStreamId.
        User user = User.getInstance();
        ReqParams params = getReqParams("addCommentData");
        params.addBodyParameter("contentType", contentType);
        params.addBodyParameter("contentId", contentId);
        //评论内容
        params.addBodyParameter("comment", comment);
        params.addBodyParameter("contentTitle", contentTitle);
        //评论人
        params.addBodyParameter("memberName", user.getUsername());
        params.addBodyParameter("contentCode", "YOUR_ENTERPRISE_CODE");
        //被回复id
        params.addBodyParameter("parentId", parentId);
        params.addBodyParameter("type", type);
        params.addBodyParameter("audioStreamId", audioTime);

        if (cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }

        setUserInfo(params);
        setNodeCode(params);
        get(params, callback);
    }

    public static void addCommentData(boolean isColorful, String orderFlag, int contentType, int contentId, int cId,
                                      String comment, String contentTitle, String contentKeyword, String contentCode,
                                      String commentUserId, final String parentId, int type, int atlasIndex,
                                      int audioStreamId, String memberPortrait, String memberNickname,
                                      boolean isSpecial,
                                      Callback.CommonCallback<String> callback) throws Throwable {
        User user = User.getInstance();
        ReqParams params;
        // On the second base path the endpoint is addComment and orderFlag travels as siteId. The
        // regular base uses addCommentData without siteId.
        if (isColorful) {
            params = getReqParamsColorFul("addComment");
            params.addBodyParameter("siteId", orderFlag);
        } else {
            params = getReqParams("addCommentData");
        }
        params.addBodyParameter("contentType", contentType);
        // isSpecial takes priority and sends classify 2. Otherwise contentType 16 maps to 4, 5 to
        // 3 and 4 to 1, and any other type sends no classify. Example: isSpecial false with
        // contentType 5 sends classify=3; contentType 7 sends none.
        if (isSpecial) {
            //是专题
            params.addBodyParameter("classify", 2);
        } else {
            if (contentType == 16) {
                params.addBodyParameter("classify", 4);
            } else if (contentType == 5) {
                params.addBodyParameter("classify", 3);
            } else if (contentType == 4) {
                params.addBodyParameter("classify", 1);
            }
        }
        params.addBodyParameter("contentId", contentId);
        //评论内容
        params.addBodyParameter("comment", comment);
        params.addBodyParameter("contentTitle", contentTitle);
        //评论人
        params.addBodyParameter("memberName", user.getUsername());
        params.addBodyParameter("contentCode", "YOUR_ENTERPRISE_CODE");

        params.addBodyParameter("parentId", parentId);
        params.addBodyParameter("type", type);

        // cId, memberId and nodeCode travel in the query string, while everything else is in the
        // body of this GET.
        if (cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }

        setUserInfo(params);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 点赞
     *
     * @param contentId   内容ID
     * @param contentType 内容类型
     */
    public static void addTopDataByContent(int contentType, int contentId, Callback.CommonCallback<String> callback) {
        // Sends only the content type and id; no member information goes with this like.
        ReqParams params = getReqParams(addTopDataByContent);
        params.addQueryStringParameter("contentType", contentType);
        params.addQueryStringParameter("contentId", contentId);
        get(params, callback);
    }

    /**
     * 点赞
     *
     * @param contentType contentType
     * @param contentId   contentId
     */
    public static void addTopDataByContent(boolean isColorful, int contentType, int contentId, Callback.CommonCallback<String> callback) {
        ReqParams params;
        if (isColorful) {
            // flag=1 is added only on the second base path; the regular endpoint never receives
            // it.
            params = getReqParamsColorFul(addTopByContentId);
            params.addQueryStringParameter("flag", 1);
        } else {
            params = getReqParams(addTopDataByContent);
        }
        params.addQueryStringParameter("contentType", contentType);
        params.addQueryStringParameter("contentId", contentId);
        get(params, callback);
    }


    /**
     * 添加节点code到Api请求参数中
     */
    protected static void setNodeCode(ReqParams params) {
        // Reads the stored node on every call. If none is stored, nothing is added and the server
        // receives no nodeCode.
        Node node = ConfigKeep.getNode();
        if (node != null) {
            params.addQueryStringParameter("nodeCode", node.getNodeCode());
        }
    }

    /**
     * 添加用户到Api请求参数中
     */
    protected static void setUserInfo(ReqParams params) {
        // Unlike setUserInfoId, this does no null or login check. It sends whatever id the
        // singleton holds, and a null singleton would throw NullPointerException here.
        User user = User.getInstance();
        params.addQueryStringParameter("memberId", user.getUserId());
    }

    /**
     * 添加用户到Api请求参数中
     */
    protected static void setUserInfoId(ReqParams params) {
        // memberId is added only for a logged-in user, so anonymous requests go without it; the
        // null check also covers a missing singleton.
        User user = User.getInstance();
        if (user != null && user.isLogined()) {
            params.addQueryStringParameter("memberId", user.getUserId());
        }
    }

    /**
     * 设置返回数据页码以及大小
     */
    public static void setPageParams(ReqParams reqParams, Page page) {
        // page must not be null. pageNo comes from getPageNo, whereas several calls below build
        // pageNo from getCurrentPage themselves.
        reqParams.addQueryStringParameter("pageNo", page.getPageNo());
        reqParams.addQueryStringParameter("pageSize", page.getPageSize());
    }

    /**
     * 设置返回数据页码以及大小
     */
    private static void setPageOneParams(ReqParams params, PageOne pageOne) {
        // Same two keys as setPageParams, but read from a PageOne, which searchContent uses.
        params.addQueryStringParameter("pageNo", pageOne.getPageNo());
        params.addQueryStringParameter("pageSize", pageOne.getPageSize());
    }

    /**
     * 添加参数版本到Api请求参数中
     */
    protected static void setParameterVersion(ReqParams params) {
        // version=v1 accompanies every call here that sends a password through
        // UtilAaesEncrypt.getParameterAES.
        params.addQueryStringParameter("version", "v1");
    }

    /**
     * 直播室列表
     */
    public static void listLiveroom(int publishFlag, Page page, Callback.CommonCallback<String> callback) throws Throwable {
        // publishFlag comes from the caller here, unlike the endpoints that fix it at 1.
        ReqParams params = getReqParams("listLiveroom");
        params.addQueryStringParameter("publishFlag", publishFlag);
        setNodeCode(params);
        setPageParams(params, page);
        get(params, callback);
    }


    /**
     * 标签查询直播室列表
     */
    public static void listLiveroomsByTags(int pFlag, Page page, String tags, Callback.CommonCallback<String> callback) throws Throwable {
        ReqParams params = getReqParams("listLiveroomsByTags");
        // The caller's tags string goes out unchanged, together with the node code and paging.
        params.addQueryStringParameter("publishFlag", pFlag);
        params.addQueryStringParameter("tags", tags);
        setNodeCode(params);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 直播标签查询
     */
    public static void listLiveroomTags(Callback.CommonCallback<String> callback) throws Throwable {
        // The tag list depends only on the stored node; without a node, no parameters are sent.
        ReqParams params = getReqParams("listLiveroomTags");
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 按嘉宾ID查询嘉宾信息
     *
     * @param guestId 嘉宾ID
     */
    public static void getGuestInfoByGuestid(int guestId, Callback.CommonCallback<String> callback) throws Throwable {
        // Only the guest id is sent; no member or node information.
        ReqParams params = getReqParams("getGuestInfoByGuestid");
        params.addQueryStringParameter("guestId", guestId);
        get(params, callback);
    }

    /**
     * 按直播间ID,语音条ID号查询嘉宾点评列表
     *
     * @param liveroomId 直播室ID
     * @param speechId   语音条ID
     * @param page       分页信息
     */
    public static void listGuestReviewByLiveroomidAndSpeechId(int liveroomId, String speechId, Page page, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("listGuestReviewByLiveroomidAndSpeechId");
        // The key is spelled liveroomid in lower case. Only pageSize is sent, with no page number.
        params.addQueryStringParameter("liveroomid", liveroomId);
        params.addQueryStringParameter("speechId", speechId);
        params.addQueryStringParameter("pageSize", page.getPageSize());
        get(params, callback);
    }

    /**
     * 获取直播室详情
     *
     * @param liveroomId 直播室ID
     * @param cId        转发编号
     */
    public static void getLiveroomInfo(int liveroomId, int cId, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getLiveroomInfo");
        params.addQueryStringParameter("liveroomId", liveroomId);
        // cId is sent only when non-zero; memberId is added only for a logged-in user.
        if (cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 增加直播室观看次数
     *
     * @param liveRoomId 直播间ID
     */
    public static void liveRoomPlayCount(int liveRoomId, Callback.CommonCallback<String> callback) {
        // Besides the deviceid header from getReqParams, a second header spelled deviceId is set
        // with the same DeviceUtils.getCustomUUID value. memberId and nodeCode are included only
        // when present.
        ReqParams params = getReqParams("liveRoomPlayCount");
        params.addQueryStringParameter("liveRoomId", liveRoomId);
        setUserInfoId(params);
        setNodeCode(params);
        params.addHeader("deviceId", DeviceUtils.getCustomUUID());
        get(params, callback);
    }

    /**
     * 查询所有抽奖列表
     *
     * @param page 分页信息
     */
    public static void listDrawRaffle(Page page, Callback.CommonCallback<String> callback) throws Throwable {
        // Lists the prize draws for the stored node, page by page.
        ReqParams params = getReqParams("listDrawRaffle");
        setNodeCode(params);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 查看会员获奖信息
     *
     * @param userId 会员ID
     * @param page   分页信息
     */
    public static void listAwardLogsByMemberId(int userId, Page page, Callback.CommonCallback<String> callback) throws Throwable {
        // The member comes from setUserInfoId, so without a login the request carries only paging.
        ReqParams params = getReqParams("listAwardLogsByMemberId");
        setUserInfoId(params);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 获抽奖次数统计
     *
     * @param id       ID
     * @param memberId 会员ID
     */
    public static void getDrawRaffleTimes(int id, int memberId, int freeFlag, Callback.CommonCallback<String> callback) throws Throwable {
        // The draw id goes out as drawRaffleId; freeFlag is added after the login-dependent
        // memberId.
        ReqParams params = getReqParams("getDrawRaffleTimes");
        params.addQueryStringParameter("drawRaffleId", id);
        setUserInfoId(params);
        params.addQueryStringParameter("freeFlag", freeFlag);
        get(params, callback);
    }

    public static void doDrawRaffle(int surplusTimes, int drawRaffleId, int memberId, int freeFlag, Callback.CommonCallback<String> callback) throws Throwable {
        // surplusTimes and freeFlag are sent as given; the member comes from the logged-in user.
        ReqParams params = getReqParams("doDrawRaffle");
        params.addQueryStringParameter("drawRaffleId", drawRaffleId);
        params.addQueryStringParameter("surplusTimes", surplusTimes);
        params.addQueryStringParameter("freeFlag", freeFlag);
        setUserInfoId(params);
        get(params, callback);
    }

    public static void findOneDrawRaffleById(int id, int cId, Callback.CommonCallback<String> callback) throws Throwable {
        // cId is added only when non-zero, before the login-dependent memberId.
        ReqParams params = getReqParams("findOneDrawRaffleById");
        params.addQueryStringParameter("id", id);
        if (cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        setUserInfoId(params);
        get(params, callback);
    }


    public static void listAwardByDrawRaffleId(int id, Callback.CommonCallback<String> callback) throws Throwable {
        // The id argument is sent under the key drawRaffleId.
        ReqParams params = getReqParams("listAwardByDrawRaffleId");
        params.addQueryStringParameter("drawRaffleId", id);
        get(params, callback);
    }


    /**
     * 积分明细
     */
    public static void getIntegralData(int contentId, Page page, Callback.CommonCallback<String> callback) throws Throwable {
        // Sends to scoreDetails with the logged-in member and paging only.
        ReqParams params = getReqParams("scoreDetails");
        setUserInfoId(params);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 签到取得数据
     *
     * @param month 月份
     */
    public static void getUserBookinData(int contentId, String month, Callback.CommonCallback<String> callback) throws Throwable {
        // Same getSigntime endpoint as getUserBookinInfo, but here the member comes from
        // setUserInfoId instead of an argument.
        ReqParams params = getReqParams("getSigntime");
        params.addQueryStringParameter("month", month);
        setUserInfoId(params);
        get(params, callback);
    }

    /** 活动界面 begin **/

    /**
     * 活动数据
     *
     * @param nodeCode 节点code
     */
    public static void getHuodongData(String nodeCode, Page page, Callback.CommonCallback<String> callback) throws Throwable {
        // pageNo is taken from getCurrentPage, not from getPageNo as setPageParams does; the node
        // code is the argument, not the stored node.
        ReqParams params = getReqParams("listActivity");
        params.addQueryStringParameter("nodeCode", nodeCode);
        params.addQueryStringParameter("pageNo", page.getCurrentPage());
        params.addQueryStringParameter("pageSize", page.getPageSize());
        get(params, callback);
    }

    /**
     * 活动数据根据会员ID
     */
    public static void getHuodongDataByMemberId(String nodeCode, Callback.CommonCallback<String> callback) throws Throwable {
        // Sends to listActivitiesByMemberId with only the logged-in memberId, so an anonymous user
        // sends no parameters.
        ReqParams params = getReqParams("listActivitiesByMemberId");
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 我的作品
     *
     * @param sortType  排序类型
     * @param page      分页信息
     */
    public static void getUserWorkByMemberId(String memberId, int sortType, Page page, Callback.CommonCallback<String> callback) throws Throwable {
        // Paging is written here by hand with getPageNo, and the member comes from the logged-in
        // user.
        ReqParams params = getReqParams("listApplyFormByMemberId");
        params.addQueryStringParameter("sortType", sortType);
        params.addQueryStringParameter("pageNo", page.getPageNo());
        params.addQueryStringParameter("pageSize", page.getPageSize());
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 活动详情
     *
     * @param activityId  活动ID
     * @param cId         转发编号
     * @param callback
     */
    public static void getHuodongDetailData(int activityId, int cId, Callback.CommonCallback<String> callback) {
        // memberId is added before cId, and cId only when non-zero.
        ReqParams params = getReqParams("getActivityById");
        params.addQueryStringParameter("activityId", activityId);
        setUserInfoId(params);
        if (cId != 0)
            params.addQueryStringParameter("cId", cId);
        get(params, callback);
    }

    /**
     * 获取报名状态
     *
     * @param activityId 活动ID
     * @param memberId   会员Id
     * @param callback
     */
    public static void getUserApplyStatus(int activityId, int memberId, Callback.CommonCallback<String> callback) {
        // memberId here comes from the argument, so it is sent even when no one is logged in.
        ReqParams params = getReqParams("getApplyStatus");
        params.addQueryStringParameter("activityId", activityId);
        params.addQueryStringParameter("memberId", memberId);
        get(params, callback);
    }

    /**
     * 根据报名手机号和活动Id查询报名状态
     */
    public static void getApplyStatusByActivityIdAndPhone(int activityId, String phone, Callback.CommonCallback<String> callback) {
        // Looks up the apply status by activity id and phone number, with no member information.
        ReqParams params = getReqParams("getApplyStatusByActivityIdAndPhone");
        params.addQueryStringParameter("activityId", activityId);
        params.addQueryStringParameter("phone", phone);
        get(params, callback);
    }

    /**
     * 获取报名信息
     *
     * @param activityId 活动ID
     * @param callback
     */
    public static void getApplyMemberModelByActivityId(int activityId, Callback.CommonCallback<String> callback) {
        // Regular-base counterpart of getColorFulBarApplyMemberModelByActivityId.
        ReqParams params = getReqParams("getApplyMemberModelByActivityId");
        params.addQueryStringParameter("activityId", activityId);
        get(params, callback);
    }

    /**
     * 获取报名信息
     *
     * @param activityId
     * @param callback
     */
    public static void getColorFulBarApplyMemberModelByActivityId(int activityId, Callback.CommonCallback<String> callback) {
        // Same endpoint name as getApplyMemberModelByActivityId, but sent to the second base path
        // without the deviceid header.
        ReqParams params = getColorFulBarReqParams("getApplyMemberModelByActivityId");
        params.addQueryStringParameter("activityId", activityId);
        get(params, callback);
    }

    /**
     * 根据活动ID获取参与表单
     *
     * @param activityId 活动ID
     * @param callback
     */
    public static void getApplyFormModelByActivityId(int activityId, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getApplyFormModelByActivityId");
        // Fetches the form definition for the activity, with only activityId sent.
        params.addQueryStringParameter("activityId", activityId);
        get(params, callback);
    }


    /**
     * 活动参与列表
     *
     * @param activityId 活动ID
     * @param sortType   排序类型
     * @param pageNo     当前页号
     * @param pageSize   页大小
     * @param callback
     */
    public static void getHuodongJoinListData(String memberId, int activityId, int sortType,
                                              int pageNo, int pageSize, Callback.CommonCallback<String> callback) {
        // The page number and size arrive as plain ints instead of a Page, and the member comes
        // from the logged-in user.
        ReqParams params = getReqParams("listApplyFormByActivityId");
        params.addQueryStringParameter("activityId", activityId);
        params.addQueryStringParameter("sortType", sortType);
        params.addQueryStringParameter("pageNo", pageNo);
        params.addQueryStringParameter("pageSize", pageSize);
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 活动报名
     *
     * @param activityId 活动ID
     * @param name       姓名
     * @param phone      电话号码
     * @param validCode  验证码
     * @param email      作为 email 提交
     * @param callback
     */
    public static void sendHuodongSignupData(int activityId, String name,
                                             String phone, String validCode,
                                             String email, String memberId,
                                             String valueList,
                                             Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("addApplyMember");
        // Every field goes in the POST body, so getFullUrl logs them. activityId is turned into
        // text by concatenation.
        params.addBodyParameter("activityId", activityId + "");
        params.addBodyParameter("name", name);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("validCode", validCode);
        params.addBodyParameter("email", email);
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("valueList", valueList);
        post(params, callback);
    }

    /**
     * 活动报名
     *
     * @param activityId       活动ID
     * @param memberNickName   会员昵称
     * @param memberPortrait   会员头像
     * @param name             姓名
     * @param phone            手机号
     * @param authCode         验证码
     * @param memberId         会员ID
     * @param valueList        自定义字段值
     */
    public static void sendColorFulHuodongSignupData(int activityId, String memberNickName, String memberPortrait, String name, String phone, String authCode, String memberId,
                                                     String valueList, Callback.CommonCallback<String> callback) {
        ReqParams params = getColorFulBarReqParams("addApplyMember");
        // memberNickName and memberPortrait go to the query string while the other fields go in
        // the body. Because this is a POST, the logged URL shows only the body fields.
        params.addBodyParameter("activityId", activityId + "");
        params.addQueryStringParameter("memberNickName", memberNickName);
        params.addQueryStringParameter("memberPortrait", memberPortrait);
        params.addBodyParameter("name", name);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("authCode", authCode);
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("valueList", valueList);
        post(params, callback);
    }


    /**
     * 参与提交活动
     *
     * @param memberId  会员ID
     * @param activityId    活动ID
     * @param title 参与名称
     * @param profile   参与作品说明
     * @param callback  回调
     */
    public static Callback.Cancelable sendToJoinDataPost( String memberId, String activityId, String title,
                                                          String profile,  String valueList,
                                                          Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("addApplyForm");
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("activityId", activityId);
        params.addBodyParameter("title", title);
        // profile is sent only when it is non-empty; title and valueList are always sent.
        if (!TextUtils.isEmpty(profile))
            params.addBodyParameter("profile", profile);
        params.addBodyParameter("valueList", valueList);
        return post(params, callback);
    }


    /**
     * 参与详情
     *
     * @param applyFormId 参与ID
     */
    public static Callback.Cancelable getApplyFormDetail(int applyFormId, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getApplyFormDetail");
        // The id is turned into text by concatenation before it is added.
        params.addQueryStringParameter("applyFormId", applyFormId + "");
        return get(params, callback);
    }

    /**
     * 参与点赞
     *
     * @param applyFormId 作品ID
     * @param memberId    会员ID
     */
    public static Callback.Cancelable topApplyForm(int applyFormId, int memberId, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("topApplyForm");
        // Both ids are turned into text by concatenation; the member comes from the argument, not
        // the login state.
        params.addQueryStringParameter("applyFormId", applyFormId + "");
        params.addQueryStringParameter("memberId", memberId + "");
        return get(params, callback);
    }

    /** 活动界面 end **/

    /**
     * 添加用户名到Api请求参数中
     */
    protected static void setUserNickName(ReqParams params) {
        // Adds commentUserNick from the singleton's username without a login check.
        User user = User.getInstance();
        params.addQueryStringParameter("commentUserNick", user.getUsername());
    }

    /** 登陆注册界面 begin **/

    /**
     * 验证码登录
     *
     * @param userPhone 手机号码
     * @param authCode  验证码
     */
    public static void login(String userPhone, String authCode, Callback.CommonCallback<String> callback) {
        // Login by SMS code sends the phone and code as query values, plus the stored node code
        // when one is set.
        ReqParams params = getReqParams("mobilephoneLogin");
        params.addQueryStringParameter("mobilephone", userPhone);
        params.addQueryStringParameter("authCode", authCode);
        setNodeCode(params);
        get(params, callback);
    }


    /**
     * 密码登录，密码AES加密
     *
     * @param userPhone  手机号
     * @param password   密码
     * @param callback   接口回调
     */
    public static void memberLogin(String userPhone, String password, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("memberLogin");
        // The password never goes out as typed: it is passed through
        // UtilAaesEncrypt.getParameterAES. version=v1 and setEnableDES(true) accompany it, the
        // same three steps used by memberRegister, userModifyPwd and thirdPlatformSetPassword.
        params.addQueryStringParameter("mobilephone", userPhone);
        params.addQueryStringParameter("password", UtilAaesEncrypt.getParameterAES(password));
        setNodeCode(params);
        setParameterVersion(params);
        params.setEnableDES(true);
        get(params, callback);
    }

    /**
     * 第三方登录
     *
     * @param openId         openid
     * @param weixinUnionId  微信unionid
     * @param nickname       用户昵称
     * @param headerimg      用户头像URL
     * @param gender         用户性别
     * @param nodeCode       节点code
     * @param platformType   平台类型:PlatformType
     * @param callback       接口回调
     */
    public static Callback.Cancelable thirdPlatformLogin(String openId, String weixinUnionId, String nickname, String headerimg,
                                                         int gender, String nodeCode, ThirdPlatform.PlatformType platformType, Callback.CommonCallback<String> callback) {
        // POST with all fields in the body. weixinUnionid is added only when non-empty, and
        // platformFlag is whatever platformType.value() returns.
        ReqParams params = getReqParams("newThirdPlatformLogin");
        params.addBodyParameter("openid", openId);
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("headerimg", headerimg);
        if (!TextUtils.isEmpty(weixinUnionId))
            params.addBodyParameter("weixinUnionid", weixinUnionId);
        params.addBodyParameter("gender", gender);
        params.addBodyParameter("nodeCode", nodeCode);
        params.addBodyParameter("platformFlag", platformType.value());
        return post(params, callback);
    }


    public static Callback.Cancelable thirdPlatformLoginNews(String openId, String weixinUnionId, String nodeCode,
                                                             ThirdPlatform.PlatformType platformType, Callback.CommonCallback<String> callback) {
        // Same endpoint as thirdPlatformLogin but without nickname, headerimg and gender.
        ReqParams params = getReqParams("newThirdPlatformLogin");
        params.addBodyParameter("openid", openId);
        if (!TextUtils.isEmpty(weixinUnionId))
            params.addBodyParameter("weixinUnionid", weixinUnionId);
        params.addBodyParameter("nodeCode", nodeCode);
        params.addBodyParameter("platformFlag", platformType.value());
        return post(params, callback);
    }

    /**
     * 第三方登录绑定手机号
     *
     * @param mobilePhone
     * @param openId
     * @param nodeCode
     * @param isNeedPassword
     * @param validCode
     * @param password
     * @param callback
     */
    public static Callback.Cancelable boundMobilephone(String mobilePhone, String openId,
                                                       String nodeCode, boolean isNeedPassword,
                                                       String validCode, String password, int platformType,
                                                       Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("boundMobilephone");
        params.addBodyParameter("mobilephone", mobilePhone);
        params.addBodyParameter("openid", openId);
        params.addBodyParameter("nodeCode", nodeCode);
        // existOrNot is 1 when isNeedPassword is true and 0 otherwise.
        params.addBodyParameter("existOrNot", isNeedPassword ? 1 : 0);
        params.addBodyParameter("authCode", validCode);
        params.addBodyParameter("platformFlag", platformType);


        // Only a non-empty password adds the encrypted password field, version=v1 and the DES
        // flag. With an empty or null password, none of the three is sent.
        if (!TextUtils.isEmpty(password)) {
            params.addBodyParameter("password", UtilAaesEncrypt.getParameterAES(password));
            setParameterVersion(params);
            params.setEnableDES(true);
        }
        return post(params, callback);
    }

    /**
     * 绑定账户
     *
     * @param memberId  MemberId
     * @param openId    openId
     * @param nickName  nickName
     * @param platformFlag
     * @param boundType  绑定类型
     * @param callback  callback
     */
    public static Callback.Cancelable boundOrRemoveBoundOpenid(int memberId, String openId, String nickName,
                                                               int platformFlag, int boundType, Callback.CommonCallback<String> callback) {
        // A single endpoint receives boundType alongside the member, openid, nickname and
        // platform.
        ReqParams params = getReqParams("boundOrRemoveBoundOpenid");
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("openid", openId);
        params.addBodyParameter("nickName", nickName);
        params.addBodyParameter("platformFlag", platformFlag);
        params.addBodyParameter("boundType", boundType);
        return post(params, callback);
    }

    /**
     * 用户注册，密码AES加密
     *
     * @param mobilePhone 手机号
     * @param newPassword 新密码
     * @param authCode    验证码
     * @param callback    接口回调
     */
    public static void memberRegister(String mobilePhone, String newPassword, String nodeCode, String authCode, String inviterInvitationCode, Callback.CommonCallback<String> callback) {
        // The encrypted password, phone, code and node travel in the query string of a GET.
        // inviterInvitationCode is added only when non-empty.
        ReqParams params = getReqParams("memberRegister");
        params.addQueryStringParameter("mobilePhone", mobilePhone);
        params.addQueryStringParameter("password", UtilAaesEncrypt.getParameterAES(newPassword));
        params.addQueryStringParameter("authCode", authCode);
        params.addQueryStringParameter("nodeCode", nodeCode);
        if (!TextUtils.isEmpty(inviterInvitationCode))
            params.addQueryStringParameter("inviterInvitationCode", inviterInvitationCode);
        setParameterVersion(params);
        params.setEnableDES(true);
        get(params, callback);
    }

    /**
     * 获取验证码
     *
     * @param userPhone 手机号
     * @param callback  接口回调
     */
    public static void getAuthCode(String userPhone, String nodeCode, Callback.CommonCallback<String> callback) {
        // The phone and the node code given by the caller are sent; the DES flag is set as on the
        // password calls.
        ReqParams params = getReqParams("getAuthCode");
        params.addQueryStringParameter("mobilephone", userPhone);
        params.addQueryStringParameter("nodeCode", nodeCode);
        params.setEnableDES(true);
        get(params, callback);
    }

    public static void getColorFulBarAuthCode(String userPhone, String memberId, Callback.CommonCallback<String> callback) {
        // Second-base variant that sends memberId instead of nodeCode.
        ReqParams params = getColorFulBarReqParams("getAuthCode");
        params.addQueryStringParameter("mobilephone", userPhone);
        params.addQueryStringParameter("memberId", memberId);
        params.setEnableDES(true);
        get(params, callback);
    }

    /**
     * 忘记密码，密码AES加密
     *
     * @param mobilePhone 手机号
     * @param newPassword 新密码
     * @param authCode    验证码
     * @param callback    接口回调
     */
    public static void userModifyPwd(String mobilePhone, String newPassword, String authCode, Callback.CommonCallback<String> callback) {
        // The new password is encrypted and sent under the key newPassword; the node comes from
        // ConfigKeep.
        ReqParams params = getReqParams("updatePassword");
        params.addQueryStringParameter("mobilePhone", mobilePhone);
        params.addQueryStringParameter("newPassword", UtilAaesEncrypt.getParameterAES(newPassword));
        params.addQueryStringParameter("authCode", authCode);
        setNodeCode(params);
        setParameterVersion(params);
        params.setEnableDES(true);
        get(params, callback);
    }

    /**
     * 上传用户头像图片
     *
     * @param file           图片文件
     * @param enterpriseCode 企业code
     * @param memberId       当前使用的会员id
     */
    public static Callback.Cancelable uploadUserPhoto(File file, String enterpriseCode, String memberId, Callback.CommonCallback<String> callback) {
        // setMultipart(true) is required because a File is among the body parameters.
        ReqParams params = getReqParams("uploadMemberPhoto");
        params.addBodyParameter("file", file);
        params.addBodyParameter("enterpriseCode", enterpriseCode);
        params.addBodyParameter("memberId", memberId);
        params.setMultipart(true);
        params.setEnableAuthToken(false);
        return post(params, callback);
    }


    /**
     * 获取用户地址
     *  @param userId 当前使用的会员id
     *  @param callback callback
     */
    public static Callback.Cancelable getUserAddresses(String userId, Callback.CommonCallback<String> callback) {
        // Lists addresses for the member id passed in, regardless of login state.
        ReqParams params = getReqParams("listAddress");
        params.addQueryStringParameter("memberId", userId);
        return get(params, callback);
    }

    /**
     * 添加用户地址
     *  @param userId 用户ID
     * @param userName
     * @param phone
     * @param province
     * @param city
     * @param area
     * @param address
     * @param callback
     */
    public static Callback.Cancelable addUserAddress(String userId, String userName, String phone,
                                                     String province, String city, String area, String address,
                                                     Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("addAddress");
        params.addQueryStringParameter("memberId", userId);
        // userName goes out under the key nice and area under county; editUserAddress uses the
        // same mapping.
        params.addQueryStringParameter("nice", userName);
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("province", province);
        params.addQueryStringParameter("city", city);
        params.addQueryStringParameter("county", area);
        params.addQueryStringParameter("address", address);
        return get(params, callback);
    }

    /**
     * 更新用户地址
     *
     * @param userId 用户ID
     * @param addressId 地址ID
     * @param userName
     * @param phone
     * @param province
     * @param city
     * @param area
     * @param address
     * @param callback
     */
    public static Callback.Cancelable editUserAddress(String userId, String addressId, String userName, String phone,
                                                      String province, String city, String area, String address,
                                                      Callback.CommonCallback<String> callback) {
        // Same field mapping as addUserAddress, plus addressId to select the record.
        ReqParams params = getReqParams("updateAddress");
        params.addQueryStringParameter("memberId", userId);
        params.addQueryStringParameter("addressId", addressId);
        params.addQueryStringParameter("nice", userName);
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("province", province);
        params.addQueryStringParameter("city", city);
        params.addQueryStringParameter("county", area);
        params.addQueryStringParameter("address", address);
        return get(params, callback);
    }

    /**
     * 删除地址
     *
     * @param addressId
     * @param callback
     */
    public static Callback.Cancelable deleteUserAddress(String addressId, Callback.CommonCallback<String> callback) {
        // Only the address id is sent; no member information.
        ReqParams params = getReqParams("deleteAddress");
        params.addQueryStringParameter("addressId", addressId);
        return get(params, callback);
    }

    /**
     * 设置默认地址
     *
     * @param defaultAddr 默认地址状态
     * @param addressId   地址ID
     * @param callback    回调
     */
    public static Callback.Cancelable setupDefaultAddress(String defaultAddr, String addressId,
                                                          Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("updateDefaultAddress");
        // defaultAddr is sent as status, and memberId is added without a login check.
        params.addQueryStringParameter("status", defaultAddr);
        params.addQueryStringParameter("addressId", addressId);
        setUserInfo(params);
        return get(params, callback);
    }

    /**
     * 完善用户信息
     *
     * @param userId      用户ID
     * @param userPhone   用户电话
     * @param newPassword 用户新密码
     * @param userName    用户昵称
     * @param userSex     用户Sex
     * @param userHeader  用户头图资源ID
     * @param userEmail   用户邮箱
     * @param province
     * @param city
     * @param area
     * @param callback    服务器回调
     */
    public static Callback.Cancelable completeUserInfo(String userId, String userPhone, String newPassword,
                                                       String userName, String userSex, String userHeader,
                                                       String userEmail, String province, String city, String area,
                                                       Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("updateRegister");
        // resourceId carries userHeader and county carries area. The remaining fields use their
        // own names, and the stored node code is appended.
        params.addQueryStringParameter("memberId", userId);
        params.addQueryStringParameter("mobilephone", userPhone);
        params.addQueryStringParameter("password", newPassword);
        params.addQueryStringParameter("nickName", userName);
        params.addQueryStringParameter("sex", userSex);
        params.addQueryStringParameter("resourceId", userHeader);
        params.addQueryStringParameter("email", userEmail);
        params.addQueryStringParameter("province", province);
        params.addQueryStringParameter("city", city);
        params.addQueryStringParameter("county", area);
        setNodeCode(params);
        return get(params, callback);
    }

    public static Callback.Cancelable bindUserPhone(String userPhone, String validateCode, Callback.CommonCallback<String> callback) {
        // Sends to checkAuthCode with the phone and code as query values.
        ReqParams params = getReqParams("checkAuthCode");
        params.addQueryStringParameter("mobilePhone", userPhone);
        params.addQueryStringParameter("authCode", validateCode);
        return get(params, callback);
    }

    /**
     * Http 签到请求
     *
     * @param userId   用户Id
     * @param callback 服务器回调
     */
    public static Callback.Cancelable userBookin(String userId, Callback.CommonCallback<String> callback) {
        // Sends to the sign endpoint with the given member id only.
        ReqParams params = getReqParams("sign");
        params.addQueryStringParameter("memberId", userId);
        return get(params, callback);
    }

    /**
     * 获取签到信息
     *
     * @param memberId 用户ID
     * @param month    被查询的月份
     */
    public static Callback.Cancelable getUserBookinInfo(String memberId, String month, Callback.CommonCallback<String> callback) {
        // Reads sign-in days for the given member and month from the getSigntime endpoint.
        ReqParams params = getReqParams("getSigntime");
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("month", month);
        return get(params, callback);
    }

    /**
     * 图片上传接口
     *
     * @param imageFile      图片文件
     * @param enterpriseCode 企业code
     * @param callback 上传回调
     */
    public static Callback.Cancelable uploadResourcePicFile(File imageFile, String enterpriseCode,
                                                            Callback.ProgressCallback<String> callback) {
        // Multipart POST. setAutoResume(true) and a 90 second timeout replace the 30 second
        // default, and progress reaches the ProgressCallback through ProxyCallBack.
        ReqParams params = getReqParams("uploadResource");
        params.addBodyParameter("file", imageFile);
        params.addBodyParameter("enterpriseCode", enterpriseCode);
        params.setMultipart(true);
        params.setAutoResume(true);
        params.setConnectTimeout(90 * 1000);
        params.setEnableAuthToken(false);
        return post(params, callback);
    }

    /**
     * 上传视频接口
     *
     * @param imageResource 文件
     * @param type          类型
     * @param enterpriseCode 企业code
     * @param callback 上传回调
     */
    public static Callback.Cancelable uploadResourceVideoFile(File imageResource, int type,
                                                              String enterpriseCode, Callback.ProgressCallback<String> callback) {
        // Same as the image upload but with a type field and a 120 second timeout.
        ReqParams params = getReqParams("uploadResource");
        params.addBodyParameter("file", imageResource);
        params.addBodyParameter("type", type);
        params.addBodyParameter("enterpriseCode", enterpriseCode);
        params.setMultipart(true);
        params.setAutoResume(true);
        params.setConnectTimeout(120 * 1000);
        params.setEnableAuthToken(false);
        return post(params, callback);
    }

    public static Callback.Cancelable isMobilePhoneExist(String phoneNumber, Callback.CommonCallback<String> callback) {
        // Checks the phone against the stored node; nodeCode is left out when no node is stored.
        ReqParams params = getReqParams("mobilePhoneExist");
        params.addQueryStringParameter("mobilePhone", phoneNumber);
        setNodeCode(params);
        return get(params, callback);
    }


    /**
     * 上传图片浏览量
     *
     * @param picIds
     */
    public static Callback.Cancelable updatePicReportData(String picIds) {
        // Returns null without sending when picIds or the stored node code is empty. Otherwise it
        // sends uniqueCode set to the node code plus picIds, with a null callback that
        // ProxyCallBack tolerates, and returns the Cancelable.
        Callback.Cancelable cancelable = null;

        String node = ConfigKeep.getNodeCode();
        if (!TextUtils.isEmpty(picIds) && !TextUtils.isEmpty(node)) {
            ReqParams params = getReqParams("updatePicReportData");
            params.addQueryStringParameter("uniqueCode", node);
            params.addQueryStringParameter("picIds", picIds);
            cancelable = get(params, null);
        }
        return cancelable;
    }

    /**
     * 添加播放量
     *
     * @param contentId
     * @param contentType
     */
    public static Callback.Cancelable addPlayDataByContent(int contentId, int contentType) {
        // Sent with a null callback, so only ProxyCallBack's logging sees the reply; the returned
        // Cancelable is the only handle on the request.
        ReqParams params = getReqParams("addPlayDataByContent");
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("contentType", contentType);
        return get(params, null);
    }

    /**
     * 打开客户端加积分接口
     *
     * @param memberId 会员Id
     */
    public static Callback.Cancelable addScoreByOpenClient(int memberId, Callback.CommonCallback<String> callback) {
        // Sends only the member id passed by the caller.
        ReqParams params = getReqParams("addScoreByOpenClient");
        params.addQueryStringParameter("memberId", memberId);
        return get(params, callback);
    }

    /**
     * 分享获取积分接口
     *
     * @param memberId    会员ID
     * @param contentId   内容ID
     * @param contentName 标题
     * @param contentType 类型
     */
    public static Callback.Cancelable addScoreByshareContent(int memberId, int contentId, String contentName,
                                                             int contentType, Callback.CommonCallback<String> callback) {
        // contentName travels in the query string as given, alongside the member, content id and
        // type.
        ReqParams params = getReqParams("addScoreByshareContent");
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("contentName", contentName);
        params.addQueryStringParameter("contentType", contentType);
        return get(params, callback);
    }

    public static void validateHasBallotOrNotByMember(int ballotId, Callback.CommonCallback<String> callback) {
        // memberId comes from setUserInfo without a login check.
        ReqParams params = getReqParams("validateHasBallotOrNotByMember");
        params.addQueryStringParameter("ballotId", ballotId);
        setUserInfo(params);
        get(params, callback);
    }

    /**
     * 获取抽奖机会
     *
     * @param drawRaffleId 抽奖场次ID
     * @param contentId    内容ID
     * @param contentType  类型
     * @param memberId     会员ID
     * @param callback     回调
     */
    public static Callback.Cancelable getDrawRaffleChance(int drawRaffleId, int contentId, int contentType,
                                                          int memberId, Callback.CommonCallback<String> callback) {
        // All four ids go as query values; the member comes from the argument.
        ReqParams params = getReqParams("getDrawRaffleChance");
        params.addQueryStringParameter("drawRaffleId", drawRaffleId);
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("contentType", contentType);
        params.addQueryStringParameter("memberId", memberId);
        return get(params, callback);
    }

    /**
     * 返回类目
     */
    public static Callback.Cancelable getCommodityCate(Callback.CommonCallback<String> callback) {
        // Categories are scoped to the stored node when one is set.
        ReqParams params = getReqParams("getCommodityCate");
        setNodeCode(params);
        return get(params, callback);
    }

    /**
     * 返回商品
     */
    public static Callback.Cancelable listCommodity(String name, int cateId, int limit,
                                                    Page page,
                                                    Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("listCommodity");
        setNodeCode(params);
        setPageParams(params, page);
        // A non-empty name takes priority, and cateId is sent only when name is empty and cateId
        // is positive. Example: name "tea" with cateId 3 sends commodityName only; an empty name
        // with cateId 3 sends cateId=3; an empty name with 0 sends neither.
        if (!TextUtils.isEmpty(name)) {
            params.addQueryStringParameter("commodityName", name);
        } else if (cateId > 0) {
            params.addQueryStringParameter("cateId", cateId);
        }

        // isAllCommodity is sent only for a positive limit, carrying the limit value itself.
        if (limit > 0)
            params.addQueryStringParameter("isAllCommodity", limit);
        setUserInfoId(params);
        return get(params, callback);
    }

    /**
     * 返回热门商品
     */
    public static Callback.Cancelable listHotCommodity(Page page, Callback.CommonCallback<String> callback) {
        // POST with its values in the query string, so the logged URL shows none of them.
        ReqParams params = getReqParams("listHotCommodity");
        setNodeCode(params);
        setPageParams(params, page);
        return post(params, callback);
    }

    /**
     * 返回商品详细信息
     */
    public static Callback.Cancelable getCommodityDetailed(int commodityId, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getCommodityDetailed");
        params.addQueryStringParameter("commodityId", commodityId);
        return get(params, callback);
    }


    /***
     * 添加订单
     * @param commodityId                                商品ID
     * @param numberOfGoods                              商品数量
     * @param address                                    地址
     * @param linkMan                                    收货人
     * @param phoneNumber                                联系方式
     * @param sendType                                   发货类型
     * @param callback                                   回调
     */
    public static Callback.Cancelable addOrderForm(int commodityId,
                                                   int numberOfGoods,
                                                   String address,
                                                   String linkMan,
                                                   String phoneNumber,
                                                   int sendType,
                                                   Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("addOrderForm");
        // The order details travel in the query string of a GET; memberId comes from setUserInfo
        // without a login check.
        params.addQueryStringParameter("commodityId", commodityId);
        setUserInfo(params);
        params.addQueryStringParameter("commodityNumber", numberOfGoods);
        params.addQueryStringParameter("address", address);
        params.addQueryStringParameter("linkMan", linkMan);
        params.addQueryStringParameter("phoneNumber", phoneNumber);
        params.addQueryStringParameter("sendType", sendType);
        return get(params, callback);
    }

    /***
     * 添加订单
     * @param commodityId 商品ID
     * @param numberOfGoods 商品数量
     * @param address 地址
     * @param linkMan 收货人
     * @param phoneNumber 联系方式
     * @param callback 回调
     */
    public static Callback.Cancelable addOrderFormNew(int commodityId, int numberOfGoods, String address, String linkMan, String phoneNumber, int sendType, Callback.CommonCallback<String> callback) {
        // Same parameters as addOrderForm, sent to addOrderFormNew.
        ReqParams params = getReqParams("addOrderFormNew");
        params.addQueryStringParameter("commodityId", commodityId);
        setUserInfo(params);
        params.addQueryStringParameter("commodityNumber", numberOfGoods);
        params.addQueryStringParameter("address", address);
        params.addQueryStringParameter("linkMan", linkMan);
        params.addQueryStringParameter("phoneNumber", phoneNumber);
        params.addQueryStringParameter("sendType", sendType);
        return get(params, callback);
    }

    /***
     * 查询订单信息
     * @param page 分页信息
     * @param callback 异步回调接口
     */
    public static Callback.Cancelable listOrderFormByMemberId(Page page,
                                                              Callback.CommonCallback<String> callback) {
        // The member, the node and paging come from shared state and the Page argument.
        ReqParams params = getReqParams("listOrderFormByMemberId");
        setUserInfo(params);
        setNodeCode(params);
        setPageParams(params, page);
        return get(params, callback);
    }

    /***
     * 查询订单详细信息
     * @param orderFormId 订单ID
     * @param callback 异步回调接口
     */
    public static Callback.Cancelable getOrderFormDetailed(int orderFormId,
                                                           Callback.CommonCallback<String> callback) {
        // Only the order id is sent.
        ReqParams params = getReqParams("getOrderFormDetailed");
        params.addQueryStringParameter("orderFormId", orderFormId);
        return get(params, callback);
    }

    /***
     * 确认收货
     * @param orderFormId 订单ID
     * @param callback 异步回调接口
     */
    public static Callback.Cancelable confirmTakeDelivery(int orderFormId,
                                                          Callback.CommonCallback<String> callback) {
        // Only the order id is sent; no member check is made here.
        ReqParams params = getReqParams("confirmTakeDelivery");
        params.addQueryStringParameter("orderFormId", orderFormId);
        return get(params, callback);
    }

    public static void inviteFriends(int userId, Callback.CommonCallback<String> callback) throws Throwable {
        // The userId argument is sent under the key memberId.
        ReqParams params = getReqParams("inviteFriends");
        params.addQueryStringParameter("memberId", userId);
        get(params, callback);
    }

    /**
     * 获取专题分类
     *
     * @param contentId
     * @param callback
     */
    public static void listContentClassifyBySpecialId(int contentId, Callback.CommonCallback<String> callback) {
        // The special content's id is sent as contentId.
        ReqParams params = getReqParams("listContentClassifyBySpecialId");
        params.addQueryStringParameter("contentId", contentId);
        get(params, callback);
    }

    /** 直播界面 begin **/
    /**
     * 添加用户信息到Api请求参数中
     */
    protected static void setUserInfo1(ReqParams params) {
        // Adds both memberId and memberNickname, and only for a logged-in user.
        User user = User.getInstance();
        if (user != null && user.isLogined()) {
            params.addQueryStringParameter("memberId", user.getUserId());
            params.addQueryStringParameter("memberNickname", user.getUsername());
        }
    }

    /**
     * 根据直播ID查询打赏记录
     *
     * @param liveroomId 直播id
     */
    public static void getRewardLogByliveroomId(int liveroomId, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getRewardLogByliveroomId");
        params.addQueryStringParameter("liveroomId", liveroomId);
        get(params, callback);
    }

    /**
     * 添加鲜花
     *
     * @param liveroomId
     * @param flowerJson
     * @param number     数量
     * @param payType    支付方式
     * @param callback
     */
    public static void addFlowersLog(int liveroomId, String flowerJson, int liveroomType, int number, String payType, Callback.CommonCallback<String> callback) {
        // liveroomType is sent as chargeType, terminalType is always 1, and payType is added only
        // when non-empty.
        ReqParams params = getReqParams("addFlowersLog");
        params.addQueryStringParameter("liveroomId", liveroomId);
        setUserInfo1(params);
        params.addQueryStringParameter("flowerJson", flowerJson);
        params.addQueryStringParameter("chargeType", liveroomType);
        params.addQueryStringParameter("number", number);
        if (!TextUtils.isEmpty(payType))
            params.addQueryStringParameter("payType", payType);
        params.addQueryStringParameter("terminalType", 1);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 打赏
     *
     * @param liveroomId
     * @param number      标题
     * @param description 金额
     * @param payType    支付方式
     * @param callback
     */
    public static void addDonationLog(int liveroomId, String number, String description, String payType, Callback.CommonCallback<String> callback) {
        // The number argument is sent as title and description as amount. payType is optional, and
        // terminalType is always 1.
        ReqParams params = getReqParams("addDonationLog");
        params.addQueryStringParameter("liveroomId", liveroomId);
        setUserInfo1(params);
        params.addQueryStringParameter("title", number);
        params.addQueryStringParameter("amount", description);
        if (!TextUtils.isEmpty(payType))
            params.addQueryStringParameter("payType", payType);
        params.addQueryStringParameter("terminalType", 1);
        setNodeCode(params);
        get(params, callback);
    }


    /**
     * 查看直播间鲜花订单列表
     *
     * @param liveroomId
     * @param page
     * @param callback
     */
    public static void listFlowersLog(int liveroomId, Page page, Callback.CommonCallback<String> callback) {
        // Flower orders for one live room, with standard paging.
        ReqParams params = getReqParams("listFlowersLog");
        params.addQueryStringParameter("liveroomId", liveroomId);
        setPageParams(params, page);
        get(params, callback);
    }


    /**
     * 查看直播间打赏订单列表
     *
     * @param liveroomId
     * @param page
     * @param callback
     */
    public static void listDonationLog(int liveroomId, Page page, Callback.CommonCallback<String> callback) {
        // Donation orders for one live room, with standard paging.
        ReqParams params = getReqParams("listDonationLog");
        params.addQueryStringParameter("liveroomId", liveroomId);
        setPageParams(params, page);
        get(params, callback);
    }



    /**
     * 点赞
     *
     * @param speechId
     * @param callback
     */
    public static void topGuestSpeech(int speechId, Callback.CommonCallback<String> callback) {
        // Int-id form of topGuestSpeech; it reaches the same endpoint as the String overload
        // above.
        ReqParams params = getReqParams("topGuestSpeech");
        params.addQueryStringParameter("speechId", speechId);
        get(params, callback);
    }


    /**
     * 多选置顶作品
     * @param applyFormId 作品id
     * @param activityId 活动id
     * @param callback callback
     */
    public static void multiselectTopApplyForm(String applyFormId, int activityId, Callback.CommonCallback<String> callback) {
        // The single string argument is sent under the plural key applyFormIds.
        ReqParams params = getReqParams("multiselectTopApplyForm");
        params.addQueryStringParameter("activityId", activityId);
        params.addQueryStringParameter("applyFormIds", applyFormId);
        setUserInfoId(params);
        get(params, callback);
    }
    /**
     * 通过专题分类 获取专题列表
     *
     * @param contentClassifyId 分类Id
     * @param page 当前分页
     * @param callback callback
     */
    public static void listSpecialContentsByContentClassifyId(int contentClassifyId, Page page, Callback.CommonCallback<String> callback) {
        // The paging key here is currentPage, filled from getPageNo, instead of the pageNo key
        // setPageParams uses.
        ReqParams params = getReqParams("listSpecialContentsByContentClassifyId");
        params.addQueryStringParameter("contentClassifyId", contentClassifyId);
        params.addQueryStringParameter("currentPage", page.getPageNo());
        params.addQueryStringParameter("pageSize", page.getPageSize());
        get(params, callback);
    }

    /** 活动直播界面 end **/

    /** 评论界面 begin **/

    /**
     * 按评论ID查询评论列表
     *
     * @param commentIds 评论ID
     * @param callback
     */
    public static void listCommentByCommentIds(String commentIds,
                                               Callback.CommonCallback<String> callback) {
        // commentIds is sent as one string exactly as the caller built it.
        ReqParams params = getReqParams("listCommentByCommentIds");
        params.addQueryStringParameter("commentIds", commentIds);
        get(params, callback);
    }

    /** 评论界面 end **/

    /** H5界面 begin **/

    /**
     * H5界面接口
     *
     * @param contentId 传递过来的id
     * @param type      类型
     * @param callback  callback
     */
    public static void getDetailPageTemplate(int type, int contentId, Callback.CommonCallback<String> callback) {
        // site is always app, and the stored node code is added first when present.
        ReqParams params = getReqParams("getDetailPageTemplate");
        setNodeCode(params);
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("site", "app");
        get(params, callback);
    }

    /** H5界面 end **/




    /** 问卷界面 begin **/

    /**
     * 问卷列表接口
     *
     * @param page     分页信息
     * @param callback 回调
     */
    public static void listQuestionnaireByCode(Page page, Callback.CommonCallback<String> callback) {
        // publishFlag is sent as the string "1" rather than an int; both become the same text.
        ReqParams params = getReqParams("listQuestionnaireByCode");
        params.addQueryStringParameter("publishFlag", "1");
        setPageParams(params, page);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 问卷明细查询
     *
     * @param questionnaireId 问卷ID
     */
    public static void getQuestionnaireDetail(int questionnaireId, Callback.CommonCallback<String> callback) {
        // memberId is added without a login check, after the node code.
        ReqParams params = getReqParams("getQuestionnaireDetail");
        params.addQueryStringParameter("questionnaireId", questionnaireId);
        setNodeCode(params);
        setUserInfo(params);
        get(params, callback);
    }

    /**
     * 获得被调查者
     *
     * @param questionnaireId 问卷ID
     */
    public static void getMainbodyList(int questionnaireId, Callback.CommonCallback<String> callback) {
        // Fetches the respondents for a questionnaire, scoped to the stored node.
        ReqParams params = getReqParams("getMainbodyList");
        params.addQueryStringParameter("questionnaireId", questionnaireId);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 获取问卷题目
     *
     * @param questionnaireId 问卷ID
     */
    public static void getQuestionnaireSubjects(int questionnaireId, Callback.CommonCallback<String> callback) {
        // Fetches the fixed question list for a questionnaire, scoped to the stored node.
        ReqParams params = getReqParams("getQuestionnaireSubjects");
        params.addQueryStringParameter("questionnaireId", questionnaireId);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 随机获取问卷题目
     *
     * @param questionnaireId 问卷ID
     */
    public static void getQuestionnaireRondomSubjects(int questionnaireId, int userId, Callback.CommonCallback<String> callback) {
        // The member id comes from the argument rather than the User singleton.
        ReqParams params = getReqParams("getQuestionnaireRondomSubjects");
        params.addQueryStringParameter("questionnaireId", questionnaireId);
        params.addQueryStringParameter("memberId", userId);
        setNodeCode(params);
        get(params, callback);
    }


    /**
     * 提交答案
     *
     * @param questionnaireId 问卷ID
     * @param settingInfo     被调查者ID
     * @param questionList    答题内容
     */
    public static void addQuestionAnswer(int questionnaireId, int userId, int settingInfo, String questionList, String customMemberFieldAnswer, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("addQuestionAnswer");
        params.addQueryStringParameter("questionnaireId", questionnaireId);
        params.addQueryStringParameter("memberId", userId);
        // mainbodyId is sent only when settingInfo is non-zero, and memberInfo only when the
        // answer text is neither empty nor exactly "{}". Example: "{}" sends no memberInfo, while
        // "{\"a\":1}" sends it.
        if (settingInfo != 0)
            params.addQueryStringParameter("mainbodyId", settingInfo);
        params.addQueryStringParameter("subjectValue", questionList);
        if (!TextUtils.isEmpty(customMemberFieldAnswer) && !customMemberFieldAnswer.equals("{}"))
            params.addQueryStringParameter("memberInfo", customMemberFieldAnswer);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 获取问卷自定义会员字段
     *
     * @param questionnaireId 问卷ID
     */
    public static void getCustomMemberFields(int questionnaireId, Callback.CommonCallback<String> callback) {
        // Fetches the questionnaire's custom member fields, scoped to the stored node.
        ReqParams params = getReqParams("getCustomMemberFields");
        params.addQueryStringParameter("questionnaireId", questionnaireId);
        setNodeCode(params);
        get(params, callback);
    }


    /**
     * 发现页焦点数据
     *
     * @param callback 回调
     */
    public static void getFoundFocusData(Callback.CommonCallback<String> callback) throws Throwable {
        // publishType is fixed at 1, and the node comes from ConfigKeep.
        ReqParams params = getReqParams("getFoundFocusData");
        params.addQueryStringParameter("publishType", 1);
        setNodeCode(params);
        get(params, callback);
    }


    /**
     * 获取用户微博信息
     */
    public static void getWeiBoUserInfo(String token, String uId, Callback.CommonCallback<String> callback) {
        // Built directly on the public Weibo users/show endpoint, so none of the builder defaults
        // apply: there is no deviceid header, and retry count and timeout stay at the library
        // defaults. The access token travels in the query string.
        ReqParams params = new ReqParams("https://api.weibo.com/2/users/show.json");
        params.addQueryStringParameter("access_token", token);
        params.addQueryStringParameter("uid", uId);
        get(params, callback);
    }

    /**
     * 广播电台
     *
     * @param contentId 内容ID
     * @param cId       转发编号
     */
    public static void getAudionContentById(int contentId, int cId, boolean fromFlag, Callback.CommonCallback<String> callback) throws Throwable {
        // cId is added before fromFlag and only when fromFlag is true with a non-zero cId;
        // fromFlag goes out as 1 or 0.
        ReqParams params = getReqParams(getAudionContentById);
        params.addQueryStringParameter("contentId", contentId);
        if (fromFlag && cId != 0)
            params.addQueryStringParameter("cId", cId);
        params.addQueryStringParameter("fromFlag", fromFlag ? 1 : 0);
        setUserInfoId(params);
        get(params, callback);
    }



    /**
     * 广播电台
     *
     * @param contentId 内容ID
     * @param cId       转发编号
     */
    public static void getAudionContentById(boolean isColorFul, int contentId, int cId, boolean fromFlag, int formFlag, Callback.CommonCallback<String> callback) throws Throwable {
        ReqParams params;
        // As with the video getter, the boolean only gates cId while the int formFlag is the value
        // sent as fromFlag.
        if (isColorFul) {
            params = getReqParamsColorFul(getContentInfoById);
        } else {
            params = getReqParams(getAudionContentById);
        }
        params.addQueryStringParameter("contentId", contentId);
        if (fromFlag && cId != 0)
            params.addQueryStringParameter("cId", cId);
        params.addQueryStringParameter("fromFlag", formFlag);
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 注册推送token
     *
     * @param token 推送token
     */
    public static void addDeviceToken(String token, Callback.CommonCallback<String> callback) throws Throwable {
        // Registers the push token for the stored node.
        ReqParams params = getReqParams("addDeviceToken");
        params.addQueryStringParameter("token", token);
        setNodeCode(params);
        get(params, callback);
    }


    /**
     * 爆料栏目列表
     */
    public static void listDiscloseChannel(Callback.CommonCallback<String> callback) {
        // Lists the disclose channels for the stored node.
        ReqParams params = getReqParams("listDiscloseChannel");
        setNodeCode(params);
        get(params, callback);
    }


    /**
     * 新闻热线栏目列表
     */
    public static void listNewsHotlineChannel(Callback.CommonCallback<String> callback) {
        // Lists the news hotline channels for the stored node.
        ReqParams params = getReqParams("listNewsHotlineChannel");
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 获取资源上传token
     */

    public static void getResourceUploadToken(Callback.CommonCallback<String> callback) {
        // source 2 and picType 0 are fixed, and the enterprise code is a fixed constant rather
        // than an argument.
        ReqParams params = getReqParams("getResourceUploadToken");
        params.addQueryStringParameter("source", 2);
        //企业代码
        params.addQueryStringParameter("enterpriseCode", "YOUR_ENTERPRISE_CODE");
        params.addQueryStringParameter("picType", 0);
        get(params, callback);
    }

    /**
     * 获取流上传token
     *
     * @param callback
     */
    public static void getStreamUploadToken(int type,Callback.CommonCallback<String> callback) {
        // Like getResourceUploadToken but with the caller's type and without picType.
        ReqParams params = getReqParams("getStreamUploadToken");
        params.addQueryStringParameter("source", 2);
        params.addQueryStringParameter("type", type);
        //企业代码
        params.addQueryStringParameter("enterpriseCode", "YOUR_ENTERPRISE_CODE");
        get(params, callback);
    }

    /**
     * 获取电子报日期列表
     */
    public static void requestPagerDateData(Callback.CommonCallback<String> callback){
        // A separate gateway host, built directly with the same zero retries and 30 second timeout
        // but no deviceid header. number 8 is fixed and sent in the query string of a POST.
        ReqParams params =  new ReqParams("https://gateway.example/web/NewsPaper/getDigitalDateList");
        params.addQueryStringParameter("number", "8");

        params.setMaxRetryCount(0);
        params.setConnectTimeout(TIMEOUT);

        post(params, callback);
    }

    /**
     * 根据日期获取电子报的版面
     *
     * @param date 日期
     */
    public static void requestPagerDataFromDate(String date, String width, String height, Callback.CommonCallback<String> callback){
        // date, width and height travel as query values on a POST, so the logged URL shows none of
        // them.
        ReqParams params =  new ReqParams("https://gateway.example/web/NewsPaper/getDigitalPageList");
        params.addQueryStringParameter("date", date);

        params.addQueryStringParameter("width",width);
        params.addQueryStringParameter("height", height);


        params.setMaxRetryCount(0);
        params.setConnectTimeout(TIMEOUT);

        post(params, callback);
    }



    /**
     * 提交爆料内容
     */
    public static void addDiscloseMaterial(String orderXmlStr, Callback.CommonCallback<String> callback){
        // The URL equals getReqParams' base followed by the path, but because the object is
        // created directly it gets no deviceid header and keeps the library's retry and timeout
        // defaults.
        ReqParams params =  new ReqParams("http://app.example:8080/amc/client/addDiscloseMaterial");
        setUserInfo(params);
        setNodeCode(params);

        // The caller's XML text becomes the raw body with a text/xml content type, while memberId
        // and nodeCode travel in the query string.
        params.setHeader("Content-Type", "text/xml");
        params.setBodyContent(orderXmlStr);

        post(params, callback);
    }

    /**
     * 提交新闻热线内容
     */
    public static void addNewsHotlineContent(String orderXmlStr, String name, String phone, Callback.CommonCallback<String> callback){
        ReqParams params =  new ReqParams("http://app.example:8080/amc/client/addNewsHotlineContent");
        setUserInfo(params);
        setNodeCode(params);

        // userName and mobilPhone are added as body parameters before the raw XML body content is
        // set.
        params.addBodyParameter("userName", name);
        params.addBodyParameter("mobilPhone", phone);

        params.setHeader("Content-Type", "text/xml");
        params.setBodyContent(orderXmlStr);

        post(params, callback);
    }

    /**
     * 判断手机号是否已存在
     */
    public static Callback.Cancelable isExistMobilephone(int type, String mobilePhone, Callback.CommonCallback<String> callback) {
        // The phone and platform go in the body; nodeCode goes to the query string through
        // setNodeCode.
        ReqParams params = getReqParams("isExistMobilephone");
        params.addBodyParameter("mobilephone", mobilePhone);
        params.addBodyParameter("platformFlag", type);
        //节点code
        setNodeCode(params);
        return post(params, callback);
    }

    /**
     * 第三方登录绑定手机号
     */
    public static Callback.Cancelable thirdPlatformBindMobilephone(int gender, String nickname, String weixinUnionid, String headerimg, String mobilephone, String openid,
                                                                   String authCode, int platformFlag, String invitationCode,
                                                                   Callback.CommonCallback<String> callback) {
        // nodeCode comes from ConfigKeep as a query value, while the other fields go in the POST
        // body.
        ReqParams params = getReqParams("thirdPlatformBindMobilephone");
        params.addBodyParameter("gender", gender);
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("headerimg", headerimg);
        params.addBodyParameter("mobilephone", mobilephone);
        params.addBodyParameter("weixinUnionid", weixinUnionid);
        //第三方登录id
        params.addBodyParameter("openid", openid);
        //验证码
        params.addBodyParameter("authCode", authCode);
        //节点code
        setNodeCode(params);
        params.addBodyParameter("platformFlag", platformFlag);
        //注册邀请码
        params.addBodyParameter("inviterInvitationCode", invitationCode);
        return post(params, callback);
    }


    /**
     * 第三方登录设置密码
     */
    public static Callback.Cancelable thirdPlatformSetPassword(int gender, String nickname, String weixinUnionid, String headerimg, String mobilephone, String openid,
                                                               String nodeCode,
                                                               String authCode, String password, int platformFlag, String invitationCode,
                                                               Callback.CommonCallback<String> callback) {
        // Here nodeCode is an argument placed in the body. The password is encrypted and paired
        // with version=v1 and the DES flag.
        ReqParams params = getReqParams("thirdPlatformSetPassword");
        params.addBodyParameter("gender", gender);
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("headerimg", headerimg);
        params.addBodyParameter("password", UtilAaesEncrypt.getParameterAES(password));
        params.addBodyParameter("weixinUnionid", weixinUnionid);
        params.addBodyParameter("mobilephone", mobilephone);
        //第三方登录id
        params.addBodyParameter("openid", openid);
        //节点code
        params.addBodyParameter("nodeCode", nodeCode);
        //验证码
        params.addBodyParameter("authCode", authCode);
        params.addBodyParameter("platformFlag", platformFlag);
        //注册邀请码
        params.addBodyParameter("inviterInvitationCode", invitationCode);
        setParameterVersion(params);
        params.setEnableDES(true);
        return post(params, callback);
    }


    /**
     * 我的评论
     * 自己发布的评论
     */
    public static void listSelfReleasedComments(int memberId, Page page, Callback.CommonCallback<String> callback) {
        // The member id comes from the argument; standard paging follows.
        ReqParams params = getReqParams("listSelfReleasedComments");
        params.addQueryStringParameter("memberId", memberId);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 自己发布的评论已有回复
     */
    public static void listHaveReplyComments(int memberId, Page page, Callback.CommonCallback<String> callback) {
        // Same parameters as listSelfReleasedComments, sent to listHaveReplyComments.
        ReqParams params = getReqParams("listHaveReplyComments");
        params.addQueryStringParameter("memberId", memberId);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 回复我的评论
     */
    public static void respondToMyComments(int memberId, Page page, Callback.CommonCallback<String> callback) {
        // Same parameters, sent to respondToMyComments.
        ReqParams params = getReqParams("respondToMyComments");
        params.addQueryStringParameter("memberId", memberId);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 我的评论
     * 获取小编回复的评论列表
     */
    public static void listEditorReplyComments(int memberId, Page page, Callback.CommonCallback<String> callback) {
        // Same parameters, sent to listEditorReplyComments.
        ReqParams params = getReqParams("listEditorReplyComments");
        params.addQueryStringParameter("memberId", memberId);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 我的收件箱
     */
    public static void findSelfMassageListByMemberId(int memberId, Page page, Callback.CommonCallback<String> callback) {
        // The inbox is paged and the member comes from the argument.
        ReqParams params = getReqParams("findSelfMassageListByMemberId");
        params.addQueryStringParameter("memberId", memberId);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 我的收件箱
     */
    public static void countUserMessageByAfter(int contentId, String time, Callback.CommonCallback<String> callback) {
        // time is sent as given, and the member comes from the logged-in user.
        ReqParams params = getReqParams("countUserMessageByAfter");
        params.addQueryStringParameter("time", time);
        setUserInfoId(params);
        get(params, callback);
    }


    /**
     * 删除消息
     */
    public static void deleteSelfMassageByMassageId(int messageId, Callback.CommonCallback<String> callback) {
        // The message id is sent under the key massageId, matching the endpoint's own spelling.
        ReqParams params = getReqParams("deleteSelfMassageByMassageId");
        params.addQueryStringParameter("massageId", messageId);
        setUserInfoId(params);
        get(params, callback);
    }


    /**
     * 获取全部图集图片列表
     */
    public static void findAllAtlasPictureList(Callback.CommonCallback<String> callback) {
        // Sends no parameters beyond what getReqParams sets.
        ReqParams params = getReqParams("findAllAtlasPictureList");
        get(params, callback);
    }

    /**
     * 栏目专题内容
     */
    public static void getSpecialContentsForColumn(int contentId, int fromFlag, Page page,
                                                   Callback.CommonCallback<String> callback) {
        // Only contentId and paging are sent.
        ReqParams params = getReqParams("getSpecialContentsForColumn");
        params.addQueryStringParameter("contentId", contentId);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 意见反馈
     */
    public static void saveFeedback(int contentId, String feedbackContent, String tag,
                                    Callback.CommonCallback<String> callback) {
        // The feedback text and tag travel in the query string; memberId is added only when logged
        // in.
        ReqParams params = getReqParams("saveFeedback");
        params.addQueryStringParameter("feedbackContent", feedbackContent);
        params.addQueryStringParameter("tag", tag);
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 意见反馈标签
     */
    public static void listFeedbackTag(Callback.CommonCallback<String> callback) {
        // Feedback tags are scoped to the stored node.
        ReqParams params = getReqParams("listFeedbackTag");
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 推送
     */
    public static void contentPushList(String nodeCode, Callback.CommonCallback<String> callback) {
        // pushObject is always Android and pageSize always 40, with no page number.
        ReqParams params = getReqParams("contentPushList");
        params.addQueryStringParameter("pushObject", "Android");
        params.addQueryStringParameter("nodeCode", nodeCode);
        params.addQueryStringParameter("pageSize", 40);
        get(params, callback);
    }

    /**
     * 爆料内容列表
     */
    public static Callback.Cancelable listDiscloseMaterialByPublish(int contentId,Page page,  Callback.CommonCallback<String> callback){
        // Same endpoint as listDiscloseMaterialByMemberId; pageNo comes from getCurrentPage, and
        // memberId is added without a login check.
        ReqParams params = getReqParams("listDiscloseMaterialByMemberId");
        setUserInfo(params);
        params.addQueryStringParameter("pageNo", page.getCurrentPage());
        params.addQueryStringParameter("pageSize", page.getPageSize());
        return get(params, callback);
    }

    /**
     * 爆料内容列表
     */
    public static Callback.Cancelable listDiscloseMaterialByMemberIdMyShow(int contentId,Page page,  Callback.CommonCallback<String> callback){
        // Adds commentSortType 2 and commentSize 3 to the member's list request.
        ReqParams params = getReqParams("listDiscloseMaterialByMemberId");
        setUserInfo(params);
        params.addQueryStringParameter("pageNo", page.getCurrentPage());
        params.addQueryStringParameter("pageSize", page.getPageSize());
        params.addQueryStringParameter("commentSortType", "2");
        params.addQueryStringParameter("commentSize", "3");
        return get(params, callback);
    }

    public static Callback.Cancelable delDiscloseMaterialByIds(int ids, Callback.CommonCallback<String> callback){
        // A single int id is sent under the plural key ids.
        ReqParams params = getReqParams("delDiscloseMaterialByIds");
        params.addQueryStringParameter("ids", ids);
        return get(params, callback);
    }

    /**
     * 爆料内容列表
     */
    public static Callback.Cancelable listDiscloseMaterialByPublishAndmemberId(int catId,double longitude, double latitude,Page page,  Callback.CommonCallback<String> callback){
        // sortType is fixed at 1 and catId goes out as channelId. The coordinates become decimal
        // text by concatenation, so 120.5 is sent as "120.5".
        ReqParams params = getReqParams("listDiscloseMaterialByPublishAndmemberId");
        setUserInfo(params);
        params.addQueryStringParameter("sortType", 1);
        params.addQueryStringParameter("channelId", catId);
        params.addQueryStringParameter("longitude", longitude + "");	        //经度
        params.addQueryStringParameter("latitude", latitude + "");	        //纬度
        params.addQueryStringParameter("pageNo", page.getCurrentPage());
        params.addQueryStringParameter("pageSize", page.getPageSize());
        params.addQueryStringParameter("commentSortType", "2");
        params.addQueryStringParameter("commentSize", "3");
        return get(params, callback);
    }

    /**
     * 爆料内容列表
     */
    public static Callback.Cancelable listDiscloseMaterialByMemberId(Page page,  Callback.CommonCallback<String> callback){
        // The member's disclose list without the comment settings that the MyShow variant adds.
        ReqParams params = getReqParams("listDiscloseMaterialByMemberId");
        setUserInfo(params);
        params.addQueryStringParameter("pageNo", page.getCurrentPage());
        params.addQueryStringParameter("pageSize", page.getPageSize());
        return get(params, callback);
    }


    /**
     * 爆料详情
     */
    public static void getDiscloseMaterialInfo(int baoLiaoId, Callback.CommonCallback<String> callback) {
        // commentSortType 2 and commentSize 3 are sent with the detail request as well.
        ReqParams params = getReqParams("getDiscloseMaterialInfo");
        params.addQueryStringParameter("id", baoLiaoId);
        params.addQueryStringParameter("commentSortType", "2");
        params.addQueryStringParameter("commentSize", "3");
        get(params, callback);
    }


    /**
     * 通过id获取新闻热线内容
     */
    public static void getNewsHotlineContentInfo(int commentId, Callback.CommonCallback<String> callback) {
        // The commentId argument is sent under the key id.
        ReqParams params = getReqParams("getNewsHotlineContentInfo");
        params.addQueryStringParameter("id", commentId);
        get(params, callback);
    }

    /**
     * 获取会员积分
     * @param memberId
     * @param callback
     */
    public static void getMemberScoreBymemberId(int memberId, Callback.CommonCallback<String> callback) {
        // The member comes from setUserInfoId, so an anonymous call carries no member.
        ReqParams params = getReqParams("getMemberScoreBymemberId");
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 运营位接口
     * @param type 类型
     * @param callback
     */
    public static Callback.Cancelable getEssenceChannel(int type, Callback.CommonCallback<String> callback) {
        // The node code is added before type when a node is stored.
        ReqParams params = getReqParams("getEssenceChannel");
        setNodeCode(params);
        params.addQueryStringParameter("type", type);
        return get(params, callback);
    }

    /**
     *  推荐频道内容列表
     * @param contentId contentId
     * @param cId cId
     * @param fromFlag fromFlag
     * @param callback callback
     */
    public static void listContentByEssenceChannel(int contentId, int cId, boolean fromFlag, Callback.CommonCallback<String> callback) {
        // fromFlag goes out as 1 or 0, and cId only when fromFlag is true with a non-zero cId.
        ReqParams params = getReqParams("listContentByEssenceChannel");
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("fromFlag", fromFlag ? 1 : 0);
        if (fromFlag && cId != 0)
            params.addQueryStringParameter("cId", cId);
        get(params, callback);
    }

    /**
     * 根据栏目ID获取栏目
     * @param columnId columnId
     * @param callback callback
     */
    public static Callback.Cancelable getColumnByColumnId(int columnId, Callback.CommonCallback<String> callback) {
        // The column is looked up within the stored node when one is set.
        ReqParams params = getReqParams("getColumnByColumnId");
        setNodeCode(params);
        params.addQueryStringParameter("columnId", columnId);
        return get(params, callback);
    }

    /**
     * 获得自运营栏目列表
     * @param selfMediaId selfMediaId
     * @param page page
     */
    public static void getSelfContentList(int selfMediaId, Page page,
                                          Callback.CommonCallback<String> callback) {
        // selfMediaId is sent under the key contentCategoryId.
        ReqParams params = getReqParams("getSelfContentList");
        params.addQueryStringParameter("contentCategoryId", selfMediaId);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 获得自运营媒体信息
     * @param selfMediaId selfMediaId
     * @param callback callback
     */
    public static void getSelfMediaFreChannel(int selfMediaId, Callback.CommonCallback<String> callback) {
        // The login-dependent id goes under userId via setUserId, not memberId.
        ReqParams params = getReqParams("getSelfMediaFreChannel");
        params.addQueryStringParameter("id", selfMediaId);
        setUserId(params);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 添加用户Id到参数中
     */
    protected static void setUserId(ReqParams params) {
        // Same login check as setUserInfoId, but the key is userId, which the self-media endpoints
        // below use.
        User user = User.getInstance();
        if (user != null && user.isLogined()) {
            params.addQueryStringParameter("userId", user.getUserId());
        }
    }

    /**
     * 获得自运营栏目信息
     * @param categoryId categoryId
     * @param callback callback
     */
    public static void getSelfContentCategoryList(int categoryId, Callback.CommonCallback<String> callback) {
        // The category id is sent under the key id.
        ReqParams params = getReqParams("getSelfContentCategoryList");
        params.addQueryStringParameter("id", categoryId);
        get(params, callback);
    }

    /**
     * 是否订阅自运营
     * @param id id
     * @param callback callback
     */
    public static void isSubscribe(int id, Callback.CommonCallback<String> callback) {
        // The subscription check sends id, plus userId when logged in and the node code when
        // stored.
        ReqParams params = getReqParams("isSubscribe");
        params.addQueryStringParameter("id", id);
        setUserId(params);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 退订自运营
     * @param id id
     * @param callback callback
     */
    public static void unSubscribeSelfMedia(int id, Callback.CommonCallback<String> callback) {
        // Same parameters as isSubscribe, sent to unSubscribeSelfMedia.
        ReqParams params = getReqParams("unSubscribeSelfMedia");
        params.addQueryStringParameter("id", id);
        setUserId(params);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 获得我订阅的自运营
     * @param callback callback
     */
    public static void getMySubscribeSelfMedia(Callback.CommonCallback<String> callback) {
        // Without a login and a stored node, this request carries no parameters.
        ReqParams params = getReqParams("getMySubscribeSelfMedia");
        setUserId(params);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 添加自运营订阅
     * @param id id
     * @param callback callback
     */
    public static void subscribeSelfMedia(int id, Callback.CommonCallback<String> callback) {
        // Same parameters as unSubscribeSelfMedia, sent to subscribeSelfMedia.
        ReqParams params = getReqParams("subscribeSelfMedia");
        params.addQueryStringParameter("id", id);
        setUserId(params);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 查询最新列表
     * @param page page
     * @param callback callback
     */
    public static void listNewGroupBySmfcId(Page page, Callback.CommonCallback<String> callback) {
        // Paging, node and userId come from the Page argument and shared state.
        ReqParams params = getReqParams("listNewGroupBySmfcId");
        setPageParams(params, page);
        setNodeCode(params);
        setUserId(params);
        get(params, callback);
    }

    /**
     * 按类别查询自媒体
     * @param catId catId
     * @param page page
     * @param callback callback
     */
    public static void listSelfMediaFreChannel(int catId, Page page, Callback.CommonCallback<String> callback) {
        // catId is sent under the key categoryId.
        ReqParams params = getReqParams("listSelfMediaFreChannel");
        params.addQueryStringParameter("categoryId", catId);
        setPageParams(params, page);
        setNodeCode(params);
        setUserId(params);
        get(params, callback);
    }

    /**
     *  通过关键字查询自媒体列表
     * @param keyWord keyWord
     * @param page page
     * @param callback callback
     */
    public static void searchSelfMedia(String keyWord, Page page, Callback.CommonCallback<String> callback) {
        // The key is keyWord with a capital W; userId is added before nodeCode.
        ReqParams params = getReqParams("searchSelfMedia");
        params.addQueryStringParameter("keyWord", keyWord);
        setPageParams(params, page);
        setUserId(params);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 查询自媒体分类
     * @param callback callback
     */
    public static void getSelfMediaCategoryList(Callback.CommonCallback<String> callback) {
        // Categories are scoped to the stored node.
        ReqParams params = getReqParams("getSelfMediaCategoryList");
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * 我的订阅内容
     * @param page page
     * @param callback callback
     */
    public static void listMySubscribeContent(int contentId, Page page, Callback.CommonCallback<String> callback) {
        // Paging, node and the login-dependent memberId are all the request carries.
        ReqParams params = getReqParams("listMySubscribeContent");
        setPageParams(params, page);
        setNodeCode(params);
        setUserInfoId(params);
        get(params, callback);
    }

    /**
     * 按类型获取直播渠道
     */
    public static void listChannelByType(int type, Callback.CommonCallback<String> callback) {
        // Only the type is sent.
        ReqParams params = getReqParams("listChannelByType");
        params.addQueryStringParameter("type", type);
        get(params, callback);
    }

    /**
     * 获取首页数据
     * @param column 栏目
     * @param page page
     * @param callback callback
     */
    public static void getHomePage(int column, Page page, Callback.CommonCallback<String> callback) {
        // publishFlag 1, focusNo 5 and selfMediaNum 5 are fixed; memberId is added without a login
        // check.
        ReqParams params = getReqParams("getHomePage");
        params.addQueryStringParameter("column", column);
        params.addQueryStringParameter("publishFlag", 1);
        params.addQueryStringParameter("focusNo", 5);
        params.addQueryStringParameter("selfMediaNum", 5);
        setUserInfo(params);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 积分规则列表
     */
    public static void getListScoreRule(Callback.CommonCallback<String> callback) {
        // Score rules are scoped to the stored node.
        ReqParams params = getReqParams("listScoreRule");
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * Points at the servlet path on the same host instead of the client path. Only the retry count
     * is set, so there is no deviceid header and the timeout stays at the library default.
     */
    private static ReqParams getReqParams_Exchange(String path) {
        ReqParams params = new ReqParams("http://app.example:8080/amc/servlet/" + path);
        params.setMaxRetryCount(0);
        return params;
    }

    /**
     * 生成领奖验证码图片的地址
     */
    public static String clientValidateCodeServlet(long datetimeFlag, int awardLogsId) {
        // Nothing is sent here: the method returns a URL string for a caller to load, made of the
        // servlet path with datetimeflag, awardLogsId and authToken appended.
        ReqParams params = getReqParams_Exchange("clientValidateCodeServlet");
        params.addQueryStringParameter("datetimeflag", datetimeFlag);
        params.addQueryStringParameter("awardLogsId", awardLogsId);
        // authToken is computed from the parameters already present and then added as the last
        // query value.
        params.addQueryStringParameter("authToken", AuthToken.getAuthToken(params));
        // GET must be set before getFullUrl, which lists query parameters only for GET. Otherwise
        // the returned URL would use the body list, which is empty here, and carry no query string
        // at all.
        params.setMethod(HttpMethod.GET);
        return ProxyCallBack.getFullUrl(params);
    }

    /**
     * 领奖
     */
    public static Callback.Cancelable acceptPrize(int awardLogsId, String identifyingCode, Callback.CommonCallback<String> callback) {
        // The award id and the code the user entered go out as query values.
        ReqParams params = getReqParams("acceptPrize");
        params.addQueryStringParameter("awardLogsId", awardLogsId);
        params.addQueryStringParameter("identifyingCode", identifyingCode);
        return get(params, callback);
    }

    public static void getAllowBindInvitationCode(int memberId, Callback.CommonCallback<String> callback) {
        // memberId is a body parameter on a GET, so getFullUrl does not show it.
        ReqParams params = getReqParams("allowBindInvitationCode");
        params.addBodyParameter("memberId", memberId);
        get(params, callback);
    }

    public static void getBindInviterInvitationCode(int memberId, String inviterInvitationCode, Callback.CommonCallback<String> callback) {
        // Both ids are body parameters on a GET, while nodeCode goes to the query string.
        ReqParams params = getReqParams("bindInviterInvitationCode");
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("inviterInvitationCode", inviterInvitationCode);
        setNodeCode(params);
        get(params, callback);
    }

    public static void getCountUserMessageByAfter(int memberId, Callback.CommonCallback<String> callback) {
        // Separate from countUserMessageByAfter: this POSTs memberId from the argument in the body
        // and sends no time.
        ReqParams params = getReqParams("countUserMessageByAfter");
        params.addBodyParameter("memberId", memberId);
        post(params, callback);
    }

    /**
     * 相关内容
     * @param contentId contentId
     * @param type type
     * @param callback callback
     */
    public static void relatedContent(int contentId, int type, Callback.CommonCallback<String> callback) {
        // Second base path, with body parameters sent on a GET.
        ReqParams params = getReqParamsColorFul("relatedContent");
        params.addBodyParameter("contentId", contentId);
        params.addBodyParameter("type", type);
        get(params, callback);
    }

    /**
     * 查询评论
     * @param page page
     * @param contentType contentType
     * @param contentId contentId
     * @param sortType sortType
     * @param commont_id commont_id
     * @param callback callback
     */
    public static void listCommentByContentIdAndContentType(Page page, String contentType,
                                                            String contentId, String sortType, String commont_id,
                                                            Callback.CommonCallback<String> callback) {
        // The commont_id argument is sent as parentId, and memberId is added without a login
        // check.
        ReqParams params = getReqParams("listCommentByContentIdAndContentType");
        params.addQueryStringParameter("contentType", contentType);
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("sortType", sortType);
        params.addQueryStringParameter("parentId", commont_id);
        setUserInfo(params);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 回复查询
     * @param page page
     * @param parentId parentId
     * @param callback callback
     */
    public static void listReplyListByParentId(Page page, String parentId, Callback.CommonCallback<String> callback) {
        // Replies for one parent comment, with standard paging.
        ReqParams params = getReqParams("listReplyListByParentId");
        params.addQueryStringParameter("parentId", parentId);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 我的评论
     */
    public static void listMyComment(int memberId, Page page, Callback.CommonCallback<String> callback) {
        // The member id comes from the argument.
        ReqParams params = getReqParams("listMyComment");
        params.addQueryStringParameter("memberId", memberId);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 回复我的
     */
    public static void listMyReplys(int parentMemberId, Page page, Callback.CommonCallback<String> callback) {
        // parentMemberId selects the replies addressed to that member.
        ReqParams params = getReqParams("listMyReplys");
        params.addQueryStringParameter("parentMemberId", parentMemberId);
        setPageParams(params, page);
        get(params, callback);
    }

    public static void listMMClassifys(Callback.CommonCallback<String> callback) throws Throwable {
        // A POST with no parameters, so getFullUrl logs the bare URL.
        post(getReqParams("listMMClassifys"), callback);
    }

    public static void listMMContentByParam(int classifyId, int publishFlag, int sortType, int sortOrder, Page page,
                                            Callback.CommonCallback<String> callback) throws Throwable {
        // Four sort and filter ints go out unchanged, with node and paging appended.
        ReqParams params = getReqParams("listMMContentByParam");
        params.addQueryStringParameter("classifyId", classifyId);
        params.addQueryStringParameter("publishFlag", publishFlag);
        params.addQueryStringParameter("sortType", sortType);
        params.addQueryStringParameter("sortOrder", sortOrder);
        setNodeCode(params);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 商城首页
     */
    public static void getMallHomePage(Page page, Callback.CommonCallback<String> callback) throws Throwable {
        // Mall home data for the stored node, with standard paging.
        ReqParams params = getReqParams("getMallHomePage");
        setNodeCode(params);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 获取预支付信息
     */
    public static void getPrepayInfo(int orderFormId, int payMethod, Callback.CommonCallback<String> callback) {
        // orderFormId and payMethod go in the POST body, while memberId and nodeCode go in the
        // query string.
        ReqParams params = getReqParams("getPrepayInfo");
        params.addBodyParameter("orderFormId", orderFormId);
        params.addBodyParameter("payMethod", payMethod);
        setUserInfo(params);
        setNodeCode(params);
        post(params, callback);
    }

    /**
     * 取消订单
     */
    public static void cancelOrderForm(int orderFormId, Callback.CommonCallback<String> callback) {
        // The order id is sent under the key id, and memberId is added without a login check.
        ReqParams params = getReqParams("cancelOrderForm");
        params.addBodyParameter("id", orderFormId);
        setUserInfo(params);
        post(params, callback);
    }

    /**
     * 校验订单状态
     */
    public static void validateOrderState(int orderFormId, Callback.CommonCallback<String> callback) {
        // Only the order id is sent, in the POST body.
        ReqParams params = getReqParams("validateOrderState");
        params.addBodyParameter("orderFormId", orderFormId);
        post(params, callback);
    }

    /**
     * 添加转发量
     */
    public static void addTransDataByContent(int contentId, int contentType, Callback.CommonCallback<String> callback) {
        // contentType and contentId go in the POST body.
        ReqParams params = getReqParams("addTransDataByContent");
        params.addBodyParameter("contentType", contentType);
        params.addBodyParameter("contentId", contentId);
        post(params, callback);
    }

    /**
     * 直播间商品列表
     */
    public static void listLiveRoomCommodities(int liveroomId, Callback.CommonCallback<String> callback) {
        // liveroomId is a body parameter on a GET.
        ReqParams params = getReqParams("listLiveRoomCommodities");
        params.addBodyParameter("liveroomId", liveroomId);
        get(params, callback);
    }

    /**
     * 统计应用下载安装
     */
    public static Callback.Cancelable statisticAppDownloads(Callback.CommonCallback<String> callback, int installType) {
        ReqParams params = getReqParams("statisticAppDownloads");
        // The stored node code goes out under the key code. Device fields come from the utilcode
        // DeviceUtils, applicationVersionNumber is fixed at 139, and phoneSerialNumber and network
        // are empty strings, all as body parameters on a GET.
        Node node = ConfigKeep.getNode();
        if (node != null) {
            params.addQueryStringParameter("code", node.getNodeCode());
        }
        params.addBodyParameter("phoneSerialNumber", "");
        params.addBodyParameter("mobilePhoneManufacturers", com.tj.shz.utils.utilcode.DeviceUtils.getManufacturer());
        params.addBodyParameter("phoneModel", com.tj.shz.utils.utilcode.DeviceUtils.getModel());
        params.addBodyParameter("systemType", "Android");
        params.addBodyParameter("systemVersion", com.tj.shz.utils.utilcode.DeviceUtils.getSDKVersionName());
        params.addBodyParameter("applicationVersionNumber", 139);
        params.addBodyParameter("installType", installType);
        params.addBodyParameter("network", "");
        params.addBodyParameter("operator", NetworkUtils.getNetworkOperatorName());
        return get(params, callback);
    }

    /**
     * 自媒体排行榜
     */
    public static void listSZHRankChannel(Page page, String startTime, String endTime, Callback.CommonCallback<String> callback) {
        // Sends to getSelfMediaTopList with the time range and standard paging.
        ReqParams params = getReqParams("getSelfMediaTopList");
        params.addQueryStringParameter("startTime", startTime);
        params.addQueryStringParameter("endTime", endTime);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 自媒体月排行榜
     */
    public static void getMonthSelfMediaTopList(Page page, String time, Callback.CommonCallback<String> callback) {
        // A single time value selects the month.
        ReqParams params = getReqParams("getMonthSelfMediaTopList");
        params.addQueryStringParameter("time", time);
        setPageParams(params, page);
        get(params, callback);
    }

    /**
     * 提交答案(H5)
     */
    public static void addQuestionAnswerForH5(int questionnaireId, int userId, int mainbodyId, String subjectValue,
                                              String memberInfo, String subjectTemporaryId,
                                              Callback.CommonCallback<String> callback) {
        // Same optional rules as addQuestionAnswer: mainbodyId only when non-zero, memberInfo only
        // when neither empty nor "{}". subjectTemporaryId is always sent.
        ReqParams params = getReqParams("addQuestionAnswerForH5");
        params.addQueryStringParameter("questionnaireId", questionnaireId);
        params.addQueryStringParameter("memberId", userId);
        if (mainbodyId != 0)
            params.addQueryStringParameter("mainbodyId", mainbodyId);
        params.addQueryStringParameter("subjectValue", subjectValue);
        if (!TextUtils.isEmpty(memberInfo) && !memberInfo.equals("{}"))
            params.addQueryStringParameter("memberInfo", memberInfo);
        params.addQueryStringParameter("subjectTemporaryId", subjectTemporaryId);
        setNodeCode(params);
        get(params, callback);
    }

    /**
     * Takes a full URL rather than a path. It sets the 30 second timeout and setCacheMaxAge(1),
     * leaves the retry count at the library default and adds no deviceid header.
     */
    private static ReqParams getCityServicesReqParams(String path) {
        ReqParams reqParams = new ReqParams(path);
        reqParams.setConnectTimeout(TIMEOUT);
        reqParams.setCacheMaxAge(1);
        return reqParams;
    }

    /**
     * 灰度配置
     */
    public static void getGrayscaleJson(final Callback.CommonCallback<String> callback) {
        // Built directly with the same timeout and cache age as getCityServicesReqParams.
        ReqParams params = new ReqParams("http://app.example:8080/res/snh_gray.json");
        params.setConnectTimeout(TIMEOUT);
        params.setCacheMaxAge(1L);
        get(params, callback);
    }

    /**
     * 直播列表
     */
    public static void getLiveListJson(final Callback.CommonCallback<String> callback) {
        // A static JSON file fetched through the city-services builder.
        ReqParams params = getCityServicesReqParams("http://app.example:8080/res/listLiverooms_1.json");
        get(params, callback);
    }

    /**
     * 直播详情
     */
    public static void getLiveDetailJson(int liveRoomId, final Callback.CommonCallback<String> callback) {
        // String.format fills the room id into the file name, so liveRoomId 42 requests
        // liveRoomInfo_42.json.
        ReqParams params = getCityServicesReqParams(String.format("http://app.example:8080/res/liveRoomInfo_%1$s.json", liveRoomId));
        get(params, callback);
    }

    /**
     * 获得直播刷新时间
     */
    public static void getLiveTime(final Callback.CommonCallback<String> callback) {
        // The live refresh-time file, fetched through the same builder.
        ReqParams params = getCityServicesReqParams("http://app.example:8080/res/live_refresh_time.json");
        get(params, callback);
    }

    /**
     * 类型1栏目列表
     */
    public static void getRFB(final Callback.CommonCallback<String> callback) {
        // listChannelByType1.json is fetched through the same builder.
        ReqParams params = getCityServicesReqParams("http://app.example:8080/res/listChannelByType1.json");
        get(params, callback);
    }

    /**
     * 类型2栏目列表
     */
    public static void getYSC(final Callback.CommonCallback<String> callback) {
        // listChannelByType2.json is fetched through the same builder.
        ReqParams params = getCityServicesReqParams("http://app.example:8080/res/listChannelByType2.json");
        get(params, callback);
    }

    /**
     * 类型3栏目列表
     */
    public static void getYSH(final Callback.CommonCallback<String> callback) {
        // listChannelByType3.json is fetched through the same builder.
        ReqParams params = getCityServicesReqParams("http://app.example:8080/res/listChannelByType3.json");
        get(params, callback);
    }

    /**
     * 获得启动页的广告
     */
    public static void getAdJson(final Callback.CommonCallback<String> callback) {
        // startAd.json is fetched through the same builder.
        ReqParams params = getCityServicesReqParams("http://app.example:8080/res/startAd.json");
        get(params, callback);
    }

    /**
     * 获得 dzb 数据
     */
    public static void getDBJson(final Callback.CommonCallback<String> callback) {
        // dzb.json is fetched through the same builder.
        ReqParams params = getCityServicesReqParams("http://app.example:8080/res/dzb.json");
        get(params, callback);
    }

    /**
     * 获得首页数据
     */
    public static void getHomeJson(final Callback.CommonCallback<String> callback) {
        // homePage.json is fetched through the same builder.
        ReqParams params = getCityServicesReqParams("http://app.example:8080/res/homePage.json");
        get(params, callback);
    }

    /**
     * 城市服务
     */
    public static void getCityServices(final Callback.CommonCallback<String> callback) {
        // cityservices_v1.json is fetched through the same builder.
        ReqParams params = getCityServicesReqParams("http://app.example:8080/res/cityservices_v1.json");
        get(params, callback);
    }

    /**
     * 增值服务
     */
    public static void getOptionalServices(Callback.CommonCallback<String> callback) {
        // optional_service.json is fetched through the same builder.
        ReqParams params = getCityServicesReqParams("http://app.example:8080/res/optional_service.json");
        get(params, callback);
    }

    public static void getMemberStatus(final Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("ifMemberLocked");
        // memberId comes from the User singleton without a login check, and the request goes to
        // ifMemberLocked.
        params.addQueryStringParameter("memberId", User.getInstance().getUserId());
        get(params, callback);
    }

    public static void deleteMember(final Callback.CommonCallback<String> callback) {
        // Sends to accountCancel with the singleton's id, also without a login check.
        ReqParams params = getReqParams("accountCancel");
        params.addQueryStringParameter("memberId", User.getInstance().getUserId());
        get(params, callback);
    }

    public static void getForceAppThemeType(final Callback.CommonCallback<String> callback) {
        // Sends no parameters beyond what getReqParams sets.
        ReqParams params = getReqParams("listAppThemeType");
        get(params, callback);
    }

    public static void getListAppTheme(final Callback.CommonCallback<String> callback) {
        // Sends no parameters beyond what getReqParams sets.
        ReqParams params = getReqParams("listAppTheme");
        get(params, callback);
    }
}

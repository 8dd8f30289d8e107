/*
 * Builds xUtils requests for the city information service and sends them through Api. Each public
 * method gets fresh parameters from getReqParams and adds its arguments. GET calls take them as
 * query-string parameters and POST calls as body parameters. The method then passes the parameters
 * and the caller's callback to Api.get or Api.post. Every method returns the Cancelable that Api
 * gives back, so the caller can cancel the request.
 */
package com.tj.shz.cisapi;

import com.tj.shz.api.Api;
import com.tj.shz.api.Api.ReqParams;
import com.tj.shz.bean.Page;

import org.xutils.common.Callback;

/**
 * 城市信息服务接口（外链地址、生活缴费、交警微博）
 */
public class CisApi {

    public static final String BASE_URL = "https://cis.example/cis/client/";

    /**
     * The path is appended directly to BASE_URL, which already ends in a slash, so a path must not
     * start with one. For example, "getADLists" becomes BASE_URL followed by getADLists.
     */
    private static ReqParams getReqParams(String path) {
        ReqParams params = new ReqParams(BASE_URL + path);
        // Retries are off, so each call is sent once and the callback sees the first failure. This
        // matters most for the POST calls that create an order or report a payment.
        params.setMaxRetryCount(0);
        params.setConnectTimeout(Api.TIMEOUT);
        return params;
    }

    /**
     * 获取外链地址，返回 {"url": ...}
     *
     * @param type 外链类型
     */
    public static Callback.Cancelable getOtherUrl(int type, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getOtherUrl");
        // The type is sent unchecked, and the server decides what each value means.
        params.addQueryStringParameter("type", type);
        return Api.get(params, callback);
    }

    /**
     * 生活缴费页面底部广告
     */
    public static Callback.Cancelable getADLists(Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getADLists");
        return Api.get(params, callback);
    }

    /**
     * 欠费查询（返回 xml）
     *
     * @param feeUserNo   缴费卡号
     * @param subBusiType 缴费业务类型
     */
    public static Callback.Cancelable arrearageQuery(String feeUserNo, String subBusiType, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("arrearageQuery");
        // Both values go in the POST body, not the URL; createOrder sends the same two fields plus
        // the user id.
        params.addBodyParameter("feeUserNo", feeUserNo);
        params.addBodyParameter("subBusiType", subBusiType);
        return Api.post(params, callback);
    }

    /**
     * 生成缴费订单（返回 xml）
     */
    public static Callback.Cancelable createOrder(String feeUserNo, String subBusiType, int userId, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("createOrder");
        params.addBodyParameter("feeUserNo", feeUserNo);
        params.addBodyParameter("subBusiType", subBusiType);
        params.addBodyParameter("userId", userId);
        return Api.post(params, callback);
    }

    /**
     * 通知服务器缴费结果
     *
     * @param merchantSeqNo 订单流水号
     * @param payResult     是否缴费成功
     */
    public static Callback.Cancelable informMessage(String merchantSeqNo, boolean payResult, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("informMessage");
        params.addBodyParameter("merchantSeqNo", merchantSeqNo);
        // The server receives the payment result as 1 for success and 0 for failure, not as true
        // or false.
        params.addBodyParameter("payResult", payResult ? 1 : 0);
        return Api.post(params, callback);
    }

    /**
     * 我的缴费订单（返回 xml），分页
     */
    public static Callback.Cancelable getOrder(int userId, Page page, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getOrder");
        params.addQueryStringParameter("userId", userId);
        // The page number and size are read from the Page when this method runs. Changing the Page
        // afterwards does not alter a request already built.
        params.addQueryStringParameter("pageNo", page.getPageNo());
        params.addQueryStringParameter("pageSize", page.getPageSize());
        return Api.get(params, callback);
    }

    /**
     * 交警微博列表（type 0：微博，1：路况）
     */
    public static Callback.Cancelable get_weibo_list(int type, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("get_weibo_list");
        // The type is passed through without checking it against the 0 and 1 listed above.
        params.addQueryStringParameter("type", type);
        return Api.get(params, callback);
    }
}

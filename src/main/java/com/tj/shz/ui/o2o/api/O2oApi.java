/*
 * Wraps each command of the group-buy shop server as a static method that builds a request and
 * passes it, with the caller's callback, to the shared get or post helper. Every method starts
 * from getReqParams, which targets the single endpoint CIS_URL and names the operation in the
 * "commend" parameter. Each method then adds its own query-string or body fields, and paged lists
 * go through setPageParams. Results arrive asynchronously as raw strings in the callback, so no
 * method returns data except getqrcode, which only assembles a URL. The class holds no state of
 * its own.
 */
package com.tj.shz.ui.o2o.api;

import android.text.TextUtils;

import com.tj.shz.api.Api;
import com.tj.shz.ui.o2o.bean.PageOne;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;

/**
 * Extends Api, whose get and post helpers the methods below call without qualification.
 */
public class O2oApi extends Api {
    /**
     * Every request goes to this one URL, and the operation is chosen by the commend value rather
     * than by the path.
     */
    public static final String CIS_URL = "http://o2o.shop-host.example/mobile/28aeb56bf14c9a5f826f8ad65bc6d7f0fb.php";

    /**
     * Base builder for every method here. Setting retries to zero reports a failed call once to
     * the callback instead of repeating it, which matters for the POST commands that create or
     * change orders. The connect timeout of 15000 ms is 15 seconds, and the auth-token flag is
     * switched on for every request built here.
     */
    public static ReqParams getReqParams(String commend) {
        ReqParams reqParams = new ReqParams(CIS_URL);
        reqParams.addParameter("commend", commend);
        reqParams.setMaxRetryCount(0);
        reqParams.setConnectTimeout(15000);
        reqParams.setEnableAuthToken(true);
        return reqParams;
    }
    /**
     * Copies the PageOne's page number and size into the pagenumber and pagesize query fields. A
     * null page throws a NullPointerException here, so every paged caller must pass one.
     */
    private static void setPageParams(ReqParams reqParams, PageOne page) {
        reqParams.addQueryStringParameter("pagenumber", page.getPageNo());
        reqParams.addQueryStringParameter("pagesize", page.getPageSize());
    }

    /**
     * 查看团购详情
     */
    public static void groupbuydetail(int groupId, Callback.CommonCallback<String> callback) throws Throwable {
        // Read-only lookups like this one use GET and carry their ids in the query string.
        ReqParams reqParams = getReqParams("groupbuydetail");
        reqParams.addQueryStringParameter("group_id", groupId);
        get(reqParams, callback);
    }

    /**
     * 个人中心我的订单
     */
    public static void groupbuyorder(int memberId, int state, PageOne page, Callback.CommonCallback<String> callback) throws Throwable {
        // Lists one member's orders filtered by state, one page at a time through setPageParams.
        ReqParams reqParams = getReqParams("groupbuyorder");
        reqParams.addQueryStringParameter("member_id", memberId);
        reqParams.addQueryStringParameter("state", state);
        setPageParams(reqParams, page);
        get(reqParams, callback);
    }

    /**
     * 个人中心订单详情
     */
    public static void groupbuyContent(int groupId, int memberId, int storeId, int orderId, Callback.CommonCallback<String> callback) throws Throwable {
        // Sends the group, order, member and store ids together to pick out a single order.
        ReqParams reqParams = getReqParams("groupbuyContent");
        reqParams.addQueryStringParameter("group_id", groupId);
        reqParams.addQueryStringParameter("order_id", orderId);
        reqParams.addQueryStringParameter("member_id", memberId);
        reqParams.addQueryStringParameter("store_id", storeId);
        get(reqParams, callback);
    }

    /**
     * 提交订单
     */
    public static void order(int groupId, int quantity, int memberId, String memberName, String mobile, Callback.CommonCallback<String> callback) throws Throwable {
        // Order creation sends its fields in a POST body. Because getReqParams disables retries, a
        // timeout reaches the callback as a failure rather than resending the order.
        ReqParams reqParams = getReqParams("order");
        reqParams.addBodyParameter("group_id", groupId);
        reqParams.addBodyParameter("quantity", quantity);
        reqParams.addBodyParameter("member_id", memberId);
        reqParams.addBodyParameter("member_name", memberName);
        reqParams.addBodyParameter("mobile", mobile);
        post(reqParams, callback);
    }

    /**
     * 重新付款
     */
    public static void repayment(String orderSn, int groupId, int quantity, int memberId, String memberName, String mobile, Callback.CommonCallback<String> callback) throws Throwable {
        // Sends the same body fields as order, plus the existing order_sn, under the repayment
        // command.
        ReqParams reqParams = getReqParams("repayment");
        reqParams.addBodyParameter("order_sn", orderSn);
        reqParams.addBodyParameter("group_id", groupId);
        reqParams.addBodyParameter("quantity", quantity);
        reqParams.addBodyParameter("member_id", memberId);
        reqParams.addBodyParameter("member_name", memberName);
        reqParams.addBodyParameter("mobile", mobile);
        post(reqParams, callback);
    }

    /**
     * 删除订单
     */
    public static void rmorder(int groupId, int memberId, String mobile, String memberName, String orderSn, Callback.CommonCallback<String> callback) throws Throwable {
        // Identifies the order by order_sn together with the group id and the member's id, mobile
        // and name.
        ReqParams reqParams = getReqParams("rmorder");
        reqParams.addBodyParameter("group_id", groupId);
        reqParams.addBodyParameter("member_id", memberId);
        reqParams.addBodyParameter("mobile", mobile);
        reqParams.addBodyParameter("member_name", memberName);
        reqParams.addBodyParameter("order_sn", orderSn);
        post(reqParams, callback);
    }

    /**
     * 保存订单重新支付
     */
    public static void payment(int memberId, String memberName, String mobile, int type, String city, String orderSn, Callback.CommonCallback<String> callback) throws Throwable {
        ReqParams reqParams = getReqParams("payment");
        reqParams.addQueryStringParameter("member_id", memberId);
        reqParams.addQueryStringParameter("member_name", memberName);
        reqParams.addQueryStringParameter("mobile", mobile);
        // Maps the numeric type to a channel name: 1 gives "weixin" and 2 gives "alipay". Any
        // other value, such as 0, adds no type field at all.
        if (type == 1) {
            reqParams.addBodyParameter("type", "weixin");
        } else if (type == 2) {
            reqParams.addBodyParameter("type", "alipay");
        }
        // city is the only field that payment sends and payment2 does not; both use the same
        // "payment" command.
        reqParams.addQueryStringParameter("city", city);
        reqParams.addQueryStringParameter("order_sn", orderSn);
        get(reqParams, callback);
    }

    /**
     * 订单支付（不带城市参数）
     */
    public static void payment2(int memberId, String memberName, String mobile, int type, String orderSn, Callback.CommonCallback<String> callback) throws Throwable {
        // Builds the same request as payment, leaving out only the city field.
        ReqParams reqParams = getReqParams("payment");
        reqParams.addQueryStringParameter("member_id", memberId);
        reqParams.addQueryStringParameter("member_name", memberName);
        reqParams.addQueryStringParameter("mobile", mobile);
        // Uses the same type mapping as payment: 1 sends "weixin", 2 sends "alipay", and anything
        // else sends no type.
        if (type == 1) {
            reqParams.addBodyParameter("type", "weixin");
        } else if (type == 2) {
            reqParams.addBodyParameter("type", "alipay");
        }
        reqParams.addQueryStringParameter("order_sn", orderSn);
        get(reqParams, callback);
    }

    /**
     * 回传支付结果
     */
    public static void returnpayment(String resultStatus, String outTradeNo, Callback.CommonCallback<String> callback) throws Throwable {
        // Passes the payment result status and trade number back to the server exactly as the
        // caller supplies them.
        ReqParams reqParams = getReqParams("returnpayment");
        reqParams.addQueryStringParameter("resultStatus", resultStatus);
        reqParams.addQueryStringParameter("out_trade_no", outTradeNo);
        get(reqParams, callback);
    }

    /**
     * 个人中心 申请退款
     */
    public static void orderrefund(String orderId, String describe, String alipayOrderSn, int memberId, String memberName, Callback.CommonCallback<String> callback) throws Throwable {
        // order_id is a String here, unlike the int ids used elsewhere, and is sent in the body
        // with the refund description and alipay order number.
        ReqParams reqParams = getReqParams("orderrefund");
        reqParams.addBodyParameter("order_id", orderId);
        reqParams.addBodyParameter("describe", describe);
        reqParams.addBodyParameter("alipay_order_sn", alipayOrderSn);
        reqParams.addBodyParameter("member_id", memberId);
        reqParams.addBodyParameter("member_name", memberName);
        post(reqParams, callback);
    }

    /**
     * 评论店铺
     */
    public static void addRating(int store_id, String store_name, int member_id,
                                 String member_name, String userPhoto, String person_cost, String comment,
                                 int amount_score, Callback.CommonCallback<String> callback) {
        // Sends under the "addcomment" command. The score, per-person cost, comment text and user
        // photo all go in the POST body.
        ReqParams reqParams = getReqParams("addcomment");
        reqParams.addBodyParameter("store_id", store_id);
        reqParams.addBodyParameter("store_name", store_name);
        reqParams.addBodyParameter("user_photo", userPhoto);
        reqParams.addBodyParameter("member_id", member_id);
        reqParams.addBodyParameter("member_name", member_name);
        reqParams.addBodyParameter("person_cost", person_cost);
        reqParams.addBodyParameter("comment", comment);
        reqParams.addBodyParameter("amount_score", amount_score);
        post(reqParams, callback);
    }

    /**
     * 查看所有评论
     */
    public static void getRatingList(int store_id, int page,
                                     int pageSize,
                                     Callback.CommonCallback<String> callback) throws Throwable {
        // The ints are turned into strings by concatenation, so page 2 and pageSize 10 become "2"
        // and "10".
        ReqParams reqParams = getReqParams("allcomment");
        reqParams.addBodyParameter("store_id", store_id + "");
        reqParams.addQueryStringParameter("pagenumber", page + "");
        reqParams.addQueryStringParameter("pagesize", pageSize + "");
        get(reqParams, callback);
    }

    /**
     * 查询城市编号
     */
    public static void cityCode(String city, Callback.CommonCallback<String> callback) {
        // Looks up the server's code for a city name passed in the query string.
        ReqParams reqParams = getReqParams("cityCode");
        reqParams.addQueryStringParameter("city", city);
        get(reqParams, callback);
    }

    /****首页 ****/
    /**
     * 所有店铺的类型
     */
    public static void category(String city, Callback.CommonCallback<String> callback) {
        // Lists the store categories for one city.
        ReqParams reqParams = getReqParams("category");
        reqParams.addQueryStringParameter("city", city);
        get(reqParams, callback);
    }

    /**
     * 按分类查询店铺列表
     */
    public static void homepage_storeclass(int recommend, String city, String classId,
                                           String sClassId, double lng,
                                           double lat, String distance,
                                           PageOne page,
                                           Callback.CommonCallback<String> callback) throws Throwable {
        // Filters stores by recommend flag, city, class and sub-class ids, position and distance.
        // lng and lat are passed as doubles, while distance and the class ids arrive as strings.
        ReqParams reqParams = getReqParams("homepage_storeclass");
        reqParams.addQueryStringParameter("recommend", recommend);
        reqParams.addQueryStringParameter("city", city);
        reqParams.addQueryStringParameter("class_id", classId);
        reqParams.addQueryStringParameter("s_class_id", sClassId);
        reqParams.addQueryStringParameter("lng", lng);
        reqParams.addQueryStringParameter("lat", lat);
        reqParams.addQueryStringParameter("distance", distance);
        setPageParams(reqParams, page);
        get(reqParams, callback);
    }

    /**
     * 查看店铺
     */
    public static void store(int storeId,  Callback.CommonCallback<String> callback) {
        // Fetches one store by its int id.
        ReqParams reqParams = getReqParams("store");
        reqParams.addQueryStringParameter("store_id", storeId);
        get(reqParams, callback);
    }

    /**
     * 搜索店铺
     */
    public static void searchstore(String keyWord, String city, PageOne page, Callback.CommonCallback<String> callback) throws Throwable {
        // Keyword search is scoped to a city and paged through setPageParams.
        ReqParams reqParams = getReqParams("searchstore");
        reqParams.addQueryStringParameter("keyword", keyWord);
        reqParams.addQueryStringParameter("city", city);
        setPageParams(reqParams, page);
        get(reqParams, callback);
    }

    /**
     * 店员登陆
     */
    public static void slogin(String account, String password, Callback.CommonCallback<String> callback) {
        // Staff login sends the account and password in a POST body, so they do not appear in the
        // query string.
        ReqParams reqParams = getReqParams("slogin");
        reqParams.addBodyParameter("account", account);
        reqParams.addBodyParameter("password", password);
        post(reqParams, callback);
    }

    /**
     * 商家后台主页团购
     */
    public static void storegroupbuy(String storeId, PageOne pageOne, Callback.CommonCallback<String> callback) {
        // storeId is a String here, while the customer-side store methods take an int.
        ReqParams reqParams = getReqParams("storegroupbuy");
        reqParams.addQueryStringParameter("store_id", storeId);
        setPageParams(reqParams, pageOne);
        get(reqParams, callback);
    }

    /**
     * 商家后台主页订单
     */
    public static void storeorder(String storeId, int group_id, int state, PageOne page, Callback.CommonCallback<String> callback) {
        // Merchant order list, filtered by store, group and state, and paged.
        ReqParams reqParams = getReqParams("storeorder");
        reqParams.addQueryStringParameter("store_id", storeId);
        reqParams.addQueryStringParameter("group_id", group_id);
        reqParams.addQueryStringParameter("state", state);
        setPageParams(reqParams, page);
        get(reqParams, callback);
    }

    /**
     * 订单详情
     */
    public static void orderContent(int group_id, int order_id, int type, String order_pwd, String qrcode, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("orderContent");
        reqParams.addQueryStringParameter("group_id", group_id);
        reqParams.addQueryStringParameter("order_id", order_id);
        reqParams.addQueryStringParameter("type", type);
        // TextUtils.isEmpty is true for both null and "", so order_pwd and qrcode are each sent
        // only when they hold text. Passing null for both sends just group_id, order_id and type.
        if (!TextUtils.isEmpty(order_pwd)) {
            reqParams.addQueryStringParameter("order_pwd", order_pwd);
        }
        if (!TextUtils.isEmpty(qrcode)) {
            reqParams.addQueryStringParameter("qrcode", qrcode);
        }
        get(reqParams, callback);
    }


    /**
     * 搜索订单
     */
    public static void searchorder(String orderOut, int group_id, PageOne pageOne, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("searchorder");
        // Searches a group's orders by the order_out text, one page at a time.
        reqParams.addQueryStringParameter("order_out", orderOut);
        reqParams.addQueryStringParameter("group_id", group_id);
        setPageParams(reqParams, pageOne);
        get(reqParams, callback);
    }

    /**
     * 订单验证
     */
    public static void verify(String order_pwd,
                              Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("verify");
        // Posts the order password to the verify command.
        reqParams.addBodyParameter("order_pwd", order_pwd);
        post(reqParams, callback);
    }

    /**
     * 获取二维码
     */
    public static String getqrcode(String order_pwd,String order_sn) {
        // Builds a request but never sends it, so the token and HTTP method that get or post would
        // normally handle are set by hand below.
        ReqParams reqParams = getReqParams("getqrcode");
        reqParams.addQueryStringParameter("order_pwd", order_pwd);
        reqParams.addQueryStringParameter("order_sn", order_sn);
        if (reqParams != null) {
            // The token is computed by AuthToken.getAuthToken from reqParams after order_pwd and
            // order_sn are already in place, and is then appended as authToken.
            String token = AuthToken.getAuthToken(reqParams);
            reqParams.addQueryStringParameter("authToken", token);
        }
        // The method is set to GET before the URL is assembled, because this request never goes
        // through get.
        reqParams.setMethod(HttpMethod.GET);
        // Returns the assembled URL string instead of performing a request, leaving the fetch to
        // the caller.
        return ProxyCallBack.getFullUrl(reqParams);
    }


    /**
     * 限时抢购
     */
    public static void homepage_flashSales(int recommend, String city, int memberId, Callback.CommonCallback<String> callback) throws Throwable {
        ReqParams reqParams = getReqParams("homepage_flashSales");
        reqParams.addQueryStringParameter("recommend", recommend);
        reqParams.addQueryStringParameter("city", city);
        // A memberId of 0 leaves member_id off the request; any other value, including a negative
        // one, is sent.
        if(memberId != 0){
            reqParams.addQueryStringParameter("member_id", memberId);
        }
        get(reqParams, callback);
    }
}

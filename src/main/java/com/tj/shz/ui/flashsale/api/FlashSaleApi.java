/*
 * Builds and sends the flash-sale requests. Every call starts from getReqParams, which targets one
 * fixed endpoint and names the operation in the "commend" parameter. Each method then adds its own
 * fields and hands the request and callback to the inherited get or post. Browsing calls put their
 * fields in the query string, while cart, order, payment and return calls send body fields. The
 * member identity comes from the User singleton only when it reports a logged-in user.
 */
package com.tj.shz.ui.flashsale.api;

import android.text.TextUtils;

import com.tj.shz.api.Api;
import com.tj.shz.bean.User;
import com.tj.shz.ui.o2o.bean.PageOne;

import java.io.File;

import org.xutils.common.Callback;

public class FlashSaleApi extends Api {

    /**
     * Every operation goes to this single endpoint; operations differ only in the "commend" value
     * and their extra fields.
     */
    public static final String CIS_URL = "http://o2o.shop.example/mobile/shangou.php";

    /**
     * Shared starting point for every request: the operation name, no retries, a 15000 ms (15
     * second) connect timeout and the auth-token flag switched on.
     */
    public static Api.ReqParams getReqParams(String param) {
        Api.ReqParams reqparams = new Api.ReqParams(CIS_URL);
        reqparams.addParameter("commend", param);
        reqparams.setMaxRetryCount(0);
        reqparams.setConnectTimeout(15000);
        reqparams.setEnableAuthToken(true);
        return reqparams;
    }

    /**
     * Copies page number and size from PageOne into the query string, so callers must pass a
     * non-null PageOne.
     */
    private static void setPageParams(Api.ReqParams params, PageOne pageOne) {
        params.addQueryStringParameter("pagenumber", pageOne.getPageNo());
        params.addQueryStringParameter("pagesize", pageOne.getPageSize());
    }

    /**
     * 闪购首页
     *
     * @param recommend  闪购频道id
     * @param location 城市
     * @throws Throwable
     */
    public static void homepage_flashSales(int recommend, String location, Callback.CommonCallback<String> callBack) throws Throwable {
        Api.ReqParams params = getReqParams("homepage_flashSales");
        params.addQueryStringParameter("recommend", recommend);
        params.addQueryStringParameter("city", location);
        // Anonymous users send no member_id; a logged-in user adds their id.
        setUserInfoId(params);
        get(params, callBack);

    }

    /**
     * Query-string variant, used by GET calls; it sends member_id only.
     */
    protected static void setUserInfoId(Api.ReqParams params) {
        User user = User.getInstance();
        if (user != null && user.isLogined()) {
            params.addQueryStringParameter("member_id", user.getUserId());
        }
    }

    /**
     * Body variant, used by POST calls; it sends both member_id and member_name, and nothing when
     * the user is absent or logged out.
     */
    protected static void setUserInfoId_post(Api.ReqParams params) {
        User user = User.getInstance();
        if (user != null && user.isLogined()) {
            params.addBodyParameter("member_id", user.getUserId());
            params.addBodyParameter("member_name", user.getUsername());
        }
    }

    /**
     * 闪购顶部分类
     *
     * @param location 城市location字段
     * @param storeid  闪购频道id
     * @throws Throwable
     */
    public static void goods_category(String location, int storeid, Callback.CommonCallback<String> callBack) throws Throwable {
        // Sends no user identity, unlike homepage_flashSales.
        Api.ReqParams params = getReqParams("goods_category");
        params.addQueryStringParameter("city", location);
        params.addQueryStringParameter("store_id", storeid);
        get(params, callBack);

    }

    /**
     * 闪购列表筛选
     *
     * @param categoryId           分类
     * @param storeid              闪购频道id
     * @param citied               城市
     * @param keyword              搜索关键字
     * @param whereType            商品类型
     * @param wherevalue           筛选值
     * @param pageNumber           分页信息
     * @throws Throwable
     */
    public static void getFlashSalesGoods(int categoryId, int storeid, String citied,
            String keyword, int whereType, int wherevalue, String styleAttributeExtra, PageOne pageNumber,
                                          Callback.CommonCallback<String> callBack) throws Throwable {
        // categoryId and store_id are always sent. The other filters are dropped when empty or
        // zero, so zero can never be sent as a filter value. Example: keyword "", whereType 0,
        // wherevalue 3 sends categoryId, store_id, whereValue=3 and paging.
        Api.ReqParams params = getReqParams("getFlashSalesGoods");
        params.addQueryStringParameter("categoryId", categoryId);
        params.addQueryStringParameter("store_id", storeid);
        if (!TextUtils.isEmpty(citied)) {
            params.addQueryStringParameter("city", citied);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.addQueryStringParameter("keyWord", keyword);
        }
        if (whereType != 0) {
            params.addQueryStringParameter("whereType", whereType);
        }
        if (wherevalue != 0) {
            params.addQueryStringParameter("whereValue", wherevalue);
        }
        if (!TextUtils.isEmpty(styleAttributeExtra)) {
            params.addQueryStringParameter("styleAttributeExtra", styleAttributeExtra);
        }
        setPageParams(params, pageNumber);
        get(params, callBack);
    }


    /**
     * 闪购获取商品属性
     *
     * @param citied     所在城市
     * @param categoryid 商品类目
     * @throws Throwable
     */
    public static void getGoodsStyle(String citied, int categoryid, Callback.CommonCallback<String> callBack) throws Throwable {
        Api.ReqParams params = getReqParams("getGoodsStyle");
        params.addQueryStringParameter("categoryId", categoryid);
        // city is sent even when empty, unlike the null and empty check in getFlashSalesGoods.
        params.addQueryStringParameter("city", citied);
        get(params, callBack);
    }


    /**
     * 闪购获取商品内容
     *
     * @param id       商品id
     * @throws Throwable
     */
    public static void goodsContents(int id, Callback.CommonCallback<String> callBack) throws Throwable {
        Api.ReqParams params = getReqParams("goodsContents");
        params.addQueryStringParameter("id", id);
        get(params, callBack);
    }


    /**
     * 闪购商品线下店铺列表
     *
     * @param id        店铺id
     * @param commendId 线下店铺分类
     * @param pageNo    分页信息
     * @throws Throwable
     */
    public static void storeGoodLists(String id, int commendId, PageOne pageNo, Callback.CommonCallback<String> callBack) throws Throwable {
        Api.ReqParams params = getReqParams("storeGoodLists");
        params.addQueryStringParameter("store_id", id);
        // Adds a second value under the same "commend" key that getReqParams already used for the
        // operation name "storeGoodLists".
        params.addQueryStringParameter("commend", commendId);
        setPageParams(params, pageNo);
        get(params, callBack);

    }

    /**
     * 获取评论
     *
     * @param id       商品id
     * @param pageNo   分页信息
     * @throws Throwable
     */
    public static void getGoodComment(int id, PageOne pageNo, Callback.CommonCallback<String> callBack) throws Throwable {
        Api.ReqParams params = getReqParams("getGoodComment");
        // Paging is added after the item id, so the query carries id, pagenumber and pagesize.
        params.addQueryStringParameter("id", id);
        setPageParams(params, pageNo);
        get(params, callBack);

    }


    /**
     * 选择分类，获取goods_style ID
     */
    public static void getGoodsStyleId(int id, String styleAttributeExtra, Callback.CommonCallback<String> callBack) {
        // This method declares no throws clause. styleAttributeExtra is sent unconditionally here,
        // whereas getFlashSalesGoods omits it when empty.
        Api.ReqParams params = getReqParams("getGoodsStyleId");
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("styleAttributeExtra", styleAttributeExtra);
        get(params, callBack);
    }


    /**
     * 获取购物车商品数量
     */

    public static void getCartCount(Callback.CommonCallback<String> commentback) throws Throwable {
        Api.ReqParams reqparams = getReqParams("getCartCount");
        // The count is requested by POST, and the only identifying fields are the body members
        // added when logged in.
        setUserInfoId_post(reqparams);
        post(reqparams, commentback);
    }

    /**
     * 添加购物车
     *
     * @param id           商品ID
     * @param num          数量
     * @throws Throwable
     */
    public static void addCart(String storeid, String storeName, int id, int num, String supplierId, String goods_style_id,
                               Callback.CommonCallback<String> commentback) throws Throwable {
        // Store, item, quantity and supplier fields go first, then the member fields, then
        // goods_style_id; all are body parameters.
        Api.ReqParams params = getReqParams("addCart");
        params.addBodyParameter("store_id", storeid);
        params.addBodyParameter("store_name", storeName);
        params.addBodyParameter("id", id);
        params.addBodyParameter("num", num);
        params.addBodyParameter("supplier_id", supplierId);
        setUserInfoId_post(params);
        params.addBodyParameter("goods_style_id", goods_style_id);
        post(params, commentback);
    }

    /**
     * 获取购物车内容
     *
     * @throws Throwable
     */
    public static void getCartContents(Callback.CommonCallback<String> commentback) throws Throwable {
        Api.ReqParams params = getReqParams("getCartContents");
        setUserInfoId_post(params);
        post(params, commentback);
    }

    /**
     * 修改购物车商品数量请求
     *
     * @param num         修改的数量
     * @throws Throwable
     */
    public static void editCartCount(int memId, int cartListId, int num, Callback.CommonCallback<String> commentback) throws Throwable {
        // The member id is taken from the caller, not from the User singleton, so it is sent
        // whether or not anyone is logged in.
        Api.ReqParams params = getReqParams("editCartCount");
        params.addBodyParameter("member_id", memId);
        params.addBodyParameter("cartListId", cartListId);
        params.addBodyParameter("num", num);
        post(params, commentback);
    }

    /**
     * 删除购物车商品
     *
     * @param cartListId 购物车ID
     * @throws Throwable
     */
    public static void delCartContents(String cartListId, String goodsId, Callback.CommonCallback<String> commentback) throws Throwable {
        Api.ReqParams params = getReqParams("delCartContents");
        params.addBodyParameter("cartListId", cartListId);
        params.addBodyParameter("goodsId", goodsId);
        // Reads the user id directly with no login check, so User.getInstance() must return a user
        // here.
        params.addBodyParameter("member_id", User.getInstance().getUserId());

        post(params, commentback);
    }


    /**
     * 确认订单获取运费
     *
     * @throws Throwable
     */
    public static void getshipping_fee(String id, String address, Callback.CommonCallback<String> commentback) throws Throwable {
        // Sends no member fields; the fee depends only on the id and address sent.
        Api.ReqParams params = getReqParams("getshipping_fee");
        params.addBodyParameter("id", id);
        params.addBodyParameter("address", address);
        post(params, commentback);
    }


    /**
     * 用户兑换商品
     *
     * @param buyerName      购买者名称
     * @param buyerPhone     购买者电话
     * @param buyerProvice   购买者省份
     * @param city           购买者城市
     * @param county         区县
     * @param buyer_address  购买者地址
     * @param buyer_text     购买者留言
     * @param store_id       线下店铺id
     * @param store_name     线下店铺名称
     * @param goodsContents  商品内容
     * @param invoice        申请发票
     * @param invoice_name   发票名称
     * @param invoice_des    发票备注
     * @throws Throwable
     */
    public static void addGoodsOrder(String buyerName, String buyerPhone, String buyerProvice,
            String city, String county, String buyer_address, String buyer_text, String store_id,
            String store_name, String goodsContents, int invoice, int invoice_name, String invoice_des, Callback.CommonCallback<String> commentCallback) throws Throwable {
        Api.ReqParams params = getReqParams("addGoodsOrder");
        // Member fields are added first, then buyer, store and invoice fields, all as body
        // parameters; invoice and invoice_name are sent as integers.
        setUserInfoId_post(params);
        params.addBodyParameter("buyer_name", buyerName);
        params.addBodyParameter("buyer_phone", buyerPhone);
        params.addBodyParameter("buyer_province", buyerProvice);
        params.addBodyParameter("buyer_city", city);
        params.addBodyParameter("buyer_county", county);
        params.addBodyParameter("buyer_address", buyer_address);
        params.addBodyParameter("buyer_text", buyer_text);
        params.addBodyParameter("store_id", store_id);
        params.addBodyParameter("store_name", store_name);
        params.addBodyParameter("goodsContents", goodsContents);
        params.addBodyParameter("invoice", invoice);
        params.addBodyParameter("invoice_name", invoice_name);
        params.addBodyParameter("invoice_des", invoice_des);
        post(params, commentCallback);

    }

    /**
     * 支付
     *
     * @param orderSn   订单号
     * @param orderId  订单id
     * @param paytype  支付方式1 wx 2 zfb
     * @throws Throwable
     */
    public static void payment(String orderSn, int orderId, int paytype, Callback.CommonCallback<String> commentCallback) throws Throwable {
        Api.ReqParams reqParams = getReqParams("payment");
          reqParams.addBodyParameter("order_sn",orderSn);
          reqParams.addBodyParameter("order_id",orderId);
          // paytype 1 sends type "weixin" and 2 sends "alipay"; any other value sends no type
          // field at all.
          if (paytype == 1) {//wx
              reqParams.addBodyParameter("type", "weixin");
          } else if (paytype == 2) {//zfb
              reqParams.addBodyParameter("type","alipay");
          }
          // appType is always sent as 0.
          reqParams.addBodyParameter("appType", 0);
          post(reqParams, commentCallback);

    }



    /**
     * 取消支付
     *
     * @param order_sn  订单号
     * @param order_id  Order ID
     * @throws Throwable
     */
    public static void returnpayment(String order_sn, int order_id, Callback.CommonCallback<String> commentCallback) throws Throwable {
        // Identifies the order by both order number and id; no member fields are added.
        Api.ReqParams reqParams = getReqParams("returnpayment");
        reqParams.addBodyParameter("order_sn", order_sn);
        reqParams.addBodyParameter("order_id", order_id);

        post(reqParams, commentCallback);

    }


    /**
     * 我的订单列表
     *
     * @param type  订单状态
     * @param id    用户id
     * @throws Throwable
     */
    public static void myOrder(int type, int id, Callback.CommonCallback<String> commentback) throws Throwable {
        Api.ReqParams params = getReqParams("myOrder");
        // Both the status type and the member id come from the caller.
        params.addBodyParameter("type", type);
        params.addBodyParameter("member_id", id);
        post(params, commentback);
    }

    /**
     * 订单详情
     *
     * @param ordersn 订单号
     * @param orderid 订单id
     * @throws Throwable
     */
    public static void getOrder(int memId, String ordersn, int orderid, Callback.CommonCallback<String> commentback) throws Throwable {
        // getOrder, cancelOrder and confirmTheOrder send the same three body fields and differ
        // only in operation name.
        Api.ReqParams params = getReqParams("getOrder");
        params.addBodyParameter("member_id", memId);
        params.addBodyParameter("order_sn", ordersn);
        params.addBodyParameter("order_id", orderid);
        post(params, commentback);
    }

    /**
     * 取消订单
     *
     * @throws Throwable
     */
    public static void cancelOrder(int memId, String ordersn, int orderid, Callback.CommonCallback<String> commentback) throws Throwable {
        Api.ReqParams params = getReqParams("cancelOrder");
        params.addBodyParameter("member_id", memId);
        params.addBodyParameter("order_sn", ordersn);
        params.addBodyParameter("order_id", orderid);
        post(params, commentback);
    }


    /**
     * 确认收货
     *
     * @throws Throwable
     */
    public static void confirmTheOrder(int memId, String ordersn, int orderid, Callback.CommonCallback<String> commentback) throws Throwable {
        Api.ReqParams params = getReqParams("confirmTheOrder");
        params.addBodyParameter("member_id", memId);
        params.addBodyParameter("order_sn", ordersn);
        params.addBodyParameter("order_id", orderid);
        post(params, commentback);
    }

    /**
     * 发表评价
     *
     * @throws Throwable
     */
    public static void addComment(String comment, String goodsId, String orderGoodsId, String goodsName, int amountScore, String userPhoto, Callback.CommonCallback<String> commentback) throws Throwable {
        Api.ReqParams params = getReqParams("addComment");
        // The comment text goes first, then the member fields, then the goods and rating fields.
        params.addBodyParameter("comment", comment);
        setUserInfoId_post(params);
        params.addBodyParameter("goods_id", goodsId);
        params.addBodyParameter("order_goods_id", orderGoodsId);
        params.addBodyParameter("goods_name", goodsName);
        params.addBodyParameter("amount_score", amountScore);
        params.addBodyParameter("user_photo", userPhoto);
        post(params, commentback);
    }


    /**
     * 申请退货退款请求
     *
     * @param order_sn     订单编号
     * @param order_id     订单ID
     * @param description  退货说明
     * @param images       图片地址
     * @throws Throwable
     */
    public static void setReturnsOrder(String order_sn, int order_id, String description, String images, Callback.CommonCallback<String> commentback) throws Throwable {
        Api.ReqParams reqParams = getReqParams("setReturnsOrder");
        reqParams.addBodyParameter("order_sn", order_sn);
        reqParams.addBodyParameter("order_id", order_id);
        reqParams.addBodyParameter("description", description);
        // images is one string field; any joining of several image paths is done by the caller.
        reqParams.addBodyParameter("images", images);
        post(reqParams, commentback);
    }


    /**
     * 上传图片
     *
     * @throws Throwable
     */
    public static void uploadImage(File file, Callback.CommonCallback<String> commentCallback) throws Throwable {
        Api.ReqParams reqParams = getReqParams("uploadImage");
        reqParams.addBodyParameter("image", file);
        // The file is sent as a multipart body.
        reqParams.setMultipart(true);
        // This is the only method here that switches the auth-token flag off after getReqParams
        // turned it on.
        reqParams.setEnableAuthToken(false);
        post(reqParams, commentCallback);
    }

    /**
     * 删除图片
     *
     * @throws Throwable
     */
    public static void delImage(String image, Callback.CommonCallback<String> commentCallback) throws Throwable {
        Api.ReqParams reqParams = getReqParams("delImage");
        // Deletion is requested by GET, with the image value in the query string.
        reqParams.addQueryStringParameter("image", image);
        get(reqParams, commentCallback);
    }


    /**
     * 查看退货退款进度
     *
     * @throws Throwable
     */
    public static void getReturnsProgress(String order_sn, Callback.CommonCallback<String> commentCallback) throws Throwable {
        Api.ReqParams reqParams = getReqParams("getReturnsProgress");
        // Lookup is by order number only, via the query string.
        reqParams.addQueryStringParameter("order_sn", order_sn);
        get(reqParams, commentCallback);
    }


    /**
     * 获取退货单详情
     *
     * @param returned_sn  退货退换单号(ID)
     * @throws Throwable
     */
    public static void getReturnsDes(String returned_sn, Callback.CommonCallback<String> commentCallback) throws Throwable {
        Api.ReqParams reqParams = getReqParams("getReturnsDes");
        // Unlike getReturnsProgress, this lookup is sent by POST with the returned_sn in the body.
        reqParams.addBodyParameter("returned_sn", returned_sn);
        post(reqParams, commentCallback);
    }

    /**
     * 填写物流信息
     *
     * @param returned_sn   退货退换单号(ID)
     * @param companyId   物流公司ID
     * @param express_sn   物流号
     * @throws Throwable
     */
    public static void setExpress(String returned_sn, int companyId, String express_sn, Callback.CommonCallback<String> commentCallback) throws Throwable {
        Api.ReqParams reqParams = getReqParams("setExpress");
        reqParams.addBodyParameter("returned_sn", returned_sn);
        // The logistics company id is sent under the key "id", not under a company-specific name.
        reqParams.addBodyParameter("id", companyId);
        reqParams.addBodyParameter("express_sn", express_sn);
        post(reqParams, commentCallback);
    }
}

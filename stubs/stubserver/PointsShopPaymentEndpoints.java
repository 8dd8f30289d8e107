/*
 * Part of the backend stand-in (see StubServer): the endpoints the points shop (积分商城, ui.integral) and the
 * utility-bill payment (生活缴费, ui.payment via CisApi) call.
 *
 * Members are the shared "users" (UserEndpoints header): "memberId" of the requests (CisApi: "userId") is the
 * user's "id", their points are "score". Ordering with points takes them from "score" and writes a
 * "scoreLogs" record (UserEndpoints' shape), so the user centre's points screens show the change.
 *
 * Own collections (stubs/data/points-shop-payment.json, ids 11000-11499):
 *   shopCategories {id, parentId (0 top level), name, picUrl, hotFlag (0/1), button (1: shown in the home's
 *                  category grid)}
 *   shopCommodities {id, cateId, name, picUrl, pics [urls], discription, detail (html), exchangeMode (1 points,
 *                  2 money, 3 points + money), price (points), money (yuan), remain (stock), merchantName,
 *                  commodityType (1 goods, 2 virtual), deliveryType (1 pick-up, 2 delivery), deliveryAddress
 *                  (pick-up place), exchangeNumber (per-member limit, 0 none), hot (bool), panicBuyingFlag (1 flash
 *                  sale), startDate, endDate ("yyyy-MM-dd HH:mm:ss", flash sale), shareUlr, exchangeDesc (html,
 *                  virtual goods)}
 *   shopSections   {id, type (1 flash-sale strip, 2 hot list; ShopIntegarMainAdapter's row types), categoryId}:
 *                  the rows of the shop's home page, each listing the commodities of its category
 *   shopOrders     {id, memberId, commodityId, commodityNumber, price, money, exchangeMode, commodityType,
 *                  deliveryType, deliveryAddress, pickUpAddress, linkMan, phoneNumber, status (1 not sent,
 *                  2 not picked up, 3 sent, 4 done, 5 cancelled), payState (0 unpaid, 1 paid), serialNumber,
 *                  authenticationCode, expressName, expressSerialNumber, orderFormTime, deliveryTime,
 *                  exchangeTime, createdAt (ms)}
 *   paymentAds     {id, title, imgUrl, linkUrl}: the bill-payment screen's banner
 *   paymentAccounts {feeUserNo, subBusiType (001 electricity, 003 water, 008 gas, 004 cable TV), feeUserName,
 *                  address, bills [{month "yyyy-MM", amount "12.30", paid bool}]}
 *   paymentOrders  {id, merchantSeqNo, merchantDateTime, userId, feeUserNo, subBusiType, feeUserName, address,
 *                  payFeeSum, months [the bill months it pays], compFlag (state text), feeDate}
 *
 * Shapes: the shop answers {"suc","message","data"} as api/JsonParser reads it; the bill queries answer XML
 * (ui/payment/xml: PaymentQueryXmlHandler reads <Plain>Key=Value|...</Plain> or <_exceptionMessage>,
 * PaymentIndentListXml reads <order> elements, PaymentQueryActivity.CreateOrderXmlHandler reads
 * <MerchantSeqNo>/<MerchantDateTime>).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Answers the points-shop and bill-payment requests from the shared store: register binds each URL
 * to a handler that reads records and changes them in place. Placing a shop order takes points and
 * stock at once. An unpaid order is cancelled only when a later listing, detail, cancel, state or
 * prepay request reads it after PAY_TIMEOUT_SECONDS; cancel then returns the stock and points and
 * logs the refund in scoreLogs. A bill order keeps the months that were unpaid when createOrder
 * ran, and informMessage with payResult 1 marks only those months paid on the account.
 */
public class PointsShopPaymentEndpoints implements StubServer.Endpoints {
    private static final String CIS = "https://cis.example/cis/client/";
    /** An unpaid order is cancelled (points and stock back) this many seconds after it was placed. */
    private static final int PAY_TIMEOUT_SECONDS = 900;

    private StubServer s;

    @Override
    public void register(StubServer server) {
        this.s = server;
        String a = StubServer.AMC;
        // ---- shop: home, categories, lists, detail
        s.on(a + "getMallHomePage", this::mallHomePage);
        s.on(a + "getCommodityCate", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject top : s.store().where("shopCategories", "parentId", 0)) {
                JsonObject cg = new JsonObject();
                cg.addProperty("id", num(top, "id"));
                cg.addProperty("name", str(top, "name"));
                cg.addProperty("commodityTotal", commoditiesOf(num(top, "id")).size());
                JsonArray children = new JsonArray();
                for (JsonObject child : s.store().where("shopCategories", "parentId", num(top, "id"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", num(child, "id"));
                    c.addProperty("name", str(child, "name"));
                    c.addProperty("commodityCount", commoditiesOf(num(child, "id")).size());
                    children.add(c);
                }
                cg.add("children", children);
                list.add(cg);
            }
            return StubServer.ok(listData(list));
        });
        s.on(a + "listCommodity", req -> {
            String name = req.param("commodityName", "");
            int cateId = req.intParam("cateId", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : cateId > 0 ? commoditiesOf(cateId) : objects(s.store().list("shopCommodities"))) {
                if (str(c, "name").contains(name)) {
                    found.add(c);
                }
            }
            return StubServer.ok(listData(summaries(Store.page(found, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10)))));
        });
        // The app asks for the hot list from page 1 on: its page 0 is the home page (getMallHomePage).
        s.on(a + "listHotCommodity", req -> {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject c : objects(s.store().list("shopCommodities"))) {
                if (c.has("hot") && c.get("hot").getAsBoolean()) {
                    hot.add(c);
                }
            }
            return StubServer.ok(listData(summaries(Store.page(hot, req.intParam("pageNo", 1), 1, req.intParam("pageSize", 10)))));
        });
        s.on(a + "getCommodityDetailed", req -> {
            JsonObject c = s.store().find("shopCommodities", "id", req.param("commodityId", ""));
            return c == null ? StubServer.fail("商品不存在") : StubServer.ok(detail(c));
        });
        // ---- orders
        s.on(a + "addOrderFormNew", this::addOrder);
        s.on(a + "listOrderFormByMemberId", req -> {
            List<JsonObject> mine = new ArrayList<>(s.store().where("shopOrders", "memberId", req.param("memberId", "")));
            mine.sort((x, y) -> Long.compare(lng(y, "createdAt"), lng(x, "createdAt")));
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(mine, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10))) {
                JsonObject o = expire(e.getAsJsonObject());
                JsonObject c = commodity(o);
                JsonObject row = new JsonObject();
                for (String k : new String[]{"id", "price", "commodityNumber", "status", "orderFormTime", "exchangeMode", "money", "payState"}) {
                    row.add(k, o.get(k));
                }
                row.addProperty("commodityName", str(c, "name"));
                row.addProperty("picUrl", str(c, "picUrl"));
                list.add(row);
            }
            return StubServer.ok(listData(list));
        });
        s.on(a + "getOrderFormDetailed", req -> {
            JsonObject o = s.store().find("shopOrders", "id", req.param("orderFormId", ""));
            return o == null ? StubServer.fail("订单不存在") : StubServer.ok(orderDetail(expire(o)));
        });
        s.on(a + "confirmTakeDelivery", req -> {
            JsonObject o = s.store().find("shopOrders", "id", req.param("orderFormId", ""));
            JsonObject data = new JsonObject();
            if (o != null && num(o, "status") == 3) {
                o.addProperty("status", 4);
                o.addProperty("exchangeTime", now());
                data.addProperty("result", "1");
                data.addProperty("message", "确认收货成功");
            } else {
                data.addProperty("result", "0");
                data.addProperty("message", o == null ? "订单不存在" : "订单未发货，不能确认收货");
            }
            return StubServer.ok(data);
        });
        s.on(a + "cancelOrderForm", req -> {
            JsonObject o = s.store().find("shopOrders", "id", req.param("id", ""));
            if (o == null || !str(o, "memberId").equals(req.param("memberId", ""))) {
                return StubServer.fail("订单不存在");
            }
            expire(o);
            int status = num(o, "status");
            if (status == 5) {
                return StubServer.fail("订单已取消");
            }
            if (status == 3 || status == 4) {
                return StubServer.fail("订单已发货，不能取消");
            }
            if (num(o, "exchangeMode") != 1 && num(o, "payState") != 0) {
                return StubServer.fail("订单已支付，不能取消");
            }
            cancel(o, "取消订单");
            return StubServer.ok(null);
        });
        s.on(a + "validateOrderState", req -> {
            JsonObject o = s.store().find("shopOrders", "id", req.param("orderFormId", ""));
            if (o == null) {
                return StubServer.fail("订单不存在");
            }
            expire(o);
            if (num(o, "payState") != 0) {
                return StubServer.fail("订单已支付");
            }
            JsonObject data = new JsonObject();
            int left = secondsLeft(o);
            data.addProperty("isTimeOut", num(o, "status") == 5 ? 1 : 0);
            data.addProperty("timeOutSeconds", Math.max(0, left));
            return StubServer.ok(data);
        });
        // Payment parameters for an unpaid order: payMethod 1 Alipay (the order string PayTask is given),
        // 0 WeChat (PayReq's fields). The pay SDKs under test never report success, so the order stays unpaid.
        s.on(a + "getPrepayInfo", req -> {
            JsonObject o = s.store().find("shopOrders", "id", req.param("orderFormId", ""));
            if (o == null || !str(o, "memberId").equals(req.param("memberId", ""))) {
                return StubServer.fail("订单不存在");
            }
            expire(o);
            if (num(o, "status") == 5) {
                return StubServer.fail("订单已取消");
            }
            if (num(o, "payState") != 0) {
                return StubServer.fail("订单已支付");
            }
            String total = money(dbl(o, "money") * num(o, "commodityNumber"));
            JsonObject data = new JsonObject();
            if ("1".equals(req.param("payMethod"))) {
                // The order string here holds only out_trade_no, total_amount and subject, with no
                // app_id, method or sign; a real Alipay order string carries those signed
                // parameters, so the Alipay SDK cannot complete a payment with this one.
                data.addProperty("aliOrderinfo", "out_trade_no=" + str(o, "serialNumber") + "&total_amount=" + total
                        + "&subject=" + str(commodity(o), "name"));
            } else {
                long ts = System.currentTimeMillis() / 1000;
                // The appid is a fixed placeholder. The sign below is a Java hashCode of the
                // serial number, total and timestamp, not a signature made with a merchant key, as
                // WeChat Pay requires, so WeChat Pay would reject this request.
                data.addProperty("appid", "YOUR_WECHAT_APP_ID");
                data.addProperty("partnerid", "stub-mch");
                data.addProperty("prepayid", "wx" + str(o, "serialNumber"));
                data.addProperty("package", "Sign=WXPay");
                data.addProperty("noncestr", Long.toHexString(ts * 31 + num(o, "id")));
                data.addProperty("timestamp", String.valueOf(ts));
                data.addProperty("sign", Integer.toHexString((str(o, "serialNumber") + total + ts).hashCode()));
            }
            return StubServer.ok(data);
        });
        // ---- bill payment (CisApi)
        s.on(CIS + "getADLists", req -> StubServer.ok(listData(s.store().list("paymentAds"))));
        s.on(CIS + "arrearageQuery", req -> {
            JsonObject account = account(req.param("feeUserNo", ""), req.param("subBusiType", ""));
            if (account == null) {
                return xmlError("未查询到该户号，请核对卡号");
            }
            List<JsonObject> owed = unpaidBills(account);
            if (owed.isEmpty()) {
                return xmlError("该户号当前没有欠费");
            }
            String plain = "FeeUserNo=" + str(account, "feeUserNo") + "|FeeUserName=" + str(account, "feeUserName")
                    + "|Address=" + str(account, "address") + "|PayFeeSum=" + money(sum(owed))
                    + "|Months=" + owed.size() + "|QryDate=" + now()
                    + "|QrySeq=Q" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                    + str(account, "feeUserNo");
            return xml("<Plain>" + esc(plain) + "</Plain>");
        });
        s.on(CIS + "createOrder", req -> {
            JsonObject account = account(req.param("feeUserNo", ""), req.param("subBusiType", ""));
            if (s.store().find("users", "id", req.param("userId", "")) == null) {
                return xmlError("请先登录");
            }
            if (account == null) {
                return xmlError("未查询到该户号，请核对卡号");
            }
            List<JsonObject> owed = unpaidBills(account);
            if (owed.isEmpty()) {
                return xmlError("该户号当前没有欠费");
            }
            JsonObject order = new JsonObject();
            order.addProperty("userId", req.intParam("userId", 0));
            for (String k : new String[]{"feeUserNo", "subBusiType", "feeUserName", "address"}) {
                order.add(k, account.get(k));
            }
            order.addProperty("payFeeSum", money(sum(owed)));
            JsonArray months = new JsonArray();
            owed.forEach(b -> months.add(str(b, "month")));
            order.add("months", months);
            order.addProperty("compFlag", "待缴费");
            order.addProperty("feeDate", now());
            s.store().add("paymentOrders", order);
            order.addProperty("merchantSeqNo", "M" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + num(order, "id"));
            order.addProperty("merchantDateTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
            return xml("<MerchantSeqNo>" + str(order, "merchantSeqNo") + "</MerchantSeqNo><MerchantDateTime>"
                    + str(order, "merchantDateTime") + "</MerchantDateTime><PayFeeSum>" + str(order, "payFeeSum") + "</PayFeeSum>");
        });
        s.on(CIS + "informMessage", req -> {
            JsonObject order = s.store().find("paymentOrders", "merchantSeqNo", req.param("merchantSeqNo", ""));
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            boolean paid = "1".equals(req.param("payResult"));
            order.addProperty("compFlag", paid ? "缴费成功" : "缴费失败");
            order.addProperty("feeDate", now());
            JsonObject account = account(str(order, "feeUserNo"), str(order, "subBusiType"));
            if (paid && account != null) {
                for (JsonObject bill : objects(account.getAsJsonArray("bills"))) {
                    for (JsonElement m : order.getAsJsonArray("months")) {
                        if (m.getAsString().equals(str(bill, "month"))) {
                            bill.addProperty("paid", true);
                        }
                    }
                }
            }
            return StubServer.ok(null);
        });
        s.on(CIS + "getOrder", req -> {
            List<JsonObject> mine = new ArrayList<>(s.store().where("paymentOrders", "userId", req.param("userId", "")));
            mine.sort((x, y) -> Integer.compare(num(y, "id"), num(x, "id")));
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : Store.page(mine, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10))) {
                JsonObject o = e.getAsJsonObject();
                sb.append("<order>");
                for (String k : new String[]{"subBusiType", "feeUserNo", "feeUserName", "address", "payFeeSum", "compFlag", "merchantSeqNo", "feeDate"}) {
                    sb.append('<').append(k).append('>').append(esc(str(o, k))).append("</").append(k).append('>');
                }
                sb.append("</order>");
            }
            return xml(sb.toString());
        });
    }

    // ---- shop helpers

    private Object mallHomePage(Req req) {
        JsonArray buttons = new JsonArray();
        for (JsonObject cg : objects(s.store().list("shopCategories"))) {
            if (num(cg, "button") == 1) {
                JsonObject b = new JsonObject();
                b.addProperty("categoryId", num(cg, "id"));
                b.addProperty("categoryName", str(cg, "name"));
                b.addProperty("picUrl", str(cg, "picUrl"));
                b.addProperty("hotFlag", num(cg, "hotFlag"));
                buttons.add(b);
            }
        }
        JsonArray list = new JsonArray();
        List<JsonObject> sections = objects(s.store().list("shopSections"));
        for (JsonElement e : Store.page(sections, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10))) {
            JsonObject section = e.getAsJsonObject();
            JsonObject cg = s.store().find("shopCategories", "id", num(section, "categoryId"));
            if (cg == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("type", num(section, "type"));
            row.addProperty("categoryId", num(cg, "id"));
            row.addProperty("categoryName", str(cg, "name"));
            row.addProperty("picUrl", str(cg, "picUrl"));
            row.addProperty("hotFlag", num(cg, "hotFlag"));
            row.add("commodityList", summaries(commoditiesOf(num(cg, "id"))));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("buttonList", buttons);
        data.add("list", list);
        return StubServer.ok(data);
    }

    /** The commodities of a category and of its sub-categories. */
    private List<JsonObject> commoditiesOf(int cateId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : objects(s.store().list("shopCommodities"))) {
            JsonObject cg = s.store().find("shopCategories", "id", num(c, "cateId"));
            if (num(c, "cateId") == cateId || (cg != null && num(cg, "parentId") == cateId)) {
                out.add(c);
            }
        }
        return out;
    }

    private JsonArray summaries(Iterable<? extends JsonElement> commodities) {
        JsonArray out = new JsonArray();
        for (JsonElement e : commodities) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "picUrl", "discription", "exchangeMode", "price", "money", "remain", "panicBuyingFlag"}) {
                o.add(k, c.get(k));
            }
            o.addProperty("panicBuyingStatus", panicStatus(c));
            out.add(o);
        }
        return out;
    }

    private JsonObject detail(JsonObject c) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "name", "price", "remain", "merchantName", "commodityType", "deliveryType", "detail",
                "deliveryAddress", "exchangeNumber", "panicBuyingFlag", "exchangeMode", "money", "startDate", "endDate", "shareUlr"}) {
            d.add(k, c.get(k));
        }
        JsonArray pics = new JsonArray();
        for (JsonElement p : c.getAsJsonArray("pics")) {
            JsonObject pic = new JsonObject();
            pic.add("picUrl", p);
            pics.add(pic);
        }
        d.add("pics", pics);
        // The pick-up place of a pick-up commodity is its deliveryAddress (shown as 取货地址).
        d.addProperty("pickUpAddress", str(c, "deliveryAddress"));
        d.addProperty("panicBuyingStatus", panicStatus(c));
        d.addProperty("currentTime", now());
        d.addProperty("listResourceUrl", str(c, "picUrl"));
        return d;
    }

    /** Flash-sale state from its dates and the time now: 1 not started, 2 on, 3 over (0 not a flash sale). */
    private static int panicStatus(JsonObject c) {
        if (num(c, "panicBuyingFlag") != 1) {
            return 0;
        }
        long now = System.currentTimeMillis();
        if (now < time(str(c, "startDate"))) {
            return 1;
        }
        return now <= time(str(c, "endDate")) ? 2 : 3;
    }

    private Object addOrder(Req req) {
        JsonObject user = s.store().find("users", "id", req.param("memberId", ""));
        JsonObject c = s.store().find("shopCommodities", "id", req.param("commodityId", ""));
        int n = req.intParam("commodityNumber", 1);
        if (user == null) {
            return orderRefused("请先登录");
        }
        if (c == null) {
            return orderRefused("商品不存在");
        }
        if (n < 1) {
            return orderRefused("商品数量不正确");
        }
        int panic = panicStatus(c);
        if (panic == 1 || panic == 3) {
            return orderRefused(panic == 1 ? "抢购还未开始" : "抢购已结束");
        }
        int limit = num(c, "exchangeNumber");
        if (limit > 0) {
            int had = 0;
            for (JsonObject o : s.store().where("shopOrders", "memberId", num(user, "id"))) {
                if (num(o, "commodityId") == num(c, "id") && num(o, "status") != 5) {
                    had += num(o, "commodityNumber");
                }
            }
            if (had + n > limit) {
                return orderRefused("每位会员只能购买" + limit + "个");
            }
        }
        if (num(c, "remain") < n) {
            return orderRefused("库存不足");
        }
        int mode = num(c, "exchangeMode");
        int points = mode == 2 ? 0 : num(c, "price") * n;
        if (points > num(user, "score")) {
            return orderRefused("积分不足，兑换需要" + points + "积分，您当前有" + num(user, "score") + "积分");
        }
        boolean address = num(c, "deliveryType") == 2;
        if (address && req.param("address", "").isEmpty()) {
            return orderRefused("请填写收货地址");
        }
        user.addProperty("score", num(user, "score") - points);
        c.addProperty("remain", num(c, "remain") - n);
        JsonObject o = new JsonObject();
        o.addProperty("memberId", num(user, "id"));
        o.addProperty("commodityId", num(c, "id"));
        o.addProperty("commodityNumber", n);
        o.addProperty("price", num(c, "price"));
        o.addProperty("money", dbl(c, "money"));
        o.addProperty("exchangeMode", mode);
        o.addProperty("commodityType", num(c, "commodityType"));
        o.addProperty("deliveryType", num(c, "deliveryType"));
        o.addProperty("deliveryAddress", address ? req.param("address", "") : "");
        o.addProperty("pickUpAddress", address ? "" : req.param("address", ""));
        o.addProperty("linkMan", req.param("linkMan", ""));
        o.addProperty("phoneNumber", req.param("phoneNumber", ""));
        boolean virtual = num(c, "commodityType") == 2;
        o.addProperty("status", virtual ? 4 : address ? 1 : 2);
        o.addProperty("payState", mode == 1 ? 1 : 0);
        o.addProperty("expressName", "");
        o.addProperty("expressSerialNumber", "");
        o.addProperty("orderFormTime", now());
        o.addProperty("deliveryTime", "");
        o.addProperty("exchangeTime", virtual ? now() : "");
        o.addProperty("createdAt", System.currentTimeMillis());
        s.store().add("shopOrders", o);
        int id = num(o, "id");
        o.addProperty("serialNumber", "JF" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + id);
        o.addProperty("authenticationCode", String.format(Locale.CHINA, "%06d", (id * 7919L + 1234) % 1000000));
        if (points > 0) {
            scoreLog(user, "-" + points, "兑换商品：" + str(c, "name"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderId", id);
        data.addProperty("timeOutSeconds", mode == 1 ? 0 : PAY_TIMEOUT_SECONDS);
        return StubServer.ok(data);
    }

    /** A refused order: OrderCommitActivity reads data.orderId/timeOutSeconds before it looks at suc. */
    private static JsonObject orderRefused(String message) {
        JsonObject o = StubServer.fail(message);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", 0);
        data.addProperty("timeOutSeconds", 0);
        o.add("data", data);
        return o;
    }

    private JsonObject orderDetail(JsonObject o) {
        JsonObject c = commodity(o);
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "serialNumber", "authenticationCode", "deliveryType", "commodityType", "deliveryAddress",
                "pickUpAddress", "linkMan", "phoneNumber", "expressName", "expressSerialNumber", "status", "orderFormTime",
                "deliveryTime", "exchangeTime", "price", "commodityNumber", "exchangeMode", "money", "payState"}) {
            d.add(k, o.get(k));
        }
        d.addProperty("commodityName", str(c, "name"));
        d.addProperty("commodityDetail", str(c, "discription"));
        d.addProperty("picUrl", str(c, "picUrl"));
        d.addProperty("exchangeDesc", num(o, "commodityType") == 2
                ? str(c, "exchangeDesc").replace("{code}", str(o, "authenticationCode")) : "");
        d.addProperty("totalMoney", Double.parseDouble(money(dbl(o, "money") * num(o, "commodityNumber"))));
        return d;
    }

    private JsonObject commodity(JsonObject order) {
        JsonObject c = s.store().find("shopCommodities", "id", num(order, "commodityId"));
        return c != null ? c : new JsonObject();
    }

    /** An unpaid order past its time is cancelled; returns the order. */
    private JsonObject expire(JsonObject o) {
        if (num(o, "payState") == 0 && num(o, "status") != 5 && secondsLeft(o) <= 0) {
            cancel(o, "订单超时未支付");
        }
        return o;
    }

    private static int secondsLeft(JsonObject o) {
        return (int) (PAY_TIMEOUT_SECONDS - (System.currentTimeMillis() - lng(o, "createdAt")) / 1000);
    }

    /** Cancels an order: stock and the points it took go back. */
    private void cancel(JsonObject o, String why) {
        o.addProperty("status", 5);
        JsonObject c = commodity(o);
        if (c.has("remain")) {
            c.addProperty("remain", num(c, "remain") + num(o, "commodityNumber"));
        }
        int points = num(o, "exchangeMode") == 2 ? 0 : num(o, "price") * num(o, "commodityNumber");
        JsonObject user = s.store().find("users", "id", num(o, "memberId"));
        if (points > 0 && user != null) {
            user.addProperty("score", num(user, "score") + points);
            scoreLog(user, "+" + points, why + "，退回积分：" + str(c, "name"));
        }
    }

    private void scoreLog(JsonObject user, String score, String content) {
        JsonObject log = new JsonObject();
        log.addProperty("memberId", num(user, "id"));
        log.addProperty("action", "exchange");
        log.addProperty("score", score);
        log.addProperty("content", content);
        log.addProperty("createdTime", now());
        s.store().add("scoreLogs", log);
    }

    // ---- bill helpers

    private JsonObject account(String feeUserNo, String subBusiType) {
        for (JsonObject a : s.store().where("paymentAccounts", "feeUserNo", feeUserNo)) {
            if (str(a, "subBusiType").equals(subBusiType)) {
                return a;
            }
        }
        return null;
    }

    private static List<JsonObject> unpaidBills(JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : objects(account.getAsJsonArray("bills"))) {
            if (!b.get("paid").getAsBoolean()) {
                out.add(b);
            }
        }
        return out;
    }

    private static double sum(List<JsonObject> bills) {
        double total = 0;
        for (JsonObject b : bills) {
            total += Double.parseDouble(str(b, "amount"));
        }
        return total;
    }

    private static String xml(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>" + body + "</response>";
    }

    private static String xmlError(String message) {
        return xml("<_exceptionMessage>" + esc(message) + "</_exceptionMessage>");
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- small helpers

    private static JsonObject listData(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", list.size());
        return data;
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            a.forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? Store.text(o.get(k)) : "";
    }

    private static int num(JsonObject o, String k) {
        try {
            return o.get(k).getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long lng(JsonObject o, String k) {
        try {
            return o.get(k).getAsLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double dbl(JsonObject o, String k) {
        try {
            return o.get(k).getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

/*
 * Part of the backend stand-in (see StubServer): the endpoints of the flash-sale shop (闪购) and of the
 * O2O group-buy district (商圈). Both APIs post every call to one script URL and name the call in the
 * "commend" parameter, so each host has one route that dispatches on it:
 *   FlashSaleApi.CIS_URL  http://o2o.shop.example/mobile/shangou.php
 *   O2oApi.CIS_URL        http://o2o.shop-host.example/mobile/28aeb56bf14c9a5f826f8ad65bc6d7f0fb.php
 * The answers follow FlashSaleJsonParser and ui.o2o.api.JsonParser: lists and objects under "datas";
 * results as "code" "200" (other codes carry their message in "datas").
 *
 * Members are the shared "users" (UserEndpoints header); calls name them by "member_id".
 *
 * Flash sale collections (ids 11500-11699):
 *   fsStores      {store_id, store_name, pic, alisa, address, telephone, return_address}
 *   fsSuppliers   {supplier_id, supplier_name}; a goods' supplier_id "0" means 自营
 *   fsCategories  {id, name, parent_id (0 top), image}; a three-level tree
 *   fsStyleAttrs  filter attributes {style_attribute_id, style_attribute_name, category_ids [..],
 *                 leafdatas [{style_attribute_extra_id, style_attribute_name}]}
 *   fsGoods       {id, name, category_id, store_id, supplier_id, image, images [..], banner, price, fixed_price,
 *                 fixedText, sales, views, shipping_fee, return (1 seven-day return), brand, introduce (HTML),
 *                 recommend, attrs [filter extra ids], specs [{id, name, vals [{id, name, isDefault}]}],
 *                 styles [{goods_style_id, values [spec value ids], goods_storage}]}
 *   fsSections    home sections {id, dataName, type (0 goods, 1 stores), goods_ids | store_ids, start_time,
 *                 end_time}; only sections on sale now (start_time <= now < end_time) are listed
 *   fsComments    {id, goods_id, member_id, member_name, avatar, comment, amount_score, cart_spec_value, add_time}
 *   fsCarts       {id (cartListId), member_id, goods_id, goods_style_id, num}
 *   fsOrders      {id (order_id), order_sn, member_id, type (FlashOrder.TYPE_*: 1 done, 2 unpaid, 3 to send,
 *                 4 to receive, 5 returning, 6 returned, 7 return applied, 8 return agreed, 9 return refused,
 *                 10 cancelled), store_id, supplier_id, buyer_*, goods [{orderGoodsId, goodsId, goodsName,
 *                 order_spec_value, num, price, image, isComment}], shipping_fee, add_time, invoice,
 *                 invoice_name (0 none, 1 个人, 2 单位), invoice_des, logistiqueType, logistiqueNumber,
 *                 selectLogistique}
 *   fsReturns     {id, returned_sn, order_id, order_sn, description, images, status (1 applied, 2 refused,
 *                 3 agreed, 4 sent back, 5 received), reason, express_id, express_sn, add_time}
 *   fsExpress     {key, value} courier companies;  fsUploads {id, image} refund pictures
 *
 * O2O collections (ids 11700-11999):
 *   o2oCities     {city, city_id}; an unknown city name answers the first city
 *   o2oCategories {class_id, class_name, parent_id ("0" top)}
 *   o2oStores     {store_id, store_name, city_id, class_id, s_class_id, description, store_score, logo, address,
 *                 telephone, business_hour, way, lng, lat, person_consume, share_url, recommend,
 *                 account, password (plain; the app sends its lower-case MD5)}
 *   o2oGroups     {group_id, store_id, group_name, group_pic, group_price, original_price, settlel_price,
 *                 buyer_count (on offer), buyer_limit (per order, 0 none), group_intro, group_help, is_refund,
 *                 start_time, end_time, review (0 pending, 1 refused, 2 passed), sold (earlier sales), recommend,
 *                 share_url}; a group is on sale when passed and start_time <= now <= end_time
 *   o2oOrders     {id (order_id), order_sn, member_id, member_name, mobile, group_id, number, price (unit),
 *                 state (unpaid | unused | used | refunding | refunded | refund_refused), codes [{pwd, state
 *                 1 unused, 2 used, 3 refunded}], add_time, use_time, refund_time, pay_type (weixin | alipay),
 *                 alipay_trade_no, refund_reason}
 *   o2oComments   {id (comment_id), store_id, member_id, member_name, comment, photo, person_cost, amount_score,
 *                 avatar, add_time}
 *
 * Paying: the pay calls answer the parameters the WeChat / Alipay SDK needs, and the order stays unpaid; the
 * confirmation calls (returnpayment) find no payment and answer "订单未支付". Nothing here marks an order paid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Serves the app's flash-sale shop and O2O group-buy calls from the collections of the shared
 * StubServer store. register must run before any call: it keeps the server and fills one handler
 * map per host, keyed by the "commend" value. It then binds each host URL to a route that looks
 * the handler up, answering 404 for unknown names. On the flash-sale host, any all-digit name
 * falls back to storeGoodLists. Handlers read and edit the stored JsonObject records in place, so
 * cart lines, order states, voucher states and view counts persist between calls. Answers are
 * fresh Gson trees, and refusals go through code(...), while str, num, decimal and money turn
 * missing or malformed fields into "", 0 or zero rather than throwing. Order, return and upload
 * numbers are built from the record's id, which is read only after store().add.
 */
public class FlashSaleO2oEndpoints implements StubServer.Endpoints {
    static final String FS = "http://o2o.shop.example/mobile/shangou.php";
    static final String O2O = "http://o2o.shop-host.example/mobile/28aeb56bf14c9a5f826f8ad65bc6d7f0fb.php";
    private static final String UPLOAD = "http://o2o.shop.example/data/upload/";

    // FlashOrder.TYPE_*
    private static final int T_COMPLETE = 1, T_WAIT_PAY = 2, T_WAIT_SEND = 3, T_WAIT_GET = 4, T_REFUNDING = 5,
            T_REFUND = 6, T_REFUND_WAIT = 7, T_REFUND_PASS = 8, T_REFUND_UNPASS = 9, T_CANCEL = 10;

    private StubServer s;
    private final Map<String, StubServer.Handler> fs = new HashMap<>();
    private final Map<String, StubServer.Handler> o2o = new HashMap<>();

    @Override
    public void register(StubServer server) {
        this.s = server;
        // ---- flash sale: home, categories, goods
        fs.put("homepage_flashSales", this::fsHome);
        fs.put("goods_category", this::fsCategories);
        fs.put("getFlashSalesGoods", this::fsGoodsList);
        fs.put("getGoodsStyle", this::fsGoodsStyle);
        fs.put("goodsContents", this::fsGoodsContents);
        fs.put("getGoodsStyleId", this::fsGoodsStyleId);
        fs.put("storeGoodLists", this::fsStoreGoods);
        fs.put("getGoodComment", this::fsGoodComments);
        // ---- cart
        fs.put("getCartCount", this::fsCartCount);
        fs.put("addCart", this::fsAddCart);
        fs.put("getCartContents", this::fsCartContents);
        fs.put("editCartCount", this::fsEditCart);
        fs.put("delCartContents", this::fsDelCart);
        // ---- orders
        fs.put("getshipping_fee", this::fsShippingFee);
        fs.put("addGoodsOrder", this::fsAddOrder);
        fs.put("payment", this::fsPayment);
        fs.put("returnpayment", req -> fsOrder(req) == null ? code("404", "订单不存在") : code("400", "订单未支付"));
        fs.put("myOrder", this::fsMyOrders);
        fs.put("getOrder", this::fsGetOrder);
        fs.put("cancelOrder", req -> fsChangeType(req, T_WAIT_PAY, T_CANCEL, "只能取消待付款的订单"));
        fs.put("confirmTheOrder", req -> fsChangeType(req, T_WAIT_GET, T_COMPLETE, "订单不是待收货状态"));
        fs.put("addComment", this::fsAddComment);
        // ---- returns
        fs.put("setReturnsOrder", this::fsSetReturn);
        fs.put("uploadImage", this::fsUpload);
        fs.put("delImage", req -> s.store().remove("fsUploads", "image", req.param("image", "")) > 0
                ? code("200", "删除成功") : code("404", "图片不存在"));
        fs.put("getReturnsProgress", this::fsReturnProgress);
        fs.put("getReturnsDes", this::fsReturnDes);
        fs.put("setExpress", this::fsSetExpress);
        s.on(FS, req -> {
            String c = req.param("commend", "");
            StubServer.Handler h = fs.get(c);
            if (h == null && c.matches("\\d+")) {
                // storeGoodLists also sends its own numeric "commend" (the recommend kind)
                h = fs.get("storeGoodLists");
            }
            return h == null ? code("404", "未知接口 " + c) : h.handle(req);
        });

        // ---- o2o: district home, stores, group buys
        o2o.put("cityCode", req -> code("200", cityId(req.param("city", ""))));
        o2o.put("category", this::o2oCategory);
        o2o.put("homepage_storeclass", this::o2oHome);
        o2o.put("store", this::o2oStore);
        o2o.put("searchstore", this::o2oSearch);
        o2o.put("groupbuydetail", this::o2oGroupDetail);
        // ---- member orders
        o2o.put("order", this::o2oOrder);
        o2o.put("repayment", this::o2oRepayment);
        o2o.put("rmorder", this::o2oRemoveOrder);
        o2o.put("payment", this::o2oPayment);
        o2o.put("returnpayment", req -> o2oOrderBySn(req.param("out_trade_no", "")) == null
                ? code("404", "订单不存在") : code("400", "订单未支付"));
        o2o.put("groupbuyorder", this::o2oMyOrders);
        o2o.put("groupbuyContent", this::o2oMyOrder);
        o2o.put("getqrcode", this::o2oQrCode);
        o2o.put("orderrefund", this::o2oRefund);
        o2o.put("addcomment", this::o2oAddComment);
        o2o.put("allcomment", this::o2oComments);
        // ---- store owner
        o2o.put("slogin", this::o2oStoreLogin);
        o2o.put("storegroupbuy", this::o2oStoreGroups);
        o2o.put("storeorder", this::o2oStoreOrders);
        o2o.put("orderContent", this::o2oOrderContent);
        o2o.put("verify", this::o2oVerify);
        o2o.put("searchorder", this::o2oSearchOrders);
        s.on(O2O, req -> {
            StubServer.Handler h = o2o.get(req.param("commend", ""));
            return h == null ? code("404", "未知接口 " + req.param("commend", "")) : h.handle(req);
        });
    }

    // =================================================================== flash sale: home and goods

    /** {recommend_datas [{id,name,image}], goods_category_datas [{id,name,image}], datas [{dataName,type,contents}]} */
    private Object fsHome(Req req) {
        int limit = req.intParam("recommend", 0);
        JsonArray banners = new JsonArray();
        for (JsonObject g : all("fsGoods")) {
            if (bool(g, "recommend") && (limit <= 0 || banners.size() < limit)) {
                banners.add(item(num(g, "id"), str(g, "name"), str(g, "banner")));
            }
        }
        JsonArray cats = new JsonArray();
        for (JsonObject c : s.store().where("fsCategories", "parent_id", 0)) {
            cats.add(item(num(c, "id"), str(c, "name"), str(c, "image")));
        }
        JsonArray sections = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject sec : all("fsSections")) {
            if (millis(str(sec, "start_time")) > now || millis(str(sec, "end_time")) <= now) {
                continue;
            }
            JsonArray contents = new JsonArray();
            if (num(sec, "type") == 1) {
                for (JsonElement id : sec.getAsJsonArray("store_ids")) {
                    JsonObject st = s.store().find("fsStores", "store_id", id.getAsString());
                    if (st != null) {
                        contents.add(item(num(st, "store_id"), str(st, "store_name"), str(st, "pic")));
                    }
                }
            } else {
                for (JsonElement id : sec.getAsJsonArray("goods_ids")) {
                    JsonObject g = s.store().find("fsGoods", "id", id.getAsString());
                    if (g != null) {
                        contents.add(item(num(g, "id"), str(g, "name"), str(g, "image")));
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("dataName", str(sec, "dataName"));
            o.addProperty("type", num(sec, "type"));
            o.add("contents", contents);
            sections.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("recommend_datas", banners);
        out.add("goods_category_datas", cats);
        out.add("datas", sections);
        return out;
    }

    /** The category tree {datas [{id, name, leafdatas [...]}]}; with a store, only categories it sells in. */
    private Object fsCategories(Req req) {
        String store = req.param("store_id", "0");
        JsonObject out = new JsonObject();
        out.add("datas", categoryLevel(0, store));
        return out;
    }

    private JsonArray categoryLevel(int parent, String store) {
        JsonArray out = new JsonArray();
        for (JsonObject c : s.store().where("fsCategories", "parent_id", parent)) {
            int id = num(c, "id");
            if (!"0".equals(store) && !hasGoods(id, store)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", str(c, "name"));
            o.add("leafdatas", categoryLevel(id, store));
            out.add(o);
        }
        return out;
    }

    private boolean hasGoods(int category, String store) {
        Set<Integer> tree = categoryTree(category);
        for (JsonObject g : all("fsGoods")) {
            if (tree.contains(num(g, "category_id")) && str(g, "store_id").equals(store)) {
                return true;
            }
        }
        return false;
    }

    /** A category with all categories below it. */
    private Set<Integer> categoryTree(int category) {
        Set<Integer> out = new HashSet<>();
        out.add(category);
        for (JsonObject c : s.store().where("fsCategories", "parent_id", category)) {
            out.addAll(categoryTree(num(c, "id")));
        }
        return out;
    }

    /**
     * Goods by category (with its sub-categories), store, keyword and filter attributes
     * (styleAttributeExtra {"extraId":"name"}); whereType 1 sales, 2 price, 3 views, 4 comments, whereValue
     * 1 ascending, 2 descending. {datas [{id, name, image, price}]}, paged from 1.
     */
    private Object fsGoodsList(Req req) {
        int category = req.intParam("categoryId", 0);
        String store = req.param("store_id", "0");
        String keyword = req.param("keyWord", "").trim();
        Set<String> attrs = jsonKeys(req.param("styleAttributeExtra", ""));
        Set<Integer> tree = category == 0 ? null : categoryTree(category);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : all("fsGoods")) {
            if (tree != null && !tree.contains(num(g, "category_id"))) {
                continue;
            }
            if (!"0".equals(store) && !store.equals(str(g, "store_id"))) {
                continue;
            }
            if (!keyword.isEmpty() && !str(g, "name").contains(keyword) && !str(g, "brand").contains(keyword)) {
                continue;
            }
            if (!strings(g.getAsJsonArray("attrs")).containsAll(attrs)) {
                continue;
            }
            list.add(g);
        }
        int type = req.intParam("whereType", 0);
        if (type >= 1 && type <= 4) {
            Comparator<JsonObject> by;
            if (type == 2) {
                by = Comparator.comparing(g -> decimal(str(g, "price")));
            } else if (type == 4) {
                by = Comparator.comparingInt(g -> s.store().where("fsComments", "goods_id", num(g, "id")).size());
            } else {
                String field = type == 1 ? "sales" : "views";
                by = Comparator.comparingInt(g -> num(g, field));
            }
            list.sort(req.intParam("whereValue", 1) == 2 ? by.reversed() : by);
        }
        JsonArray datas = new JsonArray();
        for (JsonElement e : page(req, list)) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = item(num(g, "id"), str(g, "name"), str(g, "image"));
            o.addProperty("price", str(g, "price"));
            datas.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("datas", datas);
        return out;
    }

    /** The filter attributes of a category: {datas [{style_attribute_id, style_attribute_name, leafdatas}]}. */
    private Object fsGoodsStyle(Req req) {
        int category = req.intParam("categoryId", 0);
        JsonArray datas = new JsonArray();
        for (JsonObject a : all("fsStyleAttrs")) {
            boolean applies = category == 0;
            for (JsonElement c : a.getAsJsonArray("category_ids")) {
                applies |= c.getAsInt() == category;
            }
            if (applies) {
                JsonObject o = new JsonObject();
                o.addProperty("style_attribute_id", str(a, "style_attribute_id"));
                o.addProperty("style_attribute_name", str(a, "style_attribute_name"));
                o.add("leafdatas", a.getAsJsonArray("leafdatas").deepCopy());
                datas.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("datas", datas);
        return out;
    }

    /**
     * One goods with its pictures, specs (spec_value: a JSON text {groupId: {name, val: JSON text {valueId:
     * {name, isDefault}}}}), default style and stock ("" when none), store and first comments (comment_list:
     * JSON text). Each view counts.
     */
    private Object fsGoodsContents(Req req) {
        JsonObject g = s.store().find("fsGoods", "id", req.param("id", ""));
        if (g == null) {
            return code("404", "商品不存在");
        }
        g.addProperty("views", num(g, "views") + 1);
        JsonObject d = new JsonObject();
        d.addProperty("id", num(g, "id"));
        d.addProperty("name", str(g, "name"));
        d.add("image", g.getAsJsonArray("images").deepCopy());
        d.addProperty("price", str(g, "price"));
        d.addProperty("fixed_price", str(g, "fixed_price"));
        d.addProperty("fixedText", str(g, "fixedText"));
        JsonArray specs = g.getAsJsonArray("specs");
        if (specs.size() == 0) {
            d.addProperty("spec_value", "");
        } else {
            JsonObject spec = new JsonObject();
            for (JsonElement e : specs) {
                JsonObject group = e.getAsJsonObject();
                JsonObject vals = new JsonObject();
                for (JsonElement v : group.getAsJsonArray("vals")) {
                    JsonObject val = new JsonObject();
                    val.addProperty("name", str(v.getAsJsonObject(), "name"));
                    val.addProperty("isDefault", num(v.getAsJsonObject(), "isDefault"));
                    vals.add(str(v.getAsJsonObject(), "id"), val);
                }
                JsonObject o = new JsonObject();
                o.addProperty("name", str(group, "name"));
                o.addProperty("val", vals.toString());
                spec.add(str(group, "id"), o);
            }
            d.addProperty("spec_value", spec.toString());
        }
        JsonObject style = defaultStyle(g);
        d.addProperty("goods_style_id", style == null ? "" : str(style, "goods_style_id"));
        d.addProperty("goods_storage", storage(style));
        d.addProperty("return", str(g, "return"));
        d.addProperty("brand", str(g, "brand"));
        d.addProperty("introduce", str(g, "introduce"));
        d.addProperty("supplier_id", str(g, "supplier_id"));
        JsonObject store = s.store().find("fsStores", "store_id", str(g, "store_id"));
        d.addProperty("store_id", str(g, "store_id"));
        d.addProperty("store_name", store == null ? "" : str(store, "store_name"));
        d.addProperty("alisa", store == null ? "" : str(store, "alisa"));
        List<JsonObject> comments = newestFirst(s.store().where("fsComments", "goods_id", num(g, "id")));
        d.addProperty("comment_list", commentSummary(comments, comments.subList(0, Math.min(3, comments.size()))).toString());
        JsonObject out = new JsonObject();
        out.add("datas", d);
        return out;
    }

    /** The style matching the chosen spec values (styleAttributeExtra {"valueId":"name"}) and its stock. */
    private Object fsGoodsStyleId(Req req) {
        JsonObject g = s.store().find("fsGoods", "id", req.param("id", ""));
        if (g == null) {
            return code("404", "商品不存在");
        }
        Set<String> chosen = jsonKeys(req.param("styleAttributeExtra", ""));
        JsonObject match = null;
        for (JsonElement e : g.getAsJsonArray("styles")) {
            if (strings(e.getAsJsonObject().getAsJsonArray("values")).equals(chosen)) {
                match = e.getAsJsonObject();
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("goods_style_id", match == null ? "" : str(match, "goods_style_id"));
        d.addProperty("goods_storage", storage(match));
        JsonObject out = new JsonObject();
        out.addProperty("code", "200");
        out.add("datas", d);
        return out;
    }

    /** A store: {storeDatas, commendDatas (its recommended goods), datas (its goods, paged)}. */
    private Object fsStoreGoods(Req req) {
        JsonObject store = s.store().find("fsStores", "store_id", req.param("store_id", ""));
        if (store == null) {
            return code("404", "店铺不存在");
        }
        JsonObject info = new JsonObject();
        for (String k : new String[]{"store_name", "pic", "alisa", "address", "telephone"}) {
            info.addProperty(k, str(store, k));
        }
        List<JsonObject> goods = s.store().where("fsGoods", "store_id", str(store, "store_id"));
        JsonArray recommended = new JsonArray();
        for (JsonObject g : goods) {
            if (bool(g, "recommend")) {
                recommended.add(item(num(g, "id"), str(g, "name"), str(g, "banner")));
            }
        }
        JsonArray datas = new JsonArray();
        for (JsonElement e : page(req, goods)) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = item(num(g, "id"), str(g, "name"), str(g, "image"));
            o.addProperty("price", str(g, "price"));
            datas.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("storeDatas", info);
        out.add("commendDatas", recommended);
        out.add("datas", datas);
        return out;
    }

    /** {datas {counts, score, lists (paged, newest first)}} */
    private Object fsGoodComments(Req req) {
        List<JsonObject> comments = newestFirst(s.store().where("fsComments", "goods_id", req.param("id", "")));
        List<JsonObject> page = new ArrayList<>();
        for (JsonElement e : page(req, comments)) {
            page.add(e.getAsJsonObject());
        }
        JsonObject out = new JsonObject();
        out.add("datas", commentSummary(comments, page));
        return out;
    }

    private JsonObject commentSummary(List<JsonObject> all, List<JsonObject> shown) {
        JsonObject o = new JsonObject();
        o.addProperty("counts", String.valueOf(all.size()));
        o.addProperty("score", average(all));
        JsonArray lists = new JsonArray();
        for (JsonObject c : shown) {
            JsonObject item = new JsonObject();
            item.addProperty("member_name", str(c, "member_name"));
            item.addProperty("comment", str(c, "comment"));
            item.addProperty("avatar", str(c, "avatar"));
            item.addProperty("amount_score", str(c, "amount_score"));
            item.addProperty("cart_spec_value", str(c, "cart_spec_value"));
            lists.add(item);
        }
        o.add("lists", lists);
        return o;
    }

    // =================================================================== flash sale: cart

    /** {datas: how many pieces the member's cart holds} */
    private Object fsCartCount(Req req) {
        int count = 0;
        for (JsonObject c : s.store().where("fsCarts", "member_id", req.param("member_id", ""))) {
            count += num(c, "num");
        }
        JsonObject out = new JsonObject();
        out.addProperty("datas", count);
        return out;
    }

    /** Adds pieces of one style (the default style when none is named) within its stock: {return true|false}. */
    private Object fsAddCart(Req req) {
        JsonObject out = new JsonObject();
        JsonObject member = member(req);
        JsonObject g = s.store().find("fsGoods", "id", req.param("id", ""));
        int n = req.intParam("num", 0);
        JsonObject style = g == null ? null : style(g, req.param("goods_style_id", "0"));
        String refused = member == null ? "请先登录" : g == null ? "商品不存在" : style == null ? "请选择规格"
                : n < 1 ? "数量不正确" : null;
        JsonObject line = null;
        if (refused == null) {
            for (JsonObject c : s.store().where("fsCarts", "member_id", num(member, "id"))) {
                if (num(c, "goods_id") == num(g, "id") && num(c, "goods_style_id") == num(style, "goods_style_id")) {
                    line = c;
                }
            }
            if ((line == null ? 0 : num(line, "num")) + n > num(style, "goods_storage")) {
                refused = "库存不足";
            }
        }
        if (refused != null) {
            out.addProperty("return", false);
            out.addProperty("datas", refused);
            return out;
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("member_id", num(member, "id"));
            line.addProperty("goods_id", num(g, "id"));
            line.addProperty("goods_style_id", num(style, "goods_style_id"));
            line.addProperty("num", n);
            s.store().add("fsCarts", line);
        } else {
            line.addProperty("num", num(line, "num") + n);
        }
        out.addProperty("return", true);
        return out;
    }

    /**
     * The member's cart by store and, within a store, by supplier: {datas [{store_id, store_name, issupplier,
     * cartContents [{supplier_name, issupplier, contents [{cartId, goodsId, goods_num, goods_style_id,
     * goods_storage, goodsName, price, image, cart_spec_value}]}]}]}.
     */
    private Object fsCartContents(Req req) {
        Map<String, Map<String, JsonArray>> byStore = new LinkedHashMap<>();
        for (JsonObject c : s.store().where("fsCarts", "member_id", req.param("member_id", ""))) {
            JsonObject g = s.store().find("fsGoods", "id", num(c, "goods_id"));
            JsonObject style = g == null ? null : style(g, str(c, "goods_style_id"));
            if (style == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("cartId", num(c, "id"));
            o.addProperty("goodsId", num(g, "id"));
            o.addProperty("goods_num", num(c, "num"));
            o.addProperty("goods_style_id", num(style, "goods_style_id"));
            o.addProperty("goods_storage", num(style, "goods_storage"));
            o.addProperty("goodsName", str(g, "name"));
            o.addProperty("price", str(g, "price"));
            o.addProperty("image", str(g, "image"));
            o.addProperty("cart_spec_value", specText(g, style));
            byStore.computeIfAbsent(str(g, "store_id"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(str(g, "supplier_id"), k -> new JsonArray()).add(o);
        }
        JsonArray datas = new JsonArray();
        for (Map.Entry<String, Map<String, JsonArray>> st : byStore.entrySet()) {
            JsonObject store = s.store().find("fsStores", "store_id", st.getKey());
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonArray> sp : st.getValue().entrySet()) {
                JsonObject supplier = s.store().find("fsSuppliers", "supplier_id", sp.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("supplier_name", supplier == null ? "" : str(supplier, "supplier_name"));
                o.addProperty("issupplier", supplier == null ? 0 : 1);
                o.add("contents", sp.getValue());
                groups.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("store_id", st.getKey());
            o.addProperty("store_name", store == null ? "" : str(store, "store_name"));
            o.addProperty("issupplier", 0);
            o.add("cartContents", groups);
            datas.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("datas", datas);
        return out;
    }

    /** Sets a cart line's pieces (1 up to the stock). */
    private Object fsEditCart(Req req) {
        JsonObject line = s.store().find("fsCarts", "id", req.param("cartListId", ""));
        if (line == null || !str(line, "member_id").equals(req.param("member_id", ""))) {
            return code("404", "购物车中没有该商品");
        }
        JsonObject g = s.store().find("fsGoods", "id", num(line, "goods_id"));
        JsonObject style = g == null ? null : style(g, str(line, "goods_style_id"));
        int n = req.intParam("num", 0);
        if (n < 1) {
            return code("400", "数量不正确");
        }
        if (style == null || n > num(style, "goods_storage")) {
            return code("400", "库存不足");
        }
        line.addProperty("num", n);
        return code("200", "修改成功");
    }

    /** Removes the member's cart lines named in cartListId ("5,9"). */
    private Object fsDelCart(Req req) {
        int removed = 0;
        for (String id : req.param("cartListId", "").split(",")) {
            JsonObject line = s.store().find("fsCarts", "id", id.trim());
            if (line != null && str(line, "member_id").equals(req.param("member_id", ""))) {
                s.store().list("fsCarts").remove(line);
                removed++;
            }
        }
        return removed > 0 ? code("200", "删除成功") : code("404", "购物车中没有这些商品");
    }

    // =================================================================== flash sale: orders

    /** The shipping fee of goods ("3,7"): the highest of theirs, "免邮费" when none. */
    private Object fsShippingFee(Req req) {
        BigDecimal fee = BigDecimal.ZERO;
        for (String id : req.param("id", "").split(",")) {
            JsonObject g = s.store().find("fsGoods", "id", id.trim());
            if (g == null) {
                return code("404", "商品不存在");
            }
            fee = fee.max(decimal(str(g, "shipping_fee")));
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", "200");
        out.addProperty("shipping_fee", fee.signum() == 0 ? "免邮费" : money(fee));
        return out;
    }

    /**
     * Makes an unpaid order of one store's goods (goodsContents [{cartListId, goodsId, goodsName,
     * goods_style_id, num}]) within their stock, and takes the ordered lines out of the cart:
     * {code, order_id, order_sn, order_amount}; a refusal is {code, datas: message}.
     */
    private Object fsAddOrder(Req req) {
        JsonObject member = member(req);
        if (member == null) {
            return code("401", "请先登录");
        }
        if (req.param("buyer_name", "").isEmpty() || req.param("buyer_phone", "").isEmpty()
                || req.param("buyer_address", "").isEmpty()) {
            return code("400", "请填写收货地址");
        }
        JsonArray lines;
        try {
            lines = JsonParser.parseString(req.param("goodsContents", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return code("400", "没有商品");
        }
        if (lines.size() == 0) {
            return code("400", "没有商品");
        }
        String storeId = req.param("store_id", "");
        JsonArray goods = new JsonArray();
        List<String> cartIds = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal fee = BigDecimal.ZERO;
        String supplier = "0";
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = s.store().find("fsGoods", "id", str(line, "goodsId"));
            if (g == null) {
                return code("404", "商品不存在");
            }
            if (!str(g, "store_id").equals(storeId)) {
                return code("400", str(g, "name") + "不属于该店铺");
            }
            JsonObject style = style(g, str(line, "goods_style_id"));
            int n = num(line, "num");
            if (style == null) {
                return code("400", "请选择" + str(g, "name") + "的规格");
            }
            if (n < 1 || n > num(style, "goods_storage")) {
                return code("400", str(g, "name") + "库存不足");
            }
            JsonObject og = new JsonObject();
            og.addProperty("goodsId", str(g, "id"));
            og.addProperty("goodsName", str(g, "name"));
            og.addProperty("order_spec_value", specText(g, style));
            og.addProperty("num", n);
            og.addProperty("price", str(g, "price"));
            og.addProperty("image", str(g, "image"));
            og.addProperty("isComment", 0);
            og.addProperty("goods_style_id", num(style, "goods_style_id"));
            goods.add(og);
            total = total.add(decimal(str(g, "price")).multiply(BigDecimal.valueOf(n)));
            fee = fee.max(decimal(str(g, "shipping_fee")));
            supplier = str(g, "supplier_id");
            if (num(line, "cartListId") > 0) {
                cartIds.add(str(line, "cartListId"));
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("member_id", num(member, "id"));
        order.addProperty("type", T_WAIT_PAY);
        order.addProperty("store_id", storeId);
        order.addProperty("supplier_id", supplier);
        for (String k : new String[]{"buyer_name", "buyer_phone", "buyer_province", "buyer_city", "buyer_county",
                "buyer_address", "buyer_text", "invoice_des"}) {
            order.addProperty(k, req.param(k, ""));
        }
        order.addProperty("invoice", req.intParam("invoice", 0));
        order.addProperty("invoice_name", req.intParam("invoice_name", 0));
        order.add("goods", goods);
        order.addProperty("shipping_fee", money(fee));
        order.addProperty("add_time", now());
        order.addProperty("logistiqueType", "");
        order.addProperty("logistiqueNumber", "");
        order.addProperty("selectLogistique", "");
        s.store().add("fsOrders", order);
        int id = num(order, "id");
        order.addProperty("order_sn", "FS" + new SimpleDateFormat("yyyy").format(new Date()) + String.format("%06d", id));
        for (int i = 0; i < goods.size(); i++) {
            goods.get(i).getAsJsonObject().addProperty("orderGoodsId", String.valueOf(id * 100 + i + 1));
        }
        for (String cartId : cartIds) {
            JsonObject line = s.store().find("fsCarts", "id", cartId);
            if (line != null && num(line, "member_id") == num(member, "id")) {
                s.store().list("fsCarts").remove(line);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", "200");
        out.addProperty("order_id", id);
        out.addProperty("order_sn", str(order, "order_sn"));
        out.addProperty("order_amount", money(total.add(fee)));
        return out;
    }

    /** The parameters the WeChat or Alipay SDK needs for an unpaid order; the order itself stays unpaid. */
    private Object fsPayment(Req req) {
        JsonObject order = fsOrder(req);
        if (order == null) {
            return code("404", "订单不存在");
        }
        if (num(order, "type") != T_WAIT_PAY) {
            return code("400", "该订单不能支付");
        }
        return payParams(req.param("type", ""), str(order, "order_sn"), amount(order), "闪购订单" + str(order, "order_sn"));
    }

    /** type (tab): 1 all, 2 unpaid, 3 to receive (to send too), 4 to comment, 5 returns. {datas [orders]} */
    private Object fsMyOrders(Req req) {
        int tab = req.intParam("type", 1);
        List<JsonObject> mine = s.store().where("fsOrders", "member_id", req.param("member_id", ""));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : mine) {
            int t = num(o, "type");
            boolean in = tab == 1
                    || tab == 2 && t == T_WAIT_PAY
                    || tab == 3 && (t == T_WAIT_SEND || t == T_WAIT_GET)
                    || tab == 4 && t == T_COMPLETE && uncommented(o)
                    || tab == 5 && (t == T_REFUNDING || t == T_REFUND || t == T_REFUND_WAIT || t == T_REFUND_PASS
                    || t == T_REFUND_UNPASS);
            if (in) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject o) -> num(o, "id")).reversed());
        JsonArray datas = new JsonArray();
        for (JsonObject o : list) {
            JsonObject item = orderHead(o);
            int pieces = 0;
            for (JsonElement g : o.getAsJsonArray("goods")) {
                pieces += num(g.getAsJsonObject(), "num");
            }
            item.addProperty("goodNum", pieces);
            item.addProperty("price", amount(o));
            datas.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("datas", datas);
        return out;
    }

    private Object fsGetOrder(Req req) {
        JsonObject o = fsOrder(req);
        if (o == null || !str(o, "member_id").equals(req.param("member_id", ""))) {
            return code("404", "订单不存在");
        }
        JsonObject d = orderHead(o);
        d.addProperty("buyer_name", str(o, "buyer_name"));
        d.addProperty("buyer_phone", str(o, "buyer_phone"));
        d.addProperty("buyer_address", str(o, "buyer_province") + str(o, "buyer_city") + str(o, "buyer_county")
                + str(o, "buyer_address"));
        d.addProperty("goods_allPrice", money(goodsTotal(o)));
        d.addProperty("shipping_fee", str(o, "shipping_fee"));
        d.addProperty("order_amount", amount(o));
        d.addProperty("add_time", str(o, "add_time"));
        d.addProperty("invoice", num(o, "invoice"));
        int name = num(o, "invoice_name");
        d.addProperty("invoice_name", name == 1 ? "个人" : name == 2 ? "单位" : "");
        d.addProperty("invoice_des", str(o, "invoice_des"));
        d.addProperty("selectLogistique", str(o, "selectLogistique"));
        d.addProperty("logistiqueType", str(o, "logistiqueType"));
        d.addProperty("logistiqueNumber", str(o, "logistiqueNumber"));
        JsonObject out = new JsonObject();
        out.addProperty("code", "200");
        out.add("datas", d);
        return out;
    }

    /** Moves the member's order from one state to the next (cancel, confirm receipt). */
    private Object fsChangeType(Req req, int from, int to, String refused) {
        JsonObject o = fsOrder(req);
        if (o == null || !str(o, "member_id").equals(req.param("member_id", ""))) {
            return code("404", "订单不存在");
        }
        if (num(o, "type") != from) {
            return code("400", refused);
        }
        o.addProperty("type", to);
        return code("200", "操作成功");
    }

    /** A comment (text required, score 1-5) on a goods line of the member's finished order, once per line. */
    private Object fsAddComment(Req req) {
        JsonObject member = member(req);
        if (member == null) {
            return code("401", "请先登录");
        }
        String text = req.param("comment", "").trim();
        if (text.isEmpty()) {
            return code("400", "评价内容不能为空");
        }
        int score = req.intParam("amount_score", 0);
        if (score < 1 || score > 5) {
            return code("400", "请为商品打分");
        }
        for (JsonObject o : s.store().where("fsOrders", "member_id", num(member, "id"))) {
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject();
                if (!str(line, "orderGoodsId").equals(req.param("order_goods_id", ""))) {
                    continue;
                }
                if (num(o, "type") != T_COMPLETE) {
                    return code("400", "订单完成后才能评价");
                }
                if (num(line, "isComment") != 0) {
                    return code("400", "已经评价过了");
                }
                line.addProperty("isComment", 1);
                JsonObject c = new JsonObject();
                c.addProperty("goods_id", num(line, "goodsId"));
                c.addProperty("member_id", num(member, "id"));
                c.addProperty("member_name", req.param("member_name", str(member, "nickName")));
                c.addProperty("avatar", req.param("user_photo", str(member, "resourceUrl")));
                c.addProperty("comment", text);
                c.addProperty("amount_score", score);
                c.addProperty("cart_spec_value", str(line, "order_spec_value"));
                c.addProperty("add_time", now());
                s.store().add("fsComments", c);
                return code("200", "评价成功");
            }
        }
        return code("404", "订单中没有该商品");
    }

    // =================================================================== flash sale: returns

    /** A return request (description required) for a finished order whose goods all allow returns. */
    private Object fsSetReturn(Req req) {
        JsonObject o = fsOrder(req);
        if (o == null) {
            return code("404", "订单不存在");
        }
        String description = req.param("description", "").trim();
        if (description.isEmpty()) {
            return code("400", "问题描述不能为空");
        }
        if (num(o, "type") != T_COMPLETE) {
            return code("400", "该订单不能申请退货");
        }
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = s.store().find("fsGoods", "id", str(e.getAsJsonObject(), "goodsId"));
            if (g != null && num(g, "return") != 1) {
                return code("400", str(g, "name") + "不支持7天退货");
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("order_id", num(o, "id"));
        r.addProperty("order_sn", str(o, "order_sn"));
        r.addProperty("description", description);
        r.addProperty("images", req.param("images", ""));
        r.addProperty("status", 1);
        r.addProperty("reason", "");
        r.addProperty("add_time", now());
        s.store().add("fsReturns", r);
        r.addProperty("returned_sn", "TH" + new SimpleDateFormat("yyyy").format(new Date()) + String.format("%06d", num(r, "id")));
        o.addProperty("type", T_REFUND_WAIT);
        return code("200", "退货申请已提交");
    }

    /** Keeps an uploaded picture ("image" file) and answers its address. */
    private Object fsUpload(Req req) {
        byte[] file = req.files().get("image");
        if (file == null || file.length == 0) {
            return code("400", "没有图片");
        }
        JsonObject up = new JsonObject();
        s.store().add("fsUploads", up);
        up.addProperty("image", UPLOAD + "refund" + num(up, "id") + ".jpg");
        JsonObject out = new JsonObject();
        out.addProperty("code", "200");
        out.addProperty("image", str(up, "image"));
        return out;
    }

    /**
     * The five steps of the order's latest return: apply, review, buyer sends, store receives, done. A step
     * not reached has type 0, a reached one the return's status (1 applied, 2 refused, 3 agreed, 4 sent,
     * 5 received). {returned_sn, datas [{title, type, alterTitle, alter}]}
     */
    private Object fsReturnProgress(Req req) {
        JsonObject r = null;
        for (JsonObject x : s.store().where("fsReturns", "order_sn", req.param("order_sn", ""))) {
            r = x;
        }
        if (r == null) {
            return code("404", "没有退货记录");
        }
        int status = num(r, "status");
        // the last step reached: review (applied or refused), buyer sends (agreed), store receives, done
        int reached = status <= 2 ? 1 : status - 1;
        String[] titles = {"申请退货", status == 2 ? "审核未通过" : status == 1 ? "等待商家审核" : "审核通过",
                "买家发货", "商家收货", "退款完成"};
        JsonArray steps = new JsonArray();
        for (int i = 0; i < 5; i++) {
            JsonObject step = new JsonObject();
            step.addProperty("title", titles[i]);
            step.addProperty("type", i <= reached ? status : 0);
            step.addProperty("alterTitle", i == 1 && status == 2 ? "查看理由" : i == 2 && status == 3 ? "填写物流" : "");
            step.addProperty("alter", i == 1 ? str(r, "reason") : i == 2 ? str(r, "express_sn") : "");
            steps.add(step);
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", "200");
        out.addProperty("returned_sn", str(r, "returned_sn"));
        out.add("datas", steps);
        return out;
    }

    /** Where to send the goods back and the couriers to choose from: {returnDes, expressLists [{key, value}]}. */
    private Object fsReturnDes(Req req) {
        JsonObject r = s.store().find("fsReturns", "returned_sn", req.param("returned_sn", ""));
        if (r == null) {
            return code("404", "退货单不存在");
        }
        JsonObject o = s.store().find("fsOrders", "id", num(r, "order_id"));
        JsonObject store = o == null ? null : s.store().find("fsStores", "store_id", str(o, "store_id"));
        JsonArray couriers = new JsonArray();
        for (JsonObject e : all("fsExpress")) {
            couriers.add(e.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", "200");
        out.addProperty("returnDes", "请将商品寄回：" + (store == null ? "" : str(store, "return_address")));
        out.add("expressLists", couriers);
        return out;
    }

    /** The buyer's courier and tracking number for an agreed return. */
    private Object fsSetExpress(Req req) {
        JsonObject r = s.store().find("fsReturns", "returned_sn", req.param("returned_sn", ""));
        if (r == null) {
            return code("404", "退货单不存在");
        }
        if (num(r, "status") != 3) {
            return code("400", "商家同意退货后才能填写物流");
        }
        JsonObject courier = s.store().find("fsExpress", "key", req.param("id", ""));
        String sn = req.param("express_sn", "").trim();
        if (courier == null || sn.isEmpty()) {
            return code("400", "请填写快递公司和单号");
        }
        r.addProperty("express_id", num(courier, "key"));
        r.addProperty("express_sn", sn);
        r.addProperty("status", 4);
        JsonObject o = s.store().find("fsOrders", "id", num(r, "order_id"));
        if (o != null) {
            o.addProperty("type", T_REFUNDING);
        }
        return code("200", "提交成功");
    }

    // ---- flash sale helpers

    private JsonObject fsOrder(Req req) {
        JsonObject o = s.store().find("fsOrders", "id", req.param("order_id", ""));
        if (o == null && !req.param("order_sn", "").isEmpty()) {
            o = s.store().find("fsOrders", "order_sn", req.param("order_sn", ""));
        }
        return o;
    }

    /** The fields a list row and the detail share: store, supplier, state, numbers and goods lines. */
    private JsonObject orderHead(JsonObject o) {
        JsonObject store = s.store().find("fsStores", "store_id", str(o, "store_id"));
        JsonObject supplier = s.store().find("fsSuppliers", "supplier_id", str(o, "supplier_id"));
        JsonObject d = new JsonObject();
        d.addProperty("store_id", str(o, "store_id"));
        d.addProperty("store_name", store == null ? "" : str(store, "store_name"));
        d.addProperty("type", num(o, "type"));
        d.addProperty("order_sn", str(o, "order_sn"));
        d.addProperty("order_id", num(o, "id"));
        d.addProperty("supplier_name", supplier == null ? "" : str(supplier, "supplier_name"));
        d.addProperty("issupplier", supplier == null ? 0 : 1);
        JsonArray lines = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            for (String k : new String[]{"goodsId", "orderGoodsId", "goodsName", "order_spec_value", "price", "image"}) {
                line.addProperty(k, str(g, k));
            }
            line.addProperty("num", num(g, "num"));
            line.addProperty("isComment", num(g, "isComment"));
            lines.add(line);
        }
        d.add("orderContents", lines);
        return d;
    }

    private boolean uncommented(JsonObject order) {
        for (JsonElement e : order.getAsJsonArray("goods")) {
            if (num(e.getAsJsonObject(), "isComment") == 0) {
                return true;
            }
        }
        return false;
    }

    private static BigDecimal goodsTotal(JsonObject order) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            total = total.add(decimal(str(g, "price")).multiply(BigDecimal.valueOf(num(g, "num"))));
        }
        return total;
    }

    private static String amount(JsonObject order) {
        return money(goodsTotal(order).add(decimal(str(order, "shipping_fee"))));
    }

    /** The goods' style with this id; "0" or "" names the default style. */
    private static JsonObject style(JsonObject goods, String id) {
        if (id == null || id.isEmpty() || "0".equals(id)) {
            return defaultStyle(goods);
        }
        for (JsonElement e : goods.getAsJsonArray("styles")) {
            if (str(e.getAsJsonObject(), "goods_style_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The style made of the default value of each spec (the only style when there are no specs). */
    private static JsonObject defaultStyle(JsonObject goods) {
        Set<String> defaults = new HashSet<>();
        for (JsonElement spec : goods.getAsJsonArray("specs")) {
            for (JsonElement v : spec.getAsJsonObject().getAsJsonArray("vals")) {
                if (num(v.getAsJsonObject(), "isDefault") == 1) {
                    defaults.add(str(v.getAsJsonObject(), "id"));
                }
            }
        }
        for (JsonElement e : goods.getAsJsonArray("styles")) {
            if (strings(e.getAsJsonObject().getAsJsonArray("values")).equals(defaults)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A style's stock as the app reads it: "" when there is none. */
    private static String storage(JsonObject style) {
        int n = style == null ? 0 : num(style, "goods_storage");
        return n > 0 ? String.valueOf(n) : "";
    }

    /** The names of a style's spec values, e.g. "红色 M". */
    private static String specText(JsonObject goods, JsonObject style) {
        Set<String> ids = strings(style.getAsJsonArray("values"));
        StringBuilder sb = new StringBuilder();
        for (JsonElement spec : goods.getAsJsonArray("specs")) {
            for (JsonElement v : spec.getAsJsonObject().getAsJsonArray("vals")) {
                if (ids.contains(str(v.getAsJsonObject(), "id"))) {
                    sb.append(sb.length() > 0 ? " " : "").append(str(v.getAsJsonObject(), "name"));
                }
            }
        }
        return sb.toString();
    }

    /** The keys of a JSON object text ("" or bad JSON: none); keys that are not positive ids are skipped. */
    private static Set<String> jsonKeys(String json) {
        Set<String> out = new HashSet<>();
        try {
            for (String k : JsonParser.parseString(json).getAsJsonObject().keySet()) {
                if (k.matches("\\d+") && Long.parseLong(k) > 0) {
                    out.add(k);
                }
            }
        } catch (RuntimeException ignored) {
            // no filter
        }
        return out;
    }

    private static String average(List<JsonObject> comments) {
        if (comments.isEmpty()) {
            return "0";
        }
        int sum = 0;
        for (JsonObject c : comments) {
            sum += num(c, "amount_score");
        }
        return BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(comments.size()), 1, RoundingMode.HALF_UP).toPlainString();
    }

    // =================================================================== o2o: district, stores, group buys

    private String cityId(String city) {
        JsonObject c = s.store().find("o2oCities", "city", city);
        if (c == null) {
            List<JsonObject> cities = all("o2oCities");
            c = cities.isEmpty() ? null : cities.get(0);
        }
        return c == null ? "" : str(c, "city_id");
    }

    /** Top categories with their sub-categories and store counts of the city; {datas {parent_class [..]}}. */
    private Object o2oCategory(Req req) {
        List<JsonObject> stores = storesOf(req.param("city", ""));
        JsonArray parents = new JsonArray();
        for (JsonObject p : s.store().where("o2oCategories", "parent_id", "0")) {
            JsonArray children = new JsonArray();
            for (JsonObject c : s.store().where("o2oCategories", "parent_id", str(p, "class_id"))) {
                children.add(categoryItem(c, count(stores, "s_class_id", str(c, "class_id"))));
            }
            JsonObject o = categoryItem(p, count(stores, "class_id", str(p, "class_id")));
            o.add("class", children);
            parents.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("parent_class", parents);
        return code("1", d);
    }

    private static JsonObject categoryItem(JsonObject c, int stores) {
        JsonObject o = new JsonObject();
        o.addProperty("class_id", str(c, "class_id"));
        o.addProperty("class_name", str(c, "class_name"));
        o.addProperty("store_count", String.valueOf(stores));
        return o;
    }

    /**
     * The district home: recommended group buys on sale (recommend_datas, at most "recommend") and the
     * city's stores by category, sub-category and distance (metres from lng/lat; "0" or no location: the
     * whole city), paged, each with its group buys on sale.
     */
    private Object o2oHome(Req req) {
        List<JsonObject> stores = storesOf(req.param("city", ""));
        int limit = req.intParam("recommend", 0);
        JsonArray recommended = new JsonArray();
        for (JsonObject g : all("o2oGroups")) {
            JsonObject st = s.store().find("o2oStores", "store_id", num(g, "store_id"));
            if (bool(g, "recommend") && onSale(g) && stores.contains(st) && (limit <= 0 || recommended.size() < limit)) {
                JsonObject o = new JsonObject();
                o.addProperty("store_id", num(st, "store_id"));
                o.addProperty("store_name", str(st, "store_name"));
                o.addProperty("group_id", num(g, "group_id"));
                o.addProperty("group_name", str(g, "group_name"));
                o.addProperty("store_addr", str(st, "address"));
                o.addProperty("class_name", className(st));
                o.addProperty("store_score", storeScore(st));
                o.addProperty("buyer_num", sold(g));
                o.addProperty("pic", str(g, "group_pic"));
                o.addProperty("group_price", str(g, "group_price"));
                recommended.add(o);
            }
        }
        String cls = req.param("class_id", "");
        String sub = req.param("s_class_id", "");
        double distance = decimal(req.param("distance", "0")).doubleValue();
        double lng = decimal(req.param("lng", "0")).doubleValue();
        double lat = decimal(req.param("lat", "0")).doubleValue();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject st : stores) {
            if (!cls.isEmpty() && !cls.equals(str(st, "class_id")) || !sub.isEmpty() && !sub.equals(str(st, "s_class_id"))) {
                continue;
            }
            if (distance > 0 && (lng != 0 || lat != 0) && metres(lat, lng, st) > distance) {
                continue;
            }
            list.add(st);
        }
        JsonObject out = new JsonObject();
        out.add("recommend_datas", recommended);
        out.add("datas", storeRows(page(req, list)));
        out.addProperty("code", "1");
        return out;
    }

    /** Stores whose name, category or group buys contain the keyword; {datas [store rows]}, paged. */
    private Object o2oSearch(Req req) {
        String keyword = req.param("keyword", "").trim();
        List<JsonObject> list = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (JsonObject st : storesOf(req.param("city", ""))) {
                boolean hit = str(st, "store_name").contains(keyword) || className(st).contains(keyword);
                for (JsonObject g : s.store().where("o2oGroups", "store_id", num(st, "store_id"))) {
                    hit |= onSale(g) && str(g, "group_name").contains(keyword);
                }
                if (hit) {
                    list.add(st);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("datas", storeRows(page(req, list)));
        out.addProperty("code", "1");
        return out;
    }

    private JsonArray storeRows(JsonArray stores) {
        JsonArray out = new JsonArray();
        for (JsonElement e : stores) {
            JsonObject st = e.getAsJsonObject();
            JsonArray groups = new JsonArray();
            for (JsonObject g : s.store().where("o2oGroups", "store_id", num(st, "store_id"))) {
                if (onSale(g)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("group_id", num(g, "group_id"));
                    o.addProperty("group_name", str(g, "group_name"));
                    o.addProperty("group_price", str(g, "group_price"));
                    o.addProperty("original_price", str(g, "original_price"));
                    o.addProperty("buyer_num", sold(g));
                    o.addProperty("group_pic", str(g, "group_pic"));
                    o.addProperty("city_id", str(st, "city_id"));
                    groups.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("store_id", num(st, "store_id"));
            o.addProperty("store_name", str(st, "store_name"));
            o.addProperty("class_id", str(st, "class_id"));
            o.addProperty("class_name", className(st));
            o.addProperty("store_addr", str(st, "address"));
            o.addProperty("store_score", storeScore(st));
            o.add("groupbuy_lists", groups);
            out.add(o);
        }
        return out;
    }

    /** A store with its group buys on sale, its latest comments and other stores of its category (goods). */
    private Object o2oStore(Req req) {
        JsonObject st = s.store().find("o2oStores", "store_id", req.param("store_id", ""));
        if (st == null) {
            return code("0", "商家不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("store_id", num(st, "store_id"));
        d.addProperty("store_name", str(st, "store_name"));
        d.addProperty("description", str(st, "description"));
        d.addProperty("store_score", storeScore(st));
        d.addProperty("logo", str(st, "logo"));
        d.addProperty("address", str(st, "address"));
        List<JsonObject> comments = newestFirst(s.store().where("o2oComments", "store_id", num(st, "store_id")));
        d.addProperty("comment_counts", String.valueOf(comments.size()));
        for (String k : new String[]{"person_consume", "way", "business_hour", "telephone", "lng", "lat", "share_url"}) {
            d.addProperty(k, str(st, k));
        }
        JsonArray groups = new JsonArray();
        for (JsonObject g : s.store().where("o2oGroups", "store_id", num(st, "store_id"))) {
            if (onSale(g)) {
                JsonObject o = new JsonObject();
                o.addProperty("group_id", num(g, "group_id"));
                o.addProperty("group_name", str(g, "group_name"));
                o.addProperty("group_price", str(g, "group_price"));
                o.addProperty("original_price", str(g, "original_price"));
                o.addProperty("buyer_num", sold(g));
                o.addProperty("settlel_price", str(g, "settlel_price"));
                groups.add(o);
            }
        }
        d.add("groupbuy_lists", groups);
        d.addProperty("count", comments.size());
        JsonArray shown = new JsonArray();
        for (JsonObject c : comments.subList(0, Math.min(3, comments.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("comment_id", num(c, "id"));
            o.addProperty("member_name", str(c, "member_name"));
            o.addProperty("comment", str(c, "comment"));
            o.addProperty("avatar", str(c, "avatar"));
            o.addProperty("amount_score", num(c, "amount_score"));
            o.addProperty("add_time", str(c, "add_time"));
            shown.add(o);
        }
        d.add("comment", shown);
        JsonArray others = new JsonArray();
        for (JsonObject o : s.store().where("o2oStores", "class_id", str(st, "class_id"))) {
            if (o != st && str(o, "city_id").equals(str(st, "city_id"))) {
                JsonObject g = new JsonObject();
                g.addProperty("goods_id", num(o, "store_id"));
                g.addProperty("goods_name", str(o, "store_name"));
                g.addProperty("goods_pic", str(o, "logo"));
                others.add(g);
            }
        }
        d.add("goods", others);
        return code("1", d);
    }

    private Object o2oGroupDetail(Req req) {
        JsonObject g = s.store().find("o2oGroups", "group_id", req.param("group_id", ""));
        JsonObject st = g == null ? null : s.store().find("o2oStores", "store_id", num(g, "store_id"));
        if (st == null || !onSale(g)) {
            return code("404", "团购不存在或已下架");
        }
        JsonObject d = new JsonObject();
        d.addProperty("group_id", num(g, "group_id"));
        d.addProperty("group_name", str(g, "group_name"));
        d.addProperty("store_id", num(st, "store_id"));
        d.addProperty("store_name", str(st, "store_name"));
        d.addProperty("is_refund", num(g, "is_refund"));
        d.addProperty("store_score", storeScore(st));
        d.addProperty("telephone", str(st, "telephone"));
        for (String k : new String[]{"original_price", "group_price", "group_pic", "group_help", "group_intro", "share_url"}) {
            d.addProperty(k, str(g, k));
        }
        d.addProperty("address", str(st, "address"));
        d.addProperty("buyer_count", num(g, "buyer_count"));
        d.addProperty("buyer_num", sold(g));
        d.addProperty("buyer_limit", num(g, "buyer_limit"));
        d.addProperty("lng", str(st, "lng"));
        d.addProperty("lat", str(st, "lat"));
        return code("200", d);
    }

    // =================================================================== o2o: member orders

    /** An unpaid order of "quantity" vouchers (within the limit and what is left) for a member. */
    private Object o2oOrder(Req req) {
        JsonObject member = member(req);
        if (member == null) {
            return code("401", "请先登录");
        }
        JsonObject g = s.store().find("o2oGroups", "group_id", req.param("group_id", ""));
        if (g == null || !onSale(g)) {
            return code("404", "团购不存在或已下架");
        }
        int n = req.intParam("quantity", 0);
        String refused = quantityRefused(g, n, 0);
        if (refused != null) {
            return code("400", refused);
        }
        JsonObject o = new JsonObject();
        o.addProperty("member_id", num(member, "id"));
        o.addProperty("member_name", req.param("member_name", str(member, "nickName")));
        o.addProperty("mobile", req.param("mobile", str(member, "mobilePhone")));
        o.addProperty("group_id", num(g, "group_id"));
        o.addProperty("number", n);
        o.addProperty("price", str(g, "group_price"));
        o.addProperty("state", "unpaid");
        o.add("codes", new JsonArray());
        o.addProperty("add_time", now());
        o.addProperty("use_time", "");
        o.addProperty("refund_time", "");
        o.addProperty("pay_type", "");
        o.addProperty("alipay_trade_no", "");
        o.addProperty("refund_reason", "");
        s.store().add("o2oOrders", o);
        o.addProperty("order_sn", "TG" + new SimpleDateFormat("yyyy").format(new Date()) + String.format("%06d", num(o, "id")));
        JsonObject d = new JsonObject();
        d.addProperty("group_name", str(g, "group_name"));
        d.addProperty("member_id", num(member, "id"));
        d.addProperty("order_id", num(o, "id"));
        d.addProperty("order_sn", str(o, "order_sn"));
        d.addProperty("group_id", num(g, "group_id"));
        d.addProperty("number", n);
        d.addProperty("price", total(o));
        d.addProperty("predeposit", "0.00");
        return code("200", d);
    }

    /** Changes the quantity of the member's unpaid order before paying again. */
    private Object o2oRepayment(Req req) {
        JsonObject o = o2oOrderBySn(req.param("order_sn", ""));
        if (o == null || !str(o, "member_id").equals(req.param("member_id", ""))) {
            return code("404", "订单不存在");
        }
        if (!"unpaid".equals(str(o, "state"))) {
            return code("400", "该订单已支付");
        }
        JsonObject g = s.store().find("o2oGroups", "group_id", num(o, "group_id"));
        int n = req.intParam("quantity", 0);
        String refused = g == null || !onSale(g) ? "团购已下架" : quantityRefused(g, n, num(o, "number"));
        if (refused != null) {
            return code("400", refused);
        }
        o.addProperty("number", n);
        JsonObject d = new JsonObject();
        d.addProperty("number", n);
        d.addProperty("price", total(o));
        d.addProperty("order_sn", str(o, "order_sn"));
        d.addProperty("group_name", str(g, "group_name"));
        d.addProperty("group_intro", str(g, "group_intro"));
        d.addProperty("predeposit", "0.00");
        return code("200", d);
    }

    /** Deletes the member's unpaid order. */
    private Object o2oRemoveOrder(Req req) {
        JsonObject o = o2oOrderBySn(req.param("order_sn", ""));
        if (o == null || !str(o, "member_id").equals(req.param("member_id", ""))) {
            return code("404", "订单不存在");
        }
        if (!"unpaid".equals(str(o, "state"))) {
            return code("400", "已支付的订单不能取消");
        }
        s.store().list("o2oOrders").remove(o);
        return code("200", "订单已取消");
    }

    /** The parameters the WeChat or Alipay SDK needs for the member's unpaid order; it stays unpaid. */
    private Object o2oPayment(Req req) {
        JsonObject o = o2oOrderBySn(req.param("order_sn", ""));
        if (o == null || !str(o, "member_id").equals(req.param("member_id", ""))) {
            return code("404", "订单不存在");
        }
        if (!"unpaid".equals(str(o, "state"))) {
            return code("400", "该订单不能支付");
        }
        JsonObject g = s.store().find("o2oGroups", "group_id", num(o, "group_id"));
        return payParams(req.param("type", ""), str(o, "order_sn"), total(o), g == null ? "团购订单" : str(g, "group_name"));
    }

    /** state (tab): 0 all, 1 unpaid, 2 unused, 3 refunds. {datas [orders]}, paged, newest first. */
    private Object o2oMyOrders(Req req) {
        int tab = req.intParam("state", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.store().where("o2oOrders", "member_id", req.param("member_id", ""))) {
            String st = str(o, "state");
            boolean in = tab == 0
                    || tab == 1 && st.equals("unpaid")
                    || tab == 2 && (st.equals("unused") || st.equals("refund_refused"))
                    || tab == 3 && (st.equals("refunding") || st.equals("refunded") || st.equals("refund_refused"));
            if (in) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject o) -> num(o, "id")).reversed());
        JsonArray datas = new JsonArray();
        for (JsonElement e : page(req, list)) {
            JsonObject o = e.getAsJsonObject();
            JsonObject g = s.store().find("o2oGroups", "group_id", num(o, "group_id"));
            JsonObject st = g == null ? null : s.store().find("o2oStores", "store_id", num(g, "store_id"));
            JsonObject d = new JsonObject();
            d.addProperty("order_id", num(o, "id"));
            d.addProperty("order_out", str(o, "order_sn"));
            d.addProperty("store_id", st == null ? 0 : num(st, "store_id"));
            d.addProperty("store_name", st == null ? "" : str(st, "store_name"));
            d.addProperty("group_id", num(o, "group_id"));
            d.addProperty("group_name", g == null ? "" : str(g, "group_name"));
            d.addProperty("group_pic", g == null ? "" : str(g, "group_pic"));
            d.addProperty("number", num(o, "number"));
            d.addProperty("state", memberState(o));
            d.addProperty("buyer_limit", g == null ? 0 : num(g, "buyer_limit"));
            d.addProperty("price", total(o));
            datas.add(d);
        }
        return code("1", datas);
    }

    /** The member's order with its vouchers (order_pwd [{order_pwd_num, order_pwd_state}]). */
    private Object o2oMyOrder(Req req) {
        JsonObject o = s.store().find("o2oOrders", "id", req.param("order_id", ""));
        if (o == null || !str(o, "member_id").equals(req.param("member_id", ""))) {
            return code("404", "订单不存在");
        }
        JsonObject g = s.store().find("o2oGroups", "group_id", num(o, "group_id"));
        JsonObject st = g == null ? null : s.store().find("o2oStores", "store_id", num(g, "store_id"));
        if (st == null) {
            return code("404", "团购不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("order_id", num(o, "id"));
        d.addProperty("store_id", num(st, "store_id"));
        d.addProperty("store_name", str(st, "store_name"));
        d.addProperty("group_id", num(g, "group_id"));
        d.addProperty("group_name", str(g, "group_name"));
        d.addProperty("group_pic", str(g, "group_pic"));
        d.addProperty("price", total(o));
        d.addProperty("number", num(o, "number"));
        d.addProperty("state", memberState(o));
        d.addProperty("use_time", str(o, "use_time"));
        d.addProperty("add_time", str(o, "add_time"));
        d.addProperty("order_out", str(o, "order_sn"));
        d.addProperty("store_score", storeScore(st));
        d.addProperty("is_refund", num(g, "is_refund"));
        JsonArray codes = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("codes")) {
            JsonObject c = new JsonObject();
            c.addProperty("order_pwd_num", str(e.getAsJsonObject(), "pwd"));
            c.addProperty("order_pwd_state", str(e.getAsJsonObject(), "state"));
            codes.add(c);
        }
        d.add("order_pwd", codes);
        return code("200", d);
    }

    /** A QR code picture (PNG) of a voucher of the order; its text is the voucher as the app encodes it. */
    private Object o2oQrCode(Req req) throws Exception {
        String encoded = req.param("order_pwd", "");
        JsonObject o = orderOfCode(decodeCode(encoded));
        if (o == null || !str(o, "order_sn").equals(req.param("order_sn", ""))) {
            return code("404", "券码不存在");
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix m = new MultiFormatWriter().encode(encoded, BarcodeFormat.QR_CODE, 300, 300, hints);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * A refund of the member's order whose vouchers are all unused, when its group buy allows refunds. An
     * order paid by Alipay without a known trade number first answers code 10026 (the app then asks for the
     * 28-digit number).
     */
    private Object o2oRefund(Req req) {
        String key = req.param("order_id", "");
        JsonObject o = o2oOrderBySn(key);
        if (o == null) {
            o = s.store().find("o2oOrders", "id", key);
        }
        if (o == null || !str(o, "member_id").equals(req.param("member_id", ""))) {
            return code("404", "订单不存在");
        }
        String reason = req.param("describe", "").trim();
        if (reason.isEmpty()) {
            return code("400", "退款理由不能为空");
        }
        JsonObject g = s.store().find("o2oGroups", "group_id", num(o, "group_id"));
        if (!"unused".equals(str(o, "state")) || g == null || num(g, "is_refund") != 1) {
            return code("400", "该订单不能退款");
        }
        for (JsonElement e : o.getAsJsonArray("codes")) {
            if (num(e.getAsJsonObject(), "state") != 1) {
                return code("400", "已消费的订单不能退款");
            }
        }
        String trade = req.param("alipay_order_sn", "").trim();
        if ("alipay".equals(str(o, "pay_type")) && str(o, "alipay_trade_no").isEmpty()) {
            if (trade.isEmpty()) {
                return code("10026", "请输入支付宝交易号");
            }
            if (trade.length() != 28) {
                return code("400", "订单交易号不正确");
            }
            o.addProperty("alipay_trade_no", trade);
        }
        o.addProperty("state", "refunding");
        o.addProperty("refund_reason", reason);
        return code("200", "退款申请已提交");
    }

    /** A rating (text and cost required, score 1-5) by a member who has used a voucher of the store. */
    private Object o2oAddComment(Req req) {
        JsonObject member = member(req);
        if (member == null) {
            return code("401", "请先登录");
        }
        JsonObject st = s.store().find("o2oStores", "store_id", req.param("store_id", ""));
        if (st == null) {
            return code("404", "商家不存在");
        }
        String text = req.param("comment", "").trim();
        int score = req.intParam("amount_score", 0);
        if (text.isEmpty() || req.param("person_cost", "").trim().isEmpty() || score < 1 || score > 5) {
            return code("400", "请填写评分、评价和消费金额");
        }
        boolean used = false;
        for (JsonObject o : s.store().where("o2oOrders", "member_id", num(member, "id"))) {
            JsonObject g = s.store().find("o2oGroups", "group_id", num(o, "group_id"));
            if (g != null && num(g, "store_id") == num(st, "store_id")) {
                for (JsonElement e : o.getAsJsonArray("codes")) {
                    used |= num(e.getAsJsonObject(), "state") == 2;
                }
            }
        }
        if (!used) {
            return code("400", "消费后才能评价");
        }
        JsonObject c = new JsonObject();
        c.addProperty("store_id", num(st, "store_id"));
        c.addProperty("member_id", num(member, "id"));
        c.addProperty("member_name", req.param("member_name", str(member, "nickName")));
        c.addProperty("comment", text);
        c.addProperty("photo", "");
        c.addProperty("person_cost", req.param("person_cost", "").trim());
        c.addProperty("amount_score", score);
        c.addProperty("avatar", req.param("user_photo", str(member, "resourceUrl")));
        c.addProperty("add_time", now());
        s.store().add("o2oComments", c);
        return code("200", "评论成功");
    }

    /** {code 200, store_score, count, haveMore, datas [comments]}, paged, newest first. */
    private Object o2oComments(Req req) {
        JsonObject st = s.store().find("o2oStores", "store_id", req.param("store_id", ""));
        if (st == null) {
            return code("404", "商家不存在");
        }
        List<JsonObject> comments = newestFirst(s.store().where("o2oComments", "store_id", num(st, "store_id")));
        JsonArray datas = new JsonArray();
        for (JsonElement e : page(req, comments)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("comment_id", str(c, "id"));
            o.addProperty("member_name", str(c, "member_name"));
            o.addProperty("comment", str(c, "comment"));
            o.addProperty("photo", str(c, "photo"));
            o.addProperty("add_time", str(c, "add_time"));
            o.addProperty("person_cost", str(c, "person_cost"));
            o.addProperty("avatar", str(c, "avatar"));
            o.addProperty("amount_score", str(c, "amount_score"));
            datas.add(o);
        }
        int size = Math.max(1, req.intParam("pagesize", 10));
        JsonObject out = new JsonObject();
        out.addProperty("code", 200);
        out.addProperty("store_score", storeScore(st));
        out.addProperty("count", comments.size());
        out.addProperty("haveMore", req.intParam("pagenumber", 1) * size < comments.size());
        out.add("datas", datas);
        return out;
    }

    // =================================================================== o2o: store owner

    /** Store staff login: account and the MD5 of the password. {datas {store_id, store_name}} */
    private Object o2oStoreLogin(Req req) {
        JsonObject st = s.store().find("o2oStores", "account", req.param("account", ""));
        if (st == null || !md5(str(st, "password")).equalsIgnoreCase(req.param("password", ""))) {
            return code("400", "账号或密码错误");
        }
        JsonObject d = new JsonObject();
        d.addProperty("store_id", str(st, "store_id"));
        d.addProperty("store_name", str(st, "store_name"));
        return code("200", d);
    }

    /**
     * The store's group buys with their state against now: 1 waiting for review, 2 refused, 3 not started,
     * 4 on sale, 5 ended. Paged.
     */
    private Object o2oStoreGroups(Req req) {
        JsonObject st = s.store().find("o2oStores", "store_id", req.param("store_id", ""));
        if (st == null) {
            return code("404", "商家不存在");
        }
        JsonArray datas = new JsonArray();
        for (JsonElement e : page(req, s.store().where("o2oGroups", "store_id", num(st, "store_id")))) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : new String[]{"group_name", "group_pic", "start_time", "end_time", "original_price", "group_price"}) {
                o.addProperty(k, str(g, k));
            }
            o.addProperty("group_id", num(g, "group_id"));
            o.addProperty("buyer_count", num(g, "buyer_count"));
            o.addProperty("buyer_num", sold(g));
            int review = num(g, "review");
            long now = System.currentTimeMillis();
            o.addProperty("state", review == 0 ? 1 : review == 1 ? 2 : now < millis(str(g, "start_time")) ? 3
                    : now > millis(str(g, "end_time")) ? 5 : 4);
            datas.add(o);
        }
        return code("200", datas);
    }

    /** The store's paid orders (of one group buy unless group_id is 0); state (tab): 0 all, 1 not used up, 2 used, 3 refunded. */
    private Object o2oStoreOrders(Req req) {
        int group = req.intParam("group_id", 0);
        int tab = req.intParam("state", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : storeOrders(req.param("store_id", ""), group)) {
            int st = storeState(o);
            if (tab == 0 || tab == 1 && (st == 1 || st == 4) || tab == st && tab != 1) {
                list.add(o);
            }
        }
        return code("200", storeOrderRows(page(req, list)));
    }

    /** The group's paid orders whose number or voucher contains order_out. */
    private Object o2oSearchOrders(Req req) {
        String key = req.param("order_out", "").trim();
        int group = req.intParam("group_id", 0);
        List<JsonObject> list = new ArrayList<>();
        if (!key.isEmpty()) {
            for (JsonObject o : all("o2oOrders")) {
                if ("unpaid".equals(str(o, "state")) || group != 0 && num(o, "group_id") != group) {
                    continue;
                }
                boolean hit = str(o, "order_sn").contains(key);
                for (JsonElement e : o.getAsJsonArray("codes")) {
                    hit |= str(e.getAsJsonObject(), "pwd").contains(key);
                }
                if (hit) {
                    list.add(o);
                }
            }
        }
        return code("200", storeOrderRows(page(req, list)));
    }

    /**
     * One order for the store: by order_id, by a typed voucher (order_pwd, as the app encodes it) or by a
     * scanned QR text (qrcode; unknown answers code 500). Vouchers as {order_pwd, state}.
     */
    private Object o2oOrderContent(Req req) {
        String qr = req.param("qrcode", "");
        String pwd = req.param("order_pwd", "");
        JsonObject o;
        if (!qr.isEmpty()) {
            o = orderOfCode(decodeCode(qr));
            if (o == null) {
                return code("500", "无效的二维码");
            }
        } else if (!pwd.isEmpty()) {
            o = orderOfCode(decodeCode(pwd));
            if (o == null) {
                return code("400", "验证码无效");
            }
        } else {
            o = s.store().find("o2oOrders", "id", req.param("order_id", ""));
        }
        if (o == null || "unpaid".equals(str(o, "state"))) {
            return code("404", "订单不存在");
        }
        JsonObject g = s.store().find("o2oGroups", "group_id", num(o, "group_id"));
        JsonObject d = new JsonObject();
        d.addProperty("order_out", str(o, "order_sn"));
        d.addProperty("group_name", g == null ? "" : str(g, "group_name"));
        d.addProperty("group_pic", g == null ? "" : str(g, "group_pic"));
        d.addProperty("order_id", num(o, "id"));
        d.addProperty("group_id", num(o, "group_id"));
        d.addProperty("price", total(o));
        d.addProperty("group_price", str(o, "price"));
        d.addProperty("number", num(o, "number"));
        d.addProperty("state", storeState(o));
        d.addProperty("add_time", str(o, "add_time").isEmpty() ? "0" : str(o, "add_time"));
        d.addProperty("use_time", str(o, "use_time"));
        d.addProperty("refund_time", str(o, "refund_time"));
        d.addProperty("member_name", str(o, "member_name"));
        d.addProperty("mobile", str(o, "mobile"));
        JsonArray codes = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("codes")) {
            JsonObject c = new JsonObject();
            c.addProperty("order_pwd", str(e.getAsJsonObject(), "pwd"));
            c.addProperty("state", str(e.getAsJsonObject(), "state"));
            codes.add(c);
        }
        d.add("order_pwd", codes);
        return code("200", d);
    }

    /** Uses one unused voucher (order_pwd as the app encodes it); the order is used when none is left. */
    private Object o2oVerify(Req req) {
        String pwd = decodeCode(req.param("order_pwd", ""));
        JsonObject o = orderOfCode(pwd);
        if (o == null || !"unused".equals(str(o, "state"))) {
            return code("400", "验证码无效");
        }
        boolean left = false;
        boolean done = false;
        for (JsonElement e : o.getAsJsonArray("codes")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "pwd").equals(pwd) && num(c, "state") == 1) {
                c.addProperty("state", 2);
                done = true;
            }
            left |= num(c, "state") == 1;
        }
        if (!done) {
            return code("400", "该券已使用");
        }
        o.addProperty("use_time", now());
        if (!left) {
            o.addProperty("state", "used");
        }
        return code("200", "验证成功");
    }

    // ---- o2o helpers

    private List<JsonObject> storesOf(String cityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : all("o2oStores")) {
            if (cityId.isEmpty() || cityId.equals(str(st, "city_id"))) {
                out.add(st);
            }
        }
        return out;
    }

    private static int count(List<JsonObject> list, String field, String value) {
        int n = 0;
        for (JsonObject o : list) {
            n += value.equals(str(o, field)) ? 1 : 0;
        }
        return n;
    }

    private String className(JsonObject store) {
        JsonObject c = s.store().find("o2oCategories", "class_id", str(store, "s_class_id"));
        if (c == null) {
            c = s.store().find("o2oCategories", "class_id", str(store, "class_id"));
        }
        return c == null ? "" : str(c, "class_name");
    }

    /** The rounded average of the store's ratings (its own score while it has none). */
    private int storeScore(JsonObject store) {
        List<JsonObject> comments = s.store().where("o2oComments", "store_id", num(store, "store_id"));
        if (comments.isEmpty()) {
            return num(store, "store_score");
        }
        return decimal(average(comments)).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    /** Passed review and start_time <= now <= end_time. */
    private static boolean onSale(JsonObject group) {
        long now = System.currentTimeMillis();
        return num(group, "review") == 2 && millis(str(group, "start_time")) <= now && now <= millis(str(group, "end_time"));
    }

    /** Vouchers sold: earlier sales plus the paid orders (refunded ones excepted). */
    private int sold(JsonObject group) {
        int n = num(group, "sold");
        for (JsonObject o : s.store().where("o2oOrders", "group_id", num(group, "group_id"))) {
            String st = str(o, "state");
            if (!st.equals("unpaid") && !st.equals("refunded")) {
                n += num(o, "number");
            }
        }
        return n;
    }

    /** Why n vouchers can't be ordered (null: they can); "mine" are already counted for this order. */
    private String quantityRefused(JsonObject group, int n, int mine) {
        if (n < 1) {
            return "购买数量不正确";
        }
        if (num(group, "buyer_limit") > 0 && n > num(group, "buyer_limit")) {
            return "每人限购" + num(group, "buyer_limit") + "份";
        }
        if (n > num(group, "buyer_count") - sold(group) + mine) {
            return "剩余数量不足";
        }
        return null;
    }

    private JsonObject o2oOrderBySn(String sn) {
        return sn.isEmpty() ? null : s.store().find("o2oOrders", "order_sn", sn);
    }

    private static String total(JsonObject order) {
        return money(decimal(str(order, "price")).multiply(BigDecimal.valueOf(num(order, "number"))));
    }

    /** As the member's list shows it: 1 unpaid, 2 unused, 3 used, 4 refunded, 5 refunding, 6 refund refused. */
    private static int memberState(JsonObject order) {
        switch (str(order, "state")) {
            case "unpaid": return 1;
            case "unused": return 2;
            case "used": return 3;
            case "refunded": return 4;
            case "refunding": return 5;
            default: return 6;
        }
    }

    /** As the store sees it: 1 not used, 4 partly used, 2 used, 3 refunded. */
    private static int storeState(JsonObject order) {
        switch (str(order, "state")) {
            case "used": return 2;
            case "refunded": return 3;
            default:
                for (JsonElement e : order.getAsJsonArray("codes")) {
                    if (num(e.getAsJsonObject(), "state") == 2) {
                        return 4;
                    }
                }
                return 1;
        }
    }

    private List<JsonObject> storeOrders(String storeId, int group) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all("o2oOrders")) {
            JsonObject g = s.store().find("o2oGroups", "group_id", num(o, "group_id"));
            if (g != null && str(g, "store_id").equals(storeId) && (group == 0 || num(g, "group_id") == group)
                    && !"unpaid".equals(str(o, "state"))) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> num(o, "id")).reversed());
        return out;
    }

    private JsonArray storeOrderRows(JsonArray orders) {
        JsonArray out = new JsonArray();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            JsonObject g = s.store().find("o2oGroups", "group_id", num(o, "group_id"));
            JsonObject d = new JsonObject();
            d.addProperty("order_id", num(o, "id"));
            d.addProperty("order_out", str(o, "order_sn"));
            d.addProperty("group_id", num(o, "group_id"));
            d.addProperty("group_name", g == null ? "" : str(g, "group_name"));
            d.addProperty("price", total(o));
            d.addProperty("number", num(o, "number"));
            d.addProperty("state", storeState(o));
            d.addProperty("add_time", orZero(str(o, "add_time")));
            d.addProperty("use_time", orZero(str(o, "use_time")));
            d.addProperty("refund_time", orZero(str(o, "refund_time")));
            d.addProperty("member_name", str(o, "member_name"));
            out.add(d);
        }
        return out;
    }

    private static String orZero(String time) {
        return time.isEmpty() ? "0" : time;
    }

    /** The order holding this voucher. */
    private JsonObject orderOfCode(String pwd) {
        if (pwd == null || pwd.isEmpty()) {
            return null;
        }
        for (JsonObject o : all("o2oOrders")) {
            for (JsonElement e : o.getAsJsonArray("codes")) {
                if (str(e.getAsJsonObject(), "pwd").equals(pwd)) {
                    return o;
                }
            }
        }
        return null;
    }

    /** Vouchers travel as URL-safe Base64 (Utils.getStoreEnCryptCode); plain digits are taken as they are. */
    private static String decodeCode(String value) {
        if (value.matches("\\d+")) {
            return value;
        }
        try {
            return new String(Base64.getUrlDecoder().decode(value.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static double metres(double lat, double lng, JsonObject store) {
        double lat2 = decimal(str(store, "lat")).doubleValue();
        double lng2 = decimal(str(store, "lng")).doubleValue();
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // =================================================================== shared helpers

    /**
     * Pay-request parameters for the SDKs ({code 200, datas}): "weixin" the WeChat PayReq fields, "alipay"
     * the order string (alipay_url). They are requests only: no payment is recorded.
     */
    private static JsonObject payParams(String type, String orderSn, String amount, String subject) {
        JsonObject d = new JsonObject();
        if ("weixin".equals(type)) {
            // The appid and partnerid are fixed, and sign is the literal "unsigned". A real WeChat
            // PayReq needs the merchant's registered app id and a signature made with the merchant
            // key, so the WeChat SDK cannot complete a payment from these values.
            d.addProperty("appid", "wx-stub-app");
            d.addProperty("noncestr", Integer.toHexString(orderSn.hashCode()));
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("partnerid", "stub-partner");
            d.addProperty("prepayid", "prepay-" + orderSn);
            d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.addProperty("sign", "unsigned");
        } else if ("alipay".equals(type)) {
            // A real Alipay order string also carries sign and sign_type made with the merchant's
            // private key. This one has neither, so the Alipay SDK cannot complete a payment from
            // it.
            d.addProperty("alipay_url", "partner=\"stub-partner\"&out_trade_no=\"" + orderSn + "\"&subject=\"" + subject
                    + "\"&total_fee=\"" + amount + "\"");
        } else {
            return code("400", "请选择支付方式");
        }
        return code("200", d);
    }

    /** The member named by member_id in the shared "users". */
    private JsonObject member(Req req) {
        String id = req.param("member_id", "");
        return id.isEmpty() ? null : s.store().find("users", "id", id);
    }

    private List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.store().list(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject code(String code, Object datas) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (datas instanceof JsonElement) {
            o.add("datas", (JsonElement) datas);
        } else {
            o.addProperty("datas", String.valueOf(datas));
        }
        return o;
    }

    private static JsonObject item(int id, String name, String image) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("image", image);
        return o;
    }

    /** One page (pagenumber from 1, pagesize default 10). */
    private static JsonArray page(Req req, List<? extends JsonElement> all) {
        return Store.page(all, req.intParam("pagenumber", 1), 1, Math.max(1, req.intParam("pagesize", 10)));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "add_time")).reversed());
        return out;
    }

    private static Set<String> strings(JsonArray a) {
        Set<String> out = new HashSet<>();
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String k) {
        try {
            return Integer.parseInt(str(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String k) {
        return "true".equals(str(o, k)) || "1".equals(str(o, k));
    }

    private static BigDecimal decimal(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}

/*
 * Part of the backend stand-in (see StubServer): the endpoints the live-room screens call: live rooms
 * by tags (paged) and the first page published as /res/listLiverooms_1.json, tags, room info, guests, the guests'
 * live text (speeches, paged by speech id), likes on a speech, flowers and rewards (send, list, counts; a paid one
 * is stored unpaid and answered with the prepay data PayHandler hands to the pay SDK, which never reports success
 * here), and the 回看 classify lists (LiveQlyFragmentTab). Comments on a room are ContentDetailEndpoints'
 * (newListCommentByContentIdAndType, addCommentData) on the shared "comments" collection, with the room's "contents"
 * id as contentId; getPrepayInfo (shop orders) is PointsShopPaymentEndpoints'.
 *
 * "contents" (shared, shape by AppShellEndpoints) — a live room is a record with contentType 4; its "id" is the room id. Live
 * fields (all optional; missing: ""/0/false/empty):
 *   code, subtitle, description, introductionHtml, shareUrl, imgUrl, startTime, partCount (viewers), topCount (likes)
 *   status           int     1 not started, 2 live, 3 finished, 4 replay
 *   newPlayUrl       string  the stream (empty: only the cover shows)
 *   detailTheme      string  template theme (answered as templateStyle.theme: "1" white, "2" black, "3" blue)
 *   tags             [string] the tags it is listed under (listLiveroomsByTags)
 *   publishFlag      int     1 published (default 1)
 *   payType          string  "WeChat", "Alipay", "WeChat,Alipay" or "" (none)
 *   supportFlowers   bool;   flowersOption [{type, name, picUrl, amount, chargeType (0 free, 1 points, 2 money)}]
 *   supportDonation  bool;   donationOption {supportCustom, options [{name, amount}]}
 *   supportBarrage   bool;   backers [{id, backerName, backerURL, backerThumbnail, backerResourceId}]
 *   ads [{adId, title, topCount, imgUrl, shareUlr, link, adText, type, resultContent {adContentId, adContentType}}]
 *   videoAd {videoAdId, videoUrl, imgUrl}; relatedVoteId, relatedVoteRaffleId, relatedRaffleId, relatedRaffleChance,
 *   activityId, bindRaffleId, bindRaffleForm, commodity  int
 *
 * Own collections:
 *   liveTags      {id, label, nodeCode}
 *   liveGuests    {id (guestId), liveroomId, guestName, roleName, description, portrait}
 *   liveSpeeches  {id, liveroomId, guestId, text, createTime, topCount, pictureList [url], videoUrl, videoPictureUrl}
 *   flowerLogs    {id, liveroomId, memberId, memberNickname, portraitUrl, flowerJson {type, name, picUrl, amount},
 *                  chargeType, number, payType, paid, createTime}
 *   donationLogs  {id, liveroomId, memberId, memberNickname, portraitUrl, title, amount, payType, paid, createTime}
 *                 (only paid records are listed and counted; money flowers and rewards stay unpaid)
 *   mmClassifys   {id, classifyName, nodeCode};  mmContents {id, classifyId, publishFlag, nodeCode, title,
 *                  publishTime, resourceUrl, playUrl, playCount}
 *   section liveConfig {listStyle (templateStyle.style of the room lists), wechatAppId, mchid, alipayAppId}
 * Members are the shared "users" (UserEndpoints): memberId of the request; points flowers take from users.score.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveRoomEndpoints implements StubServer.Endpoints {

    private static final String RES = "http://app.example:8080/res/";

    private StubServer s;

    @Override
    public void register(StubServer server) {
        this.s = server;
        String a = StubServer.AMC;
        // 直播间列表、标签
        server.on(RES + "listLiverooms_1.json", req -> roomPage("", 1, 0, 10, ""));
        server.on(a + "listLiveroomsByTags", req -> roomPage(req.param("tags", ""), req.intParam("publishFlag", 1),
                req.intParam("pageNo", 0), req.intParam("pageSize", 10), req.param("nodeCode", "")));
        server.on(a + "listLiveroomTags", this::tags);
        // 直播间详情、嘉宾、图文直播
        server.on(a + "getLiveroomInfo", this::roomInfo);
        server.on(a + "getGuestInfoByGuestid", this::guest);
        server.on(a + "listGuestReviewByLiveroomidAndSpeechId", this::speeches);
        server.on(a + "topGuestSpeech", this::likeSpeech);
        // 送花、打赏
        server.on(a + "addFlowersLog", this::addFlower);
        server.on(a + "addDonationLog", this::addDonation);
        server.on(a + "listFlowersLog", req -> logPage("flowerLogs", req));
        server.on(a + "listDonationLog", req -> logPage("donationLogs", req));
        server.on(a + "getRewardLogByliveroomId", this::counts);
        // 回看分类
        server.on(a + "listMMClassifys", this::mmClassifys);
        server.on(a + "listMMContentByParam", this::mmContents);
    }

    // ------------------------------------------------------------------ rooms

    private List<JsonObject> rooms() {
        return s.store().where("contents", "contentType", 4);
    }

    private JsonObject room(int id) {
        for (JsonObject r : rooms()) {
            if (i(r, "id") == id) {
                return r;
            }
        }
        return null;
    }

    /** 已发布的直播间（可按标签、节点筛选），开始时间新的在前 */
    private Object roomPage(String tag, int publishFlag, int page, int size, String nodeCode) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject r : rooms()) {
            int flag = r.has("publishFlag") ? i(r, "publishFlag") : 1;
            if (flag != publishFlag) {
                continue;
            }
            if (!nodeCode.isEmpty() && r.has("nodeCode") && !nodeCode.equals(str(r, "nodeCode"))) {
                continue;
            }
            if (!tag.isEmpty() && !hasTag(r, tag)) {
                continue;
            }
            all.add(r);
        }
        all.sort(Comparator.comparing((JsonObject r) -> str(r, "startTime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(all, page, 0, size)) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", i(r, "id"));
            o.addProperty("title", str(r, "title"));
            o.addProperty("startTime", str(r, "startTime"));
            o.addProperty("status", i(r, "status"));
            o.addProperty("imgUrl", str(r, "imgUrl"));
            o.addProperty("partCount", i(r, "partCount"));
            list.add(o);
        }
        JsonObject style = new JsonObject();
        style.addProperty("style", str(s.store().section("liveConfig"), "listStyle"));
        JsonObject d = new JsonObject();
        d.addProperty("total", all.size());
        d.add("list", list);
        d.add("templateStyle", style);
        return StubServer.ok(d);
    }

    private static boolean hasTag(JsonObject r, String tag) {
        if (r.has("tags") && r.get("tags").isJsonArray()) {
            for (JsonElement t : r.getAsJsonArray("tags")) {
                if (tag.equals(t.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private Object tags(Req req) {
        String nodeCode = req.param("nodeCode", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.store().list("liveTags")) {
            JsonObject t = e.getAsJsonObject();
            if (!nodeCode.isEmpty() && t.has("nodeCode") && !nodeCode.equals(str(t, "nodeCode"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", i(t, "id"));
            o.addProperty("label", str(t, "label"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return StubServer.ok(d);
    }

    /** 直播间详情（JsonParser.getLiveroomInfo 读取的全部字段） */
    private Object roomInfo(Req req) {
        JsonObject r = room(req.intParam("liveroomId", 0));
        if (r == null) {
            return StubServer.fail("直播间不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", i(r, "id"));
        for (String k : new String[]{"code", "title", "subtitle", "startTime", "imgUrl", "newPlayUrl", "description",
                "introductionHtml", "shareUrl", "payType"}) {
            d.addProperty(k, str(r, k));
        }
        for (String k : new String[]{"status", "partCount", "activityId", "bindRaffleId", "bindRaffleForm", "commodity"}) {
            d.addProperty(k, i(r, k));
        }
        for (String k : new String[]{"supportFlowers", "supportDonation", "supportBarrage"}) {
            d.addProperty(k, bool(r, k));
        }
        d.add("backers", array(r, "backers"));
        d.add("ads", array(r, "ads"));
        JsonArray flowers = new JsonArray();
        for (JsonElement e : array(r, "flowersOption")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("type", i(f, "type"));
            o.addProperty("name", str(f, "name"));
            o.addProperty("picUrl", str(f, "picUrl"));
            o.addProperty("amount", str(f, "amount"));
            o.addProperty("chargeType", i(f, "chargeType"));
            flowers.add(o);
        }
        d.add("flowersOption", flowers);
        JsonObject donation = r.has("donationOption") ? r.getAsJsonObject("donationOption") : new JsonObject();
        JsonObject don = new JsonObject();
        don.addProperty("supportCustom", bool(donation, "supportCustom"));
        don.add("options", array(donation, "options"));
        d.add("donationOption", don);
        JsonObject vote = new JsonObject();
        vote.addProperty("relatedVoteId", i(r, "relatedVoteId"));
        vote.addProperty("relatedVoteRaffleId", i(r, "relatedVoteRaffleId"));
        d.add("vote", vote);
        JsonObject comment = new JsonObject();
        comment.addProperty("relatedRaffleId", i(r, "relatedRaffleId"));
        comment.addProperty("relatedRaffleChance", i(r, "relatedRaffleChance"));
        d.add("comment", comment);
        JsonObject ad = r.has("videoAd") ? r.getAsJsonObject("videoAd") : new JsonObject();
        JsonObject videoAd = new JsonObject();
        videoAd.addProperty("videoAdId", i(ad, "videoAdId"));
        videoAd.addProperty("videoUrl", str(ad, "videoUrl"));
        videoAd.addProperty("imgUrl", str(ad, "imgUrl"));
        d.add("videoAd", videoAd);
        JsonObject style = new JsonObject();
        String theme = r.has("detailTheme") ? str(r, "detailTheme") : "0";
        style.addProperty("theme", theme);
        style.addProperty("style", theme);
        d.add("templateStyle", style);
        d.addProperty("points", 0);
        return StubServer.ok(d);
    }

    // ------------------------------------------------------------------ guests and live text

    private Object guest(Req req) {
        JsonObject g = s.store().find("liveGuests", "id", req.intParam("guestId", 0));
        if (g == null) {
            return StubServer.fail("嘉宾不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("guestId", i(g, "id"));
        d.addProperty("guestName", str(g, "guestName"));
        d.addProperty("roleName", str(g, "roleName"));
        d.addProperty("description", str(g, "description"));
        d.addProperty("portrait", str(g, "portrait"));
        return StubServer.ok(d);
    }

    /** 嘉宾发言，新的在前；speechId 不为 0 时只取比它早的（上一页最后一条之后） */
    private Object speeches(Req req) {
        int roomId = req.intParam("liveroomid", 0);
        int before = req.intParam("speechId", 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject sp : s.store().where("liveSpeeches", "liveroomId", roomId)) {
            if (before <= 0 || i(sp, "id") < before) {
                all.add(sp);
            }
        }
        all.sort(Comparator.comparingInt((JsonObject sp) -> i(sp, "id")).reversed());
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(all, 0, 0, req.intParam("pageSize", 10))) {
            JsonObject sp = e.getAsJsonObject();
            JsonObject g = s.store().find("liveGuests", "id", i(sp, "guestId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", i(sp, "id"));
            o.addProperty("speechId", String.valueOf(i(sp, "id")));
            o.addProperty("guestId", i(sp, "guestId"));
            o.addProperty("guestName", g == null ? "" : str(g, "guestName"));
            o.addProperty("guestImgUrl", g == null ? "" : str(g, "portrait"));
            o.addProperty("roleName", g == null ? "" : str(g, "roleName"));
            o.addProperty("createTime", str(sp, "createTime"));
            o.addProperty("text", str(sp, "text"));
            o.addProperty("topCount", i(sp, "topCount"));
            o.addProperty("speechCommentCount", s.store().where("comments", "guestSpeechId", i(sp, "id")).size());
            JsonArray pics = new JsonArray();
            for (JsonElement p : array(sp, "pictureList")) {
                JsonObject pic = new JsonObject();
                pic.addProperty("url", p.getAsString());
                pics.add(pic);
            }
            o.add("pictureList", pics);
            o.addProperty("videoUrl", str(sp, "videoUrl"));
            o.addProperty("videoPictureUrl", str(sp, "videoPictureUrl"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", all.size());
        d.add("list", list);
        return StubServer.ok(d);
    }

    private Object likeSpeech(Req req) {
        JsonObject sp = s.store().find("liveSpeeches", "id", req.intParam("speechId", 0));
        if (sp == null) {
            return StubServer.fail("发言不存在");
        }
        int top = i(sp, "topCount") + 1;
        sp.addProperty("topCount", top);
        JsonObject d = new JsonObject();
        d.addProperty("topCount", top);
        return StubServer.ok(d);
    }

    // ------------------------------------------------------------------ flowers and rewards

    /** 送花：免费花每次一朵；积分花从会员积分扣除；现金花生成待支付订单，答预支付信息 */
    private Object addFlower(Req req) {
        JsonObject user = s.store().find("users", "id", req.intParam("memberId", 0));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JsonObject r = room(req.intParam("liveroomId", 0));
        if (r == null) {
            return StubServer.fail("直播间不存在");
        }
        if (!bool(r, "supportFlowers")) {
            return StubServer.fail("该直播间不支持送花");
        }
        JsonObject flower;
        try {
            flower = JsonParser.parseString(req.param("flowerJson", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return StubServer.fail("鲜花参数错误");
        }
        int number = req.intParam("number", 0);
        if (number < 1) {
            return StubServer.fail("数量错误");
        }
        int chargeType = req.intParam("chargeType", 0);
        BigDecimal total;
        try {
            total = new BigDecimal(str(flower, "amount").isEmpty() ? "0" : str(flower, "amount"))
                    .multiply(BigDecimal.valueOf(number));
        } catch (NumberFormatException e) {
            return StubServer.fail("鲜花参数错误");
        }
        String payType = req.param("payType", "");
        if (chargeType == 0 && number > 1) {
            return StubServer.fail("每次最多送出1朵免费");
        }
        if (chargeType == 1) {
            int score = i(user, "score");
            if (score < total.intValue()) {
                return StubServer.fail("积分不足");
            }
            user.addProperty("score", score - total.intValue());
        }
        if (chargeType == 2 && !payable(r, payType)) {
            return StubServer.fail("尚未配置打赏支付方式");
        }
        JsonObject log = new JsonObject();
        log.addProperty("liveroomId", i(r, "id"));
        log.addProperty("memberId", i(user, "id"));
        log.addProperty("memberNickname", str(user, "nickName"));
        log.addProperty("portraitUrl", str(user, "resourceUrl"));
        log.add("flowerJson", flower);
        log.addProperty("chargeType", chargeType);
        log.addProperty("number", number);
        log.addProperty("payType", payType);
        log.addProperty("paid", chargeType != 2);
        log.addProperty("createTime", now());
        s.store().add("flowerLogs", log);
        if (chargeType != 2) {
            JsonObject d = new JsonObject();
            d.addProperty("id", i(log, "id"));
            d.addProperty("score", i(user, "score"));
            return StubServer.ok(d);
        }
        return StubServer.ok(prepay(log, total.toPlainString(), payType));
    }

    /** 打赏：生成待支付订单，答预支付信息 */
    private Object addDonation(Req req) {
        JsonObject user = s.store().find("users", "id", req.intParam("memberId", 0));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JsonObject r = room(req.intParam("liveroomId", 0));
        if (r == null) {
            return StubServer.fail("直播间不存在");
        }
        if (!bool(r, "supportDonation")) {
            return StubServer.fail("该直播间不支持打赏");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.param("amount", ""));
        } catch (NumberFormatException e) {
            return StubServer.fail("打赏金额错误");
        }
        if (amount.signum() <= 0) {
            return StubServer.fail("打赏金额错误");
        }
        String payType = req.param("payType", "");
        if (!payable(r, payType)) {
            return StubServer.fail("尚未配置打赏支付方式");
        }
        JsonObject log = new JsonObject();
        log.addProperty("liveroomId", i(r, "id"));
        log.addProperty("memberId", i(user, "id"));
        log.addProperty("memberNickname", str(user, "nickName"));
        log.addProperty("portraitUrl", str(user, "resourceUrl"));
        log.addProperty("title", req.param("title", ""));
        log.addProperty("amount", amount.toPlainString());
        log.addProperty("payType", payType);
        log.addProperty("paid", false);
        log.addProperty("createTime", now());
        s.store().add("donationLogs", log);
        return StubServer.ok(prepay(log, amount.toPlainString(), payType));
    }

    /** 支付方式是直播间设置的方式之一 */
    private static boolean payable(JsonObject room, String payType) {
        if (payType.isEmpty()) {
            return false;
        }
        for (String t : str(room, "payType").split(",")) {
            if (t.trim().equals(payType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 待支付记录的预支付信息（PayHandler.parserData 读取）：微信 appId/nonceStr/mchid/package（预支付单号）/timeStamp/
     * paySign，支付宝 aliOrderinfo。
     */
    private JsonObject prepay(JsonObject log, String amount, String payType) {
        JsonObject cfg = s.store().section("liveConfig");
        String orderNo = "LIVE" + i(log, "liveroomId") + "-" + i(log, "id");
        JsonObject d = new JsonObject();
        d.addProperty("orderFormId", i(log, "id"));
        if ("Alipay".equals(payType)) {
            // Alipay's app payment order string carries app_id, method, charset, sign_type,
            // timestamp, version and biz_content (where out_trade_no and total_amount go) and is
            // signed with RSA using the merchant's private key. Here out_trade_no and total_amount
            // sit at the top level, and sign is an MD5 hex of the order number, amount and app id,
            // so the Alipay SDK gets no order it can verify.
            d.addProperty("aliOrderinfo", "app_id=" + str(cfg, "alipayAppId") + "&out_trade_no=" + orderNo
                    + "&total_amount=" + amount + "&sign=" + md5(orderNo + amount + str(cfg, "alipayAppId")));
            return d;
        }
        String nonce = md5(orderNo + ":" + amount).substring(0, 16);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // WeChat Pay issues the prepay id from its own order API. Here it is computed locally as
        // "wx" plus the first twenty MD5 hex characters of the order number, so no such order
        // exists on WeChat's side.
        String prepayId = "wx" + md5(orderNo).substring(0, 20);
        d.addProperty("appId", str(cfg, "wechatAppId"));
        d.addProperty("nonceStr", nonce);
        d.addProperty("mchid", str(cfg, "mchid"));
        d.addProperty("package", prepayId);
        d.addProperty("timeStamp", timeStamp);
        // WeChat Pay's app signature is computed over the sorted key=value payment fields plus the
        // merchant API key. This stub uppercases an MD5 of the app id, nonce, prepay id and time
        // stamp, joined without separators and with no key, so WeChat Pay would not accept it.
        d.addProperty("paySign", md5(str(cfg, "wechatAppId") + nonce + prepayId + timeStamp).toUpperCase(Locale.ROOT));
        return d;
    }

    /** 已完成的送花/打赏记录，新的在前 */
    private Object logPage(String collection, Req req) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject l : s.store().where(collection, "liveroomId", req.intParam("liveroomId", 0))) {
            if (bool(l, "paid")) {
                all.add(l);
            }
        }
        all.sort(Comparator.comparingInt((JsonObject l) -> i(l, "id")).reversed());
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(all, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10))) {
            JsonObject l = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("memberId", i(l, "memberId"));
            o.addProperty("memberNickname", str(l, "memberNickname"));
            o.addProperty("portraitUrl", str(l, "portraitUrl"));
            if ("flowerLogs".equals(collection)) {
                JsonObject f = l.has("flowerJson") ? l.getAsJsonObject("flowerJson") : new JsonObject();
                JsonObject fj = new JsonObject();
                fj.addProperty("type", i(f, "type"));
                fj.addProperty("name", str(f, "name"));
                fj.addProperty("picUrl", str(f, "picUrl"));
                o.add("flowerJson", fj);
            } else {
                o.addProperty("title", str(l, "title"));
                o.addProperty("amount", str(l, "amount"));
            }
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", all.size());
        d.add("list", list);
        return StubServer.ok(d);
    }

    /** 送花、打赏（已完成的次数）、点赞、观看次数 */
    private Object counts(Req req) {
        JsonObject r = room(req.intParam("liveroomId", 0));
        if (r == null) {
            return StubServer.fail("直播间不存在");
        }
        int flowers = 0;
        for (JsonObject l : s.store().where("flowerLogs", "liveroomId", i(r, "id"))) {
            flowers += bool(l, "paid") ? 1 : 0;
        }
        int donations = 0;
        for (JsonObject l : s.store().where("donationLogs", "liveroomId", i(r, "id"))) {
            donations += bool(l, "paid") ? 1 : 0;
        }
        JsonObject d = new JsonObject();
        d.addProperty("flowerTimes", flowers);
        d.addProperty("donationTimes", donations);
        d.addProperty("topTimes", i(r, "topCount"));
        d.addProperty("viewTimes", i(r, "partCount"));
        return StubServer.ok(d);
    }

    // ------------------------------------------------------------------ 回看分类（答案不在 data 里，列表在根上）

    private Object mmClassifys(Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.store().list("mmClassifys")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", i(c, "id"));
            o.addProperty("classifyName", str(c, "classifyName"));
            list.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("suc", 1);
        answer.add("list", list);
        return answer;
    }

    /** classifyId 0 为全部；sortType 2 按播放量，否则按发布时间；sortOrder 1 降序 */
    private Object mmContents(Req req) {
        int classifyId = req.intParam("classifyId", 0);
        int publishFlag = req.intParam("publishFlag", 1);
        String nodeCode = req.param("nodeCode", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.store().list("mmContents")) {
            JsonObject c = e.getAsJsonObject();
            if ((classifyId == 0 || i(c, "classifyId") == classifyId) && i(c, "publishFlag") == publishFlag
                    && (nodeCode.isEmpty() || !c.has("nodeCode") || nodeCode.equals(str(c, "nodeCode")))) {
                all.add(c);
            }
        }
        Comparator<JsonObject> order = req.intParam("sortType", 1) == 2
                ? Comparator.comparingInt((JsonObject c) -> i(c, "playCount"))
                : Comparator.comparing((JsonObject c) -> str(c, "publishTime"));
        all.sort(req.intParam("sortOrder", 1) == 1 ? order.reversed() : order);
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(all, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10))) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", i(c, "id"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("publishTime", str(c, "publishTime"));
            o.addProperty("resourceUrl", str(c, "resourceUrl"));
            o.addProperty("playUrl", str(c, "playUrl"));
            list.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("suc", 1);
        answer.addProperty("total", all.size());
        answer.add("list", list);
        return answer;
    }

    // ------------------------------------------------------------------ helpers

    private static int i(JsonObject o, String k) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? Store.text(o.get(k)) : "";
    }

    private static boolean bool(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }

    private static JsonArray array(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

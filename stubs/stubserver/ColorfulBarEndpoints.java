/*
 * Part of the backend stand-in (see StubServer): the endpoints of the colourful-bar (五彩沙洲) screens:
 * stations, their news, activities and comments, demands, activity sign-up, rank, search and tags.
 * Every answer is computed from the store and the request.
 *
 * The app reaches one back end, .../wcsz/client/<method>, under several hosts: the colorfulbar package's own
 * OkHttp layer (InterfaceUrlDefine: colorfulbar.example; literals: api.example, api.portal.example,
 * backend.example) and Api's xUtils calls (manager.example: listNearActivity, getAuthCode, addApplyMember).
 * The OkHttp layer posts forms and reads {"suc":"1","message":..,"data":..} with Gson (ui.colorfulbar.vo);
 * lists are data {total, list}; pages count from 0 (pageNo, pageSize).
 *
 * Own collections (ids 13000..13999):
 *  wcszTags      {id, name}  station types (tagList)
 *  wcszSites     one station: id, name, type (level: 1 中心, 2 分中心, 3 场所, 4 站点, 5 点位), tags [tag names],
 *                introduction, phoneNumber, address, longitude, latitude (0 = unknown), calorificValue (热度值),
 *                picArray [{picUrl}], strJson {picUrl, accessUrl, duration} (the station video, optional).
 *                Answered with commentCount, existContent, existActivity (0/1) and distance computed.
 *  wcszNews      one station news item: id, siteId, type (5 text, 6 gallery, 9/11 video), title, source,
 *                publishTime, coverPictureUrl, duration, picArray [{url}]
 *  wcszActivities one activity: id, siteId, activityName, startTime, endTime (give "status": 1 not started,
 *                2 running, 3 ended), applyStartTime, applyEndTime, applyLimitNumber (0 no limit) (give
 *                "applyStatus": 1 sign-up not open yet, 2 sign-up over, 3 full, 4 open), province, city, county,
 *                address, longitude, latitude, listPictureUrl, pictureUrl, posterPictureUrl, contacts,
 *                contactPhone, activityDetail, shareUrl, publishTime, topCount, collectCount,
 *                applyMemberExtList [{customId, customUUID, displayName, customSort, type (1 text, 2 multi-line,
 *                3 single choice, 4 multiple choice), description, required, options [{label, isDefault}]}].
 *                Answered with siteName, distance and applyRemainNumber (the number signed up) computed.
 *  wcszApplyMembers one sign-up: id, activityId, memberId, memberNickName, memberPortrait, name, phone,
 *                valueList (the answers as sent), createTime
 *  wcszDemands   one demand (提需求): id, siteId, memberId, memberName, phoneNumber, headPicUrl, suggestion,
 *                createTime
 * Shared: users (UserEndpoints; the member named by memberId must be one), authCodes (UserEndpoints shape {mobilephone, code}: the
 * last code sent to a phone), comments (ContentDetailEndpoints shape; station comments have contentType 22 and contentId = the
 * station id), messages (UserEndpoints shape; messageType 3 opens a colourful-bar activity, contentId = its id).
 * Times are "yyyy-MM-dd HH:mm:ss".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Answers the colourful-bar requests from the shared store. register must run first, because it
 * sets the server whose store every handler reads and binds each method under every host in HOSTS,
 * plus three under MANAGER. Each handler reads its form fields from Req, filters or sorts store
 * records, rebuilds them through siteJson or activityJson, and wraps the result with page,
 * message, StubServer.ok or StubServer.fail. Status, applyStatus, distances and counts are
 * computed afresh on each call from the clock and the store. signUp checks the given code against
 * the authCodes record for that phone, which authCode replaces on every call.
 */
public class ColorfulBarEndpoints implements StubServer.Endpoints {
    /** The hosts the colorfulbar package's OkHttp layer names. */
    private static final String[] HOSTS = {"http://colorfulbar.example:8080/wcsz/client/",
            "http://api.example:8080/wcsz/client/", "http://api.portal.example:8080/wcsz/client/",
            "http://backend.example:8080/wcsz/client/"};
    /** Api's host for the colourful-bar calls. */
    private static final String MANAGER = "http://manager.example:8080/wcsz/client/";
    /** Content type of a station comment. */
    private static final String STATION_COMMENT_TYPE = "22";

    private StubServer s;
    private final Random random = new Random();

    @Override
    public void register(StubServer server) {
        this.s = server;
        for (String h : HOSTS) {
            s.on(h + "tagList", this::tagList);
            s.on(h + "findSiteListByLongitudeAndLatitude", this::nearSites);
            s.on(h + "findSiteById", this::siteDetail);
            s.on(h + "siteListName", this::searchSites);
            s.on(h + "siteRankList", this::rankSites);
            s.on(h + "listNearActivity", this::nearActivities);
            s.on(h + "listActivityBySiteId", this::siteActivities);
            s.on(h + "getActivityDetailed", this::activityDetail);
            s.on(h + "activityTop", this::activityTop);
            s.on(h + "activityCollect", this::activityCollect);
            s.on(h + "listCommentByContentId", this::commentList);
            s.on(h + "addComment", this::addComment);
            s.on(h + "addFeedback", this::addDemand);
            s.on(h + "listContent", this::newsList);
        }
        s.on(MANAGER + "listNearActivity", this::nearActivities);
        s.on(MANAGER + "getAuthCode", this::authCode);
        s.on(MANAGER + "addApplyMember", this::signUp);
    }

    // ------------------------------------------------------------------ stations

    private Object tagList(Req req) {
        JsonArray tags = new JsonArray();
        for (JsonElement e : s.store().list("wcszTags")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(t, "id"));
            o.addProperty("name", str(t, "name"));
            tags.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("tagArray", tags);
        return StubServer.ok(data);
    }

    /** Stations of a level ("type", "0"/empty all) and a type ("tagName"), nearest first when the place is known. */
    private Object nearSites(Req req) {
        String level = req.param("type", "0");
        String tag = req.param("tagName", "");
        double[] at = place(req);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.store().list("wcszSites")) {
            JsonObject site = e.getAsJsonObject();
            if (!"0".equals(level) && !level.equals(str(site, "type"))) {
                continue;
            }
            if (!tag.isEmpty() && !hasTag(site, tag)) {
                continue;
            }
            found.add(site);
        }
        if (at != null) {
            found.sort(Comparator.comparingDouble(o -> meters(at, o)));
        }
        JsonArray list = new JsonArray();
        for (JsonObject site : found) {
            list.add(siteJson(site, at));
        }
        JsonObject data = new JsonObject();
        data.add("siteJson", list);
        return StubServer.ok(data);
    }

    private Object siteDetail(Req req) {
        JsonObject site = s.store().find("wcszSites", "id", req.param("siteId", ""));
        if (site == null) {
            return StubServer.fail("站点不存在");
        }
        JsonObject data = new JsonObject();
        data.add("siteJson", siteJson(site, null));
        return StubServer.ok(data);
    }

    /** Stations whose name, or one of whose types, contains "name". */
    private Object searchSites(Req req) {
        String name = req.param("name", "").trim();
        if (name.isEmpty()) {
            return StubServer.fail("请输入要搜索的内容");
        }
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : s.store().list("wcszSites")) {
            JsonObject site = e.getAsJsonObject();
            if (str(site, "name").contains(name) || hasTag(site, name)) {
                found.add(siteJson(site, null));
            }
        }
        return page(found, req);
    }

    /** All stations by heat (calorificValue), highest first. */
    private Object rankSites(Req req) {
        List<JsonObject> sites = new ArrayList<>();
        for (JsonElement e : s.store().list("wcszSites")) {
            sites.add(e.getAsJsonObject());
        }
        sites.sort(Comparator.comparingInt((JsonObject o) -> num(o, "calorificValue")).reversed());
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject site : sites) {
            list.add(siteJson(site, null));
        }
        return page(list, req);
    }

    private JsonObject siteJson(JsonObject site, double[] at) {
        String id = str(site, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", str(site, "name"));
        o.addProperty("type", str(site, "type"));
        o.addProperty("introduction", str(site, "introduction"));
        o.addProperty("phoneNumber", str(site, "phoneNumber"));
        o.addProperty("address", str(site, "address"));
        o.addProperty("longitude", dbl(site, "longitude"));
        o.addProperty("latitude", dbl(site, "latitude"));
        o.addProperty("calorificValue", str(site, "calorificValue"));
        o.add("picArray", site.has("picArray") ? site.get("picArray") : new JsonArray());
        if (site.has("strJson")) {
            o.add("strJson", site.get("strJson"));
        }
        o.addProperty("commentCount", String.valueOf(stationComments(id).size()));
        o.addProperty("existContent", s.store().where("wcszNews", "siteId", id).isEmpty() ? 0 : 1);
        o.addProperty("existActivity", s.store().where("wcszActivities", "siteId", id).isEmpty() ? 0 : 1);
        o.addProperty("distance", distance(at, site));
        return o;
    }

    private boolean hasTag(JsonObject site, String tag) {
        if (site.has("tags")) {
            for (JsonElement t : site.getAsJsonArray("tags")) {
                if (t.getAsString().contains(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ station news

    private Object newsList(Req req) {
        List<JsonObject> news = s.store().where("wcszNews", "siteId", req.param("siteId", ""));
        news.sort(Comparator.comparing((JsonObject o) -> str(o, "publishTime")).reversed());
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject n : news) {
            JsonObject o = n.deepCopy();
            o.addProperty("id", str(n, "id"));
            o.addProperty("siteId", str(n, "siteId"));
            o.addProperty("type", str(n, "type"));
            list.add(o);
        }
        return page(list, req);
    }

    // ------------------------------------------------------------------ activities

    /** Activities whose sign-up or event is not over, nearest first when the place is known. */
    private Object nearActivities(Req req) {
        double[] at = place(req);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.store().list("wcszActivities")) {
            JsonObject a = e.getAsJsonObject();
            if (!"3".equals(status(a))) {
                found.add(a);
            }
        }
        if (at != null) {
            found.sort(Comparator.comparingDouble(o -> meters(at, o)));
        }
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject a : found) {
            list.add(activityJson(a, at, false));
        }
        return page(list, req);
    }

    private Object siteActivities(Req req) {
        List<JsonObject> found = s.store().where("wcszActivities", "siteId", req.param("siteId", ""));
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "startTime")).reversed());
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject a : found) {
            list.add(activityJson(a, null, false));
        }
        return page(list, req);
    }

    private Object activityDetail(Req req) {
        JsonObject a = activity(req.param("activityId", ""));
        if (a == null) {
            return StubServer.fail("活动不存在");
        }
        return StubServer.ok(activityJson(a, null, true));
    }

    private Object activityTop(Req req) {
        JsonObject a = activity(req.param("activityId", ""));
        if (a == null) {
            return StubServer.fail("活动不存在");
        }
        if (!"top".equals(req.param("op", ""))) {
            return StubServer.fail("参数错误");
        }
        a.addProperty("topCount", num(a, "topCount") + 1);
        return message("点赞成功");
    }

    private Object activityCollect(Req req) {
        JsonObject a = activity(req.param("activityId", ""));
        if (a == null) {
            return StubServer.fail("活动不存在");
        }
        String op = req.param("op", "");
        if ("collect".equals(op)) {
            a.addProperty("collectCount", num(a, "collectCount") + 1);
            return message("收藏成功");
        }
        if ("cancel".equals(op)) {
            a.addProperty("collectCount", Math.max(0, num(a, "collectCount") - 1));
            return message("已取消收藏");
        }
        return StubServer.fail("参数错误");
    }

    private JsonObject activityJson(JsonObject a, double[] at, boolean detail) {
        String id = str(a, "id");
        JsonObject site = s.store().find("wcszSites", "id", str(a, "siteId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("activityName", str(a, "activityName"));
        o.addProperty("status", status(a));
        o.addProperty("applyStatus", applyStatus(a));
        o.addProperty("siteName", site == null ? "" : str(site, "name"));
        o.addProperty("distance", distance(at, a));
        for (String k : new String[]{"startTime", "endTime", "applyStartTime", "applyEndTime", "province", "city",
                "county", "address", "listPictureUrl", "pictureUrl", "posterPictureUrl", "contacts", "contactPhone",
                "shareUrl", "publishTime"}) {
            o.addProperty(k, str(a, k));
        }
        o.addProperty("applyLimitNumber", String.valueOf(num(a, "applyLimitNumber")));
        o.addProperty("applyRemainNumber", String.valueOf(signUps(id).size()));
        o.addProperty("topCount", String.valueOf(num(a, "topCount")));
        o.addProperty("collectCount", String.valueOf(num(a, "collectCount")));
        o.addProperty("longitude", dbl(a, "longitude"));
        o.addProperty("latitude", dbl(a, "latitude"));
        if (detail) {
            o.addProperty("activityDetail", str(a, "activityDetail"));
            o.add("applyMemberExtList", a.has("applyMemberExtList") ? a.get("applyMemberExtList") : new JsonArray());
        }
        return o;
    }

    /** 1 not started, 2 running, 3 ended (by startTime/endTime). */
    private String status(JsonObject a) {
        Date now = new Date();
        if (now.before(time(str(a, "startTime")))) {
            return "1";
        }
        return now.after(time(str(a, "endTime"))) ? "3" : "2";
    }

    /** 1 sign-up not open yet, 2 sign-up over, 3 full, 4 open. */
    private String applyStatus(JsonObject a) {
        Date now = new Date();
        if (now.before(time(str(a, "applyStartTime")))) {
            return "1";
        }
        if (now.after(time(str(a, "applyEndTime"))) || "3".equals(status(a))) {
            return "2";
        }
        int limit = num(a, "applyLimitNumber");
        if (limit > 0 && signUps(str(a, "id")).size() >= limit) {
            return "3";
        }
        return "4";
    }

    private JsonObject activity(String id) {
        return id.isEmpty() ? null : s.store().find("wcszActivities", "id", id);
    }

    private List<JsonObject> signUps(String activityId) {
        return s.store().where("wcszApplyMembers", "activityId", activityId);
    }

    // ------------------------------------------------------------------ sign-up (Api, manager host)

    private Object authCode(Req req) {
        String phone = req.param("mobilephone", "");
        if (!phone.matches("1\\d{10}")) {
            return StubServer.fail("手机号码格式不正确");
        }
        s.store().remove("authCodes", "mobilephone", phone);
        JsonObject code = new JsonObject();
        code.addProperty("mobilephone", phone);
        code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        s.store().add("authCodes", code);
        return message("验证码已发送");
    }

    private Object signUp(Req req) {
        JsonObject member = member(req);
        if (member == null) {
            return StubServer.fail("请先登录");
        }
        JsonObject a = activity(req.param("activityId", ""));
        if (a == null) {
            return StubServer.fail("活动不存在");
        }
        String name = req.param("name", "").trim();
        String phone = req.param("phone", "").trim();
        if (name.isEmpty() || phone.isEmpty()) {
            return StubServer.fail("请填写姓名和联系电话");
        }
        JsonObject code = s.store().find("authCodes", "mobilephone", phone);
        if (code == null || !str(code, "code").equals(req.param("authCode", "").trim())) {
            return StubServer.fail("验证码错误");
        }
        switch (applyStatus(a)) {
            case "1":
                return StubServer.fail("报名尚未开始");
            case "2":
                return StubServer.fail("报名已结束");
            case "3":
                return StubServer.fail("报名人数已满");
            default:
                break;
        }
        for (JsonObject o : signUps(str(a, "id"))) {
            if (str(o, "memberId").equals(str(member, "id")) || str(o, "phone").equals(phone)) {
                return StubServer.fail("您已报名该活动");
            }
        }
        JsonArray answers = new JsonArray();
        String valueList = req.param("valueList", "");
        if (!valueList.isEmpty()) {
            try {
                answers = JsonParser.parseString(valueList).getAsJsonArray();
            } catch (RuntimeException e) {
                return StubServer.fail("报名信息格式错误");
            }
        }
        if (a.has("applyMemberExtList")) {
            for (JsonElement e : a.getAsJsonArray("applyMemberExtList")) {
                JsonObject field = e.getAsJsonObject();
                if (bool(field, "required") && !answered(answers, str(field, "customUUID"))) {
                    return StubServer.fail(str(field, "displayName") + "是必填选项，不能为空");
                }
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("activityId", num(a, "id"));
        record.addProperty("memberId", num(member, "id"));
        record.addProperty("memberNickName", req.param("memberNickName", ""));
        record.addProperty("memberPortrait", req.param("memberPortrait", ""));
        record.addProperty("name", name);
        record.addProperty("phone", phone);
        record.add("valueList", answers);
        record.addProperty("createTime", now());
        s.store().add("wcszApplyMembers", record);
        return message("报名成功");
    }

    private static boolean answered(JsonArray answers, String uuid) {
        for (JsonElement e : answers) {
            JsonObject o = e.getAsJsonObject();
            if (uuid.equals(str(o, "customUUID")) && o.has("value") && !o.get("value").isJsonNull()) {
                JsonElement v = o.get("value");
                if (v.isJsonArray() ? v.getAsJsonArray().size() > 0 : !v.getAsString().trim().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ comments and demands

    private Object commentList(Req req) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject c : s.store().where("comments", "contentId", req.param("contentId", ""))) {
            if (str(c, "contentType").equals(req.param("contentType", STATION_COMMENT_TYPE))) {
                comments.add(c);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject o) -> str(o, "createTime"));
        comments.sort("1".equals(req.param("sortType", "1")) ? byTime.reversed() : byTime);
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject c : comments) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("memberImg", str(c, "memberImg"));
            o.addProperty("memberName", str(c, "memberName"));
            o.addProperty("createdTimeDescription", ago(str(c, "createTime")));
            o.addProperty("comment", str(c, "comment"));
            list.add(o);
        }
        return page(list, req);
    }

    /** A comment (a station comment: contentType 22, contentId the station) by a logged-in member. */
    private Object addComment(Req req) {
        JsonObject member = member(req);
        if (member == null) {
            return StubServer.fail("请先登录");
        }
        String comment = req.param("comment", "").trim();
        if (comment.isEmpty()) {
            return StubServer.fail("评论内容不能为空");
        }
        String contentType = req.param("contentType", STATION_COMMENT_TYPE);
        String contentId = req.param("contentId", req.param("siteId", ""));
        if (STATION_COMMENT_TYPE.equals(contentType) && s.store().find("wcszSites", "id", contentId) == null) {
            return StubServer.fail("站点不存在");
        }
        JsonObject record = new JsonObject();
        record.addProperty("contentId", req.intParam("contentId", req.intParam("siteId", 0)));
        record.addProperty("contentType", req.intParam("contentType", 22));
        record.addProperty("memberId", num(member, "id"));
        record.addProperty("memberName", req.param("memberName", str(member, "nickName")));
        record.addProperty("memberImg", req.param("memberHeadPicUrl", str(member, "resourceUrl")));
        record.addProperty("comment", comment);
        record.addProperty("createTime", now());
        record.addProperty("topCount", 0);
        record.addProperty("parentId", "0");
        s.store().add("comments", record);
        record.addProperty("id", record.get("id").getAsString());
        return message("评论成功");
    }

    private Object addDemand(Req req) {
        JsonObject member = member(req);
        if (member == null) {
            return StubServer.fail("请先登录");
        }
        String siteId = req.param("siteId", "");
        if (s.store().find("wcszSites", "id", siteId) == null) {
            return StubServer.fail("站点不存在");
        }
        String suggestion = req.param("suggestion", "").trim();
        if (suggestion.isEmpty()) {
            return StubServer.fail("请输入需求内容");
        }
        String name = req.param("memberName", "").trim();
        String phone = req.param("phoneNumber", "").trim();
        if (name.isEmpty() || phone.isEmpty()) {
            return StubServer.fail("请填写姓名和联系电话");
        }
        JsonObject record = new JsonObject();
        record.addProperty("siteId", req.intParam("siteId", 0));
        record.addProperty("memberId", num(member, "id"));
        record.addProperty("memberName", name);
        record.addProperty("phoneNumber", phone);
        record.addProperty("headPicUrl", req.param("headPicUrl", ""));
        record.addProperty("suggestion", suggestion);
        record.addProperty("createTime", now());
        s.store().add("wcszDemands", record);
        return message("提交成功");
    }

    private List<JsonObject> stationComments(String siteId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.store().where("comments", "contentId", siteId)) {
            if (STATION_COMMENT_TYPE.equals(str(c, "contentType"))) {
                out.add(c);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ helpers

    /** The member named by memberId, or null when there is none (not logged in). */
    private JsonObject member(Req req) {
        String id = req.param("memberId", "");
        return id.isEmpty() || "0".equals(id) ? null : s.store().find("users", "id", id);
    }

    /** One page (pageNo from 0) as data {total, list}. */
    private static JsonObject page(List<JsonElement> all, Req req) {
        int size = Math.max(1, req.intParam("pageSize", 20));
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(all.size()));
        data.add("list", Store.page(all, req.intParam("pageNo", 0), 0, size));
        return StubServer.ok(data);
    }

    /** {"suc":1,"message":text} — the screens show the message of a success. */
    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("suc", 1);
        o.addProperty("message", text);
        return o;
    }

    /** The request's place as {latitude, longitude}, or null when not given. */
    private static double[] place(Req req) {
        try {
            double lat = Double.parseDouble(req.param("latitude", "0"));
            double lon = Double.parseDouble(req.param("longitude", "0"));
            return lat == 0 && lon == 0 ? null : new double[]{lat, lon};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres from a place to a record's latitude/longitude. */
    private static double meters(double[] at, JsonObject o) {
        double lat1 = Math.toRadians(at[0]);
        double lat2 = Math.toRadians(dbl(o, "latitude"));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(dbl(o, "longitude") - at[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** "350m" / "1.2km", or "" when the place or the record's position is unknown. */
    private static String distance(double[] at, JsonObject o) {
        if (at == null || (dbl(o, "latitude") == 0 && dbl(o, "longitude") == 0)) {
            return "";
        }
        double m = meters(at, o);
        return m < 1000 ? Math.round(m) + "m" : String.format(Locale.US, "%.1fkm", m / 1000);
    }

    private static String ago(String createTime) {
        Date t = time(createTime);
        long minutes = (System.currentTimeMillis() - t.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        if (minutes < 30L * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return createTime.length() >= 10 ? createTime.substring(0, 10) : createTime;
    }

    private static Date time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? Store.text(o.get(k)) : "";
    }

    private static int num(JsonObject o, String k) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double dbl(JsonObject o, String k) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String k) {
        if (!o.has(k) || o.get(k).isJsonNull()) {
            return false;
        }
        String v = Store.text(o.get(k));
        return "true".equals(v) || "1".equals(v);
    }
}

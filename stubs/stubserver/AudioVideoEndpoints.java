/*
 * Part of the backend stand-in (see StubServer): the endpoints of the video, audio, TV/radio screens and the
 * 融发布 tab. Answers are built from the store:
 *
 *  contents  (shared, shape by AppShellEndpoints) — audio-video.json's records (ids 5000..5099) are videos (contentType 9) and
 *            audios (11) with detail fields: text (description html), subtitle, code, playInfo (JSON text
 *            {playUrl, ...}), detailTheme ("0" one-page / "1" up-down or vertical detail), playCount, topCount,
 *            streams [{bitStreamName, playUrl, width, heigh}] (the detail's streams, first played; missing: one
 *            "标清" stream of playInfo), detailStyle {templateStyle flags over the defaults: isDisplayCollection,
 *            isDisplayShare, isSupportComment, isSupportRelatedVideo, isSupportDescription / isSupportRelatedRadio}.
 *  columns   (shared) — audio-video.json's essence columns (精彩栏目, ids 5101..5299): essenceType 1 TV / 2 radio, intro,
 *            imageUrl, shareURL, listStyle 2; their contents list them in columnIds. A radio column's video-type
 *            contents (audio streams, e.g. 5013) open the radio-player detail (videorfb.AudioDetailActivity).
 *  The TV/radio channels, schedules and live/playback streams (MMS calls) are answered by AppShellEndpoints from
 *  its "mmsChannels"/"mmsSchedules" records.
 *  selfMediaHeat {mediaId (a ContentDetailEndpoints selfMedias id), date "yyyy-MM-dd", num} — heat counted into the rank lists.
 *  forceTheme (section) {theme: AppThemeBean fields} — the server-forced skin (theme.isShow 1 forces it; id 0 default, 1 gray).
 *  selfMedias / mediaSubscriptions / comments / users: ContentDetailEndpoints' and UserEndpoints' records, read here.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AudioVideoEndpoints implements StubServer.Endpoints {

    private StubServer s;

    @Override
    public void register(StubServer server) {
        this.s = server;
        String a = StubServer.AMC;
        // 视频/音频详情、相关（同一精彩栏目）内容
        server.on(a + "getVideoContentById", req -> detail(req, true));
        server.on(a + "getAudionContentById", req -> detail(req, false));
        server.on(a + "listContentByEssenceChannel", this::essenceContents);
        // 电视/广播的精彩栏目
        server.on(a + "getEssenceChannel", this::essenceColumns);
        server.on(a + "getColumnByColumnId", this::columnInfo);
        // 明珠号：最新、我的订阅内容、榜单
        server.on(a + "listNewGroupBySmfcId", this::newestMedia);
        server.on(a + "listMySubscribeContent", this::mySubscribedContents);
        server.on(a + "getSelfMediaTopList", req -> rank(req, weekRange(req.param("startTime", ""), req.param("endTime", ""))));
        server.on(a + "getMonthSelfMediaTopList", req -> rank(req, monthRange(req.param("time", ""))));
        // 强制皮肤
        server.on(a + "listAppThemeType", this::forceTheme);
    }

    // ------------------------------------------------------------------ video / audio detail

    private Object detail(Req req, boolean video) {
        JsonObject c = s.store().find("contents", "id", req.intParam("contentId", 0));
        if (c == null) {
            return StubServer.fail("内容不存在");
        }
        int id = i(c, "id");
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("contentId", i(c, "contentId", id));
        d.addProperty("code", str(c, "code"));
        d.addProperty("title", str(c, "title"));
        d.addProperty("subtitle", str(c, "subtitle"));
        d.addProperty("imgUrl", str(c, "imgUrl"));
        d.addProperty("publishTime", str(c, "publishTime"));
        d.addProperty("text", str(c, "text"));
        d.addProperty("summary", str(c, "summary"));
        d.addProperty("source", str(c, "source"));
        d.addProperty("topCount", i(c, "topCount"));
        d.addProperty("shareUlr", str(c, "shareUrl"));
        d.addProperty("commentCount", s.store().where("comments", "contentId", id).size());
        d.addProperty("contentType", i(c, "contentType"));
        d.addProperty("isShowViews", 1);
        d.addProperty("PlayCount", i(c, "playCount"));
        d.addProperty("points", 0);
        JsonArray segments = new JsonArray();
        String url = playUrl(c);
        if (!url.isEmpty()) {
            JsonObject stream = new JsonObject();
            stream.addProperty("bitStreamName", "标清");
            stream.addProperty("playUrl", url);
            JsonObject info = playInfo(c);
            if (video && info != null) {
                stream.addProperty("width", i(info, "videoWidth"));
                stream.addProperty("heigh", i(info, "videoHeight"));
            }
            // the record's streams (first played); missing: this one
            JsonArray streams = c.has("streams") ? c.getAsJsonArray("streams").deepCopy() : new JsonArray();
            if (streams.size() == 0) {
                streams.add(stream);
            }
            JsonObject segment = new JsonObject();
            segment.addProperty("title", str(c, "title"));
            segment.add("playUrls", streams);
            segments.add(segment);
        }
        d.add(video ? "videoList" : "audioList", segments);
        JsonArray related = new JsonArray();
        for (JsonObject r : related(c)) {
            JsonObject o = new JsonObject();
            o.addProperty("contentType", i(r, "contentType"));
            o.addProperty("id", i(r, "id"));
            o.addProperty("contentId", i(r, "contentId", i(r, "id")));
            o.addProperty("title", str(r, "title"));
            o.addProperty("duration", str(r, "duration"));
            o.addProperty("publishTime", str(r, "publishTime"));
            o.addProperty("playCount", i(r, "playCount"));
            o.addProperty("imgUrl", str(r, "imgUrl"));
            o.addProperty("fromFlag", 0);
            related.add(o);
        }
        d.add("relatedList", related);
        JsonObject t = new JsonObject();
        if (video) {
            t.addProperty("isDisplayCollection", true);
            t.addProperty("isDisplayShare", true);
            t.addProperty("isSupportComment", true);
            t.addProperty("isSupportRelatedVideo", true);
            t.addProperty("isSupportDescription", !str(c, "text").isEmpty());
        } else {
            t.addProperty("isSupportRelatedRadio", true);
        }
        if (c.has("detailStyle")) {
            for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("detailStyle").entrySet()) {
                t.add(e.getKey(), e.getValue());
            }
        }
        d.add("templateStyle", t);
        return StubServer.ok(d);
    }

    /** The other contents of the same type in the content's columns, newest first (at most 10). */
    private List<JsonObject> related(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        int id = i(c, "id");
        for (int col : ints(c, "columnIds")) {
            for (JsonObject o : columnContents(col)) {
                if (i(o, "id") != id && i(o, "contentType") == i(c, "contentType") && !out.contains(o)) {
                    out.add(o);
                }
            }
        }
        out.sort(NEWEST);
        return out.size() > 10 ? out.subList(0, 10) : out;
    }

    /**
     * Related list of a detail page: every content of the essence column (精彩栏目) the content is in; for a
     * content in no essence column, the contents of its type in all its columns.
     */
    private Object essenceContents(Req req) {
        JsonObject c = s.store().find("contents", "id", req.intParam("contentId", 0));
        if (c == null) {
            return StubServer.fail("内容不存在");
        }
        List<JsonObject> all = new ArrayList<>();
        for (int col : ints(c, "columnIds")) {
            JsonObject column = s.store().find("columns", "id", col);
            if (column != null && column.has("essenceType")) {
                all = columnContents(col);
                break;
            }
            for (JsonObject o : columnContents(col)) {
                if (i(o, "contentType") == i(c, "contentType") && !all.contains(o)) {
                    all.add(o);
                }
            }
        }
        all.sort(NEWEST);
        JsonArray list = new JsonArray();
        for (JsonObject o : all) {
            list.add(AppShellEndpoints.contentItem(o));
        }
        JsonObject d = new JsonObject();
        d.addProperty("style", 2);
        d.add("contentList", list);
        d.addProperty("total", all.size());
        return StubServer.ok(d);
    }

    private Object essenceColumns(Req req) {
        int type = req.intParam("type", 0);
        List<JsonObject> cols = s.store().where("columns", "essenceType", type);
        cols.sort(Comparator.comparingInt(o -> i(o, "sort", Integer.MAX_VALUE)));
        JsonArray children = new JsonArray();
        for (JsonObject col : cols) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i(col, "id"));
            o.addProperty("name", str(col, "name"));
            o.addProperty("picUrl", str(col, "imageUrl"));
            o.addProperty("audiovideoType", type);
            children.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("children", children);
        return StubServer.ok(d);
    }

    private Object columnInfo(Req req) {
        JsonObject col = s.store().find("columns", "id", req.intParam("columnId", 0));
        if (col == null) {
            return StubServer.fail("该栏目不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("columnTitle", str(col, "name"));
        d.addProperty("intro", str(col, "intro"));
        d.addProperty("columnListPicUrl", str(col, "imageUrl"));
        d.addProperty("shareUlr", str(col, "shareURL"));
        return StubServer.ok(d);
    }

    /** The contents listed in a column, newest first. */
    private List<JsonObject> columnContents(int columnId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.store().list("contents")) {
            JsonObject o = e.getAsJsonObject();
            if (ints(o, "columnIds").contains(columnId)) {
                out.add(o);
            }
        }
        out.sort(NEWEST);
        return out;
    }

    private static JsonObject playInfo(JsonObject c) {
        if (!c.has("playInfo") || c.get("playInfo").isJsonNull()) {
            return null;
        }
        JsonElement p = c.get("playInfo");
        try {
            return p.isJsonObject() ? p.getAsJsonObject() : JsonParser.parseString(p.getAsString()).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String playUrl(JsonObject c) {
        JsonObject info = playInfo(c);
        return info == null ? "" : str(info, "playUrl");
    }

    // ------------------------------------------------------------------ 明珠号 (media accounts)

    /** 最新：media accounts by their newest content, each with that content. */
    private Object newestMedia(Req req) {
        int userId = req.intParam("userId", 0);
        Map<Integer, JsonObject> newest = new LinkedHashMap<>();
        List<JsonObject> own = mediaContents();
        for (JsonObject c : own) {
            newest.putIfAbsent(i(c, "selfChannelId"), c);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, JsonObject> e : newest.entrySet()) {
            JsonObject m = s.store().find("selfMedias", "id", e.getKey());
            if (m != null) {
                rows.add(mediaRow(m, e.getValue(), userId));
            }
        }
        return listPage(rows, req);
    }

    /** 我的订阅：the contents of the member's subscribed media accounts, newest first. */
    private Object mySubscribedContents(Req req) {
        int memberId = req.intParam("memberId", 0);
        if (memberId <= 0 || s.store().find("users", "id", memberId) == null) {
            return StubServer.fail("请先登录");
        }
        List<Integer> subscribed = new ArrayList<>();
        for (JsonObject sub : s.store().where("mediaSubscriptions", "userId", memberId)) {
            subscribed.add(i(sub, "mediaId"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : mediaContents()) {
            if (subscribed.contains(i(c, "selfChannelId"))) {
                JsonObject m = s.store().find("selfMedias", "id", i(c, "selfChannelId"));
                if (m != null) {
                    rows.add(mediaRow(m, c, memberId));
                }
            }
        }
        return listPage(rows, req);
    }

    /** Contents published by media accounts, newest first. */
    private List<JsonObject> mediaContents() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.store().list("contents")) {
            JsonObject c = e.getAsJsonObject();
            if (i(c, "selfChannelId") > 0) {
                out.add(c);
            }
        }
        out.sort(NEWEST);
        return out;
    }

    /** A media account as listSelfMediaFreChannel reads it, with one of its contents (contentJson). */
    private JsonObject mediaRow(JsonObject m, JsonObject c, int userId) {
        int mediaId = i(m, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", mediaId);
        o.addProperty("name", str(m, "name"));
        o.addProperty("imagePath", str(m, "imagePath"));
        o.addProperty("introduce", str(m, "introduce"));
        o.addProperty("subscribeNum", i(m, "subscribeNum") + s.store().where("mediaSubscriptions", "mediaId", mediaId).size());
        boolean sub = false;
        for (JsonObject row : s.store().where("mediaSubscriptions", "userId", userId)) {
            sub |= userId > 0 && i(row, "mediaId") == mediaId;
        }
        o.addProperty("isSubscribe", sub ? 1 : 0);
        o.addProperty("appPublishTime", str(m, "appPublishTime"));
        o.addProperty("lconImagePath", str(m, "lconImagePath"));
        JsonObject cj = new JsonObject();
        cj.addProperty("contentTitle", str(c, "title"));
        cj.addProperty("contentPublishTime", str(c, "publishTime"));
        cj.addProperty("contentPicUrl", str(c, "imgUrl"));
        cj.addProperty("contentType", i(c, "contentType"));
        cj.addProperty("contentId", i(c, "contentId", i(c, "id")));
        cj.addProperty("fromFlag", 2);
        o.add("contentJson", cj);
        return o;
    }

    /** Rank of the media accounts by the heat counted between from and to (inclusive, "yyyy-MM-dd"). */
    private Object rank(Req req, String[] range) {
        if (range == null) {
            return StubServer.fail("时间格式不正确");
        }
        Map<Integer, Integer> heat = new LinkedHashMap<>();
        for (JsonElement e : s.store().list("selfMediaHeat")) {
            JsonObject h = e.getAsJsonObject();
            String date = str(h, "date");
            if (date.compareTo(range[0]) >= 0 && date.compareTo(range[1]) <= 0) {
                heat.merge(i(h, "mediaId"), i(h, "num"), Integer::sum);
            }
        }
        List<Map.Entry<Integer, Integer>> order = new ArrayList<>(heat.entrySet());
        order.sort((x, y) -> y.getValue() - x.getValue());
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : order) {
            JsonObject m = s.store().find("selfMedias", "id", e.getKey());
            if (m == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", e.getKey());
            o.addProperty("name", str(m, "name"));
            o.addProperty("lconImagePath", str(m, "lconImagePath"));
            o.addProperty("allNum", e.getValue());
            o.addProperty("no", rows.size() + 1);
            rows.add(o);
        }
        return listPage(rows, req);
    }

    /** "2019.04.01" .. "2019.04.07" → dates; both empty: all time. */
    private static String[] weekRange(String start, String end) {
        if (start.isEmpty() && end.isEmpty()) {
            return new String[]{"", "9999"};
        }
        String from = start.replace('.', '-');
        String to = end.replace('.', '-');
        return from.matches("\\d{4}-\\d{2}-\\d{2}") && to.matches("\\d{4}-\\d{2}-\\d{2}") ? new String[]{from, to} : null;
    }

    /** "2019.4" → the dates of April 2019. */
    private static String[] monthRange(String month) {
        try {
            Date d = new SimpleDateFormat("yyyy.M", Locale.CHINA).parse(month);
            String ym = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(d);
            return new String[]{ym + "-01", ym + "-31"};
        } catch (ParseException e) {
            return null;
        }
    }

    private static Object listPage(List<JsonObject> rows, Req req) {
        JsonArray list = Store.page(rows, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10));
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total", rows.size());
        return StubServer.ok(d);
    }

    // ------------------------------------------------------------------ forced skin

    private Object forceTheme(Req req) {
        JsonObject section = s.store().section("forceTheme");
        JsonObject d = new JsonObject();
        if (section.has("theme") && section.get("theme").isJsonObject()) {
            d.add("resultJSON", section.get("theme"));
        }
        return StubServer.ok(d);
    }

    // ------------------------------------------------------------------ helpers

    private static final Comparator<JsonObject> NEWEST = (x, y) -> {
        int t = str(y, "publishTime").compareTo(str(x, "publishTime"));
        return t != 0 ? t : Integer.compare(i(y, "id"), i(x, "id"));
    };

    static int i(JsonObject o, String k) {
        return i(o, k, 0);
    }

    static int i(JsonObject o, String k, int def) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? Store.text(o.get(k)) : "";
    }

    private static List<Integer> ints(JsonObject o, String k) {
        List<Integer> out = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(k)) {
                out.add(e.getAsInt());
            }
        }
        return out;
    }
}

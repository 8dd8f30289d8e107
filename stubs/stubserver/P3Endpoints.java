/*
 * Part of the backend stand-in (see StubServer): the endpoints the app shell calls (start ads, node list,
 * the tab bars' columns, column pages and the home page, search, the detail template that OpenHandler
 * uses to pick a detail screen), plus MainActivity's own start-up calls.
 *
 * Shared record shapes (other parts add records to these collections from their own data files):
 *
 * "columns" — one column (栏目):
 *   id               int     column id (answered as columnId); -9 and other negative ids are the app's
 *                            special columns (e.g. -9 五彩沙洲 in the 云石城 bar)
 *   name             string  column name (columnName)
 *   nodeCode         string  node the column belongs to (ConfigKeep.getNodeCode, "shz")
 *   channelType      int     tab bar that lists it: 1 融发布, 2 云石城, 3 生活 (absent: no tab bar)
 *   parentId         int     parent column id for sub-columns (listChannelByParentId/getChildrenByParentId); 0/absent: top level
 *   contentType      int     column type: 0 news, 6 gallery, 9 video, 11 audio, 15 politics
 *   imageUrl         string  column icon
 *   existSubcolumn   bool    has sub-columns (the app then shows the sub-columns as tags)
 *   homePageChannel  int     1: the home page column (NewsListFragment uses getHomeJson/getHomePage)
 *   subscribed       int     server subscription code: 2 fixed, 1 removable, 0 not subscribed
 *   defaultSubscribe bool    subscribed by default (listSubscribeColumn)
 *   tag              int     tag number (listChannelByMuiltpleTags)
 *   sort             int     order in its bar / under its parent (ascending)
 *   listStyle        int     "style" of its page answer: 1 full items (default), 2 videos, 3 galleries, 4 programmes
 *   templateStyle    object  list templates (ColumnTemplateStyleData: news, gallery, video, ad, special, vote,
 *                            activity, live, raffle, audio, style, isDisplayRecommended); missing keys are ""/true
 *   homeSection      bool    shown as a section of getHomePageData (with templateStyle.contentCount items)
 *   shareURL         string  share link of the column page
 *
 * "contents" — one list item (内容), as the column pages, the home page and search answer it:
 *   id               int     list id (the app's Content.getId; a live room's room id)
 *   contentId        int     content id (defaults to id)
 *   contentType      int     Content.Type: 1 activity, 2 lottery, 3 vote, 4 liveroom, 5 news, 6 gallery, 7 special,
 *                            8 ad, 9 video, 10 survey, 11 audio, 12 explicit link, 16 baoliao, 18-20 shop
 *   columnIds        [int]   columns that list it
 *   focus            bool    also in its columns' focus (top carousel) list
 *   title, summary, imgUrl, publishTime ("yyyy-MM-dd HH:mm:ss"), source, subTitle, duration, shareUrl, city,
 *   introduction, address, startTime, endTime, startDate, endDate, memberNickname, memberResourceUrl, description
 *                    string  as shown by the list holders (missing: "")
 *   style            string  the item's list style (Content.singleStyle, StyleType.typeTheme: e.g. "151", "190")
 *   specialType, status, playCount, commentCount, topCount, participantsNumber, stickStatus, contentTag, imgCount,
 *   isGiftCard, fromFlag
 *                    int     (missing: 0; stickStatus 1 sorts first)
 *   imgList          [{url, bigUrl}]  pictures (galleries, three-picture news)
 *   imageTextPictureList [{imageTextPictureUrl}]
 *   ads              [{id, type, imgList:[{url,bigUrl}], resultContent:{adContentId, adContentType}, isGiftCard, link}]
 *   playInfo         string  JSON text {playUrl, videoHeight, videoWidth} for videos
 *   link             string  explicit link / gift card link
 *   detailTheme      string  detail template theme for getDetailPageTemplate (default "0"; "" means none)
 *   nodeCode         string  node (search filters by it when present)
 *   Any other field is passed through unchanged.
 *
 * Own collections: "startAds" {id, code (node code of getStartAd), res (bool: published in /res/startAd.json),
 * type (2: opens resultContent, else linkUrl), pictureOrVideo (1 video), picUrl, videoUrl, duration (s), linkUrl,
 * contentId, contentType, sort}; "nodes" {nodeCode, name, mmsurl, mmsToken, unionId}; "hotWords" {word, nodeCode,
 * sort}; "appDownloads" (stored statistics); section "appConfig" {dbH5Address}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class P3Endpoints implements StubServer.Endpoints {
    private static final String RES = "http://app.example:8080/res/";

    private StubServer s;

    @Override
    public void register(StubServer server) {
        this.s = server;

        // 启动页广告
        s.on(RES + "startAd.json", req -> {
            List<JsonObject> ads = s.store().where("startAds", "res", true);
            return ads.isEmpty() ? "" : StubServer.ok(startPics(ads));
        });
        s.on(StubServer.AMC + "getStartAd", req -> StubServer.ok(startPics(s.store().where("startAds", "code", req.param("code", "")))));
        s.on(RES + "dzb.json", req -> {
            JsonElement address = s.store().section("appConfig").get("dbH5Address");
            if (address == null) {
                return "";
            }
            JsonObject o = StubServer.ok(null);
            o.add("data", address);
            return o;
        });

        // 节点
        s.on(StubServer.AMC + "listNode", req -> {
            int unionId = req.intParam("unionId", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.store().list("nodes")) {
                JsonObject n = e.getAsJsonObject();
                if (unionId <= 0 || unionId == intOf(n, "unionId", 0)) {
                    list.add(n);
                }
            }
            return StubServer.ok(listData(list));
        });

        // 栏目：三个 tab 栏（静态文件和接口）、子栏目、订阅栏目
        for (int type = 1; type <= 3; type++) {
            final int channelType = type;
            s.on(RES + "listChannelByType" + type + ".json", req -> {
                JsonArray list = columnItems(channelColumns(channelType, null));
                return list.size() == 0 ? "" : StubServer.ok(listData(list));
            });
        }
        s.on(StubServer.AMC + "listChannelByType", req ->
                StubServer.ok(listData(columnItems(channelColumns(req.intParam("type", 0), null)))));
        s.on(StubServer.AMC + "listChannelByParentId", req ->
                StubServer.ok(listData(columnItems(childColumns(req.intParam("parentId", 0))))));
        s.on(StubServer.AMC + "getChildrenByParentId", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : childColumns(req.intParam("parentId", 0))) {
                JsonObject item = columnItem(c);
                item.add("children", columnItems(childColumns(intOf(c, "id", 0))));
                list.add(item);
            }
            return StubServer.ok(listData(list));
        });
        s.on(StubServer.AMC + "listSubscribeColumn", req -> {
            List<JsonObject> columns = new ArrayList<>();
            for (JsonObject c : s.store().where("columns", "nodeCode", req.param("nodeCode", ""))) {
                if (intOf(c, "parentId", 0) == 0 && c.has("channelType")) {
                    columns.add(c);
                }
            }
            columns.sort(BY_SORT);
            return StubServer.ok(listData(columnItems(columns)));
        });

        // 栏目内容（分页）、首页
        s.on(StubServer.AMC + "getColumnHomePageData", req -> columnPage(req, false));
        s.on(StubServer.AMC + "getHomePage", req -> columnPage(req, true));
        s.on(RES + "homePage.json", req -> {
            JsonObject home = s.store().find("columns", "homePageChannel", 1);
            return home == null ? "" : StubServer.ok(pageData(home, 0, 20, 5, false));
        });
        s.on(StubServer.AMC + "getHomePageData", req -> {
            JsonArray list = new JsonArray();
            List<JsonObject> sections = new ArrayList<>();
            for (JsonObject c : s.store().where("columns", "nodeCode", req.param("nodeCode", ""))) {
                if (boolOf(c, "homeSection")) {
                    sections.add(c);
                }
            }
            sections.sort(BY_SORT);
            for (JsonObject c : sections) {
                JsonObject template = templateStyle(c);
                int count = intOf(template, "contentCount", 4);
                JsonObject section = new JsonObject();
                section.addProperty("columnId", intOf(c, "id", 0));
                section.addProperty("columnName", strOf(c, "name"));
                section.addProperty("style", intOf(c, "listStyle", 1));
                JsonObject ts = new JsonObject();
                ts.addProperty("style", strOf(template, "style"));
                ts.addProperty("contentCount", count);
                ts.addProperty("isDisplayTitle", !template.has("isDisplayTitle") || template.get("isDisplayTitle").getAsBoolean());
                ts.addProperty("isDisplayMore", template.has("isDisplayMore") && template.get("isDisplayMore").getAsBoolean());
                section.add("templateStyle", ts);
                JsonArray contents = new JsonArray();
                for (JsonObject content : columnContents(intOf(c, "id", 0), false)) {
                    if (contents.size() >= count) {
                        break;
                    }
                    contents.add(contentItem(content));
                }
                section.add("contentList", contents);
                list.add(section);
            }
            return StubServer.ok(listData(list));
        });

        // 搜索
        s.on(StubServer.AMC + "searchContent", req -> {
            String word = req.param("word", "").trim();
            if (word.isEmpty()) {
                return StubServer.fail("关键词不能为空");
            }
            String nodeCode = req.param("nodeCode", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.store().list("contents")) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("nodeCode") && !nodeCode.isEmpty() && !nodeCode.equals(strOf(c, "nodeCode"))) {
                    continue;
                }
                if (strOf(c, "title").contains(word) || strOf(c, "summary").contains(word)) {
                    found.add(c);
                }
            }
            found.sort(BY_PUBLISH);
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(found, req.intParam("pageNo", 1), 1, req.intParam("pageSize", 10))) {
                list.add(contentItem(e.getAsJsonObject()));
            }
            JsonObject data = listData(list);
            data.addProperty("total", found.size());
            return StubServer.ok(data);
        });
        s.on(StubServer.AMC + "listHotSearchWord", req -> {
            String nodeCode = req.param("nodeCode", "");
            List<JsonObject> words = new ArrayList<>();
            for (JsonElement e : s.store().list("hotWords")) {
                JsonObject w = e.getAsJsonObject();
                if (!w.has("nodeCode") || nodeCode.isEmpty() || nodeCode.equals(strOf(w, "nodeCode"))) {
                    words.add(w);
                }
            }
            words.sort(BY_SORT);
            JsonArray listWord = new JsonArray();
            for (JsonElement e : Store.page(words, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10))) {
                JsonObject w = new JsonObject();
                w.addProperty("word", strOf(e.getAsJsonObject(), "word"));
                listWord.add(w);
            }
            JsonObject data = new JsonObject();
            data.add("listWord", listWord);
            JsonObject o = StubServer.ok(data);
            o.addProperty("total", words.size());
            return o;
        });

        // 详情页模板：按内容类型和 id 找到内容，答它的详情模板
        s.on(StubServer.AMC + "getDetailPageTemplate", req -> {
            int type = req.intParam("type", 0);
            int id = req.intParam("contentId", 0);
            JsonObject content = null;
            for (JsonObject c : s.store().where("contents", "contentType", type)) {
                int key = type == 3 ? intOf(c, "contentId", intOf(c, "id", 0)) : intOf(c, "id", 0);
                if (key == id) {
                    content = c;
                    break;
                }
            }
            if (content == null) {
                return StubServer.fail("内容不存在");
            }
            String theme = content.has("detailTheme") ? strOf(content, "detailTheme") : "0";
            JsonObject templateStyle = new JsonObject();
            templateStyle.addProperty("theme", theme);
            templateStyle.addProperty("style", theme);
            JsonObject data = new JsonObject();
            data.add("templateStyle", templateStyle);
            return StubServer.ok(data);
        });

        // MainActivity 启动时的调用：安装统计、会员是否被锁定
        s.on(StubServer.AMC + "statisticAppDownloads", req -> {
            JsonObject record = new JsonObject();
            for (Map.Entry<String, String> p : req.params().entrySet()) {
                record.addProperty(p.getKey(), p.getValue());
            }
            s.store().add("appDownloads", record);
            return StubServer.ok(null);
        });
        s.on(StubServer.AMC + "ifMemberLocked", req -> {
            JsonObject user = s.store().find("users", "id", req.param("memberId", ""));
            if (user == null) {
                return StubServer.fail("会员不存在");
            }
            JsonObject o = StubServer.ok(null);
            o.addProperty("data", boolOf(user, "locked") ? 1 : 0);
            return o;
        });
    }

    // ---------------------------------------------------------------- start ads

    private JsonObject startPics(List<JsonObject> ads) {
        List<JsonObject> sorted = new ArrayList<>(ads);
        sorted.sort(BY_SORT);
        JsonArray pics = new JsonArray();
        for (JsonObject ad : sorted) {
            JsonObject p = new JsonObject();
            int type = intOf(ad, "type", 1);
            p.addProperty("picUrl", strOf(ad, "picUrl"));
            p.addProperty("duration", intOf(ad, "duration", 3));
            p.addProperty("videoUrl", strOf(ad, "videoUrl"));
            p.addProperty("pictureOrVideo", intOf(ad, "pictureOrVideo", 0));
            p.addProperty("type", type);
            if (type == 2) {
                JsonObject rc = new JsonObject();
                rc.addProperty("contentId", intOf(ad, "contentId", 0));
                rc.addProperty("contentType", intOf(ad, "contentType", 5));
                p.add("resultContent", rc);
            } else {
                p.addProperty("linkUrl", strOf(ad, "linkUrl"));
            }
            pics.add(p);
        }
        JsonObject data = new JsonObject();
        data.add("startPics", pics);
        return data;
    }

    // ---------------------------------------------------------------- columns

    private List<JsonObject> channelColumns(int channelType, String nodeCode) {
        List<JsonObject> out = new ArrayList<>(s.store().where("columns", "channelType", channelType));
        if (nodeCode != null) {
            out.removeIf(c -> c.has("nodeCode") && !nodeCode.equals(strOf(c, "nodeCode")));
        }
        out.sort(BY_SORT);
        return out;
    }

    private List<JsonObject> childColumns(int parentId) {
        List<JsonObject> out = new ArrayList<>();
        if (parentId == 0) {
            return out;
        }
        out.addAll(s.store().where("columns", "parentId", parentId));
        out.sort(BY_SORT);
        return out;
    }

    private JsonArray columnItems(List<JsonObject> columns) {
        JsonArray list = new JsonArray();
        for (JsonObject c : columns) {
            list.add(columnItem(c));
        }
        return list;
    }

    private static JsonObject columnItem(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("columnId", intOf(c, "id", 0));
        o.addProperty("columnName", strOf(c, "name"));
        o.addProperty("contentType", intOf(c, "contentType", 0));
        o.addProperty("imageUrl", strOf(c, "imageUrl"));
        o.addProperty("existSubcolumn", boolOf(c, "existSubcolumn"));
        o.addProperty("homePageChannel", intOf(c, "homePageChannel", 0));
        o.addProperty("subscribed", intOf(c, "subscribed", 2));
        o.addProperty("defaultSubscribe", boolOf(c, "defaultSubscribe"));
        o.addProperty("tag", intOf(c, "tag", 0));
        return o;
    }

    private static JsonObject templateStyle(JsonObject column) {
        JsonObject t = new JsonObject();
        for (String k : new String[]{"style", "news", "gallery", "video", "ad", "special", "vote", "activity", "live", "raffle", "audio"}) {
            t.addProperty(k, "");
        }
        t.addProperty("isDisplayRecommended", true);
        if (column.has("templateStyle") && column.get("templateStyle").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : column.getAsJsonObject("templateStyle").entrySet()) {
                t.add(e.getKey(), e.getValue());
            }
        }
        return t;
    }

    // ---------------------------------------------------------------- column pages

    /** getColumnHomePageData / getHomePage: one page of a column (pageNo counts from 0). */
    private Object columnPage(Req req, boolean homePage) {
        JsonObject column = s.store().find("columns", "id", req.param("column", ""));
        if (column == null) {
            return StubServer.fail("该栏目不存在");
        }
        return StubServer.ok(pageData(column, req.intParam("pageNo", 0), req.intParam("pageSize", 10),
                req.intParam("focusNo", 5), homePage));
    }

    private JsonObject pageData(JsonObject column, int pageNo, int pageSize, int focusNo, boolean homePage) {
        int columnId = intOf(column, "id", 0);
        JsonObject data = new JsonObject();
        data.addProperty("style", intOf(column, "listStyle", 1));
        data.add("templateStyle", templateStyle(column));
        data.addProperty("shareURL", strOf(column, "shareURL"));
        JsonArray focusList = new JsonArray();
        for (JsonObject c : columnContents(columnId, true)) {
            if (focusList.size() < focusNo) {
                focusList.add(contentItem(c));
            }
        }
        data.add("focusList", focusList);
        List<JsonObject> all = columnContents(columnId, false);
        JsonArray contentList = new JsonArray();
        for (JsonElement e : Store.page(all, pageNo, 0, pageSize)) {
            contentList.add(contentItem(e.getAsJsonObject()));
        }
        data.add("contentList", contentList);
        data.addProperty("total", all.size());
        if (homePage) {
            data.add("selfMedia", new JsonArray());
        }
        return data;
    }

    /** The contents of a column, stuck first then newest first; focus: only the focus items, else the others. */
    private List<JsonObject> columnContents(int columnId, boolean focus) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.store().list("contents")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("columnIds") || boolOf(c, "focus") != focus) {
                continue;
            }
            for (JsonElement id : c.getAsJsonArray("columnIds")) {
                if (id.getAsInt() == columnId) {
                    out.add(c);
                    break;
                }
            }
        }
        out.sort(BY_STICK.thenComparing(BY_PUBLISH));
        return out;
    }

    /** A content record as the list parsers read it: every field they require, the record's own values over defaults. */
    static JsonObject contentItem(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"title", "summary", "publishTime", "startDate", "endDate", "startTime", "endTime",
                "imgUrl", "introduction", "address", "memberNickname", "memberResourceUrl", "description", "style",
                "source", "subTitle", "duration", "shareUrl", "city", "channelPicUrl", "link"}) {
            o.addProperty(k, "");
        }
        for (String k : new String[]{"specialType", "commentCount", "participantsNumber", "playCount", "stickStatus",
                "contentTag", "imgCount", "status", "topCount", "isGiftCard", "fromFlag"}) {
            o.addProperty(k, 0);
        }
        o.addProperty("contentType", 5);
        o.add("imgList", new JsonArray());
        o.add("imageTextPictureList", new JsonArray());
        o.add("ads", new JsonArray());
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        int id = intOf(c, "id", 0);
        o.addProperty("id", id);
        o.addProperty("contentId", intOf(c, "contentId", id));
        // 同一字段在不同接口里的其他名字
        o.addProperty("contentTitle", strOf(o, "title"));
        o.addProperty("appPublishTime", strOf(o, "publishTime"));
        o.addProperty("shareUlr", strOf(o, "shareUrl"));
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject listData(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    static int intOf(JsonObject o, String k, int def) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String strOf(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? Store.text(o.get(k)) : "";
    }

    static boolean boolOf(JsonObject o, String k) {
        if (!o.has(k) || o.get(k).isJsonNull()) {
            return false;
        }
        JsonPrimitive p = o.get(k).getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : "1".equals(p.getAsString()) || "true".equals(p.getAsString());
    }

    private static final Comparator<JsonObject> BY_SORT = Comparator.comparingInt(o -> intOf(o, "sort", Integer.MAX_VALUE));
    private static final Comparator<JsonObject> BY_STICK = Comparator.comparingInt(o -> -intOf(o, "stickStatus", 0));
    private static final Comparator<JsonObject> BY_PUBLISH = (a, b) -> {
        int t = strOf(b, "publishTime").compareTo(strOf(a, "publishTime"));
        return t != 0 ? t : Integer.compare(intOf(b, "id", 0), intOf(a, "id", 0));
    };
}

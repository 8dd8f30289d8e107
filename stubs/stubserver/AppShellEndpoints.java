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
 *   homePageChannel  int     1: the home page column (NewsListFragment uses getHomeJson/getHomePage); its page
 *                            also answers "nfxx" (its first content with nfxx) and "selfMedia" (ContentDetailEndpoints' selfMedias
 *                            with homePage true, at most selfMediaNum, isSubscribe for memberId)
 *   channelPicUrl    string  header picture of the column page (PoliticsFragment)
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
 *   nfxx             bool    the home page's nfxx item (with channelId, the home column)
 *   nodeCode         string  node (search filters by it when present)
 *   Any other field is passed through unchanged.
 *
 * Own collections: "startAds" {id, code (node code of getStartAd), res (bool: published in /res/startAd.json),
 * type (2: opens resultContent, else linkUrl), pictureOrVideo (1 video), picUrl, videoUrl, duration (s), linkUrl,
 * contentId, contentType, sort}; "nodes" {nodeCode, name, mmsurl, mmsToken, unionId}; "hotWords" {word, nodeCode,
 * sort}; "appDownloads" (stored statistics); section "appConfig" {dbH5Address}. Shared with UserEndpoints: a "scoreRules" record
 * with action "openClient" (the daily points for opening the app, addScoreByOpenClient).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AppShellEndpoints implements StubServer.Endpoints {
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
            return home == null ? "" : StubServer.ok(pageData(home, 0, 20, 5, req));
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
        // 每日打开客户端的积分：规则 "openClient"（scoreRules，形状见 UserEndpoints），每日次数用完后为 0
        s.on(StubServer.AMC + "addScoreByOpenClient", req -> {
            JsonObject user = s.store().find("users", "id", req.param("memberId", ""));
            JsonObject rule = s.store().find("scoreRules", "action", "openClient");
            if (user == null || rule == null) {
                return StubServer.fail("会员不存在");
            }
            String today = format("yyyy-MM-dd", new Date());
            int times = 0;
            for (JsonObject log : s.store().where("scoreLogs", "memberId", intOf(user, "id", 0))) {
                if ("openClient".equals(strOf(log, "action")) && strOf(log, "createdTime").startsWith(today)) {
                    times++;
                }
            }
            int limit = intOf(rule, "continuationCount", 0);
            int points = limit > 0 && times >= limit ? 0 : intOf(rule, "score", 0);
            if (points > 0) {
                user.addProperty("score", intOf(user, "score", 0) + points);
                JsonObject log = new JsonObject();
                log.addProperty("memberId", intOf(user, "id", 0));
                log.addProperty("action", "openClient");
                log.addProperty("score", "+" + points);
                log.addProperty("content", strOf(rule, "description"));
                log.addProperty("createdTime", format("yyyy-MM-dd HH:mm:ss", new Date()));
                s.store().add("scoreLogs", log);
            }
            JsonObject data = new JsonObject();
            data.addProperty("points", points);
            return StubServer.ok(data);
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

        registerMms();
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
                req.intParam("focusNo", 5), homePage ? req : null));
    }

    /** home: the home page's request (it adds the nfxx item and the self-media row), else null. */
    private JsonObject pageData(JsonObject column, int pageNo, int pageSize, int focusNo, Req home) {
        int columnId = intOf(column, "id", 0);
        JsonObject data = new JsonObject();
        data.addProperty("style", intOf(column, "listStyle", 1));
        data.add("templateStyle", templateStyle(column));
        data.addProperty("shareURL", strOf(column, "shareURL"));
        data.addProperty("channelPicUrl", strOf(column, "channelPicUrl"));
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
        if (home != null) {
            for (JsonObject c : all) {
                if (boolOf(c, "nfxx") && !data.has("nfxx")) {
                    JsonObject nfxx = contentItem(c);
                    nfxx.addProperty("channelId", columnId);
                    data.add("nfxx", nfxx);
                }
            }
            JsonArray selfMedia = new JsonArray();
            for (JsonObject m : s.store().where("selfMedias", "homePage", true)) {
                if (selfMedia.size() < home.intParam("selfMediaNum", 5)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("selfMediaFreChannel", intOf(m, "id", 0));
                    o.addProperty("name", strOf(m, "name"));
                    o.addProperty("lconResourceUrl", strOf(m, "lconImagePath"));
                    boolean subscribed = false;
                    for (JsonObject sub : s.store().where("mediaSubscriptions", "userId", home.intParam("memberId", 0))) {
                        subscribed |= intOf(sub, "mediaId", 0) == intOf(m, "id", 0);
                    }
                    o.addProperty("isSubscribe", subscribed ? 1 : 0);
                    selfMedia.add(o);
                }
            }
            data.add("selfMedia", selfMedia);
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

    // ================================================================ MMS (媒资管理，com.tj.shz.api.MMSApi)
    /*
     * The media-management service the baoliao (爆料), topic (话题), TV/radio and live-comment screens call at
     * http://mms.example:8080/mms/client/<method>. Its answers have no {"suc","data"} wrapper: each is the shape
     * its parser reads (JsonParser.listChannel, getChannelInfo, getOneDayScheduleByChannelid, getProgramInfo,
     * listKeyword, listCategoryByParentId, listIssueCategoryByParentId, listApprovedProgramByCategoryId,
     * getProgram, getComments, getTVComments/parseCommentTotal, getResultCodeBaoliao,
     * isSuccesSInssue; ui.xml.LiveProgramPlayUrlXmlHandler for the XML play URL).
     *
     * Collections:
     *   mmsCategories   {id, name, type (0 爆料, 1 同城, 2 招聘, 3 二手), parentId (0 top level), sort}
     *   mmsKeywords     {id, keyword, sort}                                     爆料标签
     *   mmsPrograms     {id, type (as categories), categoryId (0 none), status (0 pending, 1 approved, 2 refused),
     *                    title, description, keyWord, site, longitude, latitude, memberId, discloseMember, phone,
     *                    createTime "yyyy-MM-dd HH:mm:ss", replyContent, picUrlList [url], videos [{videoUrl,
     *                    videoHeight, videoWidth}], videoScreenshot, audio, shareUrl}
     *   mmsComments     {id, programId, parentId, memberId, commentUserNick, commentContent, commentTime (ms)}
     *   mmsChannels     {id, name, type (1 TV, 2 radio), local (bool: 本地台, listChannelZJG), imageUrl, bigImageUrl,
     *                    shareUrl, sort, streams [{displayName, streamURL, isdefault}]}
     *   mmsSchedules    {id, channelId, startTime "HH:mm:ss", duration "HH:mm:ss", name, date "yyyyMMdd" (absent: daily)}
     *   mmsLiveComments {id, channelId, memberId, commentContent, createdTime (ms)}
     * getFileUploadInfo (the raw upload sockets UploadService sends report files to) is ReportEndpoints' (it runs the
     * socket server); the archive XML then names the paths that server answered.
     */
    private static final String MMS = "http://mms.example:8080/mms/client/";

    private void registerMms() {
        // ---- TV / radio
        s.on(MMS + "listChannel", req -> channelLists(req.intParam("type", 0), false));
        s.on(MMS + "listChannelZJG", req -> channelLists(req.intParam("type", 0), true));
        s.on(MMS + "getChannelInfo", req -> {
            JsonObject ch = s.store().find("mmsChannels", "id", req.intParam("channelId", 0));
            if (ch == null) {
                return mmsResult(false);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", intOf(ch, "id", 0));
            o.addProperty("name", strOf(ch, "name"));
            JsonObject[] now = nowAndNext(ch);
            o.addProperty("currentProgram", now[0] == null ? "" : strOf(now[0], "name"));
            o.addProperty("amcShareUrl", strOf(ch, "shareUrl"));
            JsonArray streams = new JsonArray();
            for (JsonObject st : arrayOf(ch, "streams")) {
                JsonObject x = new JsonObject();
                x.addProperty("displayName", strOf(st, "displayName"));
                x.addProperty("isdefault", boolOf(st, "isdefault"));
                x.addProperty("streamURL", strOf(st, "streamURL"));
                streams.add(x);
            }
            o.add("streamList", streams);
            o.addProperty("commentCount", s.store().where("mmsLiveComments", "channelId", intOf(ch, "id", 0)).size());
            return o;
        });
        s.on(MMS + "getOneDayScheduleByChannelid", req -> {
            JsonObject ch = s.store().find("mmsChannels", "id", req.intParam("channelId", 0));
            String date = req.param("date", "");
            if (ch == null || !date.matches("\\d{8}")) {
                return mmsResult(false);
            }
            JsonArray list = new JsonArray();
            for (JsonObject p : daySchedule(intOf(ch, "id", 0), date)) {
                String id = strOf(p, "id");
                JsonObject x = new JsonObject();
                x.addProperty("startTime", strOf(p, "startTime"));
                x.addProperty("name", strOf(p, "name"));
                x.addProperty("programid", id);
                x.addProperty("localProgramID", id + "_" + date);
                x.addProperty("params", "channelId=" + strOf(ch, "id") + "&date=" + date + "&startTime=" + strOf(p, "startTime"));
                x.addProperty("mobileParams", id + "#" + intOf(ch, "type", 1) + "#" + strOf(ch, "id") + "#2#" + date);
                x.addProperty("countParams", "");
                x.addProperty("duration", strOf(p, "duration"));
                list.add(x);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", intOf(ch, "id", 0));
            o.addProperty("date", date);
            o.add("programList", list);
            return o;
        });
        // 回看：localProgramID = <schedule id>_<yyyyMMdd>; the channel's streams with the programme's time span
        s.on(MMS + "getProgramInfo", req -> {
            String[] key = req.param("programId", "").split("_");
            JsonObject p = key.length == 2 ? s.store().find("mmsSchedules", "id", key[0]) : null;
            JsonObject ch = p == null ? null : s.store().find("mmsChannels", "id", intOf(p, "channelId", 0));
            Date start = ch == null ? null : parse("yyyyMMdd HH:mm:ss", key[1] + " " + strOf(p, "startTime"));
            if (start == null || !daySchedule(intOf(ch, "id", 0), key[1]).contains(p)) {
                return mmsResult(false);
            }
            Date end = new Date(start.getTime() + 1000L * seconds(strOf(p, "duration")));
            String seek = "playseek=" + format("yyyyMMddHHmmss", start) + "-" + format("yyyyMMddHHmmss", end);
            JsonArray streams = new JsonArray();
            for (JsonObject st : arrayOf(ch, "streams")) {
                JsonObject x = new JsonObject();
                String url = strOf(st, "streamURL");
                x.addProperty("displayName", strOf(st, "displayName"));
                x.addProperty("streamUrl", url + (url.contains("?") ? "&" : "?") + seek);
                streams.add(x);
            }
            JsonObject o = new JsonObject();
            o.addProperty("name", strOf(p, "name"));
            o.add("streamList", streams);
            return o;
        });
        // 直播地址（xml）
        s.on(MMS + "CISGetLiveBroadcastPlayURL", req -> {
            JsonObject ch = s.store().find("mmsChannels", "id", req.intParam("channelId", 0));
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
            if (ch == null) {
                return xml.append("<result>0</result></response>").toString();
            }
            xml.append("<result>1</result><channelId>").append(intOf(ch, "id", 0)).append("</channelId><streams>");
            for (JsonObject st : arrayOf(ch, "streams")) {
                xml.append("<stream><displayName>").append(xmlText(strOf(st, "displayName")))
                        .append("</displayName><streamURL>").append(xmlText(strOf(st, "streamURL")))
                        .append("</streamURL><isdefault>").append(boolOf(st, "isdefault") ? 1 : 0)
                        .append("</isdefault></stream>");
            }
            return xml.append("</streams></response>").toString();
        });
        s.on(MMS + "listCommentOfLiveChannel", req -> {
            List<JsonObject> all = s.store().where("mmsLiveComments", "channelId", req.intParam("channelId", 0));
            all.sort(newest("createdTime"));
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(all, req.intParam("pageNo", 1), 1, req.intParam("pageSize", 10))) {
                JsonObject c = e.getAsJsonObject();
                JsonObject user = s.store().find("users", "id", intOf(c, "memberId", 0));
                JsonObject x = new JsonObject();
                x.addProperty("id", strOf(c, "id"));
                x.addProperty("memberid", intOf(c, "memberId", 0));
                x.addProperty("commentContent", strOf(c, "commentContent"));
                x.addProperty("createdTimeDescription", format("yyyy-MM-dd HH:mm", new Date(c.get("createdTime").getAsLong())));
                x.addProperty("memberNickName", user == null ? "" : strOf(user, "nickName"));
                x.addProperty("portraitUrl", user == null ? "" : strOf(user, "resourceUrl"));
                list.add(x);
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", all.size());
            JsonObject o = StubServer.ok(data);
            o.add("list", list);
            return o;
        });
        s.on(MMS + "addLiveComment", req -> {
            JsonObject user = s.store().find("users", "id", req.intParam("memberId", 0));
            JsonObject ch = s.store().find("mmsChannels", "id", req.intParam("channelId", 0));
            String text = req.param("commentContent", "").trim();
            if (user == null || ch == null || text.isEmpty()) {
                return mmsResult(false);
            }
            JsonObject c = new JsonObject();
            c.addProperty("channelId", intOf(ch, "id", 0));
            c.addProperty("memberId", intOf(user, "id", 0));
            c.addProperty("commentContent", text);
            c.addProperty("createdTime", System.currentTimeMillis());
            s.store().add("mmsLiveComments", c);
            return mmsResult(true);
        });

        // ---- 爆料 / 话题
        s.on(MMS + "listKeyword", req -> {
            List<JsonObject> words = objects(s.store().list("mmsKeywords"));
            words.sort(BY_SORT);
            JsonArray keywords = new JsonArray();
            for (JsonObject w : words) {
                keywords.add(strOf(w, "keyword"));
            }
            JsonObject o = new JsonObject();
            o.add("keywords", keywords);
            return o;
        });
        s.on(MMS + "listCategoryByParentId", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : s.store().where("mmsCategories", "parentId", req.intParam("parentId", 0))) {
                if (req.param("type") == null || intOf(c, "type", 0) == req.intParam("type", 0)) {
                    list.add(category(c));
                }
            }
            JsonObject o = new JsonObject();
            o.add("category", sorted(list));
            return o;
        });
        s.on(MMS + "listCategoryByType", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : s.store().where("mmsCategories", "type", req.intParam("type", 0))) {
                list.add(category(c));
            }
            return sorted(list);
        });
        s.on(MMS + "listApprovedProgramByCategoryId", req -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : s.store().where("mmsPrograms", "categoryId", req.intParam("categoryId", 0))) {
                if (intOf(p, "status", 0) == 1) {
                    all.add(p);
                }
            }
            return programPage(all, req, 1);
        });
        s.on(MMS + "listProgramByUser", req -> {
            String phone = req.param("phone", "");
            List<JsonObject> all = phone.isEmpty() ? new ArrayList<>() : s.store().where("mmsPrograms", "phone", phone);
            return programPage(all, req, 0);
        });
        s.on(MMS + "getProgram", req -> {
            JsonObject p = s.store().find("mmsPrograms", "id", req.intParam("programId", 0));
            if (p == null) {
                return mmsResult(false);
            }
            JsonObject o = programItem(p);
            o.addProperty("longitude", strOf(p, "longitude"));
            o.addProperty("latitude", strOf(p, "latitude"));
            o.addProperty("replyContent", strOf(p, "replyContent"));
            o.addProperty("amcShareUrl", strOf(p, "shareUrl"));
            o.addProperty("videoScreenshot", strOf(p, "videoScreenshot"));
            o.addProperty("commentTotal", s.store().where("mmsComments", "programId", intOf(p, "id", 0)).size());
            JsonArray videos = new JsonArray();
            for (JsonObject v : arrayOf(p, "videos")) {
                videos.add(v);
            }
            o.add("videos", videos);
            return o;
        });
        s.on(MMS + "getComments", req -> {
            List<JsonObject> all = s.store().where("mmsComments", "programId", req.intParam("programId", 0));
            all.sort(newest("commentTime"));
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(all, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10))) {
                JsonObject c = e.getAsJsonObject();
                JsonObject x = new JsonObject();
                x.addProperty("id", intOf(c, "id", 0));
                x.addProperty("commentTime", strOf(c, "commentTime"));
                x.addProperty("commentUserNick", strOf(c, "commentUserNick"));
                x.addProperty("commentContent", strOf(c, "commentContent"));
                list.add(x);
            }
            JsonObject o = new JsonObject();
            o.add("commentList", list);
            o.add("pageInfo", pageInfo(all.size(), req));
            return o;
        });
        s.on(MMS + "saveComment", req -> {
            JsonObject user = s.store().find("users", "id", req.intParam("memberId", 0));
            JsonObject p = s.store().find("mmsPrograms", "id", req.intParam("programId", 0));
            String text = req.param("commentContent", "").trim();
            JsonObject o = new JsonObject();
            o.addProperty("success", user != null && p != null && !text.isEmpty());
            if (o.get("success").getAsBoolean()) {
                JsonObject c = new JsonObject();
                c.addProperty("programId", intOf(p, "id", 0));
                c.addProperty("parentId", req.intParam("parentId", 0));
                c.addProperty("memberId", intOf(user, "id", 0));
                c.addProperty("commentUserNick", strOf(user, "nickName").isEmpty() ? strOf(user, "mobilePhone") : strOf(user, "nickName"));
                c.addProperty("commentContent", text);
                c.addProperty("commentTime", System.currentTimeMillis());
                s.store().add("mmsComments", c);
            }
            return o;
        });
        // 爆料归档（UploadService）：content 为 UploadTask.toArchiveXml()，存为待审核的爆料
        s.on(MMS + "addProgram", req -> {
            Element xml = xmlRoot(req.param("content", ""));
            JsonObject user = s.store().find("users", "id", req.param("userId", ""));
            if (xml == null || user == null) {
                return mmsResult(false);
            }
            JsonArray pics = new JsonArray();
            NodeList pictures = xml.getElementsByTagName("picture");
            for (int i = 0; i < pictures.getLength(); i++) {
                pics.add(pictures.item(i).getTextContent());
            }
            String video = xmlField(xml, "video");
            if (xmlField(xml, "content").isEmpty() && pics.size() == 0 && video.isEmpty() && xmlField(xml, "audio").isEmpty()) {
                return mmsResult(false);
            }
            JsonObject p = newProgram(0, 0, "", xml, user, req);
            p.addProperty("phone", req.param("phone", strOf(user, "mobilePhone")));
            p.addProperty("site", xmlField(xml, "site"));
            p.addProperty("longitude", xmlField(xml, "longitude"));
            p.addProperty("latitude", xmlField(xml, "latitude"));
            p.add("picUrlList", pics);
            p.addProperty("audio", xmlField(xml, "audio"));
            JsonArray videos = new JsonArray();
            if (!video.isEmpty()) {
                JsonObject v = new JsonObject();
                v.addProperty("videoUrl", video);
                v.addProperty("videoHeight", 0);
                v.addProperty("videoWidth", 0);
                videos.add(v);
            }
            p.add("videos", videos);
            s.store().add("mmsPrograms", p);
            return mmsResult(true);
        });
        // 话题发布：keyword 为所选版块名，存为该版块待审核的节目
        String[] issueMethods = {"fcAddProgram", "zhaoPinAddProgram", "secHandAddProgram"};
        for (int i = 0; i < issueMethods.length; i++) {
            final int type = i + 1;
            s.on(MMS + issueMethods[i], req -> {
                Element xml = xmlRoot(req.param("content", ""));
                JsonObject user = s.store().find("users", "id", req.param("userId", ""));
                JsonObject category = null;
                for (JsonObject c : s.store().where("mmsCategories", "type", type)) {
                    if (xml != null && strOf(c, "name").equals(xmlField(xml, "keyword"))) {
                        category = c;
                    }
                }
                if (user == null || category == null || xmlField(xml, "content").isEmpty()) {
                    return mmsResult(false);
                }
                JsonObject p = newProgram(type, intOf(category, "id", 0), xmlField(xml, "title"), xml, user, req);
                p.addProperty("phone", strOf(user, "mobilePhone"));
                s.store().add("mmsPrograms", p);
                return mmsResult(true);
            });
        }
    }

    /** {"result":"1"} / {"result":"0"}: the MMS write answer (JsonParser.getResultCodeBaoliao, isSuccesSInssue). */
    private static JsonObject mmsResult(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok ? "1" : "0");
        return o;
    }

    private JsonObject channelLists(int type, boolean localOnly) {
        List<JsonObject> channels = objects(s.store().list("mmsChannels"));
        channels.sort(BY_SORT);
        JsonArray video = new JsonArray();
        JsonArray audio = new JsonArray();
        for (JsonObject ch : channels) {
            int t = intOf(ch, "type", 1);
            if ((type != 0 && t != type) || (localOnly && !boolOf(ch, "local"))) {
                continue;
            }
            JsonObject[] now = nowAndNext(ch);
            JsonObject x = new JsonObject();
            x.addProperty("id", intOf(ch, "id", 0));
            x.addProperty("name", strOf(ch, "name"));
            x.addProperty("imageUrl", strOf(ch, "imageUrl"));
            x.addProperty("bigImageUrl", strOf(ch, "bigImageUrl"));
            x.addProperty("currentProgram", now[0] == null ? "" : strOf(now[0], "name"));
            x.addProperty("nextProgram", now[1] == null ? "" : strOf(now[1], "name"));
            x.addProperty("nextTime", now[1] == null ? "" : strOf(now[1], "startTime").replaceAll(":\\d\\d$", ""));
            (t == 2 ? audio : video).add(x);
        }
        JsonObject o = new JsonObject();
        o.add("videoList", video);
        o.add("audioList", audio);
        return o;
    }

    /** A channel's programmes of one day (its dated ones for that day plus the daily ones), by start time. */
    private List<JsonObject> daySchedule(int channelId, String date) {
        List<JsonObject> day = new ArrayList<>();
        for (JsonObject p : s.store().where("mmsSchedules", "channelId", channelId)) {
            if (!p.has("date") || date.equals(strOf(p, "date"))) {
                day.add(p);
            }
        }
        day.sort(Comparator.comparingInt(p -> seconds(strOf(p, "startTime"))));
        return day;
    }

    /** [programme on now, next programme] of today's schedule (null where none). */
    private JsonObject[] nowAndNext(JsonObject channel) {
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
        JsonObject[] out = new JsonObject[2];
        for (JsonObject p : daySchedule(intOf(channel, "id", 0), format("yyyyMMdd", c.getTime()))) {
            int start = seconds(strOf(p, "startTime"));
            if (start <= now && now < start + seconds(strOf(p, "duration"))) {
                out[0] = p;
            } else if (start > now && out[1] == null) {
                out[1] = p;
            }
        }
        return out;
    }

    private static JsonObject category(JsonObject c) {
        JsonObject x = new JsonObject();
        x.addProperty("id", intOf(c, "id", 0));
        x.addProperty("name", strOf(c, "name"));
        x.addProperty("sort", intOf(c, "sort", Integer.MAX_VALUE));
        return x;
    }

    private static JsonArray sorted(JsonArray categories) {
        List<JsonObject> l = objects(categories);
        l.sort(BY_SORT);
        JsonArray out = new JsonArray();
        for (JsonObject c : l) {
            c.remove("sort");
            out.add(c);
        }
        return out;
    }

    /** {"programList": one page (newest first), "pageInfo": {total, pageNo, pageSize}}. */
    private JsonObject programPage(List<JsonObject> all, Req req, int firstPage) {
        all.sort(newest("createTime"));
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(all, req.intParam("pageNo", firstPage), firstPage, req.intParam("pageSize", 10))) {
            JsonObject p = e.getAsJsonObject();
            JsonObject x = programItem(p);
            JsonArray pics = x.getAsJsonArray("picUrlList");
            x.addProperty("picUrl", pics.size() > 0 ? pics.get(0).getAsJsonObject().get("picUrl").getAsString() : "");
            JsonArray videos = arrayOf(p, "videos").isEmpty() ? null : p.getAsJsonArray("videos");
            x.addProperty("videoStreamId", videos == null ? "" : strOf(videos.get(0).getAsJsonObject(), "videoUrl"));
            x.addProperty("audioStreamId", 0);
            x.addProperty("picFileId", "");
            JsonObject user = s.store().find("users", "id", intOf(p, "memberId", 0));
            x.addProperty("userphoto", user == null ? "" : strOf(user, "resourceUrl"));
            x.addProperty("status", intOf(p, "status", 0));
            list.add(x);
        }
        JsonObject o = new JsonObject();
        o.add("programList", list);
        o.add("pageInfo", pageInfo(all.size(), req));
        return o;
    }

    /** The fields getProgram and the program lists share. */
    private static JsonObject programItem(JsonObject p) {
        JsonObject x = new JsonObject();
        x.addProperty("id", intOf(p, "id", 0));
        x.addProperty("title", strOf(p, "title"));
        x.addProperty("description", strOf(p, "description"));
        x.addProperty("keyWord", strOf(p, "keyWord"));
        x.addProperty("site", strOf(p, "site"));
        x.addProperty("discloseMember", strOf(p, "discloseMember"));
        x.addProperty("createTime", strOf(p, "createTime"));
        JsonArray pics = new JsonArray();
        if (p.has("picUrlList")) {
            for (JsonElement e : p.getAsJsonArray("picUrlList")) {
                JsonObject pic = new JsonObject();
                pic.addProperty("picUrl", e.getAsString());
                pics.add(pic);
            }
        }
        x.add("picUrlList", pics);
        return x;
    }

    private JsonObject newProgram(int type, int categoryId, String title, Element xml, JsonObject user, Req req) {
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("categoryId", categoryId);
        p.addProperty("status", 0);
        p.addProperty("title", title);
        p.addProperty("description", xmlField(xml, "content"));
        p.addProperty("keyWord", xmlField(xml, "keyword"));
        p.addProperty("memberId", intOf(user, "id", 0));
        p.addProperty("discloseMember", req.param("userName", strOf(user, "nickName")));
        p.addProperty("createTime", format("yyyy-MM-dd HH:mm:ss", new Date()));
        p.addProperty("replyContent", "");
        return p;
    }

    private static JsonObject pageInfo(int total, Req req) {
        JsonObject o = new JsonObject();
        o.addProperty("total", total);
        o.addProperty("pageNo", req.intParam("pageNo", 0));
        o.addProperty("pageSize", req.intParam("pageSize", 10));
        return o;
    }

    private static Comparator<JsonObject> newest(String timeField) {
        return (a, b) -> {
            int t = strOf(b, timeField).compareTo(strOf(a, timeField));
            return t != 0 ? t : Integer.compare(intOf(b, "id", 0), intOf(a, "id", 0));
        };
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    private static List<JsonObject> arrayOf(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? objects(o.getAsJsonArray(k)) : new ArrayList<>();
    }

    /** "HH:mm:ss" (or "HH:mm") → seconds of the day. */
    private static int seconds(String hms) {
        String[] f = hms.trim().split(":");
        int sec = 0;
        for (int i = 0; i < 3; i++) {
            sec = sec * 60 + (i < f.length && f[i].matches("\\d+") ? Integer.parseInt(f[i]) : 0);
        }
        return sec;
    }

    private static String format(String pattern, Date d) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    private static Date parse(String pattern, String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            f.setLenient(false);
            return f.parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The root element of the archive XML the app sends, or null when it isn't XML. */
    private static Element xmlRoot(String xml) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setExpandEntityReferences(false);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            return doc.getDocumentElement();
        } catch (Exception e) {
            return null;
        }
    }

    /** Text of the first child element of that name ("" when missing or the literal "null" of a null field). */
    private static String xmlField(Element root, String name) {
        if (root == null) {
            return "";
        }
        NodeList l = root.getElementsByTagName(name);
        String v = l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
        return "null".equals(v) ? "" : v;
    }

    private static String xmlText(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

/*
 * Part of the backend stand-in (see StubServer): the endpoints of the reader reports (爆料), the news hot line,
 * the file uploads and MyShow (我秀) screens. Answers are built from the store and the request.
 *
 * Two back ends are served, as the app has them:
 *
 * AMC (http://app.example:8080/amc/client/): "disclose materials" — reports, hot-line messages and shows are one
 * kind of content, contentType 16 (BAO_LIAO). They live in the shared "contents" collection, so ContentDetailEndpoints' like
 * (addTopDataByContent) and comment (addCommentData, newListCommentByContentIdAndType) endpoints work on them
 * too. The report records there (ids 8000..8999; new ones get the next free id) have:
 *   id, contentId (= id), contentType 16, nodeCode, memberId (a "users" id), channelId (a "discloseChannels"
 *   or "hotlineChannels" id), title, description, address, latitude, longitude (numbers, 0 = none), source,
 *   status (0 pending, 1 approved, 2 refused), publishTime "yyyy-MM-dd HH:mm:ss", topCount, allowComment,
 *   shareUrl, pictureIds [a "pictures" pictureId], streamId (a "streams" streamId, 0 none),
 *   hotline {userName, mobilPhone} (hot-line messages only). No columnIds: they are in no column list.
 *   discloseChannels {id, name, nodeCode, sort}   the MyShow channels (listDiscloseChannel)
 *   hotlineChannels  {id, name, nodeCode, sort}   the hot-line tags (listNewsHotlineChannel)
 *   comments         shared, shape by ContentDetailEndpoints {id, contentId, contentType, memberId, memberName, memberImg, comment,
 *                    createTime, topCount, parentId ("0" first level)}
 * The report forms send their location crossed (key "longitude" holds the latitude, "latitude" the longitude:
 * BaoliaoActivity, NewsHotLineActivity); they are stored the right way round.
 *
 * Uploads go through the Qiniu SDK: getResourceUploadToken / getStreamUploadToken give a token
 * "stub-ak:<hex hash of the policy>:<urlsafe base64 policy {scope picture|stream, deadline}>" (EventEndpoints and UserEndpoints answer
 * the same calls in the same form); the SDK's form post (multipart: token, key, file, crc32) reaches the upload
 * host, which checks the token and answers {key, hash} (hash = Qiniu's etag of the bytes) plus the app's own
 * {"suc":1,"data":{"pictureId" (with "accessUrl")|"streamId": id}}, and records the file in
 *   pictures {pictureId, accessUrl, key, hash, size, createTime}             (shared with EventEndpoints/UserEndpoints)
 *   streams  {streamId, url, coverUrl, videoWidth, videoHeight, key, hash, size, createTime}   (shared with EventEndpoints)
 * The SDK first asks its zone server (https://uc.qbox.me/v2/query) for the upload hosts; that one is https
 * (see uc(), answered here on http).
 *
 * MMS (http://mms.example:8080/mms/client/): the report ("program") endpoints are AppShellEndpoints' (collections
 * mms*). This class answers getFileUploadInfo only: the servers the section "mmsFileUpload" names when it names a port,
 * else a plain TCP upload server this class runs next to the HTTP one, on the loopback address, speaking
 * UploadService's protocol: one header line "Content-Length=..;filename=..;uuid=..", answered
 * "path=..;position=..;uuid=..", then the bytes from that position on. What arrives is recorded in
 *   socketUploads {uuid, fileName, size, received, path}   (path: the URL the archive XML then names)
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Maps each AMC and MMS URL to a handler in register, which must run first because every handler
 * reads and writes the shared store through the server it saves there. The upload path runs in
 * order: a token call signs a scope, qiniuUpload checks that token and records a picture or stream
 * under the next free id, and addDisclose then accepts only picture and stream ids already
 * recorded. The list, detail and comment handlers pick the contentType 16 records out of contents
 * and build their answers from base plus the picture, stream and comment helpers. The first
 * getFileUploadInfo that falls back to the local server opens it, with one daemon thread accepting
 * and one per connection receiving, and upload progress is written under the store's lock.
 */
public class ReportEndpoints implements StubServer.Endpoints {

    private static final String MMS = "http://mms.example:8080/mms/client/";
    private static final int TYPE_DISCLOSE = 16;
    private static final int HOTLINE_CHANNEL = 2;
    /** Upload tokens (shared with EventEndpoints/UserEndpoints, who answer the same token calls): stub-ak:sign:policy. */
    private static final String ACCESS_KEY = "stub-ak";
    private static final String PICTURE_SCOPE = "picture";
    private static final String STREAM_SCOPE = "stream";
    /** The Qiniu upload hosts the zone answer names (and the SDK's usual z0 hosts). */
    private static final String[] UP_HOSTS = {"upload.qiniup.com", "up.qiniup.com", "upload.qbox.me", "up.qbox.me"};

    private StubServer s;
    private ServerSocket socketServer;

    @Override
    public void register(StubServer server) {
        this.s = server;
        String a = StubServer.AMC;
        // 栏目
        server.on(a + "listDiscloseChannel", req -> channels("discloseChannels", req));
        server.on(a + "listNewsHotlineChannel", req -> channels("hotlineChannels", req));
        // 上传凭证与七牛上传
        server.on(a + "getResourceUploadToken", req -> token(PICTURE_SCOPE));
        server.on(a + "getStreamUploadToken", req -> token(STREAM_SCOPE));
        server.on("http://uc.qbox.me/v2/query", this::uc);
        for (String host : UP_HOSTS) {
            server.on("http://" + host + "/", this::qiniuUpload);
        }
        // 爆料 / 秀秀 / 新闻热线
        server.on(a + "addDiscloseMaterial", req -> addDisclose(req, false));
        server.on(a + "addNewsHotlineContent", req -> addDisclose(req, true));
        server.on(a + "listDiscloseMaterialByMemberId", this::myList);
        server.on(a + "listDiscloseMaterialByPublishAndmemberId", this::channelList);
        server.on(a + "getDiscloseMaterialInfo", this::detail);
        server.on(a + "delDiscloseMaterialByIds", this::delete);
        // 秀秀评论与回复
        server.on(a + "listCommentByContentIdAndContentType", this::commentList);
        server.on(a + "listReplyListByParentId", this::replyList);
        // MMS 报料文件上传服务器（其余 MMS 接口由 AppShellEndpoints 提供）
        server.on(MMS + "getFileUploadInfo", req -> uploadInfo());
    }

    // ------------------------------------------------------------------ channels

    private Object channels(String name, Req req) {
        String node = req.param("nodeCode", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : objects(s.store().list(name))) {
            if (node.isEmpty() || !c.has("nodeCode") || node.equals(str(c, "nodeCode"))) {
                all.add(c);
            }
        }
        all.sort(Comparator.comparingInt(c -> i(c, "sort")));
        JsonArray list = new JsonArray();
        for (JsonObject c : all) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i(c, "id"));
            o.addProperty("name", str(c, "name"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return StubServer.ok(d);
    }

    // ------------------------------------------------------------------ uploads

    /**
     * A Qiniu upload token: accessKey:sign:policy, policy = urlsafe base64 of {scope, deadline}, sign = the hex
     * hash of the policy text (the form EventEndpoints' and UserEndpoints' token calls give too).
     */
    private Object token(String scope) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", scope);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String text = policy.toString();
        JsonObject d = new JsonObject();
        // The middle part is the hex String.hashCode of the policy JSON, whereas Qiniu puts there
        // the urlsafe base64 HMAC-SHA1 of the encoded policy under a secret key; qiniuUpload
        // checks only this hashCode form, so a token Qiniu issued would not pass here.
        d.addProperty("token", ACCESS_KEY + ":" + Integer.toHexString(text.hashCode()) + ":"
                + b64(text.getBytes(StandardCharsets.UTF_8)));
        return StubServer.ok(d);
    }

    /** The zone query of the Qiniu SDK (AutoZone): the upload hosts of the token's bucket. */
    private Object uc(Req req) {
        // Only the ak parameter is read, and every request with the stub key gets the same four
        // hosts with empty backup lists, whereas Qiniu's zone query also takes the bucket and
        // answers with that bucket's region hosts.
        if (!ACCESS_KEY.equals(req.param("ak"))) {
            JsonObject e = new JsonObject();
            e.addProperty("error", "no such access key");
            return e;
        }
        JsonObject up = new JsonObject();
        String[][] domains = {{"acc", UP_HOSTS[0]}, {"src", UP_HOSTS[1]}, {"old_acc", UP_HOSTS[2]}, {"old_src", UP_HOSTS[3]}};
        for (String[] d : domains) {
            JsonObject one = new JsonObject();
            JsonArray main = new JsonArray();
            main.add(d[1]);
            one.add("main", main);
            one.add("backup", new JsonArray());
            up.add(d[0], one);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ttl", 86400);
        o.add("up", up);
        return o;
    }

    /** The SDK's form upload: checks the token, stores the file record, answers key/hash and the upload id. */
    private Object qiniuUpload(Req req) throws Exception {
        String token = req.param("token", "");
        String[] parts = token.split(":");
        String text;
        try {
            text = parts.length == 3 ? new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8) : "";
        } catch (IllegalArgumentException e) {
            text = "";
        }
        if (!ACCESS_KEY.equals(parts[0]) || text.isEmpty() || !parts[1].equals(Integer.toHexString(text.hashCode()))) {
            return qiniuError("bad token");
        }
        JsonObject policy = JsonParser.parseString(text).getAsJsonObject();
        if (i(policy, "deadline") < System.currentTimeMillis() / 1000) {
            return qiniuError("expired token");
        }
        // The crc32 form field the SDK sends is never read here, so a body that does not match it
        // is still stored, unlike Qiniu, which checks a supplied crc32 against the received file.
        byte[] data = req.files().get("file");
        if (data == null || data.length == 0) {
            return qiniuError("file is empty");
        }
        boolean stream = STREAM_SCOPE.equals(str(policy, "scope"));
        String hash = etag(data);
        String key = req.param("key", hash);
        JsonObject up = new JsonObject();
        int id;
        if (stream) {
            id = nextId("streams", "streamId", 8700);
            up.addProperty("streamId", id);
            up.addProperty("url", "http://video.example/p8/up" + id + ".mp4");
            up.addProperty("coverUrl", "http://img.example/p8/up" + id + "_cover.jpg");
            up.addProperty("videoWidth", 640);
            up.addProperty("videoHeight", 360);
        } else {
            id = nextId("pictures", "pictureId", 8500);
            up.addProperty("pictureId", id);
            up.addProperty("accessUrl", "http://img.example/p8/up" + id + ".jpg");
        }
        up.addProperty("key", key);
        up.addProperty("hash", hash);
        up.addProperty("size", data.length);
        up.addProperty("createTime", now());
        s.store().add(stream ? "streams" : "pictures", up);
        JsonObject d = new JsonObject();
        d.addProperty(stream ? "streamId" : "pictureId", id);
        if (!stream) {
            d.addProperty("accessUrl", str(up, "accessUrl"));   // the avatar upload (the user centre's UserInfoActivity) reads it
        }
        // Qiniu itself answers a form upload with only hash and key unless the token's policy sets
        // a returnBody or callback; this stub always adds the app's suc/data envelope, although
        // the policies it issues carry neither.
        JsonObject o = StubServer.ok(d);
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        return o;
    }

    private static JsonObject qiniuError(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    // ------------------------------------------------------------------ disclose materials

    /**
     * 提交爆料/秀秀（addDiscloseMaterial）或新闻热线（addNewsHotlineContent）：正文是 JSON；要登录的用户，
     * 内容不能为空，栏目要存在；热线还要姓名和手机号。存为待审核（status 0）。
     */
    private Object addDisclose(Req req, boolean hotline) {
        JsonObject user = user(req.intParam("memberId", 0));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JsonObject form;
        try {
            form = JsonParser.parseString(req.bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            return StubServer.fail("参数错误");
        }
        String description = str(form, "description").trim();
        if (description.isEmpty()) {
            return StubServer.fail("提交内容不能为空");
        }
        int channelId = i(form, "channelId");
        if (channelId != HOTLINE_CHANNEL && s.store().find("discloseChannels", "id", channelId) == null) {
            return StubServer.fail("栏目不存在");
        }
        String userName = req.param("userName", "").trim();
        String phone = req.param("mobilPhone", "").trim();
        if (hotline && (userName.isEmpty() || !phone.matches("1\\d{10}"))) {
            return StubServer.fail("请填写姓名和正确的手机号");
        }
        JsonArray pictureIds = new JsonArray();
        if (form.has("pictureIdList") && form.get("pictureIdList").isJsonArray()) {
            for (JsonElement e : form.getAsJsonArray("pictureIdList")) {
                if (s.store().find("pictures", "pictureId", e.getAsString()) == null) {
                    return StubServer.fail("图片不存在");
                }
                pictureIds.add(e.getAsInt());
            }
        }
        int streamId = i(form, "streamId");
        if (streamId != 0 && s.store().find("streams", "streamId", streamId) == null) {
            return StubServer.fail("视频不存在");
        }
        JsonObject c = new JsonObject();
        int id = nextId("contents", 8000);
        c.addProperty("id", id);
        c.addProperty("contentId", id);
        c.addProperty("contentType", TYPE_DISCLOSE);
        c.addProperty("nodeCode", req.param("nodeCode", ""));
        c.addProperty("memberId", i(user, "id"));
        c.addProperty("channelId", channelId);
        c.addProperty("title", str(form, "title"));
        c.addProperty("description", description);
        c.addProperty("address", str(form, "address"));
        // 表单里经纬度是交叉放的：键 longitude 放纬度，latitude 放经度
        c.addProperty("latitude", num(str(form, "longitude")));
        c.addProperty("longitude", num(str(form, "latitude")));
        c.addProperty("source", i(form, "source"));
        c.addProperty("status", 0);
        c.addProperty("publishTime", now());
        c.addProperty("topCount", 0);
        c.addProperty("allowComment", true);
        c.addProperty("shareUrl", "http://portal.example/share/disclose/" + id + ".html");
        c.add("pictureIds", pictureIds);
        c.addProperty("streamId", streamId);
        if (hotline) {
            JsonObject h = new JsonObject();
            h.addProperty("userName", userName);
            h.addProperty("mobilPhone", phone);
            c.add("hotline", h);
        }
        s.store().add("contents", c);
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        JsonObject o = StubServer.ok(d);
        o.addProperty("message", "提交成功，审核后发布");
        return o;
    }

    /** 我的爆料/我的秀：本人的全部内容（含待审核），最新在前；带 commentSize 时附评论（秀秀列表的格式）。 */
    private Object myList(Req req) {
        JsonObject user = user(req.intParam("memberId", 0));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : disclosures()) {
            if (i(c, "memberId") == i(user, "id")) {
                mine.add(c);
            }
        }
        mine.sort(NEWEST);
        boolean showFormat = req.param("commentSize") != null;
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(mine, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10))) {
            JsonObject c = e.getAsJsonObject();
            list.add(showFormat ? showItem(c, req, null) : reportItem(c));
        }
        return listData(list, mine.size());
    }

    /** 秀秀栏目列表：栏目内已审核的，加上本人待审核的，最新在前；带距离（请求和内容都有位置时）。 */
    private Object channelList(Req req) {
        int channelId = req.intParam("channelId", 0);
        int memberId = req.intParam("memberId", 0);
        double[] here = {num(req.param("latitude", "")), num(req.param("longitude", ""))};
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : disclosures()) {
            if (i(c, "channelId") == channelId && (i(c, "status") == 1 || (memberId > 0 && i(c, "memberId") == memberId))) {
                found.add(c);
            }
        }
        found.sort(NEWEST);
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(found, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10))) {
            list.add(showItem(e.getAsJsonObject(), req, here));
        }
        return listData(list, found.size());
    }

    private JsonObject reportItem(JsonObject c) {
        JsonObject o = base(c);
        JsonArray pics = new JsonArray();
        for (JsonObject up : pictures(c)) {
            pics.add(str(up, "accessUrl"));
        }
        o.add("pictureUrlList", pics);
        JsonObject stream = stream(c);
        o.addProperty("isExistStream", stream != null);
        if (stream != null) {
            o.add("streamInfo", streamJson(stream));
        }
        return o;
    }

    private JsonObject showItem(JsonObject c, Req req, double[] here) {
        JsonObject o = base(c);
        o.addProperty("memberId", str(c, "memberId"));
        o.add("pictureUrlList", pictureBeans(c));
        JsonObject stream = stream(c);
        o.addProperty("isExistStream", stream != null);
        if (stream != null) {
            o.add("streamInfo", streamJson(stream));
        }
        List<JsonObject> comments = firstLevel(i(c, "id"));
        o.addProperty("commentCount", comments.size());
        JsonArray arr = new JsonArray();
        for (JsonObject cm : topComments(comments, req)) {
            JsonObject a = new JsonObject();
            a.addProperty("memberName", str(cm, "memberName"));
            a.addProperty("comment", str(cm, "comment"));
            arr.add(a);
        }
        o.add("commentArr", arr);
        double lat = dbl(c, "latitude");
        double lon = dbl(c, "longitude");
        if (here != null && here[0] != 0 && here[1] != 0 && lat != 0 && lon != 0) {
            long meters = Math.round(distance(here[0], here[1], lat, lon));
            o.addProperty("distance", String.valueOf(meters));
            o.addProperty("distanceDecimal", String.format(Locale.US, "%.2f", meters / 1000.0));
        }
        return o;
    }

    /** 详情：图片、视频、前几条评论（commentSortType/commentSize）、点赞和评论数 */
    private Object detail(Req req) {
        JsonObject c = disclosure(req.intParam("id", 0));
        if (c == null) {
            return StubServer.fail("内容不存在");
        }
        JsonObject o = base(c);
        o.addProperty("shareUrl", str(c, "shareUrl"));
        o.add("pictureUrlList", pictureBeans(c));
        // streamInfo is always there (empty without a video): the detail screens read it unchecked
        JsonObject stream = stream(c);
        JsonObject si = new JsonObject();
        si.addProperty("streamPlayUrl", stream == null ? "" : str(stream, "url"));
        si.addProperty("samplePicUrl", stream == null ? "" : str(stream, "coverUrl"));
        o.add("streamInfo", si);
        List<JsonObject> comments = firstLevel(i(c, "id"));
        o.addProperty("commentCount", comments.size());
        JsonArray arr = new JsonArray();
        for (JsonObject cm : topComments(comments, req)) {
            arr.add(replyJson(cm));
        }
        o.add("commentArr", arr);
        return StubServer.ok(o);
    }

    /** 删除本人的内容 */
    private Object delete(Req req) {
        int memberId = req.intParam("memberId", 0);
        if (user(memberId) == null) {
            return StubServer.fail("请先登录");
        }
        int removed = 0;
        for (String id : req.param("ids", "").split(",")) {
            JsonObject c = disclosure((int) num(id));
            if (c != null && i(c, "memberId") == memberId) {
                removed += s.store().remove("contents", "id", i(c, "id"));
            }
        }
        if (removed == 0) {
            return StubServer.fail("内容不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("count", removed);
        return StubServer.ok(d);
    }

    private JsonObject base(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i(c, "id"));
        o.addProperty("title", str(c, "title"));
        o.addProperty("status", i(c, "status"));
        o.addProperty("description", str(c, "description"));
        JsonObject author = user(i(c, "memberId"));
        o.addProperty("memberNickname", author == null ? "" : str(author, "nickName"));
        o.addProperty("memberResourceUrl", author == null ? "" : str(author, "resourceUrl"));
        o.addProperty("publishTime", str(c, "publishTime"));
        o.addProperty("address", str(c, "address"));
        o.addProperty("topCount", i(c, "topCount"));
        return o;
    }

    private JsonArray pictureBeans(JsonObject c) {
        JsonArray pics = new JsonArray();
        for (JsonObject up : pictures(c)) {
            JsonObject p = new JsonObject();
            String url = str(up, "accessUrl");
            p.addProperty("picUrl", url.replace(".jpg", "_s.jpg"));
            p.addProperty("originalPicUrl", url);
            pics.add(p);
        }
        return pics;
    }

    private static JsonObject streamJson(JsonObject stream) {
        JsonObject si = new JsonObject();
        si.addProperty("videoWidth", i(stream, "videoWidth"));
        si.addProperty("videoHeight", i(stream, "videoHeight"));
        si.addProperty("samplePicUrl", str(stream, "coverUrl"));
        return si;
    }

    private List<JsonObject> pictures(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        if (c.has("pictureIds") && c.get("pictureIds").isJsonArray()) {
            for (JsonElement e : c.getAsJsonArray("pictureIds")) {
                JsonObject up = s.store().find("pictures", "pictureId", e.getAsString());
                if (up != null) {
                    out.add(up);
                }
            }
        }
        return out;
    }

    private JsonObject stream(JsonObject c) {
        int id = i(c, "streamId");
        return id == 0 ? null : s.store().find("streams", "streamId", id);
    }

    private List<JsonObject> disclosures() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : objects(s.store().list("contents"))) {
            if (i(c, "contentType") == TYPE_DISCLOSE) {
                out.add(c);
            }
        }
        return out;
    }

    private JsonObject disclosure(int id) {
        JsonObject c = id <= 0 ? null : s.store().find("contents", "id", id);
        return c != null && i(c, "contentType") == TYPE_DISCLOSE ? c : null;
    }

    // ------------------------------------------------------------------ comments of a show

    /** 一条秀秀的评论（parentId 0 为一级评论，否则为该评论的回复），sortType 2 最热、其余最新 */
    private Object commentList(Req req) {
        int contentId = req.intParam("contentId", 0);
        if (disclosure(contentId) == null) {
            return StubServer.fail("内容不存在");
        }
        String parentId = req.param("parentId", "0");
        List<JsonObject> all = "0".equals(parentId) ? firstLevel(contentId) : s.store().where("comments", "parentId", parentId);
        all = sorted(all, req.param("sortType", "1"));
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(all, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10))) {
            list.add(replyJson(e.getAsJsonObject()));
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", all.size());
        d.add("list", list);
        return StubServer.ok(d);
    }

    /** 一条评论的回复，最新在前 */
    private Object replyList(Req req) {
        String parentId = req.param("parentId", "");
        if (s.store().find("comments", "id", parentId) == null) {
            return StubServer.fail("评论不存在");
        }
        List<JsonObject> all = sorted(s.store().where("comments", "parentId", parentId), "1");
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(all, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10))) {
            list.add(replyJson(e.getAsJsonObject()));
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", all.size());
        d.add("replyList", list);
        return StubServer.ok(d);
    }

    private JsonObject replyJson(JsonObject cm) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(cm, "id"));
        o.addProperty("memberId", i(cm, "memberId"));
        o.addProperty("memberName", str(cm, "memberName"));
        o.addProperty("memberImg", str(cm, "memberImg"));
        o.addProperty("comment", str(cm, "comment"));
        o.addProperty("creationTime", str(cm, "createTime"));
        o.addProperty("topCount", i(cm, "topCount"));
        o.addProperty("replyCount", s.store().where("comments", "parentId", str(cm, "id")).size());
        return o;
    }

    private List<JsonObject> firstLevel(int contentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cm : s.store().where("comments", "contentId", contentId)) {
            String parent = str(cm, "parentId");
            if (parent.isEmpty() || "0".equals(parent)) {
                out.add(cm);
            }
        }
        return out;
    }

    private List<JsonObject> topComments(List<JsonObject> comments, Req req) {
        List<JsonObject> all = sorted(comments, req.param("commentSortType", "1"));
        int size = req.intParam("commentSize", 3);
        return all.subList(0, Math.min(size, all.size()));
    }

    private static List<JsonObject> sorted(List<JsonObject> comments, String sortType) {
        List<JsonObject> out = new ArrayList<>(comments);
        if ("2".equals(sortType)) {
            out.sort(Comparator.comparingInt((JsonObject o) -> i(o, "topCount")).reversed()
                    .thenComparing(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed()));
        } else {
            out.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        }
        return out;
    }

    // ------------------------------------------------------------------ upload socket (UploadService)

    private Object uploadInfo() throws IOException {
        JsonObject cfg = s.store().section("mmsFileUpload");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"picFileUploadInfo", "videoFileUploadInfo"}) {
            JsonObject named = cfg.has(k) && cfg.get(k).isJsonObject() ? cfg.getAsJsonObject(k) : new JsonObject();
            JsonObject info = new JsonObject();
            if (i(named, "port") != 0 && !str(named, "serverIp").isEmpty()) {
                info.addProperty("serverIp", str(named, "serverIp"));
                info.addProperty("port", i(named, "port"));
            } else {
                info.addProperty("serverIp", InetAddress.getLoopbackAddress().getHostAddress());
                info.addProperty("port", socketPort());
            }
            o.add(k, info);
        }
        return o;
    }

    private synchronized int socketPort() throws IOException {
        if (socketServer == null) {
            socketServer = new ServerSocket();
            socketServer.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            Thread t = new Thread(() -> {
                while (!socketServer.isClosed()) {
                    try {
                        Socket client = socketServer.accept();
                        Thread w = new Thread(() -> receive(client), "stub-upload-socket");
                        w.setDaemon(true);
                        w.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "stub-upload-accept");
            t.setDaemon(true);
            t.start();
        }
        return socketServer.getLocalPort();
    }

    /** One file: header line, answer with the resume position, then the bytes until the declared length. */
    private void receive(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            String header = readLine(in);
            if (header == null) {
                return;
            }
            long size = 0;
            String fileName = "file";
            String uuid = "";
            for (String item : header.split(";")) {
                int eq = item.indexOf('=');
                String k = eq < 0 ? item : item.substring(0, eq);
                String v = eq < 0 ? "" : item.substring(eq + 1);
                if ("Content-Length".equals(k)) {
                    size = Long.parseLong(v.trim());
                } else if ("filename".equals(k)) {
                    fileName = v;
                } else if ("uuid".equals(k)) {
                    uuid = v;
                }
            }
            JsonObject rec = uuid.isEmpty() ? null : s.store().find("socketUploads", "uuid", uuid);
            if (rec == null) {
                rec = new JsonObject();
                uuid = UUID.randomUUID().toString().replace("-", "");
                rec.addProperty("uuid", uuid);
                rec.addProperty("fileName", fileName);
                rec.addProperty("size", size);
                rec.addProperty("received", 0);
                rec.addProperty("path", "http://mms.example:8080/upload/baoliao/" + uuid + "/" + fileName);
                s.store().add("socketUploads", rec);
            }
            long received = rec.get("received").getAsLong();
            out.write(("path=" + str(rec, "path") + ";position=" + received + ";uuid=" + uuid + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            byte[] buf = new byte[16 * 1024];
            int n;
            while (received < size && (n = in.read(buf, 0, (int) Math.min(buf.length, size - received))) > 0) {
                received += n;
                synchronized (s.store()) {
                    rec.addProperty("received", received);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away; what arrived is kept for a resume
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b == -1 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ helpers

    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject o) -> str(o, "publishTime"))
            .thenComparingInt(o -> i(o, "id")).reversed();

    private static JsonObject listData(JsonArray list, int total) {
        JsonObject d = new JsonObject();
        d.addProperty("total", total);
        d.add("list", list);
        return StubServer.ok(d);
    }

    private JsonObject user(int id) {
        return id <= 0 ? null : s.store().find("users", "id", id);
    }

    /** The next id above both the part's range start and every id already in the collection. */
    private int nextId(String collection, int rangeStart) {
        return nextId(collection, "id", rangeStart);
    }

    private int nextId(String collection, String field, int rangeStart) {
        int max = rangeStart;
        for (JsonObject o : objects(s.store().list(collection))) {
            max = Math.max(max, i(o, field));
        }
        return max + 1;
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return (int) num(e.getAsString());
        }
    }

    private static double dbl(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? 0 : num(e.getAsString());
    }

    private static double num(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    /**
     * Qiniu's etag: up to one 4 MB block, urlsafe base64 of 0x16 + SHA-1 of the bytes; more blocks,
     * 0x96 + SHA-1 of the blocks' SHA-1s one after another.
     */
    private static String etag(byte[] data) throws Exception {
        int block = 4 * 1024 * 1024;
        byte[] sha1;
        byte prefix;
        if (data.length <= block) {
            sha1 = MessageDigest.getInstance("SHA-1").digest(data);
            prefix = 0x16;
        } else {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int from = 0; from < data.length; from += block) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(data, from, Math.min(block, data.length - from));
                all.write(md.digest());
            }
            sha1 = MessageDigest.getInstance("SHA-1").digest(all.toByteArray());
            prefix = (byte) 0x96;
        }
        byte[] out = new byte[sha1.length + 1];
        out[0] = prefix;
        System.arraycopy(sha1, 0, out, 1, sha1.length);
        return b64(out);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}

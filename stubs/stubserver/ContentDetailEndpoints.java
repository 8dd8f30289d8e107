/*
 * Part of the backend stand-in (see StubServer): the endpoints of the news detail, comment, special,
 * gallery and media-account screens. Answers are built from the store:
 *
 *  contents  (shared, shape by AppShellEndpoints: id, contentId (= id), contentType, columnIds, title, summary, imgUrl,
 *            publishTime, source, shareUrl, topCount, playCount, style, imgList, detailTheme, ...).
 *            content-detail.json's records (ids 4000..4999) add detail fields: text (body html; missing: the summary),
 *            code, relatedIds [content ids], selfChannelId (a selfMedias id),
 *            selfContentCategoryId (a selfContentCategories id), points (answered with the detail),
 *            voteId (an EventEndpoints ballots id: the article's vote), detailAds (the detail's ads, also galleries':
 *            [{adId, title, type (1 link, 2 text, 7 content), imgUrl, link, adText, resultContent}]);
 *            galleries: pictures [{imagePath, desc}] (missing: imgList), supportRelatedAtlas (bool);
 *            specials: specialType, bigResouceUrl, introduction, specialContentStyle {ColumnTemplateStyleData},
 *            detailed (a politics person's record, answered by getSpecialContentsForColumn).
 *            The detail template theme is AppShellEndpoints' detailTheme (default "0"). Details are asked for by
 *            contentId (Content.getId()); comments, likes and play counts use the record's id.
 *  comments  {id (text), contentId (content id), contentType, memberId, memberName, memberImg, comment,
 *            createTime "yyyy-MM-dd HH:mm:ss", topCount, parentId ("0" for a first-level comment)}
 *  specialClassifies  {id, specialId (a special's content id), name, contentIds [content ids]}
 *  selfMedias         {id, name, introduce, imagePath, lconImagePath, categoryId, shareUrl,
 *                      appPublishTime, subscribeNum (count before the stored subscriptions),
 *                      homePage (bool: in the home list's self-media row, answered by AppShellEndpoints)}
 *  selfMediaCategories      {id, name, imagePath}
 *  selfContentCategories    {id, mediaId, name, imagePath} (a media account's content tabs)
 *  mediaSubscriptions       {userId, mediaId}
 *  uploads            {id, size, enterpriseCode} (files stored by uploadResource; id answered as pictureId)
 *  users (shared, by UserEndpoints): the member of a request (memberId / userId) is the record with that "id".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers handlers for the news, gallery, comment, special and media-account endpoints on the
 * StubServer, and answers each request by reading or changing records in the server's shared
 * store, so likes, play counts, comments, uploads and subscriptions made through one handler show
 * up in later answers. register must run first, because it keeps the server in s and every handler
 * reaches the store through it. Detail and special lookups match a content by its contentId field,
 * or by id when that field is absent, while likes, play counts, comments, related items and
 * classify lists match the record's id. Missing or malformed fields read as empty strings, zero or
 * new empty arrays through str, i and arr, and arr deep-copies array fields before they go into an
 * answer. Most comment lists are sorted newest first, by createTime and then numeric id, and media
 * contents by publishTime, before Store.page cuts out a page.
 */
public class ContentDetailEndpoints implements StubServer.Endpoints {

    private StubServer s;

    @Override
    public void register(StubServer server) {
        this.s = server;
        String a = StubServer.AMC;
        // 内容详情
        server.on(a + "getImageTextContentById", this::newsDetail);
        server.on(a + "getAtlasContentById", this::galleryDetail);
        // 点赞、阅读/播放上报
        server.on(a + "addTopDataByContent", this::likeContent);
        server.on(a + "addTopDataComment", this::likeComment);
        server.on(a + "addPlayDataByContent", this::addPlay);
        // 评论
        server.on(a + "newListCommentByContentIdAndType", this::commentPage);
        server.on(a + "listCommentByContentIdAndType", this::commentPageOld);
        server.on(a + "listCommentByParentId", this::replyPage);
        server.on(a + "listCommentByCommentIds", this::commentsByIds);
        server.on(a + "addCommentData", this::addComment);
        server.on(a + "uploadResource", this::upload);
        // 专题
        server.on(a + "listContentClassifyBySpecialId", this::specialClassifies);
        server.on(a + "listSpecialContentsByContentClassifyId", this::classifyContents);
        server.on(a + "getSpecialContentById", this::specialDetail);
        server.on(a + "getSpecialContentsForColumn", this::specialColumn);
        // 自媒体
        server.on(a + "getSelfMediaFreChannel", this::mediaInfo);
        server.on(a + "isSubscribe", this::isSubscribe);
        server.on(a + "subscribeSelfMedia", this::subscribe);
        server.on(a + "unSubscribeSelfMedia", this::unsubscribe);
        server.on(a + "getSelfContentCategoryList", this::mediaContentTabs);
        server.on(a + "getSelfContentList", this::mediaContents);
        server.on(a + "getMySubscribeSelfMedia", this::mySubscriptions);
        server.on(a + "listSelfMediaFreChannel", this::mediaList);
        server.on(a + "searchSelfMedia", this::searchMedia);
        server.on(a + "getSelfMediaCategoryList", this::mediaCategories);
    }

    // ------------------------------------------------------------------ content detail

    private Object newsDetail(Req req) {
        JsonObject c = contentByBusinessId(req.intParam("contentId", 0));
        if (c == null) {
            return StubServer.fail("内容不存在");
        }
        int memberId = req.intParam("memberId", 0);
        JsonObject d = new JsonObject();
        d.addProperty("id", i(c, "id"));
        d.addProperty("contentId", i(c, "contentId"));
        d.addProperty("code", str(c, "code"));
        d.addProperty("title", str(c, "title"));
        d.addProperty("subtitle", subtitle(c));
        d.addProperty("imgUrl", str(c, "imgUrl"));
        d.addProperty("source", str(c, "source"));
        d.addProperty("publishTime", str(c, "publishTime"));
        d.addProperty("text", c.has("text") ? str(c, "text") : "<p>" + str(c, "summary") + "</p>");
        d.addProperty("topCount", i(c, "topCount"));
        d.addProperty("shareUlr", str(c, "shareUrl"));
        d.addProperty("points", i(c, "points"));
        d.addProperty("commentCount", firstLevel(i(c, "id")).size());
        int media = i(c, "selfChannelId");
        JsonObject m = media > 0 ? s.store().find("selfMedias", "id", media) : null;
        d.addProperty("selfChannelId", m == null ? 0 : media);
        d.addProperty("selfChannelName", m == null ? "" : str(m, "name"));
        d.addProperty("selfChannelOrNot", m != null);
        d.addProperty("isSubscribe", m != null && subscribed(memberId, media) ? 1 : 0);
        d.add("ads", arr(c, "detailAds"));
        JsonArray commentList = new JsonArray();
        for (JsonObject cm : limit(newestFirst(firstLevel(i(c, "id"))), 3)) {
            commentList.add(commentJson(cm));
        }
        d.add("commentList", commentList);
        JsonArray related = new JsonArray();
        for (JsonObject r : related(c)) {
            JsonObject o = new JsonObject();
            o.addProperty("contentType", i(r, "contentType"));
            o.addProperty("id", i(r, "id"));
            o.addProperty("contentId", i(r, "contentId"));
            o.addProperty("title", str(r, "title"));
            o.addProperty("publishTime", str(r, "publishTime"));
            o.addProperty("summary", str(r, "summary"));
            o.addProperty("imgUrl", str(r, "imgUrl"));
            o.addProperty("fromFlag", 0);
            related.add(o);
        }
        d.add("relatedList", related);
        // 文章的投票：EventEndpoints 的 ballots 记录（一个子题），投票走 EventEndpoints 的 addBallotData
        JsonObject ballot = s.store().find("ballots", "id", i(c, "voteId"));
        JsonObject vote = new JsonObject();
        vote.addProperty("voteId", ballot == null ? 0 : i(ballot, "id"));
        vote.addProperty("title", ballot == null ? "" : str(ballot, "title"));
        vote.addProperty("drawRaffleId", ballot == null ? 0 : i(ballot, "drawRaffleId"));
        JsonArray subtopics = new JsonArray();
        if (ballot != null) {
            JsonObject topic = new JsonObject();
            topic.addProperty("", i(ballot, "id")); // JsonParser reads the subtopic id under the key ""
            topic.addProperty("subtopicTitle", str(ballot, "subtopicTitle"));
            topic.addProperty("multiselect", i(ballot, "multipleChoise"));
            topic.add("itemList", EventEndpoints.voteItems(ballot));
            subtopics.add(topic);
        }
        vote.add("subtopicList", subtopics);
        d.add("vote", vote);
        d.add("templateStyle", templateStyle(c));
        return StubServer.ok(d);
    }

    private Object galleryDetail(Req req) {
        JsonObject c = contentByBusinessId(req.intParam("contentId", 0));
        if (c == null) {
            return StubServer.fail("图集不存在");
        }
        JsonArray pictures = new JsonArray();
        if (c.has("pictures")) {
            pictures = arr(c, "pictures");
        } else {
            for (JsonElement e : arr(c, "imgList")) {
                JsonObject p = new JsonObject();
                p.addProperty("imagePath", str(e.getAsJsonObject(), "bigUrl").isEmpty()
                        ? str(e.getAsJsonObject(), "url") : str(e.getAsJsonObject(), "bigUrl"));
                p.addProperty("desc", "");
                pictures.add(p);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", i(c, "id"));
        d.addProperty("contentId", i(c, "contentId"));
        d.addProperty("code", str(c, "code"));
        d.addProperty("topCount", i(c, "topCount"));
        d.addProperty("commentCount", firstLevel(i(c, "id")).size());
        d.addProperty("imgCount", pictures.size());
        d.addProperty("title", str(c, "title"));
        d.addProperty("subtitle", subtitle(c));
        d.addProperty("imgUrl", str(c, "imgUrl"));
        d.addProperty("publishTime", str(c, "publishTime"));
        d.addProperty("shareUlr", str(c, "shareUrl"));
        d.addProperty("points", 0);
        d.addProperty("isShowViews", 1);
        d.addProperty("playCount", i(c, "playCount"));
        d.add("pictureList", pictures);
        d.add("ads", arr(c, "detailAds"));
        JsonArray related = new JsonArray();
        for (JsonObject r : related(c)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i(r, "id"));
            o.addProperty("contentId", i(r, "contentId"));
            o.addProperty("contentType", i(r, "contentType"));
            o.addProperty("fromFlag", 0);
            o.addProperty("title", str(r, "title"));
            o.addProperty("imgUrl", str(r, "imgUrl"));
            related.add(o);
        }
        d.add("relatedList", related);
        d.add("templateStyle", templateStyle(c));
        return StubServer.ok(d);
    }

    // ------------------------------------------------------------------ likes and play counts

    private Object likeContent(Req req) {
        JsonObject c = s.store().find("contents", "id", req.intParam("contentId", 0));
        if (c == null) {
            return StubServer.fail("内容不存在");
        }
        int top = i(c, "topCount") + 1;
        c.addProperty("topCount", top);
        JsonObject d = new JsonObject();
        d.addProperty("topCount", top);
        return StubServer.ok(d);
    }

    private Object likeComment(Req req) {
        JsonObject cm = s.store().find("comments", "id", req.param("commentId", ""));
        if (cm == null) {
            return StubServer.fail("评论不存在");
        }
        int top = i(cm, "topCount") + 1;
        cm.addProperty("topCount", top);
        JsonObject d = new JsonObject();
        d.addProperty("topCount", top);
        return StubServer.ok(d);
    }

    /** 阅读/播放上报：给内容的 playCount 加一 */
    private Object addPlay(Req req) {
        JsonObject c = s.store().find("contents", "id", req.intParam("contentId", 0));
        if (c == null) {
            return StubServer.fail("内容不存在");
        }
        int n = i(c, "playCount") + 1;
        c.addProperty("playCount", n);
        JsonObject d = new JsonObject();
        d.addProperty("playCount", n);
        return StubServer.ok(d);
    }

    // ------------------------------------------------------------------ comments

    /** 评论列表：orderFlag 1 最新，2 最热；pageNo 从 0 开始 */
    private Object commentPage(Req req) {
        List<JsonObject> all = firstLevel(req.intParam("contentId", 0));
        if ("2".equals(req.param("orderFlag"))) {
            all.sort(Comparator.comparingInt((JsonObject o) -> i(o, "topCount")).reversed());
        } else {
            all = newestFirst(all);
        }
        JsonArray page = Store.page(all, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (JsonElement e : page) {
            list.add(commentJson(e.getAsJsonObject()));
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", all.size());
        d.addProperty("count", list.size());
        d.add("list", list);
        return StubServer.ok(d);
    }

    /** 旧版评论列表（CommentFragment 解析的字段名） */
    private Object commentPageOld(Req req) {
        List<JsonObject> all = newestFirst(firstLevel(req.intParam("contentId", 0)));
        JsonArray page = Store.page(all, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (JsonElement e : page) {
            JsonObject cm = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(cm, "id"));
            o.addProperty("userId", i(cm, "memberId"));
            o.addProperty("topCount", i(cm, "topCount"));
            o.addProperty("memberName", str(cm, "memberName"));
            o.addProperty("portrait", str(cm, "memberImg"));
            o.addProperty("createdTime", str(cm, "createTime"));
            o.addProperty("comment", str(cm, "comment"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("totalCount", all.size());
        d.add("list", list);
        return StubServer.ok(d);
    }

    /** 一条评论的回复（分页），附被回复的评论和它所属的内容 */
    private Object replyPage(Req req) {
        String commentId = req.param("commentId", "");
        JsonObject parent = s.store().find("comments", "id", commentId);
        if (parent == null) {
            return StubServer.fail("评论不存在");
        }
        List<JsonObject> replies = newestFirst(s.store().where("comments", "parentId", commentId));
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(replies, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10))) {
            list.add(commentJson(e.getAsJsonObject()));
        }
        JsonObject self = new JsonObject();
        self.addProperty("selfComment", str(parent, "comment"));
        self.addProperty("selfCommentId", str(parent, "id"));
        self.addProperty("creationTime", str(parent, "createTime"));
        self.addProperty("topCount", i(parent, "topCount"));
        self.addProperty("selfNickName", str(parent, "memberName"));
        self.addProperty("url", str(parent, "memberImg"));
        JsonObject c = s.store().find("contents", "id", i(parent, "contentId"));
        JsonObject content = new JsonObject();
        content.addProperty("contentId", c == null ? 0 : i(c, "id"));
        content.addProperty("contentTitle", c == null ? "" : str(c, "title"));
        JsonObject d = new JsonObject();
        d.addProperty("total", replies.size());
        d.add("list", list);
        d.add("selfCommentJson", self);
        d.add("contentCommentJson", content);
        return StubServer.ok(d);
    }

    /** 按评论 id（逗号分隔）取评论 */
    private Object commentsByIds(Req req) {
        JsonArray list = new JsonArray();
        for (String id : req.param("commentIds", "").split(",")) {
            JsonObject cm = s.store().find("comments", "id", id.trim());
            if (cm != null) {
                list.add(commentJson(cm));
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return StubServer.ok(d);
    }

    /**
     * 发表评论：要登录的用户（memberId 在 users 里），评论不能为空；回复时被回复的评论要存在。
     * 评论按 contentId 存（直播间、我秀等别的部分的内容也用这个接口，不要求内容在 contents 里）。
     */
    private Object addComment(Req req) {
        JsonObject user = user(req.intParam("memberId", 0));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String text = req.param("comment", "").trim();
        if (text.isEmpty()) {
            return StubServer.fail("评论内容不能为空");
        }
        int contentId = req.intParam("contentId", 0);
        JsonObject parent = s.store().find("comments", "id", req.param("parentId", "0"));
        if (contentId <= 0 && parent != null) {
            contentId = i(parent, "contentId"); // 回复可只带上级评论（秀秀全部评论页、回复页）
        }
        if (contentId <= 0) {
            return StubServer.fail("内容不存在");
        }
        String parentId = req.param("parentId", "0");
        if (!"0".equals(parentId) && s.store().find("comments", "id", parentId) == null) {
            return StubServer.fail("评论不存在");
        }
        JsonObject cm = new JsonObject();
        cm.addProperty("id", String.valueOf(nextCommentId()));
        cm.addProperty("contentId", contentId);
        cm.addProperty("contentType", req.intParam("contentType", 0));
        cm.addProperty("memberId", i(user, "id"));
        cm.addProperty("memberName", str(user, "nickName"));
        cm.addProperty("memberImg", str(user, "resourceUrl"));
        cm.addProperty("comment", text);
        cm.addProperty("createTime", now());
        cm.addProperty("topCount", 0);
        cm.addProperty("parentId", parentId);
        s.store().add("comments", cm);
        JsonObject answer = new JsonObject();
        answer.addProperty("suc", 1);
        answer.addProperty("message", "评论成功");
        answer.add("data", commentJson(cm));
        return answer;
    }

    /** 上传评论图片（multipart 的 file）：存一条 uploads 记录，回答它的 pictureId */
    private Object upload(Req req) {
        byte[] file = req.files().get("file");
        if (file == null || file.length == 0) {
            return StubServer.fail("没有上传的文件");
        }
        int id = 4900;
        for (JsonObject u : objects(s.store().list("uploads"))) {
            id = Math.max(id, i(u, "id"));
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", id + 1);
        u.addProperty("size", file.length);
        u.addProperty("enterpriseCode", req.param("enterpriseCode", ""));
        s.store().add("uploads", u);
        JsonObject d = new JsonObject();
        d.addProperty("pictureId", id + 1);
        d.addProperty("streamId", 0);
        return StubServer.ok(d);
    }

    // ------------------------------------------------------------------ specials

    /** 专题的栏目（SpecialTabActivity 的页签） */
    private Object specialClassifies(Req req) {
        JsonObject sp = contentByBusinessId(req.intParam("contentId", 0));
        if (sp == null) {
            return StubServer.fail("专题不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject cl : classifiesOf(sp)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i(cl, "id"));
            o.addProperty("name", str(cl, "name"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("bigResouceUrl", bigImage(sp));
        d.addProperty("title", str(sp, "title"));
        d.addProperty("introduction", introduction(sp));
        d.addProperty("shareUlr", str(sp, "shareUrl"));
        d.add("list", list);
        return StubServer.ok(d);
    }

    /** 专题某栏目下的内容（分页，页码参数 currentPage 从 0 开始） */
    private Object classifyContents(Req req) {
        JsonObject cl = s.store().find("specialClassifies", "id", req.intParam("contentClassifyId", 0));
        if (cl == null) {
            return StubServer.fail("栏目不存在");
        }
        List<JsonObject> all = contentsOf(cl);
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(all, req.intParam("currentPage", 0), 0, req.intParam("pageSize", 10))) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("originalId", i(c, "id"));
            o.addProperty("id", i(c, "contentId"));
            o.addProperty("appPublishedTime", str(c, "publishTime"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("listThumbnail", str(c, "imgUrl"));
            o.addProperty("contentType", i(c, "contentType"));
            o.addProperty("hits", i(c, "playCount"));
            o.addProperty("source", str(c, "source"));
            o.addProperty("subhead", str(c, "summary"));
            o.add("imgList", arr(c, "imgList"));
            o.add("imageTextPictureList", arr(c, "imageTextPictureList"));
            o.addProperty("style", str(c, "style"));
            o.addProperty("topCount", i(c, "topCount"));
            o.addProperty("imgCount", i(c, "imgCount"));
            o.addProperty("shareUrl", str(c, "shareUrl"));
            o.add("ads", new JsonArray());
            list.add(o);
        }
        JsonObject sp = s.store().find("contents", "id", i(cl, "specialId"));
        JsonObject d = new JsonObject();
        d.addProperty("total", all.size());
        d.add("list", list);
        d.add("templateStyle", sp != null && sp.has("specialContentStyle") ? sp.get("specialContentStyle").deepCopy() : new JsonObject());
        return StubServer.ok(d);
    }

    /** 专题详情：栏目及每个栏目的前 pageSize 条内容（SpecialClassClumActivity） */
    private Object specialDetail(Req req) {
        JsonObject sp = contentByBusinessId(req.intParam("contentId", 0));
        if (sp == null) {
            return StubServer.fail("专题不存在");
        }
        int size = req.intParam("pageSize", 10);
        JsonObject d = specialHead(sp);
        JsonArray classifys = new JsonArray();
        for (JsonObject cl : classifiesOf(sp)) {
            JsonObject o = new JsonObject();
            o.addProperty("classifyId", i(cl, "id"));
            o.addProperty("classifyName", str(cl, "name"));
            JsonArray contents = new JsonArray();
            for (JsonObject c : limit(contentsOf(cl), size)) {
                JsonObject x = new JsonObject();
                x.addProperty("id", i(c, "id"));
                x.addProperty("contentId", i(c, "contentId"));
                x.addProperty("contentType", i(c, "contentType"));
                x.addProperty("commentCount", firstLevel(i(c, "id")).size());
                x.addProperty("playCount", i(c, "playCount"));
                x.addProperty("contentTitle", str(c, "title"));
                x.addProperty("introduction", str(c, "summary"));
                x.addProperty("appPublishTime", str(c, "publishTime"));
                x.addProperty("style", str(c, "style"));
                x.addProperty("topCount", i(c, "topCount"));
                x.addProperty("imgCount", i(c, "imgCount"));
                x.addProperty("shareUrl", str(c, "shareUrl"));
                x.add("imgList", arr(c, "imgList"));
                x.add("ads", new JsonArray());
                contents.add(x);
            }
            o.add("contents", contents);
            classifys.add(o);
        }
        d.add("contentClassifys", classifys);
        return StubServer.ok(d);
    }

    /** 系列栏目专题：专题信息和它所有栏目里的内容（分页） */
    private Object specialColumn(Req req) {
        JsonObject sp = contentByBusinessId(req.intParam("contentId", 0));
        if (sp == null) {
            return StubServer.fail("专题不存在");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject cl : classifiesOf(sp)) {
            for (JsonObject c : contentsOf(cl)) {
                if (!all.contains(c)) {
                    all.add(c);
                }
            }
        }
        JsonArray contents = new JsonArray();
        for (JsonElement e : Store.page(all, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10))) {
            JsonObject c = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("contentType", i(c, "contentType"));
            x.addProperty("specialType", i(c, "specialType"));
            x.addProperty("id", i(c, "id"));
            x.addProperty("contentId", i(c, "contentId"));
            x.addProperty("source", str(c, "source"));
            x.addProperty("contentTitle", str(c, "title"));
            x.addProperty("summary", str(c, "summary"));
            x.addProperty("commentCount", firstLevel(i(c, "id")).size());
            x.addProperty("participantsNumber", i(c, "participantsNumber"));
            x.addProperty("playCount", i(c, "playCount"));
            x.addProperty("imgCount", i(c, "imgCount"));
            x.addProperty("appPublishTime", str(c, "publishTime"));
            x.addProperty("startDate", str(c, "startDate"));
            x.addProperty("endDate", str(c, "endDate"));
            x.addProperty("startTime", str(c, "startTime"));
            x.addProperty("endTime", str(c, "endTime"));
            x.addProperty("imgUrl", str(c, "imgUrl"));
            x.addProperty("introduction", str(c, "introduction"));
            x.addProperty("address", str(c, "address"));
            x.addProperty("memberNickname", str(c, "memberNickname"));
            x.addProperty("memberResourceUrl", str(c, "memberResourceUrl"));
            x.addProperty("stickStatus", i(c, "stickStatus"));
            x.addProperty("contentTag", i(c, "contentTag"));
            x.addProperty("status", i(c, "status"));
            x.addProperty("style", str(c, "style"));
            x.addProperty("subTitle", subtitle(c));
            x.addProperty("duration", str(c, "duration"));
            x.addProperty("topCount", i(c, "topCount"));
            x.addProperty("shareUrl", str(c, "shareUrl"));
            x.addProperty("city", str(c, "city"));
            x.add("imgList", arr(c, "imgList"));
            contents.add(x);
        }
        JsonObject d = specialHead(sp);
        // 政情人物专题的个人履历（PoliticsDetailsActivity 的 RecordFragment）
        d.addProperty("detailed", str(sp, "detailed"));
        d.add("contentClassifys", new JsonArray());
        d.add("contents", contents);
        return StubServer.ok(d);
    }

    private JsonObject specialHead(JsonObject sp) {
        JsonObject d = new JsonObject();
        d.addProperty("id", i(sp, "id"));
        d.addProperty("contentId", i(sp, "contentId"));
        d.addProperty("specialTitle", str(sp, "title"));
        d.addProperty("createTime", str(sp, "publishTime"));
        d.addProperty("bigResouceUrl", bigImage(sp));
        d.addProperty("imgUrl", str(sp, "imgUrl"));
        d.addProperty("introduction", introduction(sp));
        d.addProperty("shareUlr", str(sp, "shareUrl"));
        d.addProperty("contentType", i(sp, "contentType"));
        d.addProperty("message", "");
        d.addProperty("points", 0);
        d.add("specialContentStyle", sp.has("specialContentStyle") ? sp.get("specialContentStyle").deepCopy() : new JsonObject());
        d.add("templateStyle", templateStyle(sp));
        return d;
    }

    // ------------------------------------------------------------------ media accounts

    private Object mediaInfo(Req req) {
        JsonObject m = s.store().find("selfMedias", "id", req.intParam("id", 0));
        if (m == null) {
            return StubServer.fail("自媒体不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", i(m, "id"));
        d.addProperty("name", str(m, "name"));
        d.addProperty("introduce", str(m, "introduce"));
        d.addProperty("imagePath", str(m, "imagePath"));
        d.addProperty("subscribeNum", subscribeNum(m));
        d.addProperty("categoryId", i(m, "categoryId"));
        d.addProperty("isSubscribe", subscribed(req.intParam("userId", 0), i(m, "id")) ? 1 : 0);
        d.addProperty("shareUrl", str(m, "shareUrl"));
        d.addProperty("lconImagePath", str(m, "lconImagePath"));
        return StubServer.ok(d);
    }

    /** 已订阅时 suc 为 1 */
    private Object isSubscribe(Req req) {
        return subscribed(req.intParam("userId", 0), req.intParam("id", 0))
                ? StubServer.ok(null) : StubServer.fail("未订阅");
    }

    private Object subscribe(Req req) {
        int userId = req.intParam("userId", 0);
        int mediaId = req.intParam("id", 0);
        if (user(userId) == null) {
            return StubServer.fail("请先登录");
        }
        if (s.store().find("selfMedias", "id", mediaId) == null) {
            return StubServer.fail("自媒体不存在");
        }
        if (subscribed(userId, mediaId)) {
            return StubServer.fail("已订阅");
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("userId", userId);
        sub.addProperty("mediaId", mediaId);
        s.store().list("mediaSubscriptions").add(sub);
        return message(1, "订阅成功");
    }

    private Object unsubscribe(Req req) {
        int userId = req.intParam("userId", 0);
        int mediaId = req.intParam("id", 0);
        if (user(userId) == null) {
            return StubServer.fail("请先登录");
        }
        JsonObject sub = subscription(userId, mediaId);
        if (sub == null) {
            return StubServer.fail("未订阅");
        }
        s.store().list("mediaSubscriptions").remove(sub);
        return message(1, "取消订阅成功");
    }

    /** 自媒体的内容分类（详情页的页签） */
    private Object mediaContentTabs(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject t : s.store().where("selfContentCategories", "mediaId", req.intParam("id", 0))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i(t, "id"));
            o.addProperty("name", str(t, "name"));
            o.addProperty("imagePath", str(t, "imagePath"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return StubServer.ok(d);
    }

    /** 自媒体某内容分类下的内容（分页） */
    private Object mediaContents(Req req) {
        List<JsonObject> all = newestPublished(s.store().where("contents", "selfContentCategoryId", req.intParam("contentCategoryId", 0)));
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(all, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10))) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            // 解析时 contentId 作为系统 id，id 作为业务 id
            o.addProperty("contentId", i(c, "id"));
            o.addProperty("id", i(c, "contentId"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("contentType", i(c, "contentType"));
            o.addProperty("summary", str(c, "summary"));
            o.addProperty("subtitle", subtitle(c));
            o.addProperty("publishTime", str(c, "publishTime"));
            o.addProperty("smallPicUrl", str(c, "imgUrl"));
            o.add("picList", arr(c, "imgList"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", all.size());
        d.add("list", list);
        return StubServer.ok(d);
    }

    private Object mySubscriptions(Req req) {
        int userId = req.intParam("userId", 0);
        if (user(userId) == null) {
            return StubServer.fail("请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject sub : s.store().where("mediaSubscriptions", "userId", userId)) {
            JsonObject m = s.store().find("selfMedias", "id", i(sub, "mediaId"));
            if (m != null) {
                list.add(mediaItem(m, userId));
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return StubServer.ok(d);
    }

    /** 某分类下的自媒体（分页）；categoryId 为 0 时列出全部 */
    private Object mediaList(Req req) {
        int cat = req.intParam("categoryId", 0);
        List<JsonObject> all = cat == 0 ? objects(s.store().list("selfMedias")) : s.store().where("selfMedias", "categoryId", cat);
        return mediaPage(all, req);
    }

    private Object searchMedia(Req req) {
        String key = req.param("keyWord", "").trim();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : objects(s.store().list("selfMedias"))) {
            if (!key.isEmpty() && str(m, "name").contains(key)) {
                all.add(m);
            }
        }
        return mediaPage(all, req);
    }

    private Object mediaCategories(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject c : objects(s.store().list("selfMediaCategories"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i(c, "id"));
            o.addProperty("name", str(c, "name"));
            o.addProperty("imagePath", str(c, "imagePath"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return StubServer.ok(d);
    }

    private Object mediaPage(List<JsonObject> all, Req req) {
        int userId = req.intParam("userId", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(all, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10))) {
            list.add(mediaItem(e.getAsJsonObject(), userId));
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", all.size());
        d.add("list", list);
        return StubServer.ok(d);
    }

    /** 自媒体列表项，附它最新的一条内容 */
    private JsonObject mediaItem(JsonObject m, int userId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i(m, "id"));
        o.addProperty("name", str(m, "name"));
        o.addProperty("imagePath", str(m, "imagePath"));
        o.addProperty("introduce", str(m, "introduce"));
        o.addProperty("subscribeNum", subscribeNum(m));
        o.addProperty("isSubscribe", subscribed(userId, i(m, "id")) ? 1 : 0);
        o.addProperty("appPublishTime", str(m, "appPublishTime"));
        o.addProperty("lconImagePath", str(m, "lconImagePath"));
        List<JsonObject> own = newestPublished(s.store().where("contents", "selfChannelId", i(m, "id")));
        if (!own.isEmpty()) {
            JsonObject c = own.get(0);
            JsonObject cj = new JsonObject();
            cj.addProperty("contentTitle", str(c, "title"));
            cj.addProperty("contentPublishTime", str(c, "publishTime"));
            cj.addProperty("contentPicUrl", str(c, "imgUrl"));
            cj.addProperty("contentType", i(c, "contentType"));
            cj.addProperty("contentId", i(c, "contentId"));
            cj.addProperty("fromFlag", 2);
            o.add("contentJson", cj);
        }
        return o;
    }

    private int subscribeNum(JsonObject m) {
        return i(m, "subscribeNum") + s.store().where("mediaSubscriptions", "mediaId", i(m, "id")).size();
    }

    private boolean subscribed(int userId, int mediaId) {
        return userId > 0 && subscription(userId, mediaId) != null;
    }

    private JsonObject subscription(int userId, int mediaId) {
        for (JsonObject sub : s.store().where("mediaSubscriptions", "userId", userId)) {
            if (i(sub, "mediaId") == mediaId) {
                return sub;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    /** A content by its business id (Content.getId() of NEWS/GALLERY/SPECIAL items). */
    private JsonObject contentByBusinessId(int contentId) {
        if (contentId <= 0) {
            return null;
        }
        for (JsonObject c : objects(s.store().list("contents"))) {
            if ((c.has("contentId") ? i(c, "contentId") : i(c, "id")) == contentId) {
                return c;
            }
        }
        return null;
    }

    private List<JsonObject> related(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(c, "relatedIds")) {
            JsonObject r = s.store().find("contents", "id", e.getAsInt());
            if (r != null) {
                out.add(r);
            }
        }
        return out;
    }

    private List<JsonObject> classifiesOf(JsonObject special) {
        return s.store().where("specialClassifies", "specialId", i(special, "id"));
    }

    private List<JsonObject> contentsOf(JsonObject classify) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(classify, "contentIds")) {
            JsonObject c = s.store().find("contents", "id", e.getAsInt());
            if (c != null) {
                out.add(c);
            }
        }
        return out;
    }

    /** The detail template (AppShellEndpoints' detailTheme); galleries also say whether related galleries follow. */
    private JsonObject templateStyle(JsonObject c) {
        JsonObject t = new JsonObject();
        String theme = c.has("detailTheme") ? str(c, "detailTheme") : "0";
        t.addProperty("theme", theme);
        t.addProperty("style", theme);
        t.addProperty("isSupportRelatedAtlas", c.has("supportRelatedAtlas") && c.get("supportRelatedAtlas").getAsBoolean());
        return t;
    }

    /** First-level comments of a content (by its system id). */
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

    private JsonObject commentJson(JsonObject cm) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(cm, "id"));
        o.addProperty("memberId", i(cm, "memberId"));
        o.addProperty("memberName", str(cm, "memberName"));
        o.addProperty("memberImg", str(cm, "memberImg"));
        o.addProperty("comment", str(cm, "comment"));
        o.addProperty("createTime", str(cm, "createTime"));
        o.addProperty("topCount", i(cm, "topCount"));
        o.addProperty("parentId", str(cm, "parentId").isEmpty() ? "0" : str(cm, "parentId"));
        List<String> replyIds = new ArrayList<>();
        for (JsonObject reply : s.store().where("comments", "parentId", str(cm, "id"))) {
            replyIds.add(str(reply, "id"));
        }
        o.addProperty("replyCount", replyIds.size());
        // 回复的 id（逗号分隔）：详情页查看回复时用 listCommentByCommentIds 取它们
        o.addProperty("replyIds", String.join(",", replyIds));
        return o;
    }

    private int nextCommentId() {
        int max = 4000;
        for (JsonObject cm : objects(s.store().list("comments"))) {
            try {
                max = Math.max(max, Integer.parseInt(str(cm, "id")));
            } catch (NumberFormatException ignored) {
                // a non-numeric id
            }
        }
        return max + 1;
    }

    private JsonObject user(int id) {
        return id <= 0 ? null : s.store().find("users", "id", id);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>(l);
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).thenComparing(o -> idNum(o)).reversed());
        return out;
    }

    private static List<JsonObject> newestPublished(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>(l);
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "publishTime")).reversed());
        return out;
    }

    private static int idNum(JsonObject o) {
        try {
            return Integer.parseInt(str(o, "id"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static <T> List<T> limit(List<T> l, int n) {
        return l.size() <= n ? l : new ArrayList<>(l.subList(0, Math.max(0, n)));
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject message(int suc, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("suc", suc);
        o.addProperty("message", msg);
        return o;
    }

    /** A special's header picture (missing: its list picture). */
    private static String bigImage(JsonObject sp) {
        return sp.has("bigResouceUrl") ? str(sp, "bigResouceUrl") : str(sp, "imgUrl");
    }

    /** A special's introduction (missing: its summary). */
    private static String introduction(JsonObject sp) {
        return sp.has("introduction") ? str(sp, "introduction") : str(sp, "summary");
    }

    private static String subtitle(JsonObject c) {
        return c.has("subtitle") ? str(c, "subtitle") : str(c, "subTitle");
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
            return 0;
        }
    }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}

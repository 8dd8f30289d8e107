/*
 * Part of the backend stand-in (see StubServer): the endpoints of the event (活动), vote (投票), survey (问卷)
 * and lottery (摇一摇/抽奖) screens. Every answer is computed from the store and the request.
 *
 * The logged-in member is named by "memberId" (Api.setUserInfo/setUserInfoId or passed by the call) and
 * looked up in the shared "users" collection (field "id", shape by UserEndpoints). List items of the four kinds live in
 * the shared "contents" collection (shape by AppShellEndpoints): the content "id" of an ACTIVITY/VOTE/SURVEY/LOTTERY item is
 * the id of the record below (app-shell.json's 3007 vote, 3008 survey, 3009 event, 3012 lottery have records here).
 * Times are "yyyy-MM-dd HH:mm:ss"; a state "by date" is computed against now: 1 not started, 2 running,
 * 3 ended.
 *
 * Own collections:
 *  activities  one event: id, activityName, startTime, endTime (event dates, give "status"), applyStartTime,
 *              applyEndTime (sign-up window: isApplyValid), voteStartTime, voteEndTime (works upload and
 *              voting window: isVoteValid), subject, form, address, city, longitude, latitude, pictureUrl,
 *              shareUrl, description, activityDetail (rules html), nodeCode,
 *              applyType (1/3: sign-up in the app), isSupportApply (works/entries), isSupportSignUp,
 *              applyFormType (entry list style: 1 grid, 2 list), maxApply (sign-up places, 0 no limit),
 *              applyCheck (true: a new sign-up waits for review, checkStatus 0), allowedWorkNum (works per
 *              member, 0 no limit), workCheck (true: a new work waits for review), isMultiselect (vote for
 *              several entries at once), multiselectNumber (entries per vote), voteTimes (votes per member
 *              per day, 0 no limit), liveRoomId, signUpRaffleId, applyRaffleId, applyRaffleTimes, raffleId,
 *              relatedSignedRaffleId, raffleForm, vote {voteId, voteRaffleId},
 *              sponsors [{id, sponsorName, sponsorURL, sponsorThumbnail, sponsorResourceId}],
 *              backers [{id, backerName, backerURL, backerThumbnail, backerResourceId}],
 *              organizers [{id, organizerName, organizerURL, organizerThumbnail, organizerResourceId}],
 *              adVideo [{resourceId, url, transcodeStatus, coverUrl}],
 *              memberFields (sign-up form) [{customUUID, customType 1 text/2 multi-line/3 single/4 multiple,
 *              customSort, displayName, help, required (1), options [{label, isDefault}]}],
 *              workFields (entry form) {modelId, targetType (1: personal photo needed), custom [{customId,
 *              customType (1-4 as above, 5 files), fileType (5: 3 pictures, 1 video), displayName, customUUID,
 *              help, allowNull (0 required), multiUpload, fileTypeLimited, textLength, textLimited,
 *              uploadLength, defaultValue, options}]}
 *  memberActivities  (shared with UserEndpoints) one sign-up: id, memberId, activityId, activityName, activityTime,
 *              status, checkStatus (0 under review, 1 approved, 2 rejected), pictureUrl, name, phone, email,
 *              valueList (the form answers as sent)
 *  applyForms  (shared with UserEndpoints) one entry (work): applyFormId, memberId, activityId, applyFormTitle,
 *              applyFormProfile, applyFormStatus (1 approved, 0 under review), applyTime, memberNickName,
 *              memberProfile, pictures [{url}], video [{url}], supportCount, activityName, activityTime,
 *              activityStatus, shareUrl, custom [{customType, customUUID, displayName, value}] (type 5 values:
 *              [{resourceId, transcodeStatus, url, coverUrl (null for a picture), videoWidth, videoHeight}])
 *  entryVotes  {memberId, activityId, applyFormIds [..], day "yyyy-MM-dd"} one vote (one or several entries)
 *  ballots     one vote: id, title, ballotImagePath, description, text (html), subtopicTitle, startTime,
 *              endTime (status by date; only running allows voting), multipleChoise (1 multiple),
 *              multiselectNumber (most items, 0 no limit), imageChoise, drawRaffleId, shareUlr, nodeCode, theme
 *              (detail template: "1" the template header of VoteDetailActivity),
 *              itemList [{itemId, itemTitle, imagePath, amount (votes), isDefault}]
 *  ballotRecords  {ballotId, memberId, itemIds} one member's ballot (one per member and vote)
 *  questionnaires one survey: id, title, introduction, description, text, startTime, endTime, focusPictureId,
 *              focusPicUrl, focusThumbnail, involvementNumber (places, 0 no limit), isMultiagent, isSubmitDraw,
 *              relatedSubmitDrawid, isGrade, drawMingrade, relatedGradeDrawid, isMemberInfo, shareUrl,
 *              isQuestionBank (random subjects: randomCount a round, dayTimes rounds a day), acceptPrizeRule,
 *              nodeCode, publishFlag, memberFields {isMemberName, isMemberPhone, isOrganization,
 *              isDepartment, isOrganizationCode} (1 asked), mainbodies [{id, mainbodyName, type,
 *              classify [{childId, childMainbodyName}]}],
 *              subjects [{subjectId, title (fill-in: text with <BLOCK> per blank), fillingTitle, type (1 single,
 *              2 multiple, 3 fill-in, 4 text, 5 true/false), supportPicture, isAnswer (required), mostOptions,
 *              maxWordcount, minWordcount, score, answer (right answer: item id, "id,id" or "1"/"0"),
 *              options [{itemId, itemTitle, dataResourceid, dataPath}]}]
 *  questionAnswers  {id, questionnaireId, memberId, mainbodyId, subjectValue, memberInfo, score, createTime}
 *  subjectDraws  {id (subjectTemporaryId), questionnaireId, memberId, subjectIds [..], day, used}
 *  raffles     one lottery: id, raffleName, startDate, endDate (running: draws allowed), raffleType, raffleForm
 *              (0/1 shake, 2 scratch, 3 wheel, 4 egg), nodeUserId, nodeCode, resourceId, resourceUrl,
 *              backgroundMusicId, subhead, details, dayTimes (normal draws per member per day),
 *              awards [{id, awardName, awardType (1 prize, 2 gold coins), coins, details, resourceUrl, stock}]
 *              A draw wins the first award (in list order) that still has stock and takes one from it; with
 *              no stock left it loses.
 *  raffleChances  {memberId, drawRaffleId, contentId, contentType, used} a free draw won by signing up,
 *              voting, uploading a work or answering a survey (getDrawRaffleChance, addQuestionAnswer)
 *  raffleDraws {memberId, drawRaffleId, day, free, result, awardId}
 *  awardLogs   (shared with UserEndpoints) a win: id, memberId, raffleName, drawTime, awardId, awardName, award,
 *              resourceUrl, luckerStatus 0, awardRule
 *  streams     {streamId, url, coverUrl, videoWidth, videoHeight} uploaded videos; "pictures" {pictureId,
 *              accessUrl} uploaded pictures (shared with UserEndpoints); both filled by the upload stand-in.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class EventEndpoints implements StubServer.Endpoints {

    private StubServer s;

    @Override
    public void register(StubServer server) {
        this.s = server;
        String a = StubServer.AMC;
        // ---- events
        s.on(a + "listActivity", this::listActivity);
        s.on(a + "getActivityById", this::activityDetail);
        s.on(a + "getApplyStatus", this::applyStatus);
        s.on(a + "getApplyStatusByActivityIdAndPhone", this::applyStatusByPhone);
        s.on(a + "getApplyMemberModelByActivityId", req -> {
            JsonObject act = activity(req.param("activityId"));
            if (act == null) {
                return StubServer.fail("活动不存在");
            }
            JsonObject data = new JsonObject();
            data.add("custom", arr(act, "memberFields"));
            return StubServer.ok(data);
        });
        s.on(a + "addApplyMember", this::signUp);
        s.on(a + "getApplyFormModelByActivityId", req -> {
            JsonObject act = activity(req.param("activityId"));
            if (act == null || !act.has("workFields")) {
                return StubServer.fail("该活动不支持上传作品");
            }
            return StubServer.ok(act.getAsJsonObject("workFields"));
        });
        s.on(a + "getStreamUploadToken", req -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "stream");
            policy.addProperty("type", req.intParam("type", 1));
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            JsonObject data = new JsonObject();
            data.addProperty("token", "stub-ak:" + Integer.toHexString(policy.toString().hashCode()) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8)));
            return StubServer.ok(data);
        });
        s.on(a + "addApplyForm", this::addWork);
        s.on(a + "listApplyFormByActivityId", this::listWorks);
        s.on(a + "getApplyFormDetail", this::workDetail);
        s.on(a + "topApplyForm", req -> voteEntries(req, req.param("applyFormId", ""), null));
        s.on(a + "multiselectTopApplyForm", req -> voteEntries(req, req.param("applyFormIds", ""), req.param("activityId")));
        // ---- votes
        s.on(a + "listBallot", req -> {
            List<JsonObject> list = byNode("ballots", req);
            JsonArray rows = new JsonArray();
            for (JsonElement e : page(req, list)) {
                JsonObject b = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", b.get("id"));
                row.addProperty("title", str(b, "title"));
                row.addProperty("startTime", str(b, "startTime"));
                row.addProperty("endTime", str(b, "endTime"));
                row.addProperty("imgUrl", str(b, "ballotImagePath"));
                // the vote list reads -1 not started, 1 running, 0 ended
                int st = state(str(b, "startTime"), str(b, "endTime"));
                row.addProperty("status", st == 1 ? -1 : st == 2 ? 1 : 0);
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", rows);
            data.addProperty("total", list.size());
            JsonObject style = new JsonObject();
            style.addProperty("style", "");
            data.add("templateStyle", style);
            return StubServer.ok(data);
        });
        s.on(a + "ballotDetailed", this::ballotDetail);
        s.on(a + "validateHasBallotOrNotByMember", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("suc", ballotRecord(req.param("ballotId"), req.param("memberId")) != null ? 2 : 1);
            return StubServer.ok(data);
        });
        s.on(a + "addBallotData", this::addBallot);
        // ---- surveys
        s.on(a + "listQuestionnaireByCode", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : byNode("questionnaires", req)) {
                if (req.param("publishFlag") == null || req.param("publishFlag").equals(str(q, "publishFlag"))) {
                    list.add(q);
                }
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : page(req, list)) {
                JsonObject q = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", q.get("id"));
                row.addProperty("title", str(q, "title"));
                row.addProperty("startTime", str(q, "startTime"));
                row.addProperty("endTime", str(q, "endTime"));
                row.addProperty("focusThumbnail", str(q, "focusThumbnail"));
                row.addProperty("status", state(str(q, "startTime"), str(q, "endTime")));
                row.addProperty("isDraw", bool(q, "isSubmitDraw") || bool(q, "isGrade") && num(q, "relatedGradeDrawid") > 0);
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", rows);
            return StubServer.ok(data);
        });
        s.on(a + "getQuestionnaireDetail", this::surveyDetail);
        s.on(a + "getCustomMemberFields", req -> {
            JsonObject q = survey(req.param("questionnaireId"));
            if (q == null) {
                return StubServer.fail("问卷不存在");
            }
            JsonObject data = q.has("memberFields") ? q.getAsJsonObject("memberFields").deepCopy() : new JsonObject();
            data.add("id", q.get("id"));
            data.add("questionnaireId", q.get("id"));
            for (String k : new String[]{"isMemberName", "isMemberPhone", "isOrganization", "isDepartment", "isOrganizationCode"}) {
                data.addProperty(k, num(data, k));
            }
            return StubServer.ok(data);
        });
        s.on(a + "getMainbodyList", req -> {
            JsonObject q = survey(req.param("questionnaireId"));
            if (q == null) {
                return StubServer.fail("问卷不存在");
            }
            JsonObject data = new JsonObject();
            data.add("list", arr(q, "mainbodies"));
            return StubServer.ok(data);
        });
        s.on(a + "getQuestionnaireSubjects", req -> {
            JsonObject q = survey(req.param("questionnaireId"));
            if (q == null) {
                return StubServer.fail("问卷不存在");
            }
            JsonObject data = new JsonObject();
            data.add("list", subjectsForApp(q, Store.items(arr(q, "subjects"))));
            return StubServer.ok(data);
        });
        s.on(a + "getQuestionnaireRondomSubjects", this::randomSubjects);
        s.on(a + "addQuestionAnswer", req -> submitSurvey(req, false));
        s.on(a + "addQuestionAnswerForH5", req -> submitSurvey(req, true));
        // ---- lotteries
        s.on(a + "listDrawRaffle", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : page(req, byNode("raffles", req))) {
                rows.add(raffleForApp(e.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.add("list", rows);
            return StubServer.ok(data);
        });
        s.on(a + "findOneDrawRaffleById", req -> {
            JsonObject r = raffle(req.param("id"));
            if (r == null) {
                return StubServer.fail("抽奖活动不存在");
            }
            JsonObject data = raffleForApp(r);
            data.addProperty("points", 0);
            return StubServer.ok(data);
        });
        s.on(a + "listAwardByDrawRaffleId", req -> {
            JsonObject r = raffle(req.param("drawRaffleId"));
            if (r == null) {
                return StubServer.fail("抽奖活动不存在");
            }
            JsonArray awards = new JsonArray();
            for (JsonElement e : arr(r, "awards")) {
                JsonObject aw = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("awardName", str(aw, "awardName"));
                row.addProperty("details", str(aw, "details"));
                row.addProperty("resourceUrl", str(aw, "resourceUrl"));
                awards.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("awards", awards);
            return StubServer.ok(data);
        });
        s.on(a + "getDrawRaffleTimes", req -> {
            JsonObject r = raffle(req.param("drawRaffleId"));
            if (r == null) {
                return StubServer.fail("抽奖活动不存在");
            }
            JsonObject user = member(req.param("memberId"));
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            int left = surplus(r, str(user, "id"), req.intParam("freeFlag", 0) == 1);
            JsonObject data = new JsonObject();
            data.add("drawRaffleId", r.get("id"));
            data.addProperty("surplusTimes", left);
            data.addProperty("message", left > 0 ? "您还有" + left + "次抽奖机会" : "您的抽奖次数已用完");
            return StubServer.ok(data);
        });
        s.on(a + "doDrawRaffle", this::draw);
        s.on(a + "getDrawRaffleChance", this::drawChance);
    }

    // ------------------------------------------------------------------ events

    private Object listActivity(Req req) {
        List<JsonObject> list = byNode("activities", req);
        JsonArray rows = new JsonArray();
        for (JsonElement e : page(req, list)) {
            JsonObject act = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", act.get("id"));
            for (String k : new String[]{"activityName", "startTime", "endTime", "subject", "form", "pictureUrl",
                    "description", "address", "city", "shareUrl"}) {
                row.addProperty(k, str(act, k));
            }
            row.addProperty("activityTime", activityTime(act));
            row.addProperty("status", String.valueOf(state(str(act, "startTime"), str(act, "endTime"))));
            row.addProperty("participantsNumber", signUps(act).size());
            JsonArray sponsors = new JsonArray();
            for (JsonElement sp : arr(act, "sponsors")) {
                JsonObject o = new JsonObject();
                o.addProperty("sponsor", str(sp.getAsJsonObject(), "sponsorName"));
                o.addProperty("linkAddress", str(sp.getAsJsonObject(), "sponsorURL"));
                sponsors.add(o);
            }
            row.add("sponsorUrlList", sponsors);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.addProperty("pageNo", req.intParam("pageNo", 0));
        data.addProperty("count", rows.size());
        data.add("activityList", rows);
        return StubServer.ok(data);
    }

    private Object activityDetail(Req req) {
        JsonObject act = activity(req.param("activityId"));
        if (act == null) {
            return StubServer.fail("活动不存在");
        }
        JsonObject d = new JsonObject();
        d.add("id", act.get("id"));
        for (String k : new String[]{"activityName", "startTime", "endTime", "subject", "form", "address", "pictureUrl",
                "shareUrl", "description", "activityDetail", "liveRoomId"}) {
            d.addProperty(k, str(act, k));
        }
        d.addProperty("longitude", act.has("longitude") ? act.get("longitude").getAsDouble() : 0);
        d.addProperty("latitude", act.has("latitude") ? act.get("latitude").getAsDouble() : 0);
        d.addProperty("status", String.valueOf(state(str(act, "startTime"), str(act, "endTime"))));
        d.addProperty("applyCount", works(act, true).size());
        d.addProperty("participantsNumber", signUps(act).size());
        d.addProperty("isSupportApply", bool(act, "isSupportApply"));
        d.addProperty("isSupportSignUp", bool(act, "isSupportSignUp"));
        d.addProperty("isApplyValid", applyValid(act));
        d.addProperty("isVoteValid", voteValid(act));
        for (String k : new String[]{"applyType", "applyFormType", "signUpRaffleId", "applyRaffleId", "applyRaffleTimes",
                "relatedSignedRaffleId", "raffleId", "raffleForm", "multiselectNumber", "voteTimes"}) {
            d.addProperty(k, num(act, k));
        }
        d.addProperty("isMultiselect", bool(act, "isMultiselect") ? 1 : 0);
        d.add("sponsorUrlList", arr(act, "sponsors"));
        d.add("backers", arr(act, "backers"));
        d.add("organizers", arr(act, "organizers"));
        d.add("adVideo", arr(act, "adVideo"));
        JsonObject vote = act.has("vote") ? act.getAsJsonObject("vote").deepCopy() : new JsonObject();
        vote.addProperty("voteId", num(vote, "voteId"));
        vote.addProperty("voteRaffleId", num(vote, "voteRaffleId"));
        d.add("vote", vote);
        d.addProperty("points", 0);
        return StubServer.ok(d);
    }

    /** 当前用户的报名状态：是否报名、审核状态、已交作品数与上限、名额是否已满 */
    private Object applyStatus(Req req) {
        JsonObject act = activity(req.param("activityId"));
        if (act == null) {
            return StubServer.fail("活动不存在");
        }
        JsonObject user = member(req.param("memberId"));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JsonObject mine = signUpOf(act, str(user, "id"));
        int works = 0;
        for (JsonObject w : works(act, false)) {
            if (str(w, "memberId").equals(str(user, "id"))) {
                works++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("isApply", mine != null);
        data.addProperty("checkStatus", mine == null ? 0 : num(mine, "checkStatus"));
        data.addProperty("count", works);
        data.addProperty("total", num(act, "allowedWorkNum"));
        data.addProperty("timesOver", mine == null && full(act));
        return StubServer.ok(data);
    }

    private Object applyStatusByPhone(Req req) {
        JsonObject act = activity(req.param("activityId"));
        if (act == null) {
            return StubServer.fail("活动不存在");
        }
        String phone = req.param("phone", "").trim();
        boolean applied = false;
        for (JsonObject m : signUps(act)) {
            if (str(m, "phone").equals(phone)) {
                applied = true;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("isApply", applied);
        data.addProperty("message", applied ? "该手机号已经报名" : "");
        return StubServer.ok(data);
    }

    /** 报名：登录、验证码、报名时间、名额、必填项都要满足，同一用户（或手机号）只能报一次 */
    private Object signUp(Req req) {
        JsonObject act = activity(req.param("activityId"));
        if (act == null) {
            return StubServer.fail("活动不存在");
        }
        JsonObject user = member(req.param("memberId"));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String name = req.param("name", "").trim();
        String phone = req.param("phone", "").trim();
        if (name.isEmpty()) {
            return StubServer.fail("请填写姓名");
        }
        if (!phone.matches("1\\d{10}")) {
            return StubServer.fail("联系电话格式不正确");
        }
        JsonObject code = s.store().find("authCodes", "mobilephone", phone);
        if (code == null || !str(code, "code").equals(req.param("validCode", "").trim())) {
            return StubServer.fail("验证码错误");
        }
        if (!applyValid(act)) {
            return StubServer.fail("不在报名时间内");
        }
        for (JsonObject m : signUps(act)) {
            if (str(m, "memberId").equals(str(user, "id")) || str(m, "phone").equals(phone)) {
                return StubServer.fail("您已经报过名了");
            }
        }
        if (full(act)) {
            return StubServer.fail("名额已满");
        }
        JsonArray values;
        try {
            values = JsonParser.parseString(req.param("valueList", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.fail("报名信息格式不正确");
        }
        for (JsonElement e : arr(act, "memberFields")) {
            JsonObject field = e.getAsJsonObject();
            if (num(field, "required") == 1 && isBlank(valueOf(values, str(field, "customUUID")))) {
                return StubServer.fail(str(field, "displayName") + "是必填选项，不能为空");
            }
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("id", nextId("memberActivities", "id"));
        rec.add("memberId", user.get("id"));
        rec.add("activityId", act.get("id"));
        rec.addProperty("activityName", str(act, "activityName"));
        rec.addProperty("activityTime", activityTime(act));
        rec.addProperty("status", String.valueOf(state(str(act, "startTime"), str(act, "endTime"))));
        rec.addProperty("checkStatus", bool(act, "applyCheck") ? 0 : 1);
        rec.addProperty("pictureUrl", str(act, "pictureUrl"));
        rec.addProperty("name", name);
        rec.addProperty("phone", phone);
        rec.addProperty("email", req.param("email", ""));
        rec.add("valueList", values);
        s.store().add("memberActivities", rec);
        JsonObject ok = StubServer.ok(null);
        ok.addProperty("message", bool(act, "applyCheck") ? "报名成功，请等待审核" : "报名成功");
        return ok;
    }

    /** 上传作品：报名通过、在参赛时间内、未超过作品数上限、标题与必填项齐全 */
    private Object addWork(Req req) {
        JsonObject act = activity(req.param("activityId"));
        if (act == null) {
            return StubServer.fail("活动不存在");
        }
        JsonObject user = member(req.param("memberId"));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JsonObject mine = signUpOf(act, str(user, "id"));
        if (mine == null || num(mine, "checkStatus") != 1) {
            return StubServer.fail("报名审核通过后才能上传作品");
        }
        if (!voteValid(act)) {
            return StubServer.fail("参赛时间已经截止");
        }
        int count = 0;
        for (JsonObject w : works(act, false)) {
            if (str(w, "memberId").equals(str(user, "id"))) {
                count++;
            }
        }
        if (num(act, "allowedWorkNum") > 0 && count >= num(act, "allowedWorkNum")) {
            return StubServer.fail("您提交的作品已达到上限");
        }
        String title = req.param("title", "").trim();
        if (title.isEmpty()) {
            return StubServer.fail("参赛标题不能为空");
        }
        JsonObject model = act.has("workFields") ? act.getAsJsonObject("workFields") : new JsonObject();
        String profileUrl = "";
        if (num(model, "targetType") == 1) {
            JsonObject pic = s.store().find("pictures", "pictureId", req.param("profile", ""));
            if (pic == null) {
                return StubServer.fail("个人形象图片不能为空");
            }
            profileUrl = str(pic, "accessUrl");
        }
        JsonArray values;
        try {
            values = JsonParser.parseString(req.param("valueList", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.fail("作品信息格式不正确");
        }
        JsonArray custom = new JsonArray();
        JsonArray pictures = new JsonArray();
        JsonArray videos = new JsonArray();
        for (JsonElement e : arr(model, "custom")) {
            JsonObject field = e.getAsJsonObject();
            int type = num(field, "customType");
            JsonElement value = valueOf(values, str(field, "customUUID"));
            if (num(field, "allowNull") == 0 && isBlank(value)) {
                return StubServer.fail(str(field, "displayName") + "是必填选项，不能为空");
            }
            JsonObject item = new JsonObject();
            item.addProperty("customType", type);
            item.addProperty("customUUID", str(field, "customUUID"));
            item.addProperty("displayName", str(field, "displayName"));
            if (type == 5) {
                JsonArray files = new JsonArray();
                for (String id : ids(value == null || value.isJsonNull() ? "" : text(value))) {
                    JsonObject file = resource(id, num(field, "fileType") == 1);
                    if (file == null) {
                        return StubServer.fail(str(field, "displayName") + "中的文件不存在");
                    }
                    files.add(file);
                    JsonObject u = new JsonObject();
                    u.addProperty("url", str(file, "url"));
                    (num(field, "fileType") == 1 ? videos : pictures).add(u);
                }
                item.add("value", files);
            } else if (type == 4) {
                item.add("value", value != null && value.isJsonArray() ? value : new JsonArray());
            } else if (type >= 1 && type <= 3) {
                item.addProperty("value", value == null || value.isJsonNull() ? "" : text(value));
            } else {
                continue;
            }
            custom.add(item);
        }
        if (profileUrl.isEmpty() && pictures.size() > 0) {
            profileUrl = str(pictures.get(0).getAsJsonObject(), "url");
        }
        JsonObject w = new JsonObject();
        int id = nextId("applyForms", "applyFormId");
        w.addProperty("applyFormId", id);
        w.addProperty("id", id);
        w.add("memberId", user.get("id"));
        w.add("activityId", act.get("id"));
        w.addProperty("applyFormTitle", title);
        w.addProperty("applyFormProfile", profileUrl);
        w.addProperty("applyFormStatus", bool(act, "workCheck") ? 0 : 1);
        w.addProperty("applyTime", format(new Date()));
        w.addProperty("memberNickName", str(user, "nickName"));
        w.addProperty("memberProfile", str(user, "resourceUrl"));
        w.add("pictures", pictures);
        w.add("video", videos);
        w.addProperty("supportCount", 0);
        w.addProperty("activityName", str(act, "activityName"));
        w.addProperty("activityTime", activityTime(act));
        w.addProperty("activityStatus", String.valueOf(state(str(act, "startTime"), str(act, "endTime"))));
        w.addProperty("shareUrl", "http://app.example:8080/share/applyForm/" + id + ".html");
        w.add("custom", custom);
        s.store().add("applyForms", w);
        JsonObject data = new JsonObject();
        data.addProperty("applyFormId", id);
        data.addProperty("points", 0);
        return StubServer.ok(data);
    }

    /** 参赛列表：只列审核通过的作品，sortType 1 按时间、2 按票数；附当前用户今天能否投票和已投的作品 */
    private Object listWorks(Req req) {
        JsonObject act = activity(req.param("activityId"));
        if (act == null) {
            return StubServer.fail("活动不存在");
        }
        List<JsonObject> list = works(act, true);
        if (req.intParam("sortType", 1) == 2) {
            list.sort(Comparator.comparingInt((JsonObject w) -> num(w, "supportCount")).reversed()
                    .thenComparing(w -> str(w, "applyTime"), Comparator.reverseOrder()));
        } else {
            list.sort(Comparator.comparing((JsonObject w) -> str(w, "applyTime")).reversed());
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : page(req, list)) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            w.remove("custom");
            w.addProperty("applyTimeStr", ago(str(w, "applyTime")));
            if (!w.has("pictures")) {
                w.add("pictures", new JsonArray());
            }
            if (!w.has("video")) {
                w.add("video", new JsonArray());
            }
            rows.add(w);
        }
        String memberId = req.param("memberId", "");
        List<JsonObject> today = votesToday(act, memberId);
        Set<String> voted = new LinkedHashSet<>();
        for (JsonObject v : today) {
            for (JsonElement id : arr(v, "applyFormIds")) {
                voted.add(id.getAsString());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNo", req.intParam("pageNo", 0));
        data.addProperty("pageSize", req.intParam("pageSize", 10));
        data.addProperty("count", list.size());
        data.addProperty("listShareUrl", str(act, "shareUrl"));
        data.addProperty("applyFormType", num(act, "applyFormType", 2));
        data.addProperty("isVote", voteValid(act) && (num(act, "voteTimes") == 0 || today.size() < num(act, "voteTimes")));
        data.addProperty("voteApplyFormIds", String.join(",", voted));
        data.add("applyFormList", rows);
        return StubServer.ok(data);
    }

    private Object workDetail(Req req) {
        JsonObject w = s.store().find("applyForms", "applyFormId", req.param("applyFormId", ""));
        if (w == null) {
            return StubServer.fail("作品不存在");
        }
        JsonObject d = new JsonObject();
        d.add("id", w.get("applyFormId"));
        d.add("memberId", w.get("memberId"));
        d.addProperty("topTimes", num(w, "supportCount"));
        d.addProperty("title", str(w, "applyFormTitle"));
        d.addProperty("profile", str(w, "applyFormProfile"));
        d.addProperty("applyTime", str(w, "applyTime"));
        d.addProperty("memberNickName", str(w, "memberNickName"));
        d.addProperty("memberProfile", str(w, "memberProfile"));
        d.addProperty("shareUrl", w.has("shareUrl") ? str(w, "shareUrl")
                : "http://app.example:8080/share/applyForm/" + str(w, "applyFormId") + ".html");
        d.add("custom", arr(w, "custom"));
        return StubServer.ok(d);
    }

    /**
     * 给作品投票（点赞）：要登录、在投票时间内；每人每个作品每天一票，每天的投票次数不超过 voteTimes，
     * 一次多选的作品数不超过 multiselectNumber。
     */
    private Object voteEntries(Req req, String idText, String activityId) {
        JsonObject user = member(req.param("memberId"));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        List<String> ids = ids(idText);
        if (ids.isEmpty()) {
            return StubServer.fail("请选择要投票的作品");
        }
        JsonObject act = null;
        List<JsonObject> entries = new ArrayList<>();
        for (String id : ids) {
            JsonObject w = s.store().find("applyForms", "applyFormId", id);
            if (w == null || num(w, "applyFormStatus") != 1) {
                return StubServer.fail("作品不存在");
            }
            if (activityId != null && !str(w, "activityId").equals(activityId)) {
                return StubServer.fail("作品不属于该活动");
            }
            act = activity(str(w, "activityId"));
            entries.add(w);
        }
        if (act == null) {
            return StubServer.fail("活动不存在");
        }
        if (!voteValid(act)) {
            return StubServer.fail("不在投票时间内");
        }
        int most = bool(act, "isMultiselect") ? Math.max(1, num(act, "multiselectNumber")) : 1;
        if (ids.size() > most) {
            return StubServer.fail("一次最多投" + most + "个作品");
        }
        List<JsonObject> today = votesToday(act, str(user, "id"));
        if (num(act, "voteTimes") > 0 && today.size() >= num(act, "voteTimes")) {
            return StubServer.fail("今天的投票次数已用完");
        }
        for (JsonObject v : today) {
            for (JsonElement id : arr(v, "applyFormIds")) {
                if (ids.contains(id.getAsString())) {
                    return StubServer.fail("今天已经给这个作品投过票了");
                }
            }
        }
        JsonArray voted = new JsonArray();
        for (JsonObject w : entries) {
            w.addProperty("supportCount", num(w, "supportCount") + 1);
            voted.add(str(w, "applyFormId"));
        }
        JsonObject rec = new JsonObject();
        rec.add("memberId", user.get("id"));
        rec.add("activityId", act.get("id"));
        rec.add("applyFormIds", voted);
        rec.addProperty("day", day(new Date()));
        s.store().add("entryVotes", rec);
        JsonObject ok = StubServer.ok(null);
        ok.addProperty("message", "投票成功");
        return ok;
    }

    // ------------------------------------------------------------------ votes

    private Object ballotDetail(Req req) {
        JsonObject b = ballot(req.param("id"));
        if (b == null) {
            return StubServer.fail("投票不存在");
        }
        JsonObject v = new JsonObject();
        v.add("id", b.get("id"));
        for (String k : new String[]{"title", "ballotImagePath", "description", "text", "subtopicTitle", "shareUlr"}) {
            v.addProperty(k, str(b, k));
        }
        v.addProperty("status", state(str(b, "startTime"), str(b, "endTime")) == 2 ? 1 : 2);
        v.addProperty("sum", s.store().where("ballotRecords", "ballotId", str(b, "id")).size());
        v.addProperty("count", votesOf(b));
        for (String k : new String[]{"multipleChoise", "imageChoise", "multiselectNumber", "drawRaffleId"}) {
            v.addProperty(k, num(b, k));
        }
        v.addProperty("isBalloted", ballotRecord(str(b, "id"), req.param("memberId")) != null);
        JsonArray items = new JsonArray();
        for (JsonElement e : arr(b, "itemList")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("itemId", it.get("itemId"));
            row.addProperty("itemTitle", str(it, "itemTitle"));
            row.addProperty("imagePath", str(it, "imagePath"));
            row.addProperty("amount", num(it, "amount"));
            row.addProperty("isDefault", num(it, "isDefault"));
            items.add(row);
        }
        v.add("itemList", items);
        JsonObject data = new JsonObject();
        data.add("data", v);
        JsonObject style = new JsonObject();
        style.addProperty("theme", str(b, "theme"));
        data.add("templateStyle", style);
        data.addProperty("points", 0);
        return StubServer.ok(data);
    }

    /** 投票：要登录、投票进行中、每人一次；单选一项，多选 1..multiselectNumber 项；成功后返回最新结果 */
    private Object addBallot(Req req) {
        JsonObject b = ballot(req.param("ballotId"));
        if (b == null) {
            return StubServer.fail("投票不存在");
        }
        JsonObject user = member(req.param("memberId"));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JsonObject data = new JsonObject();
        if (ballotRecord(str(b, "id"), str(user, "id")) != null) {
            data.addProperty("suc", 2);
            data.addProperty("message", "您已投过票");
            return StubServer.ok(data);
        }
        if (state(str(b, "startTime"), str(b, "endTime")) != 2) {
            return StubServer.fail("不在投票时间内");
        }
        List<String> ids = ids(req.param("itemIds", ""));
        int most = num(b, "multipleChoise") == 1 ? num(b, "multiselectNumber") : 1;
        boolean known = !ids.isEmpty();
        for (String id : ids) {
            known &= item(b, id) != null;
        }
        if (!known || most > 0 && ids.size() > most || new LinkedHashSet<>(ids).size() != ids.size()) {
            data.addProperty("suc", 0);
            JsonObject answer = StubServer.ok(data);
            answer.addProperty("message", ids.isEmpty() ? "请选择投票项" : "最多可选" + most + "项");
            return answer;
        }
        for (String id : ids) {
            JsonObject it = item(b, id);
            it.addProperty("amount", num(it, "amount") + 1);
        }
        JsonObject rec = new JsonObject();
        rec.add("ballotId", b.get("id"));
        rec.add("memberId", user.get("id"));
        rec.addProperty("itemIds", String.join(",", ids));
        s.store().add("ballotRecords", rec);
        JsonObject vote = new JsonObject();
        vote.addProperty("total", s.store().where("ballotRecords", "ballotId", str(b, "id")).size());
        vote.add("itemList", voteItems(b));
        data.addProperty("suc", 1);
        data.addProperty("message", "投票成功"); // the article detail's vote (NewsDetailTemplateActivity) shows it
        data.addProperty("count", votesOf(b));
        data.add("vote", vote);
        data.addProperty("points", 0);
        return StubServer.ok(data);
    }

    /** A ballot's items with their counts, as a vote's answer and an article's vote (ContentDetailEndpoints) give them. */
    static JsonArray voteItems(JsonObject b) {
        JsonArray items = new JsonArray();
        for (JsonElement e : arr(b, "itemList")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("itemId", it.get("itemId"));
            row.addProperty("title", str(it, "itemTitle"));
            row.addProperty("resourceUrl", str(it, "imagePath"));
            row.addProperty("count", num(it, "amount"));
            items.add(row);
        }
        return items;
    }

    // ------------------------------------------------------------------ surveys

    private Object surveyDetail(Req req) {
        JsonObject q = survey(req.param("questionnaireId"));
        if (q == null) {
            return StubServer.fail("问卷不存在");
        }
        JsonObject d = new JsonObject();
        d.add("id", q.get("id"));
        for (String k : new String[]{"title", "introduction", "description", "startTime", "endTime", "focusPicUrl",
                "shareUrl", "acceptPrizeRule", "text"}) {
            d.addProperty(k, str(q, k));
        }
        d.addProperty("startDate", str(q, "startTime").length() >= 10 ? str(q, "startTime").substring(0, 10) : "");
        d.addProperty("endDate", str(q, "endTime").length() >= 10 ? str(q, "endTime").substring(0, 10) : "");
        for (String k : new String[]{"focusPictureId", "involvementNumber", "relatedSubmitDrawid", "drawMingrade",
                "relatedGradeDrawid"}) {
            d.addProperty(k, num(q, k));
        }
        for (String k : new String[]{"isMultiagent", "isSubmitDraw", "isGrade", "isMemberInfo", "isQuestionBank"}) {
            d.addProperty(k, bool(q, k));
        }
        d.addProperty("status", state(str(q, "startTime"), str(q, "endTime")));
        d.addProperty("participateNumber", participants(q));
        String memberId = req.param("memberId", "");
        d.addProperty("isSubmittedAnswer", !bool(q, "isQuestionBank") && answered(q, memberId));
        return StubServer.ok(d);
    }

    /** 题库问卷：每轮随机抽 randomCount 题，每人每天最多 dayTimes 轮 */
    private Object randomSubjects(Req req) {
        JsonObject q = survey(req.param("questionnaireId"));
        if (q == null) {
            return StubServer.fail("问卷不存在");
        }
        JsonObject user = member(req.param("memberId"));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        if (state(str(q, "startTime"), str(q, "endTime")) != 2) {
            return StubServer.fail("问卷不在答题时间内");
        }
        if (roundsToday(q, str(user, "id")) >= Math.max(1, num(q, "dayTimes"))) {
            return StubServer.fail("今天的答题次数已用完");
        }
        List<JsonElement> all = Store.items(arr(q, "subjects"));
        Collections.shuffle(all);
        List<JsonElement> picked = all.subList(0, Math.min(all.size(), Math.max(1, num(q, "randomCount"))));
        JsonArray ids = new JsonArray();
        for (JsonElement e : picked) {
            ids.add(e.getAsJsonObject().get("subjectId"));
        }
        JsonObject draw = new JsonObject();
        draw.addProperty("id", nextId("subjectDraws", "id"));
        draw.add("questionnaireId", q.get("id"));
        draw.add("memberId", user.get("id"));
        draw.add("subjectIds", ids);
        draw.addProperty("day", day(new Date()));
        draw.addProperty("used", false);
        s.store().add("subjectDraws", draw);
        JsonObject data = new JsonObject();
        data.addProperty("subjectTemporaryId", str(draw, "id"));
        data.add("list", subjectsForApp(q, picked));
        return StubServer.ok(data);
    }

    /**
     * 提交答卷：问卷进行中、登录、未超过参与人数、未重复提交（题库问卷按轮次）、必填的个人信息与必答题都有答案、
     * 多选不超过 mostOptions、问答字数在范围内。按正确答案计分；提交抽奖或分数达到 drawMingrade 时给一次抽奖机会。
     */
    private Object submitSurvey(Req req, boolean bank) {
        JsonObject q = survey(req.param("questionnaireId"));
        if (q == null) {
            return StubServer.fail("问卷不存在");
        }
        if (state(str(q, "startTime"), str(q, "endTime")) != 2) {
            return StubServer.fail("问卷不在答题时间内");
        }
        JsonObject user = member(req.param("memberId"));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String memberId = str(user, "id");
        JsonObject draw = null;
        List<JsonElement> subjects = Store.items(arr(q, "subjects"));
        if (bank) {
            draw = s.store().find("subjectDraws", "id", req.param("subjectTemporaryId", ""));
            if (draw == null || !str(draw, "memberId").equals(memberId) || bool(draw, "used")) {
                return StubServer.fail("答题已失效，请重新答题");
            }
            Set<String> drawn = new LinkedHashSet<>();
            for (JsonElement id : arr(draw, "subjectIds")) {
                drawn.add(id.getAsString());
            }
            subjects.removeIf(e -> !drawn.contains(str(e.getAsJsonObject(), "subjectId")));
        } else if (answered(q, memberId)) {
            return StubServer.fail("您已经提交过问卷");
        }
        if (num(q, "involvementNumber") > 0 && participants(q) >= num(q, "involvementNumber") && !answered(q, memberId)) {
            return StubServer.fail("参与人数已经到达上限");
        }
        if (bool(q, "isMemberInfo")) {
            JsonObject info;
            try {
                info = JsonParser.parseString(req.param("memberInfo", "{}")).getAsJsonObject();
            } catch (RuntimeException e) {
                return StubServer.fail("个人信息格式不正确");
            }
            JsonObject fields = q.has("memberFields") ? q.getAsJsonObject("memberFields") : new JsonObject();
            String[][] pairs = {{"isMemberName", "memberName"}, {"isMemberPhone", "memberPhone"},
                    {"isOrganization", "organization"}, {"isDepartment", "department"},
                    {"isOrganizationCode", "organizationCode"}};
            for (String[] p : pairs) {
                if (num(fields, p[0]) == 1 && str(info, p[1]).trim().isEmpty()) {
                    return StubServer.fail("填写信息未完整");
                }
            }
        }
        JsonArray answers;
        try {
            answers = JsonParser.parseString(req.param("subjectValue", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.fail("答案格式不正确");
        }
        int score = 0;
        for (int i = 0; i < subjects.size(); i++) {
            JsonObject sub = subjects.get(i).getAsJsonObject();
            JsonElement value = null;
            for (JsonElement e : answers) {
                if (str(e.getAsJsonObject(), "subtopic_id").equals(str(sub, "subjectId"))) {
                    value = e.getAsJsonObject().get("value");
                }
            }
            String label = "第" + (i + 1) + "题";
            if (bool(sub, "isAnswer") && isBlank(fillAware(value))) {
                return StubServer.fail(label + "为必答题");
            }
            if (value == null) {
                continue;
            }
            int type = num(sub, "type");
            if (type == 2 && num(sub, "mostOptions") > 0 && ids(text(value)).size() > num(sub, "mostOptions")) {
                return StubServer.fail(label + "最多选择" + num(sub, "mostOptions") + "个");
            }
            if (type == 4) {
                int len = text(value).length();
                if (num(sub, "maxWordcount") > 0 && len > num(sub, "maxWordcount")) {
                    return StubServer.fail(label + "最多填写" + num(sub, "maxWordcount") + "个字");
                }
                if (num(sub, "minWordcount") > 0 && len < num(sub, "minWordcount")) {
                    return StubServer.fail(label + "最少填写" + num(sub, "minWordcount") + "个字");
                }
            }
            if (sub.has("answer") && (type == 1 || type == 2 || type == 5)
                    && new LinkedHashSet<>(ids(text(value))).equals(new LinkedHashSet<>(ids(str(sub, "answer"))))) {
                score += num(sub, "score");
            }
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("id", nextId("questionAnswers", "id"));
        rec.add("questionnaireId", q.get("id"));
        rec.add("memberId", user.get("id"));
        rec.addProperty("mainbodyId", req.intParam("mainbodyId", 0));
        rec.addProperty("subjectValue", answers.toString());
        rec.addProperty("memberInfo", req.param("memberInfo", ""));
        rec.addProperty("score", score);
        rec.addProperty("createTime", format(new Date()));
        s.store().add("questionAnswers", rec);
        if (draw != null) {
            draw.addProperty("used", true);
        }
        int raffleId = 0;
        if (bool(q, "isSubmitDraw") && num(q, "relatedSubmitDrawid") > 0) {
            raffleId = num(q, "relatedSubmitDrawid");
        } else if (bool(q, "isGrade") && num(q, "relatedGradeDrawid") > 0 && score >= num(q, "drawMingrade")) {
            raffleId = num(q, "relatedGradeDrawid");
        }
        JsonObject r = raffleId > 0 ? raffle(String.valueOf(raffleId)) : null;
        boolean chance = r != null && state(str(r, "startDate"), str(r, "endDate")) == 2
                && grantChance(r, memberId, str(q, "id"), "10", true);
        JsonObject data = new JsonObject();
        data.add("questionAnswerId", rec.get("id"));
        data.addProperty("isDrawRaffle", chance);
        data.addProperty("isGrade", bool(q, "isGrade"));
        data.addProperty("raffleId", chance ? num(r, "id") : 0);
        data.addProperty("raffleForm", chance ? num(r, "raffleForm") : 0);
        data.addProperty("score", score);
        if (bank) {
            data.addProperty("leftDayTimes", Math.max(0, Math.max(1, num(q, "dayTimes")) - roundsToday(q, memberId)));
        }
        return StubServer.ok(data);
    }

    // ------------------------------------------------------------------ lotteries

    /**
     * 抽奖：要登录、在抽奖时间内（否则 result 2）、还有次数（否则 result 3；freeFlag 1 用赠送的机会，否则用每天的次数）。
     * 中奖看奖品库存：按顺序第一个还有库存的奖品中出并减一（result 1，记入中奖记录），都没有库存则不中（result 0）。
     */
    private Object draw(Req req) {
        JsonObject r = raffle(req.param("drawRaffleId"));
        if (r == null) {
            return StubServer.fail("抽奖活动不存在");
        }
        JsonObject user = member(req.param("memberId"));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String memberId = str(user, "id");
        boolean free = req.intParam("freeFlag", 0) == 1;
        JsonObject data = new JsonObject();
        data.add("drawRaffleId", r.get("id"));
        data.addProperty("raffleType", num(r, "raffleType"));
        data.addProperty("raffleForm", num(r, "raffleForm"));
        data.addProperty("awardid", "");
        data.addProperty("awardName", "");
        data.addProperty("awardType", 0);
        data.addProperty("coins", 0);
        if (state(str(r, "startDate"), str(r, "endDate")) != 2) {
            data.addProperty("result", 2);
            data.addProperty("surplusTimes", surplus(r, memberId, free));
            return StubServer.ok(data);
        }
        if (surplus(r, memberId, free) <= 0) {
            data.addProperty("result", 3);
            data.addProperty("surplusTimes", 0);
            return StubServer.ok(data);
        }
        if (free) {
            for (JsonObject c : s.store().where("raffleChances", "memberId", memberId)) {
                if (str(c, "drawRaffleId").equals(str(r, "id")) && !bool(c, "used")) {
                    c.addProperty("used", true);
                    break;
                }
            }
        }
        JsonObject won = null;
        for (JsonElement e : arr(r, "awards")) {
            JsonObject aw = e.getAsJsonObject();
            if (num(aw, "stock") > 0) {
                won = aw;
                break;
            }
        }
        JsonObject rec = new JsonObject();
        rec.add("memberId", user.get("id"));
        rec.add("drawRaffleId", r.get("id"));
        rec.addProperty("day", day(new Date()));
        rec.addProperty("free", free);
        rec.addProperty("result", won == null ? 0 : 1);
        rec.addProperty("awardId", won == null ? "" : str(won, "id"));
        s.store().add("raffleDraws", rec);
        if (won != null) {
            won.addProperty("stock", num(won, "stock") - 1);
            JsonObject log = new JsonObject();
            log.addProperty("id", nextId("awardLogs", "id"));
            log.add("memberId", user.get("id"));
            log.addProperty("raffleName", str(r, "raffleName"));
            log.addProperty("drawTime", format(new Date()));
            log.addProperty("awardId", str(won, "id"));
            log.addProperty("awardName", str(won, "awardName"));
            log.addProperty("award", num(won, "awardType") == 2 ? num(won, "coins") + "金币" : str(won, "details"));
            log.addProperty("resourceUrl", str(won, "resourceUrl"));
            log.addProperty("luckerStatus", 0);
            log.addProperty("awardRule", str(r, "details"));
            s.store().add("awardLogs", log);
            data.addProperty("awardid", str(won, "id"));
            data.addProperty("awardName", str(won, "awardName"));
            data.addProperty("awardType", num(won, "awardType"));
            data.addProperty("coins", num(won, "coins"));
        }
        data.addProperty("result", won == null ? 0 : 1);
        data.addProperty("surplusTimes", surplus(r, memberId, free));
        return StubServer.ok(data);
    }

    /** 报名、投票、上传作品后领取抽奖机会：抽奖进行中且该来源（contentId + contentType）还没给过机会时 result 为 1 */
    private Object drawChance(Req req) {
        JsonObject r = raffle(req.param("drawRaffleId"));
        JsonObject user = member(req.param("memberId"));
        JsonObject data = new JsonObject();
        boolean granted = r != null && user != null && state(str(r, "startDate"), str(r, "endDate")) == 2
                && grantChance(r, str(user, "id"), req.param("contentId", ""), req.param("contentType", ""), false);
        data.addProperty("result", granted ? "1" : "0");
        data.addProperty("daffleForm", r == null ? "1" : String.valueOf(num(r, "raffleForm")));
        return StubServer.ok(data);
    }

    private boolean grantChance(JsonObject r, String memberId, String contentId, String contentType, boolean again) {
        for (JsonObject c : s.store().where("raffleChances", "memberId", memberId)) {
            if (!again && str(c, "drawRaffleId").equals(str(r, "id")) && str(c, "contentId").equals(contentId)
                    && str(c, "contentType").equals(contentType)) {
                return false;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("memberId", Integer.parseInt(memberId));
        c.add("drawRaffleId", r.get("id"));
        c.addProperty("contentId", contentId);
        c.addProperty("contentType", contentType);
        c.addProperty("used", false);
        s.store().add("raffleChances", c);
        return true;
    }

    /** 剩余次数：赠送的（未用的机会）或每天的（dayTimes 减今天已用的普通抽奖） */
    private int surplus(JsonObject r, String memberId, boolean free) {
        int left = 0;
        if (free) {
            for (JsonObject c : s.store().where("raffleChances", "memberId", memberId)) {
                if (str(c, "drawRaffleId").equals(str(r, "id")) && !bool(c, "used")) {
                    left++;
                }
            }
            return left;
        }
        int used = 0;
        for (JsonObject d : s.store().where("raffleDraws", "memberId", memberId)) {
            if (str(d, "drawRaffleId").equals(str(r, "id")) && !bool(d, "free") && str(d, "day").equals(day(new Date()))) {
                used++;
            }
        }
        return Math.max(0, num(r, "dayTimes") - used);
    }

    private static JsonObject raffleForApp(JsonObject r) {
        JsonObject o = new JsonObject();
        o.add("id", r.get("id"));
        for (String k : new String[]{"raffleName", "startDate", "endDate", "nodeCode", "resourceUrl", "subhead", "details"}) {
            o.addProperty(k, str(r, k));
        }
        for (String k : new String[]{"raffleType", "raffleForm", "nodeUserId", "resourceId", "backgroundMusicId"}) {
            o.addProperty(k, num(r, k));
        }
        o.addProperty("status", state(str(r, "startDate"), str(r, "endDate")));
        return o;
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject activity(String id) {
        return id == null ? null : s.store().find("activities", "id", id);
    }

    private JsonObject ballot(String id) {
        return id == null ? null : s.store().find("ballots", "id", id);
    }

    private JsonObject survey(String id) {
        return id == null ? null : s.store().find("questionnaires", "id", id);
    }

    private JsonObject raffle(String id) {
        return id == null ? null : s.store().find("raffles", "id", id);
    }

    /** A logged-in member (id > 0 found in "users"), else null. */
    private JsonObject member(String id) {
        if (id == null || id.trim().isEmpty() || "0".equals(id.trim())) {
            return null;
        }
        return s.store().find("users", "id", id.trim());
    }

    private List<JsonObject> byNode(String collection, Req req) {
        List<JsonObject> out = new ArrayList<>();
        String node = req.param("nodeCode");
        for (JsonElement e : s.store().list(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (node == null || !o.has("nodeCode") || node.equals(str(o, "nodeCode"))) {
                out.add(o);
            }
        }
        return out;
    }

    private List<JsonObject> signUps(JsonObject act) {
        return s.store().where("memberActivities", "activityId", str(act, "id"));
    }

    private JsonObject signUpOf(JsonObject act, String memberId) {
        for (JsonObject m : signUps(act)) {
            if (str(m, "memberId").equals(memberId)) {
                return m;
            }
        }
        return null;
    }

    private boolean full(JsonObject act) {
        return num(act, "maxApply") > 0 && signUps(act).size() >= num(act, "maxApply");
    }

    /** The activity's works; approvedOnly keeps those with applyFormStatus 1. */
    private List<JsonObject> works(JsonObject act, boolean approvedOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : s.store().where("applyForms", "activityId", str(act, "id"))) {
            if (!approvedOnly || num(w, "applyFormStatus") == 1) {
                out.add(w);
            }
        }
        return out;
    }

    private List<JsonObject> votesToday(JsonObject act, String memberId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : s.store().where("entryVotes", "memberId", memberId)) {
            if (str(v, "activityId").equals(str(act, "id")) && str(v, "day").equals(day(new Date()))) {
                out.add(v);
            }
        }
        return out;
    }

    private boolean applyValid(JsonObject act) {
        return state(str(act, "applyStartTime"), str(act, "applyEndTime")) == 2;
    }

    private boolean voteValid(JsonObject act) {
        return state(str(act, "voteStartTime"), str(act, "voteEndTime")) == 2;
    }

    private static String activityTime(JsonObject act) {
        return str(act, "startTime") + "~" + str(act, "endTime");
    }

    private JsonObject ballotRecord(String ballotId, String memberId) {
        if (ballotId == null || memberId == null) {
            return null;
        }
        for (JsonObject r : s.store().where("ballotRecords", "ballotId", ballotId)) {
            if (str(r, "memberId").equals(memberId)) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject item(JsonObject ballot, String itemId) {
        for (JsonElement e : arr(ballot, "itemList")) {
            if (str(e.getAsJsonObject(), "itemId").equals(itemId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int votesOf(JsonObject ballot) {
        int n = 0;
        for (JsonElement e : arr(ballot, "itemList")) {
            n += num(e.getAsJsonObject(), "amount");
        }
        return n;
    }

    private int participants(JsonObject q) {
        Set<String> members = new LinkedHashSet<>();
        for (JsonObject a : s.store().where("questionAnswers", "questionnaireId", str(q, "id"))) {
            members.add(str(a, "memberId"));
        }
        return members.size();
    }

    private boolean answered(JsonObject q, String memberId) {
        for (JsonObject a : s.store().where("questionAnswers", "questionnaireId", str(q, "id"))) {
            if (str(a, "memberId").equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    private int roundsToday(JsonObject q, String memberId) {
        int n = 0;
        for (JsonObject d : s.store().where("subjectDraws", "questionnaireId", str(q, "id"))) {
            if (str(d, "memberId").equals(memberId) && bool(d, "used") && str(d, "day").equals(day(new Date()))) {
                n++;
            }
        }
        return n;
    }

    /** The subjects as the app reads them (without the right answers). */
    private static JsonArray subjectsForApp(JsonObject q, List<JsonElement> subjects) {
        JsonArray out = new JsonArray();
        for (JsonElement e : subjects) {
            JsonObject sub = e.getAsJsonObject().deepCopy();
            sub.remove("answer");
            sub.add("questionnaireId", q.get("id"));
            sub.addProperty("title", str(sub, "title"));
            sub.addProperty("fillingTitle", str(sub, "fillingTitle"));
            for (String k : new String[]{"mostOptions", "maxWordcount", "minWordcount", "score", "type"}) {
                sub.addProperty(k, num(sub, k));
            }
            sub.addProperty("supportPicture", bool(sub, "supportPicture"));
            sub.addProperty("isAnswer", bool(sub, "isAnswer"));
            JsonArray options = new JsonArray();
            for (JsonElement oe : arr(sub, "options")) {
                JsonObject o = oe.getAsJsonObject().deepCopy();
                o.addProperty("itemTitle", str(o, "itemTitle"));
                o.addProperty("dataResourceid", num(o, "dataResourceid"));
                o.addProperty("dataPath", str(o, "dataPath"));
                options.add(o);
            }
            sub.add("options", options);
            out.add(sub);
        }
        return out;
    }

    /** A fill-in answer counts as given when any blank has text. */
    private static JsonElement fillAware(JsonElement value) {
        if (value != null && value.isJsonArray()) {
            for (JsonElement blank : value.getAsJsonArray()) {
                if (blank.isJsonObject() && !str(blank.getAsJsonObject(), "answer").trim().isEmpty()) {
                    return value;
                }
            }
            return null;
        }
        return value;
    }

    /** An uploaded file as the work detail shows it (pictures: coverUrl null). */
    private JsonObject resource(String id, boolean video) {
        JsonObject file = new JsonObject();
        file.addProperty("resourceId", Integer.parseInt(id));
        file.addProperty("transcodeStatus", 1);
        if (video) {
            JsonObject st = s.store().find("streams", "streamId", id);
            if (st == null) {
                return null;
            }
            file.addProperty("url", str(st, "url"));
            file.addProperty("coverUrl", str(st, "coverUrl"));
            file.addProperty("videoWidth", num(st, "videoWidth"));
            file.addProperty("videoHeight", num(st, "videoHeight"));
        } else {
            JsonObject pic = s.store().find("pictures", "pictureId", id);
            if (pic == null) {
                return null;
            }
            file.addProperty("url", str(pic, "accessUrl"));
            file.add("coverUrl", JsonNull.INSTANCE);
            file.addProperty("videoWidth", 0);
            file.addProperty("videoHeight", 0);
        }
        return file;
    }

    private static JsonElement valueOf(JsonArray values, String uuid) {
        for (JsonElement e : values) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), "customUUID").equals(uuid)) {
                return e.getAsJsonObject().get("value");
            }
        }
        return null;
    }

    private static boolean isBlank(JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return true;
        }
        if (v.isJsonArray()) {
            return v.getAsJsonArray().size() == 0;
        }
        return text(v).trim().isEmpty();
    }

    /** Comma-separated ids ("12,13" or "[12,13]"), blanks dropped. */
    private static List<String> ids(String text) {
        List<String> out = new ArrayList<>();
        for (String p : text.replace("[", "").replace("]", "").split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    private int nextId(String collection, String field) {
        int max = 9000;
        for (JsonElement e : s.store().list(collection)) {
            max = Math.max(max, num(e.getAsJsonObject(), field));
        }
        return max + 1;
    }

    private static JsonArray page(Req req, List<? extends JsonElement> all) {
        return Store.page(all, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10));
    }

    /** 1 not started, 2 running, 3 ended (missing times are open-ended). */
    static int state(String start, String end) {
        long now = System.currentTimeMillis();
        if (!start.isEmpty() && now < millis(start)) {
            return 1;
        }
        if (!end.isEmpty() && now > millis(end)) {
            return 3;
        }
        return 2;
    }

    /** "x小时y分钟" / "x分钟" / "x秒" within a day, "x天" after (the list shows it as "x小时前" etc.). */
    private static String ago(String time) {
        long secs = Math.max(0, (System.currentTimeMillis() - millis(time)) / 1000);
        if (secs >= 24 * 3600) {
            return secs / (24 * 3600) + "天";
        }
        if (secs >= 3600) {
            return secs / 3600 + "小时" + secs % 3600 / 60 + "分钟";
        }
        if (secs >= 60) {
            return secs / 60 + "分钟";
        }
        return secs + "秒";
    }

    private static long millis(String time) {
        String t = time.length() == 10 ? time + " 00:00:00" : time;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(t).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(d);
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }

    private static JsonArray arr(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? text(o.get(k)) : "";
    }

    private static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String k) {
        return num(o, k, 0);
    }

    private static int num(JsonObject o, String k, int def) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean bool(JsonObject o, String k) {
        if (!o.has(k) || o.get(k).isJsonNull()) {
            return false;
        }
        JsonPrimitive p = o.getAsJsonPrimitive(k);
        return p.isBoolean() ? p.getAsBoolean() : "1".equals(p.getAsString()) || "true".equals(p.getAsString());
    }
}

/*
 * Part of the backend stand-in (see StubServer): the endpoints the user centre (我的) calls — login,
 * SMS codes, registration, profile, addresses, check-in and points, messages, my comments, feedback,
 * my events/works, prizes, invitations, covers, themes and third-party binding.
 *
 * How the app names the user: Api.setUserInfo / setUserInfoId add "memberId" (User.getUserId()) to the
 * query; some calls pass it themselves as "memberId" (listMyReplys: "parentMemberId"). The user is looked
 * up by that value in "users" (field "id").
 *
 * "users" — one member (shared; other parts check who is logged in by "id"):
 *   id                     int     member id (memberId of the requests)
 *   mobilePhone            string  phone, the login name ("" for a third-party-only member)
 *   password               string  plain text; requests carry it AES/ECB/PKCS5 + Base64 (Api's UtilAaesEncrypt)
 *   nickName               string  nickname
 *   sex                    int     0 unknown, 1 male, 2 female
 *   resourceUrl            string  avatar URL
 *   email, province, city, county  string
 *   invitationCode         string  the member's own invitation code
 *   inviterInvitationCode  string  code of the member who invited them ("" none)
 *   inviterInvitationName  string  that inviter's nickname
 *   shareUrl               string  invitation share link
 *   thirdPlatform          [{platformFlag (ThirdPlatform.PlatformType value), openid, nickName}]
 *   score                  int     current points
 *   locked                 bool    account locked (login refused; AppShellEndpoints' ifMemberLocked)
 *   creationTime           string  "yyyy-MM-dd HH:mm:ss" registration time
 * The "memberInfo" the login calls answer is this record without password/score/locked.
 *
 * Own collections:
 *   authCodes        {mobilephone, code}  the last SMS code issued per phone (getAuthCode); a check does not use it up
 *   scoreRules       {id, action (register|login|sign|invite), description, score, scoreType (1 per time,
 *                    2 per time + consecutive days), continuationCount (times a day, 0 no limit), days, daysScore}
 *   scoreLogs        {id, memberId, action, score (text, e.g. "+5"), content, createdTime}
 *   signs            {memberId, signtime "yyyy-MM-dd"}
 *   addresses        {id, memberId, nice, phone, province, city, county, address, isDefaultAddress (1/0)}
 *   messages         {id, memberId, messageType (1 my show, 2 prize, 3 colourful-bar activity, 4-7 notices),
 *                    contentId, messageContent, messageTime (ms)}
 *   editorReplies    {id, commentId (a "comments" id), replyContent, creationTime}
 *   comments         shared, shape by ContentDetailEndpoints {id, contentId (content "id"), contentType, memberId, memberName,
 *                    memberImg, comment, createTime, parentId ("0" first level)}; titles come from "contents";
 *                    contentType 22 (ColorfulBarEndpoints' station comments): contentId is a "wcszSites" id, rows answer
 *                    moduleType 4, cId = contentId and the station's name as title
 *   feedbackTags     {id, name, nodeCode};  feedbacks {id, memberId, feedbackContent, tag, createTime}
 *   pushes           {id, nodeCode, contentId, contentType, specialType, contentPushTime, contentPushTitle,
 *                    contentPushSubTitle}  (24小时热点)
 *   memberActivities {id, memberId, activityId, activityName, activityTime "start~end", status, checkStatus, pictureUrl}
 *   applyForms       {applyFormId, memberId, activityId, applyFormTitle, applyFormProfile, applyFormStatus, applyTime,
 *                    memberNickName, memberProfile, pictures [..], supportCount, activityName, activityTime, activityStatus}
 *   awardLogs        {id, memberId, raffleName, drawTime, awardId, awardName, award, resourceUrl,
 *                    luckerStatus (-1 none, 0 not taken, 1 taken, 2 given up), awardRule}
 *   prizeCodes       {awardLogsId, code}  the code shown in the last prize-code picture
 *   covers           {id, imgUrl, linkUrl, resultContent {contentId, contentType} (optional)}
 *   appThemes        AppThemeSettingBean.AppThemeBean records
 *   pictures         {pictureId, accessUrl}  uploaded pictures (updateRegister's resourceId)
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class UserEndpoints implements StubServer.Endpoints {
    /** The key the app encrypts passwords with (com.tj.shz.api.UtilAaesEncrypt). */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    /** contentType of a comment on a colourful-bar station (ColorfulBarEndpoints: "comments" whose contentId is a wcszSites id). */
    private static final int STATION_COMMENT = 22;
    private static final String SERVLET = "http://app.example:8080/amc/servlet/";
    private static final String[] MEMBER_INFO = {"id", "mobilePhone", "nickName", "sex", "resourceUrl", "email",
            "province", "city", "county", "invitationCode", "inviterInvitationCode", "inviterInvitationName", "shareUrl"};

    private StubServer s;
    private final Random random = new Random();

    @Override
    public void register(StubServer server) {
        this.s = server;
        String a = StubServer.AMC;
        // ---- SMS codes, login, registration, password
        s.on(a + "getAuthCode", this::getAuthCode);
        s.on(a + "checkAuthCode", req -> codeOk(req.param("mobilePhone"), req.param("authCode"))
                ? StubServer.ok(null) : StubServer.fail("验证码错误"));
        s.on(a + "mobilePhoneExist", req -> byPhone(req.param("mobilePhone")) == null
                ? StubServer.ok(null) : StubServer.fail("手机号码已被注册"));
        s.on(a + "memberLogin", this::memberLogin);
        s.on(a + "mobilephoneLogin", this::mobilephoneLogin);
        s.on(a + "memberRegister", this::memberRegister);
        s.on(a + "updatePassword", this::updatePassword);
        // ---- profile
        s.on(a + "updateRegister", this::updateRegister);
        s.on(a + "getResourceUploadToken", req -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "picture");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            JsonObject data = new JsonObject();
            // The token has the access-key:sign:policy shape of a Qiniu upload token, but its
            // middle part is the hex String.hashCode of the policy JSON, unlike Qiniu, which signs
            // the encoded policy with HMAC-SHA1 under a secret key and sends the signature as
            // URL-safe Base64. The policy holds only scope and deadline, in Unix seconds, set to
            // now plus one hour.
            data.addProperty("token", "stub-ak:" + Integer.toHexString(policy.toString().hashCode()) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8)));
            return StubServer.ok(data);
        });
        s.on(a + "allowBindInvitationCode", req -> {
            JsonObject user = member(req);
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("allow", str(user, "inviterInvitationCode").isEmpty());
            return StubServer.ok(data);
        });
        s.on(a + "bindInviterInvitationCode", this::bindInviterInvitationCode);
        // ---- addresses
        s.on(a + "listAddress", req -> {
            JsonObject data = new JsonObject();
            data.add("list", array(s.store().where("addresses", "memberId", req.param("memberId", ""))));
            return StubServer.ok(data);
        });
        s.on(a + "addAddress", req -> saveAddress(req, null));
        s.on(a + "updateAddress", req -> {
            JsonObject address = s.store().find("addresses", "id", req.param("addressId", ""));
            if (address == null || !str(address, "memberId").equals(req.param("memberId", ""))) {
                return StubServer.fail("地址不存在");
            }
            return saveAddress(req, address);
        });
        s.on(a + "deleteAddress", req -> s.store().remove("addresses", "id", req.param("addressId", "")) > 0
                ? StubServer.ok(null) : StubServer.fail("地址不存在"));
        s.on(a + "updateDefaultAddress", req -> {
            JsonObject address = s.store().find("addresses", "id", req.param("addressId", ""));
            if (address == null || !str(address, "memberId").equals(req.param("memberId", ""))) {
                return StubServer.fail("地址不存在");
            }
            for (JsonObject o : s.store().where("addresses", "memberId", req.param("memberId"))) {
                o.addProperty("isDefaultAddress", o == address && "1".equals(req.param("status")) ? 1 : 0);
            }
            return StubServer.ok(null);
        });
        // ---- check-in and points
        s.on(a + "sign", this::sign);
        s.on(a + "getSigntime", req -> {
            String month = req.param("month", "");
            JsonArray list = new JsonArray();
            for (JsonObject o : s.store().where("signs", "memberId", req.param("memberId", ""))) {
                if (str(o, "signtime").startsWith(month)) {
                    list.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StubServer.ok(data);
        });
        s.on(a + "getMemberScoreBymemberId", req -> {
            JsonObject user = member(req);
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("score", num(user, "score"));
            return StubServer.ok(data);
        });
        s.on(a + "scoreDetails", req -> {
            JsonObject user = member(req);
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            List<JsonObject> logs = newestFirst(s.store().where("scoreLogs", "memberId", num(user, "id")), "id");
            JsonObject data = new JsonObject();
            data.addProperty("totalScore", num(user, "score"));
            data.add("list", page(req, logs));
            return StubServer.ok(data);
        });
        s.on(a + "listScoreRule", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("text", "积分获取规则");
            data.add("list", s.store().list("scoreRules"));
            return StubServer.ok(data);
        });
        // ---- messages
        s.on(a + "countUserMessageByAfter", req -> {
            long after = millis(req.param("time", ""));
            int count = 0;
            for (JsonObject o : s.store().where("messages", "memberId", req.param("memberId", ""))) {
                if (o.get("messageTime").getAsLong() > after) {
                    count++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            // MainActivity's call (no time) also reads the points from this answer
            JsonObject user = member(req);
            data.addProperty("score", user == null ? 0 : num(user, "score"));
            return StubServer.ok(data);
        });
        s.on(a + "findSelfMassageListByMemberId", req -> {
            List<JsonObject> list = newestFirst(s.store().where("messages", "memberId", req.param("memberId", "")), "messageTime");
            JsonArray arr = new JsonArray();
            for (JsonElement e : page(req, list)) {
                JsonObject o = e.getAsJsonObject();
                JsonObject m = new JsonObject();
                m.addProperty("messageId", num(o, "id"));
                for (String k : new String[]{"messageType", "contentId", "messageContent", "messageTime"}) {
                    m.add(k, o.get(k));
                }
                arr.add(m);
            }
            JsonObject data = new JsonObject();
            data.add("arrJson", arr);
            return StubServer.ok(data);
        });
        s.on(a + "deleteSelfMassageByMassageId", req -> {
            String id = req.param("massageId", "");
            for (JsonObject o : s.store().where("messages", "id", id)) {
                if (str(o, "memberId").equals(req.param("memberId", ""))) {
                    s.store().list("messages").remove(o);
                    JsonObject ok = StubServer.ok(null);
                    ok.addProperty("message", "删除成功");
                    return ok;
                }
            }
            return StubServer.fail(id.isEmpty() ? "缺少消息编号" : "消息不存在");
        });
        // ---- my comments
        s.on(a + "listMyComment", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : page(req, myComments(req.param("memberId", "")))) {
                list.add(commentRow(e.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.add("myContneList", list);
            return StubServer.ok(data);
        });
        s.on(a + "listMyReplys", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : page(req, repliesTo(req.param("parentMemberId", "")))) {
                list.add(commentRow(e.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.add("myContentList", list);
            return StubServer.ok(data);
        });
        s.on(a + "listEditorReplyComments", this::editorReplies);
        s.on(a + "listSelfReleasedComments", this::selfReleasedComments);
        s.on(a + "respondToMyComments", this::respondToMyComments);
        // ---- feedback, hot pushes, covers, themes
        s.on(a + "listFeedbackTag", req -> {
            JsonObject o = StubServer.ok(null);
            o.add("list", array(s.store().where("feedbackTags", "nodeCode", req.param("nodeCode", ""))));
            return o;
        });
        s.on(a + "saveFeedback", req -> {
            JsonObject user = member(req);
            String text = req.param("feedbackContent", "").trim();
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            if (text.isEmpty()) {
                return StubServer.fail("请输入反馈内容");
            }
            JsonObject f = new JsonObject();
            f.addProperty("memberId", num(user, "id"));
            f.addProperty("feedbackContent", text);
            f.addProperty("tag", req.param("tag", ""));
            f.addProperty("createTime", now());
            s.store().add("feedbacks", f);
            JsonObject ok = StubServer.ok(null);
            ok.addProperty("message", "提交成功，感谢您的反馈");
            return ok;
        });
        s.on(a + "contentPushList", req -> {
            List<JsonObject> pushes = newestFirst(s.store().where("pushes", "nodeCode", req.param("nodeCode", "")), "contentPushTime");
            JsonObject o = StubServer.ok(null);
            o.add("list", Store.page(pushes, 0, 0, req.intParam("pageSize", 40)));
            return o;
        });
        s.on(a + "findAllAtlasPictureList", req -> {
            JsonObject data = new JsonObject();
            data.add("arrJson", s.store().list("covers"));
            return StubServer.ok(data);
        });
        s.on(a + "listAppTheme", req -> {
            JsonObject data = new JsonObject();
            data.add("appTheme", s.store().list("appThemes"));
            return StubServer.ok(data);
        });
        // ---- my events and works
        s.on(a + "listActivitiesByMemberId", req -> {
            JsonObject data = new JsonObject();
            data.add("list", array(s.store().where("memberActivities", "memberId", req.param("memberId", ""))));
            return StubServer.ok(data);
        });
        s.on(a + "listApplyFormByMemberId", req -> {
            List<JsonObject> forms = newestFirst(s.store().where("applyForms", "memberId", req.param("memberId", "")), "applyTime");
            JsonObject data = new JsonObject();
            data.addProperty("pageNo", req.intParam("pageNo", 0));
            data.addProperty("pageSize", req.intParam("pageSize", 10));
            data.addProperty("count", forms.size());
            data.addProperty("applyFormType", 1);
            data.add("applyFormList", page(req, forms));
            return StubServer.ok(data);
        });
        // ---- prizes and invitations
        s.on(a + "listAwardLogsByMemberId", req -> {
            JsonObject data = new JsonObject();
            data.add("list", page(req, newestFirst(s.store().where("awardLogs", "memberId", req.param("memberId", "")), "drawTime")));
            return StubServer.ok(data);
        });
        s.on(SERVLET + "clientValidateCodeServlet", req -> {
            String id = req.param("awardLogsId", "");
            s.store().remove("prizeCodes", "awardLogsId", id);
            JsonObject code = new JsonObject();
            code.addProperty("awardLogsId", id);
            code.addProperty("code", String.format("%04d", random.nextInt(10000)));
            s.store().add("prizeCodes", code);
            return Store.image(req.url + "?" + str(code, "code"));
        });
        s.on(a + "acceptPrize", req -> {
            String id = req.param("awardLogsId", "");
            JsonObject log = s.store().find("awardLogs", "id", id);
            JsonObject code = s.store().find("prizeCodes", "awardLogsId", id);
            if (log == null) {
                return StubServer.fail("奖品不存在");
            }
            if (num(log, "luckerStatus") != 0) {
                return StubServer.fail("该奖品不能兑换");
            }
            if (code == null || !str(code, "code").equalsIgnoreCase(req.param("identifyingCode", "").trim())) {
                return StubServer.fail("验证码错误");
            }
            log.addProperty("luckerStatus", 1);
            s.store().remove("prizeCodes", "awardLogsId", id);
            JsonObject ok = StubServer.ok(null);
            ok.addProperty("message", "兑换成功");
            return ok;
        });
        s.on(a + "inviteFriends", req -> {
            JsonObject user = member(req);
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : s.store().where("users", "inviterInvitationCode", str(user, "invitationCode"))) {
                JsonObject f = new JsonObject();
                f.addProperty("nickName", str(o, "nickName"));
                f.addProperty("creationTime", str(o, "creationTime"));
                list.add(f);
            }
            JsonObject data = new JsonObject();
            data.addProperty("invitationCode", str(user, "invitationCode"));
            data.addProperty("count", list.size());
            data.add("list", list);
            return StubServer.ok(data);
        });
        // ---- third-party accounts
        s.on(a + "newThirdPlatformLogin", req -> {
            JsonObject user = byOpenid(req.param("openid", ""), req.param("platformFlag", ""));
            if (user != null && bool(user, "locked")) {
                return StubServer.fail("账号已被锁定");
            }
            JsonObject data = new JsonObject();
            data.addProperty("isExist", user != null);
            if (user != null) {
                data.add("memberInfo", memberInfo(user));
                data.addProperty("points", award(user, "login"));
            }
            JsonObject ok = StubServer.ok(data);
            ok.addProperty("message", user != null ? "登录成功" : "请绑定手机号");
            return ok;
        });
        s.on(a + "isExistMobilephone", req -> {
            JsonObject user = byPhone(req.param("mobilephone"));
            if (user != null && platform(user, req.param("platformFlag", "")) != null) {
                return StubServer.fail("该手机号已绑定其他账号");
            }
            return StubServer.ok(null);
        });
        s.on(a + "thirdPlatformBindMobilephone", this::thirdPlatformBindMobilephone);
        s.on(a + "thirdPlatformSetPassword", this::thirdPlatformSetPassword);
        s.on(a + "boundMobilephone", this::boundMobilephone);
        s.on(a + "boundOrRemoveBoundOpenid", req -> {
            JsonObject user = member(req);
            String flag = req.param("platformFlag", "");
            int result = 0;
            if (user != null && "1".equals(req.param("boundType"))) {
                JsonObject other = byOpenid(req.param("openid", ""), flag);
                if (other == null && platform(user, flag) == null && !req.param("openid", "").isEmpty()) {
                    addPlatform(user, flag, req.param("openid"), req.param("nickName", ""));
                    result = 1;
                }
            } else if (user != null && platform(user, flag) != null) {
                user.getAsJsonArray("thirdPlatform").remove(platform(user, flag));
                result = 1;
            }
            JsonObject data = new JsonObject();
            data.addProperty("suc", result);
            return StubServer.ok(data);
        });
    }

    // ------------------------------------------------------------------ login and registration

    private Object getAuthCode(Req req) {
        String phone = req.param("mobilephone", "");
        if (!phone.matches("1\\d{10}")) {
            return StubServer.fail("手机号码格式不正确");
        }
        s.store().remove("authCodes", "mobilephone", phone);
        JsonObject code = new JsonObject();
        code.addProperty("mobilephone", phone);
        code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        s.store().add("authCodes", code);
        return StubServer.ok(null);
    }

    private Object memberLogin(Req req) {
        String phone = req.param("mobilephone", "");
        if (phone.isEmpty()) {
            return StubServer.fail("请输入手机号");
        }
        JsonObject user = byPhone(phone);
        if (user == null) {
            return StubServer.fail("该手机号未注册");
        }
        if (bool(user, "locked")) {
            return StubServer.fail("账号已被锁定");
        }
        if (!str(user, "password").equals(decrypt(req.param("password", "")))) {
            return StubServer.fail("密码错误");
        }
        return loggedIn(user, "登录成功");
    }

    private Object mobilephoneLogin(Req req) {
        String phone = req.param("mobilephone", "");
        if (!codeOk(phone, req.param("authCode"))) {
            return StubServer.fail("验证码错误");
        }
        JsonObject user = byPhone(phone);
        if (user == null) {
            return StubServer.fail("该手机号未注册");
        }
        if (bool(user, "locked")) {
            return StubServer.fail("账号已被锁定");
        }
        return loggedIn(user, "登录成功");
    }

    private JsonObject loggedIn(JsonObject user, String message) {
        JsonObject data = new JsonObject();
        data.add("memberInfo", memberInfo(user));
        data.addProperty("points", award(user, "login"));
        JsonObject ok = StubServer.ok(data);
        ok.addProperty("message", message);
        return ok;
    }

    private Object memberRegister(Req req) {
        String phone = req.param("mobilePhone", "");
        String password = decrypt(req.param("password", ""));
        if (!phone.matches("1\\d{10}")) {
            return StubServer.fail("手机号码格式不正确");
        }
        if (password == null || password.isEmpty()) {
            return StubServer.fail("请输入密码");
        }
        if (!codeOk(phone, req.param("authCode"))) {
            return StubServer.fail("验证码错误");
        }
        if (byPhone(phone) != null) {
            return StubServer.fail("手机号码已被注册");
        }
        JsonObject inviter = null;
        String inviteCode = req.param("inviterInvitationCode", "");
        if (!inviteCode.isEmpty()) {
            inviter = s.store().find("users", "invitationCode", inviteCode);
            if (inviter == null) {
                return StubServer.fail("邀请码不存在");
            }
        }
        JsonObject user = newUser(phone, password, "", inviter);
        JsonObject data = new JsonObject();
        data.addProperty("points", award(user, "register"));
        JsonObject ok = StubServer.ok(data);
        ok.addProperty("message", "注册成功");
        return ok;
    }

    private JsonObject newUser(String phone, String password, String nickName, JsonObject inviter) {
        JsonObject user = new JsonObject();
        user.addProperty("mobilePhone", phone);
        user.addProperty("password", password);
        user.addProperty("nickName", nickName);
        user.addProperty("sex", 0);
        for (String k : new String[]{"resourceUrl", "email", "province", "city", "county"}) {
            user.addProperty(k, "");
        }
        user.addProperty("inviterInvitationCode", inviter == null ? "" : str(inviter, "invitationCode"));
        user.addProperty("inviterInvitationName", inviter == null ? "" : str(inviter, "nickName"));
        user.add("thirdPlatform", new JsonArray());
        user.addProperty("score", 0);
        user.addProperty("creationTime", now());
        s.store().add("users", user);
        String code = "IV" + num(user, "id");
        user.addProperty("invitationCode", code);
        user.addProperty("shareUrl", "http://app.example:8080/share/invite.html?code=" + code);
        if (inviter != null) {
            award(inviter, "invite");
        }
        return user;
    }

    private Object updatePassword(Req req) {
        String phone = req.param("mobilePhone", "");
        String password = decrypt(req.param("newPassword", ""));
        JsonObject user = byPhone(phone);
        if (user == null) {
            return StubServer.fail("该手机号未注册");
        }
        if (!codeOk(phone, req.param("authCode"))) {
            return StubServer.fail("验证码错误");
        }
        if (password == null || password.isEmpty()) {
            return StubServer.fail("请输入新密码");
        }
        user.addProperty("password", password);
        JsonObject ok = StubServer.ok(null);
        ok.addProperty("message", "密码修改成功");
        return ok;
    }

    // ------------------------------------------------------------------ profile

    private Object updateRegister(Req req) {
        JsonObject user = member(req);
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String nick = req.param("nickName", "").trim();
        if (nick.isEmpty()) {
            return StubServer.fail("请输入昵称");
        }
        user.addProperty("nickName", nick);
        user.addProperty("sex", req.intParam("sex", num(user, "sex")));
        for (String k : new String[]{"email", "province", "city", "county"}) {
            String v = req.param(k);
            user.addProperty(k, v == null || "null".equals(v) ? "" : v);
        }
        String pictureId = req.param("resourceId", "0");
        if (!"0".equals(pictureId)) {
            JsonObject picture = s.store().find("pictures", "pictureId", pictureId);
            if (picture == null) {
                return StubServer.fail("头像图片不存在");
            }
            user.addProperty("resourceUrl", str(picture, "accessUrl"));
        }
        JsonObject ok = StubServer.ok(memberInfo(user));
        ok.addProperty("message", "保存成功");
        return ok;
    }

    private Object bindInviterInvitationCode(Req req) {
        JsonObject user = member(req);
        String code = req.param("inviterInvitationCode", "").trim();
        JsonObject inviter = s.store().find("users", "invitationCode", code);
        String error = null;
        if (user == null) {
            error = "请先登录";
        } else if (!str(user, "inviterInvitationCode").isEmpty()) {
            error = "已绑定过邀请码";
        } else if (inviter == null) {
            error = "邀请码不存在";
        } else if (inviter == user) {
            error = "不能填写自己的邀请码";
        }
        JsonObject data = new JsonObject();
        if (error != null) {
            // The app reads data.name before looking at suc, so a refusal carries an empty name too.
            data.addProperty("name", "");
            JsonObject fail = StubServer.fail(error);
            fail.add("data", data);
            return fail;
        }
        user.addProperty("inviterInvitationCode", code);
        user.addProperty("inviterInvitationName", str(inviter, "nickName"));
        award(inviter, "invite");
        data.addProperty("name", str(inviter, "nickName"));
        JsonObject ok = StubServer.ok(data);
        ok.addProperty("message", "绑定成功");
        return ok;
    }

    private Object saveAddress(Req req, JsonObject address) {
        JsonObject user = member(req);
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String name = req.param("nice", "").trim();
        String phone = req.param("phone", "").trim();
        String detail = req.param("address", "").trim();
        if (name.isEmpty() || phone.isEmpty() || detail.isEmpty()) {
            return StubServer.fail("请填写完整的收货信息");
        }
        boolean isNew = address == null;
        if (isNew) {
            address = new JsonObject();
            address.addProperty("memberId", num(user, "id"));
            // 第一个地址即为默认地址
            address.addProperty("isDefaultAddress", s.store().where("addresses", "memberId", num(user, "id")).isEmpty() ? 1 : 0);
        }
        address.addProperty("nice", name);
        address.addProperty("phone", phone);
        address.addProperty("province", req.param("province", ""));
        address.addProperty("city", req.param("city", ""));
        address.addProperty("county", req.param("county", ""));
        address.addProperty("address", detail);
        if (isNew) {
            s.store().add("addresses", address);
        }
        return StubServer.ok(null);
    }

    // ------------------------------------------------------------------ check-in and points

    private Object sign(Req req) {
        JsonObject user = member(req);
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String today = day(new Date());
        for (JsonObject o : s.store().where("signs", "memberId", num(user, "id"))) {
            if (today.equals(str(o, "signtime"))) {
                return StubServer.fail("今天已经签过到了");
            }
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("memberId", num(user, "id"));
        sign.addProperty("signtime", today);
        s.store().add("signs", sign);
        JsonObject data = new JsonObject();
        data.addProperty("points", award(user, "sign"));
        JsonObject ok = StubServer.ok(data);
        ok.addProperty("message", "签到成功");
        return ok;
    }

    /**
     * Gives the member the points of the rule for the action, if today's count for it is still below the
     * rule's continuationCount (0: no limit); a type-2 rule adds daysScore when the consecutive check-in
     * days reach a multiple of "days". Returns the points given (0: none).
     */
    private int award(JsonObject user, String action) {
        JsonObject rule = s.store().find("scoreRules", "action", action);
        if (rule == null) {
            return 0;
        }
        String today = day(new Date());
        int timesToday = 0;
        for (JsonObject o : s.store().where("scoreLogs", "memberId", num(user, "id"))) {
            if (action.equals(str(o, "action")) && str(o, "createdTime").startsWith(today)) {
                timesToday++;
            }
        }
        int limit = num(rule, "continuationCount");
        if (limit > 0 && timesToday >= limit) {
            return 0;
        }
        int points = num(rule, "score");
        if (num(rule, "scoreType") == 2 && num(rule, "days") > 0 && streak(user) % num(rule, "days") == 0) {
            points += num(rule, "daysScore");
        }
        user.addProperty("score", num(user, "score") + points);
        JsonObject log = new JsonObject();
        log.addProperty("memberId", num(user, "id"));
        log.addProperty("action", action);
        log.addProperty("score", "+" + points);
        log.addProperty("content", str(rule, "description"));
        log.addProperty("createdTime", now());
        s.store().add("scoreLogs", log);
        return points;
    }

    /** Consecutive check-in days ending today. */
    private int streak(JsonObject user) {
        Set<String> days = new HashSet<>();
        for (JsonObject o : s.store().where("signs", "memberId", num(user, "id"))) {
            days.add(str(o, "signtime"));
        }
        Calendar c = Calendar.getInstance();
        int n = 0;
        while (days.contains(day(c.getTime()))) {
            n++;
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return n;
    }

    // ------------------------------------------------------------------ comments

    private List<JsonObject> myComments(String memberId) {
        return newestFirst(s.store().where("comments", "memberId", memberId), "createTime");
    }

    /** Comments of others that answer one of the member's comments. */
    private List<JsonObject> repliesTo(String memberId) {
        Set<String> mine = new HashSet<>();
        for (JsonObject o : s.store().where("comments", "memberId", memberId)) {
            mine.add(str(o, "id"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.store().list("comments")) {
            JsonObject o = e.getAsJsonObject();
            if (mine.contains(str(o, "parentId")) && !str(o, "memberId").equals(memberId)) {
                out.add(o);
            }
        }
        return newestFirst(out, "createTime");
    }

    /** One row of the comment lists (NewSendCommentBean / SZNewMineMessageCommentBean). */
    private JsonObject commentRow(JsonObject c) {
        JsonObject content = s.store().find("contents", "id", str(c, "contentId"));
        JsonObject parent = s.store().find("comments", "id", str(c, "parentId"));
        JsonObject row = new JsonObject();
        row.addProperty("contentId", content == null ? num(c, "contentId") : num(content, "contentId", num(content, "id")));
        row.addProperty("cId", content == null ? 0 : num(content, "id"));
        row.addProperty("contentType", content == null ? num(c, "contentType") : num(content, "contentType"));
        row.addProperty("moduleType", 1);
        row.addProperty("contentTitle", content == null ? "" : str(content, "title"));
        row.addProperty("memberImg", str(c, "memberImg"));
        row.addProperty("memberName", str(c, "memberName"));
        row.addProperty("comment", str(c, "comment"));
        row.addProperty("creationTime", str(c, "createTime"));
        row.addProperty("parentMemberName", parent == null ? "" : str(parent, "memberName"));
        row.addProperty("parentComment", parent == null ? "" : str(parent, "comment"));
        row.addProperty("showMemberName", content == null ? "" : str(content, "memberNickname"));
        if (num(c, "contentType") == STATION_COMMENT) {
            // 七彩驿站（站点）的评论：模块 4，按站点 id 打开站点详情，标题是站点名
            JsonObject site = s.store().find("wcszSites", "id", str(c, "contentId"));
            row.addProperty("contentId", num(c, "contentId"));
            row.addProperty("cId", num(c, "contentId"));
            row.addProperty("contentType", STATION_COMMENT);
            row.addProperty("moduleType", 4);
            row.addProperty("contentTitle", site == null ? "" : str(site, "name"));
        }
        return row;
    }

    private Object editorReplies(Req req) {
        String memberId = req.param("memberId", "");
        List<JsonObject> replies = new ArrayList<>();
        for (JsonElement e : s.store().list("editorReplies")) {
            JsonObject comment = s.store().find("comments", "id", str(e.getAsJsonObject(), "commentId"));
            if (comment != null && str(comment, "memberId").equals(memberId)) {
                replies.add(e.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : page(req, newestFirst(replies, "creationTime"))) {
            JsonObject reply = e.getAsJsonObject();
            JsonObject row = commentRow(s.store().find("comments", "id", str(reply, "commentId")));
            row.addProperty("replyContent", str(reply, "replyContent"));
            row.addProperty("creationTime", str(reply, "creationTime"));
            list.add(row);
        }
        JsonObject o = StubServer.ok(null);
        o.add("list", list);
        return o;
    }

    private Object selfReleasedComments(Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : page(req, myComments(req.param("memberId", "")))) {
            JsonObject c = e.getAsJsonObject();
            JsonObject content = s.store().find("contents", "id", str(c, "contentId"));
            JsonObject parent = s.store().find("comments", "id", str(c, "parentId"));
            JsonObject row = new JsonObject();
            JsonObject contentJson = new JsonObject();
            contentJson.addProperty("contentTitle", content == null ? "" : str(content, "title"));
            contentJson.addProperty("url", content == null ? "" : str(content, "imgUrl"));
            row.add("contentJson", contentJson);
            JsonObject self = new JsonObject();
            self.addProperty("selfNickName", str(c, "memberName"));
            self.addProperty("url", str(c, "memberImg"));
            self.addProperty("selfComment", str(c, "comment"));
            self.addProperty("creationTime", millis(str(c, "createTime")));
            row.add("selfCommentJson", self);
            if (parent != null) {
                JsonObject p = new JsonObject();
                p.addProperty("parentNickName", str(parent, "memberName"));
                p.addProperty("parentComment", str(parent, "comment"));
                row.add("parentCommentJson", p);
            }
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("jsonArray", list);
        return StubServer.ok(data);
    }

    private Object respondToMyComments(Req req) {
        String memberId = req.param("memberId", "");
        List<JsonObject> answered = new ArrayList<>();
        List<JsonObject> replies = repliesTo(memberId);
        for (JsonObject c : myComments(memberId)) {
            for (JsonObject r : replies) {
                if (str(r, "parentId").equals(str(c, "id"))) {
                    answered.add(c);
                    break;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : page(req, answered)) {
            JsonObject c = e.getAsJsonObject();
            JsonArray answers = new JsonArray();
            for (JsonObject r : replies) {
                if (str(r, "parentId").equals(str(c, "id"))) {
                    JsonObject a = new JsonObject();
                    a.addProperty("nickName", str(r, "memberName"));
                    a.addProperty("url", str(r, "memberImg"));
                    a.addProperty("parentComment", str(r, "comment"));
                    a.addProperty("creationTime", millis(str(r, "createTime")));
                    answers.add(a);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("selfComment", str(c, "comment"));
            row.add("jsonArray", answers);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("commentArray", list);
        return StubServer.ok(data);
    }

    // ------------------------------------------------------------------ third-party accounts

    private Object thirdPlatformBindMobilephone(Req req) {
        String phone = req.param("mobilephone", "");
        if (!codeOk(phone, req.param("authCode"))) {
            return StubServer.fail("验证码错误");
        }
        JsonObject user = byPhone(phone);
        JsonObject data = new JsonObject();
        data.addProperty("isExist", user != null);
        if (user != null) {
            String flag = req.param("platformFlag", "");
            if (platform(user, flag) != null) {
                return StubServer.fail("该手机号已绑定其他账号");
            }
            addPlatform(user, flag, req.param("openid", ""), req.param("nickname", ""));
            data.add("memberInfo", memberInfo(user));
            data.addProperty("points", award(user, "login"));
        }
        return StubServer.ok(data);
    }

    private Object thirdPlatformSetPassword(Req req) {
        String flag = req.param("platformFlag", "");
        String openid = req.param("openid", "");
        String password = decrypt(req.param("password", ""));
        if (password == null || password.isEmpty()) {
            return StubServer.fail("请输入密码");
        }
        JsonObject user = openid.isEmpty() ? null : byOpenid(openid, flag);
        int points = 0;
        if (user == null) {
            // 第三方账号首次绑定手机：凭验证码注册
            String phone = req.param("mobilephone", "");
            if (!codeOk(phone, req.param("authCode"))) {
                return StubServer.fail("验证码错误");
            }
            if (byPhone(phone) != null) {
                return StubServer.fail("手机号码已被注册");
            }
            String code = req.param("inviterInvitationCode", "");
            JsonObject inviter = code.isEmpty() ? null : s.store().find("users", "invitationCode", code);
            user = newUser(phone, password, req.param("nickname", ""), inviter);
            user.addProperty("sex", Math.max(0, req.intParam("gender", 0)));
            user.addProperty("resourceUrl", req.param("headerimg", ""));
            addPlatform(user, flag, openid, req.param("nickname", ""));
            points = award(user, "register");
        } else {
            user.addProperty("password", password);
        }
        JsonObject data = new JsonObject();
        data.add("memberInfo", memberInfo(user));
        data.addProperty("points", points);
        JsonObject ok = StubServer.ok(data);
        ok.addProperty("message", "设置成功");
        return ok;
    }

    private Object boundMobilephone(Req req) {
        String phone = req.param("mobilephone", "");
        String flag = req.param("platformFlag", "");
        JsonObject third = byOpenid(req.param("openid", ""), flag);
        int result = 0;
        if (third != null && codeOk(phone, req.param("authCode"))) {
            JsonObject owner = byPhone(phone);
            if ("1".equals(req.param("existOrNot")) && owner != null && platform(owner, flag) == null) {
                // 手机号已注册：第三方账号并到该手机号的会员上
                third.getAsJsonArray("thirdPlatform").remove(platform(third, flag));
                addPlatform(owner, flag, req.param("openid"), "");
                result = 1;
            } else if (!"1".equals(req.param("existOrNot")) && owner == null) {
                String password = decrypt(req.param("password", ""));
                third.addProperty("mobilePhone", phone);
                if (password != null && !password.isEmpty()) {
                    third.addProperty("password", password);
                }
                result = 1;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("suc", result);
        return StubServer.ok(data);
    }

    private void addPlatform(JsonObject user, String flag, String openid, String nickName) {
        if (!user.has("thirdPlatform")) {
            user.add("thirdPlatform", new JsonArray());
        }
        JsonObject p = new JsonObject();
        p.addProperty("platformFlag", Integer.parseInt(flag));
        p.addProperty("openid", openid);
        p.addProperty("nickName", nickName);
        user.getAsJsonArray("thirdPlatform").add(p);
    }

    private static JsonObject platform(JsonObject user, String flag) {
        if (!user.has("thirdPlatform")) {
            return null;
        }
        for (JsonElement e : user.getAsJsonArray("thirdPlatform")) {
            if (str(e.getAsJsonObject(), "platformFlag").equals(flag)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject byOpenid(String openid, String flag) {
        for (JsonElement e : s.store().list("users")) {
            JsonObject p = platform(e.getAsJsonObject(), flag);
            if (p != null && str(p, "openid").equals(openid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject member(Req req) {
        String id = req.param("memberId", "");
        return id.isEmpty() ? null : s.store().find("users", "id", id);
    }

    private JsonObject byPhone(String phone) {
        return phone == null || phone.isEmpty() ? null : s.store().find("users", "mobilePhone", phone);
    }

    private boolean codeOk(String phone, String code) {
        JsonObject issued = phone == null ? null : s.store().find("authCodes", "mobilephone", phone);
        return issued != null && code != null && str(issued, "code").equals(code.trim());
    }

    private static JsonObject memberInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String k : MEMBER_INFO) {
            info.add(k, user.has(k) ? user.get(k) : new com.google.gson.JsonPrimitive(""));
        }
        info.add("thirdPlatform", user.has("thirdPlatform") ? user.get("thirdPlatform") : new JsonArray());
        return info;
    }

    /** Decrypts a password sent by the app (AES/ECB/PKCS5Padding, Base64); null when it can't. */
    private static String decrypt(String value) {
        if (value.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // '+' of the Base64 text may arrive as a space when the query was not encoded
            byte[] raw = Base64.getDecoder().decode(value.replace(' ', '+'));
            return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** One page of records by the request's pageNo (first page 0) and pageSize. */
    private static JsonArray page(Req req, List<? extends JsonElement> all) {
        return Store.page(all, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list, String field) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparing((JsonObject o) -> str(o, field), (x, y) -> {
            try {
                return Long.compare(Long.parseLong(y), Long.parseLong(x));
            } catch (NumberFormatException e) {
                return y.compareTo(x);
            }
        }));
        return out;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? Store.text(o.get(k)) : "";
    }

    private static int num(JsonObject o, String k) {
        return num(o, k, 0);
    }

    private static int num(JsonObject o, String k, int def) {
        try {
            return o.get(k).getAsInt();
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean bool(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() && o.get(k).getAsBoolean();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    /** "yyyy-MM-dd HH:mm:ss" as ms; empty or unreadable text is 0. */
    private static long millis(String time) {
        try {
            return time.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}

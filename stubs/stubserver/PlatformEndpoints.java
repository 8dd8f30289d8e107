/*
 * Part of the backend stand-in (see StubServer): the endpoints the platform part calls — the push token
 * (addDeviceToken), share statistics and share points (addTransDataByContent, addScoreByshareContent) and the
 * app-update check (AppUpdateManager → ShinyvUpdateAgent).
 *
 * Collections:
 *   deviceTokens  {id, deviceId (request header "deviceid"), token, nodeCode, updateTime}  one per device;
 *                 a new token for the same device replaces the old one
 *   transData     {id, contentId, contentType, count}  shares counted per content
 *   appVersions   {id, versionCode, versionName, updateLog, updateTime, downloadUrl, coerceFlag (bool: forced)}
 *                 the record with the highest versionCode is the latest version
 *   scoreRules    shared (shape: UserEndpoints header); the rule with action "share" gives the share points
 *   scoreLogs     shared (UserEndpoints): a share that earns points is logged with action "share"
 *   users         shared (UserEndpoints): the member by "id" (memberId of the request), whose "score" grows
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlatformEndpoints implements StubServer.Endpoints {
    private StubServer s;

    @Override
    public void register(StubServer server) {
        this.s = server;
        String a = StubServer.AMC;
        s.on(a + "addDeviceToken", req -> {
            String token = req.param("token", "");
            if (token.isEmpty()) {
                return StubServer.fail("token为空");
            }
            String device = req.headers.getFirst("deviceid");
            if (device == null) {
                device = "";
            }
            s.store().remove("deviceTokens", "deviceId", device);
            JsonObject rec = new JsonObject();
            rec.addProperty("deviceId", device);
            rec.addProperty("token", token);
            rec.addProperty("nodeCode", req.param("nodeCode", ""));
            rec.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.store().add("deviceTokens", rec);
            return StubServer.ok(new JsonObject());
        });
        s.on(a + "addTransDataByContent", req -> {
            int contentId = req.intParam("contentId", 0);
            int contentType = req.intParam("contentType", 0);
            JsonObject rec = null;
            for (JsonObject o : s.store().where("transData", "contentId", contentId)) {
                if (num(o, "contentType") == contentType) {
                    rec = o;
                }
            }
            if (rec == null) {
                rec = new JsonObject();
                rec.addProperty("contentId", contentId);
                rec.addProperty("contentType", contentType);
                rec.addProperty("count", 0);
                s.store().add("transData", rec);
            }
            rec.addProperty("count", num(rec, "count") + 1);
            JsonObject data = new JsonObject();
            data.addProperty("count", num(rec, "count"));
            return StubServer.ok(data);
        });
        s.on(a + "addScoreByshareContent", req -> {
            String memberId = req.param("memberId", "");
            JsonObject user = memberId.isEmpty() ? null : s.store().find("users", "id", memberId);
            if (user == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("points", awardShare(user, req.param("contentName", "")));
            return StubServer.ok(data);
        });
        s.on(a + "getAppVersion", req -> {
            JsonObject latest = null;
            for (JsonElement e : s.store().list("appVersions")) {
                JsonObject o = e.getAsJsonObject();
                if (latest == null || num(o, "versionCode") > num(latest, "versionCode")) {
                    latest = o;
                }
            }
            JsonObject answer = new JsonObject();
            if (latest != null) {
                answer.add("version", latest);
            }
            return answer;
        });
    }

    /**
     * Gives the member the points of the "share" rule unless today's shares already reached the rule's
     * continuationCount (0: no limit); logs them. Returns the points given (0: none).
     */
    private int awardShare(JsonObject user, String contentName) {
        JsonObject rule = s.store().find("scoreRules", "action", "share");
        if (rule == null) {
            return 0;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int timesToday = 0;
        for (JsonObject o : s.store().where("scoreLogs", "memberId", num(user, "id"))) {
            if ("share".equals(str(o, "action")) && str(o, "createdTime").startsWith(today)) {
                timesToday++;
            }
        }
        int limit = num(rule, "continuationCount");
        if (limit > 0 && timesToday >= limit) {
            return 0;
        }
        int points = num(rule, "score");
        user.addProperty("score", num(user, "score") + points);
        JsonObject log = new JsonObject();
        log.addProperty("memberId", num(user, "id"));
        log.addProperty("action", "share");
        log.addProperty("score", "+" + points);
        log.addProperty("content", str(rule, "description") + (contentName.isEmpty() ? "" : "：" + contentName));
        log.addProperty("createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        s.store().add("scoreLogs", log);
        return points;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? Store.text(o.get(k)) : "";
    }

    private static int num(JsonObject o, String k) {
        try {
            return o.get(k).getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

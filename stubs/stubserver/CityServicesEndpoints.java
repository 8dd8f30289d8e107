/*
 * Part of the backend stand-in (see StubServer): the endpoints the city-service screens call:
 * the 政服务 tab (service groups, the optional service), weather by city code, the party exam (papers,
 * departments, member info, answers scored against the stored key, analysis), bus (lines, stations,
 * transfer plans computed from the stored lines), the e-paper (dates, pages with hot areas), the traffic
 * police weibo lists, explicit links (WebLinkActivity), ads by id (WebBoxActivity) and the local columns
 * of the city picker.
 *
 * Own collections (stubs/data/city-services.json):
 *   politicsServiceTypes {id, name, sort}
 *   politicsServices     {id, typeId, name, logo, type ("H5"/"Native"), url, appId, originalId, sort}
 *   section optionalService {id, name, logo, type, url, is_hidden}
 *   weatherCities        {cityCode, city, airQuality, now {text, code, temperature, windDirection, windScale,
 *                         humidity}, forecast [6 × {code, high, low, wind}] (day 0 is today; dates are
 *                         computed from today), suggestion {uv, dressing, sport, flu, travel, car_washing:
 *                         {brief, details}}}
 *   examPapers           {id, title, nodeCode, publishFlag, startTime, endTime ("yyyy-MM-dd HH:mm"), dayTimes,
 *                         duration (minutes), sort}; status is computed from now
 *   examQuestions        {id, paperId, title, type (1 single, 2 multiple, 5 judge), sort, score,
 *                         options [{label, text}] (judge: none), answer (key: "A", "AC", judge "1"/"0")}
 *   examDepartments      {id, name, parentId (-1: top level)}; a department with children is a group (type 2)
 *   examMembers          {memberId, realName, sex, departId} (stored by submitExamMemberInfo)
 *   examAnswers          {id, memberId, paperId, realName, score, totalNum, correctNum, answers [{id, answer}],
 *                         date} (stored by submitExamAnswer)
 *   busStations          {id, name}
 *   busLines             {id, lineId, lineCode, updown (0/1), firstTime, lastTime, stationIds [ordered]}
 *   epaperIssues         {date ("yyyy-MM-dd"), pages [{verOfPage, image, articles [{title, url,
 *                         rect [x1, y1, x2, y2] as fractions of the page, pics [url]}]}]}
 *   weiboItems           {id, type (0 weibo, 1 traffic), title, img_url, url, sort}
 *   localColumns         {id, name, nodeCode, parentId, tag, contentType, localProvince, localCity, localCounty}
 * Shared: "users" (exam members must be stored users), "contents" (explicit links: "link"; ads: "ads"),
 * "columns" (the 悦读 and 便民 sub-columns under 561 / 612, served by AppShellEndpoints' listChannelByParentId).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CityServicesEndpoints implements StubServer.Endpoints {
    private static final String RES = "http://app.example:8080/res/";
    private static final String WEATHER = "http://weather.example:8080/weather/";
    private static final String BUS = "http://bus.example:8080/bus/client/";
    private static final String CIS = "https://cis.example/cis/client/";
    private static final String PAPER = "https://gateway.example/web/NewsPaper/";
    private static final String PAPER_OK = "200";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final Comparator<JsonObject> BY_SORT = Comparator.comparingInt(o -> intOf(o, "sort", Integer.MAX_VALUE));

    private StubServer s;

    @Override
    public void register(StubServer server) {
        this.s = server;
        String a = StubServer.AMC;

        s.on(RES + "cityservices_v1.json", req -> cityServices());
        s.on(RES + "optional_service.json", req -> s.store().section("optionalService"));
        s.on(WEATHER + "getCurrentWeatherByCityCode", this::weather);

        s.on(a + "listExamPaperByCode", this::examPapers);
        s.on(a + "getExamPaperInfo", this::examPaperInfo);
        s.on(a + "submitExamMemberInfo", this::submitMember);
        s.on(a + "submitExamAnswer", this::submitAnswer);
        s.on(a + "listDepartmentByClient", this::departments);
        s.on(a + "getExamPaperAnalysis", this::analysis);

        s.on(BUS + "getAllLines", req -> StubServer.ok(field("lines", lineItems(sortedLines()))));
        s.on(BUS + "getStationsByName", this::stationsByName);
        s.on(BUS + "getStationByLine", this::stationsOfLine);
        s.on(BUS + "getLinesByStation", this::linesOfStation);
        s.on(BUS + "transferSearch", this::transfer);

        s.on(PAPER + "getDigitalDateList", this::paperDates);
        s.on(PAPER + "getDigitalPageList", this::paperPages);

        s.on(CIS + "get_weibo_list", this::weiboList);
        s.on(a + "getOuterLinkById", this::outerLink);
        s.on(a + "getPlAdInfo", this::adInfo);
        s.on(a + "listLocalColumn", this::localColumns);
    }

    // ------------------------------------------------------------------ 政服务

    /** Read at the top level by JsonParser.parseCityServices: {"serviceType":[{id, name, service:[...]}]}. */
    private Object cityServices() {
        List<JsonObject> types = all("politicsServiceTypes");
        types.sort(BY_SORT);
        JsonArray out = new JsonArray();
        for (JsonObject t : types) {
            List<JsonObject> services = s.store().where("politicsServices", "typeId", intOf(t, "id", 0));
            services.sort(BY_SORT);
            JsonArray list = new JsonArray();
            for (JsonObject sv : services) {
                JsonObject o = new JsonObject();
                o.addProperty("id", intOf(sv, "id", 0));
                o.addProperty("name", strOf(sv, "name"));
                o.addProperty("logo", strOf(sv, "logo"));
                o.addProperty("type", strOf(sv, "type"));
                o.addProperty("url", strOf(sv, "url"));
                if (sv.has("appId")) {
                    o.addProperty("appId", strOf(sv, "appId"));
                    o.addProperty("originalId", strOf(sv, "originalId"));
                }
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", intOf(t, "id", 0));
            o.addProperty("name", strOf(t, "name"));
            o.add("service", list);
            out.add(o);
        }
        JsonObject root = StubServer.ok(null);
        root.add("serviceType", out);
        return root;
    }

    // ------------------------------------------------------------------ weather

    private Object weather(Req req) {
        JsonObject city = s.store().find("weatherCities", "cityCode", req.param("cityCode", ""));
        if (city == null) {
            return StubServer.fail("没有该城市的天气");
        }
        JsonObject now = city.getAsJsonObject("now");
        JsonObject n = new JsonObject();
        n.addProperty("text", strOf(now, "text"));
        n.addProperty("code", strOf(now, "code"));
        n.addProperty("temperature", strOf(now, "temperature"));
        n.addProperty("wind_direction", strOf(now, "windDirection"));
        n.addProperty("wind_scale", strOf(now, "windScale"));
        n.addProperty("humidity", strOf(now, "humidity"));

        SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        JsonArray daily = new JsonArray();
        for (JsonElement e : city.getAsJsonArray("forecast")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject d = new JsonObject();
            d.addProperty("date", fmt.format(day.getTime()));
            d.addProperty("week", WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
            d.addProperty("code", strOf(f, "code"));
            d.addProperty("high", strOf(f, "high"));
            d.addProperty("low", strOf(f, "low"));
            d.addProperty("wind", strOf(f, "wind"));
            daily.add(d);
            day.add(Calendar.DATE, 1);
        }
        JsonObject data = new JsonObject();
        data.addProperty("city", strOf(city, "city"));
        data.addProperty("air_quality", strOf(city, "airQuality"));
        data.add("now", n);
        data.add("daily", daily);
        data.add("suggestion", city.has("suggestion") ? city.get("suggestion").deepCopy() : new JsonObject());
        return StubServer.ok(data);
    }

    // ------------------------------------------------------------------ party exam

    private Object examPapers(Req req) {
        String nodeCode = req.param("nodeCode", "");
        List<JsonObject> papers = new ArrayList<>();
        for (JsonObject p : all("examPapers")) {
            if (intOf(p, "publishFlag", 1) == req.intParam("publishFlag", 1)
                    && (nodeCode.isEmpty() || nodeCode.equals(strOf(p, "nodeCode")))) {
                papers.add(p);
            }
        }
        papers.sort(BY_SORT);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : papers) {
            JsonObject o = new JsonObject();
            o.addProperty("id", intOf(p, "id", 0));
            o.addProperty("title", strOf(p, "title"));
            o.addProperty("startTime", strOf(p, "startTime"));
            o.addProperty("endTime", strOf(p, "endTime"));
            o.addProperty("status", status(p));
            items.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", Store.page(items, req.intParam("pageNo", 0), 0, req.intParam("pageSize", 10)));
        data.addProperty("total", items.size());
        return StubServer.ok(data);
    }

    /**
     * suc 1 with the paper (no answer key) when the member may answer now; suc 2 when the member's info
     * is still missing; suc 0 with the reason otherwise.
     */
    private Object examPaperInfo(Req req) {
        JsonObject paper = s.store().find("examPapers", "id", req.intParam("paperId", 0));
        if (paper == null) {
            return StubServer.fail("试卷不存在");
        }
        int memberId = req.intParam("memberId", 0);
        if (s.store().find("users", "id", memberId) == null) {
            return StubServer.fail("请先登录");
        }
        String refused = refusal(paper, memberId);
        if (refused != null) {
            return StubServer.fail(refused);
        }
        if (s.store().find("examMembers", "memberId", memberId) == null) {
            JsonObject o = StubServer.fail("请先填写答题人员信息");
            o.addProperty("suc", 2);
            return o;
        }
        List<JsonObject> questions = questionsOf(paper);
        int totalScore = 0;
        JsonArray list = new JsonArray();
        for (JsonObject q : questions) {
            totalScore += intOf(q, "score", 0);
            list.add(questionItem(q));
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", intOf(paper, "id", 0));
        data.addProperty("title", strOf(paper, "title"));
        data.addProperty("startTime", strOf(paper, "startTime"));
        data.addProperty("endTime", strOf(paper, "endTime"));
        data.addProperty("dayTimes", intOf(paper, "dayTimes", 0));
        data.addProperty("duration", intOf(paper, "duration", 0));
        data.addProperty("totalNum", questions.size());
        data.addProperty("totalScore", totalScore);
        data.add("list", list);
        return StubServer.ok(data);
    }

    private Object submitMember(Req req) {
        int memberId = req.intParam("memberId", 0);
        if (s.store().find("users", "id", memberId) == null) {
            return StubServer.fail("请先登录");
        }
        String realName = req.param("realName", "").trim();
        if (realName.isEmpty()) {
            return StubServer.fail("请输入姓名");
        }
        int sex = req.intParam("sex", 0);
        if (sex != 1 && sex != 2) {
            return StubServer.fail("请选择性别");
        }
        JsonObject depart = s.store().find("examDepartments", "id", req.intParam("departId", 0));
        if (depart == null || isGroup(depart)) {
            return StubServer.fail("请选择单位/部门");
        }
        s.store().remove("examMembers", "memberId", memberId);
        JsonObject m = new JsonObject();
        m.addProperty("memberId", memberId);
        m.addProperty("realName", realName);
        m.addProperty("sex", sex);
        m.addProperty("departId", intOf(depart, "id", 0));
        s.store().add("examMembers", m);
        return StubServer.ok(null);
    }

    /** Scores the answers against the stored key: a question counts when the chosen labels equal the key. */
    private Object submitAnswer(Req req) {
        JsonObject paper = s.store().find("examPapers", "id", req.intParam("examPaperId", 0));
        if (paper == null) {
            return StubServer.fail("试卷不存在");
        }
        int memberId = req.intParam("memberId", 0);
        JsonObject member = s.store().find("examMembers", "memberId", memberId);
        if (s.store().find("users", "id", memberId) == null || member == null) {
            return StubServer.fail("请先登录并填写答题人员信息");
        }
        String refused = refusal(paper, memberId);
        if (refused != null) {
            return StubServer.fail(refused);
        }
        Map<Integer, String> given = new HashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(req.param("data", "[]")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                given.put(intOf(o, "id", 0), strOf(o, "answer"));
            }
        } catch (RuntimeException e) {
            return StubServer.fail("答案格式错误");
        }
        List<JsonObject> questions = questionsOf(paper);
        int score = 0;
        int correct = 0;
        JsonArray answers = new JsonArray();
        for (JsonObject q : questions) {
            int id = intOf(q, "id", 0);
            String answer = given.containsKey(id) ? given.get(id) : "";
            if (sameAnswer(answer, strOf(q, "answer"))) {
                score += intOf(q, "score", 0);
                correct++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("answer", answer);
            answers.add(o);
        }
        JsonObject record = new JsonObject();
        record.addProperty("memberId", memberId);
        record.addProperty("paperId", intOf(paper, "id", 0));
        record.addProperty("realName", strOf(member, "realName"));
        record.addProperty("score", score);
        record.addProperty("totalNum", questions.size());
        record.addProperty("correctNum", correct);
        record.add("answers", answers);
        record.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        s.store().add("examAnswers", record);

        JsonObject data = new JsonObject();
        data.addProperty("score", score);
        data.addProperty("totalNum", questions.size());
        data.addProperty("correctNum", correct);
        data.addProperty("answerId", intOf(record, "id", 0));
        data.addProperty("realName", strOf(member, "realName"));
        return StubServer.ok(data);
    }

    /** TjAnswerJsonParser.listDepartmentByClient reads "list" at the top level. */
    private Object departments(Req req) {
        String keyword = req.param("keyword", "").trim();
        List<JsonObject> found = s.store().where("examDepartments", "parentId", req.intParam("parentId", -1));
        JsonArray list = new JsonArray();
        for (JsonObject d : found) {
            if (!keyword.isEmpty() && !strOf(d, "name").contains(keyword)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", intOf(d, "id", 0));
            o.addProperty("name", strOf(d, "name"));
            o.addProperty("type", isGroup(d) ? 2 : 1);
            list.add(o);
        }
        JsonObject root = StubServer.ok(null);
        root.add("list", list);
        return root;
    }

    private Object analysis(Req req) {
        JsonObject record = s.store().find("examAnswers", "id", req.intParam("answerId", 0));
        if (record == null || intOf(record, "memberId", 0) != req.intParam("memberId", -1)) {
            return StubServer.fail("答题记录不存在");
        }
        Map<Integer, String> given = new HashMap<>();
        for (JsonElement e : record.getAsJsonArray("answers")) {
            given.put(intOf(e.getAsJsonObject(), "id", 0), strOf(e.getAsJsonObject(), "answer"));
        }
        JsonObject paper = s.store().find("examPapers", "id", intOf(record, "paperId", 0));
        JsonArray list = new JsonArray();
        for (JsonObject q : paper == null ? new ArrayList<JsonObject>() : questionsOf(paper)) {
            JsonObject o = questionItem(q);
            String answer = given.getOrDefault(intOf(q, "id", 0), "");
            boolean right = sameAnswer(answer, strOf(q, "answer"));
            o.addProperty("answer", answer);
            o.addProperty("rightAnswers", strOf(q, "answer"));
            o.addProperty("sucResult", right);
            o.addProperty("score", right ? intOf(q, "score", 0) : 0);
            list.add(o);
        }
        return StubServer.ok(field("list", list));
    }

    /** Why the member may not answer the paper now, or null. */
    private String refusal(JsonObject paper, int memberId) {
        int status = status(paper);
        if (status == 0) {
            return "未开始，无法答题";
        }
        if (status == 2) {
            return "答题已结束";
        }
        int dayTimes = intOf(paper, "dayTimes", 0);
        if (dayTimes > 0) {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            int done = 0;
            for (JsonObject r : s.store().where("examAnswers", "memberId", memberId)) {
                if (intOf(r, "paperId", 0) == intOf(paper, "id", 0) && today.equals(strOf(r, "date"))) {
                    done++;
                }
            }
            if (done >= dayTimes) {
                return "今天的答题次数已用完";
            }
        }
        return null;
    }

    /** 0 not started, 1 running, 2 ended (by the paper's start and end times). */
    private static int status(JsonObject paper) {
        Date now = new Date();
        Date start = parseTime(strOf(paper, "startTime"));
        Date end = parseTime(strOf(paper, "endTime"));
        if (start != null && now.before(start)) {
            return 0;
        }
        if (end != null && now.after(end)) {
            return 2;
        }
        return 1;
    }

    private List<JsonObject> questionsOf(JsonObject paper) {
        List<JsonObject> list = s.store().where("examQuestions", "paperId", intOf(paper, "id", 0));
        list.sort(BY_SORT);
        return list;
    }

    private static JsonObject questionItem(JsonObject q) {
        JsonObject o = new JsonObject();
        o.addProperty("examQuestionId", intOf(q, "id", 0));
        o.addProperty("examPaperId", intOf(q, "paperId", 0));
        o.addProperty("title", strOf(q, "title"));
        o.addProperty("type", intOf(q, "type", 1));
        o.addProperty("sort", intOf(q, "sort", 0));
        o.add("questionList", q.has("options") ? q.get("options").deepCopy() : new JsonArray());
        return o;
    }

    /** Labels compared as sets, so "CA" and "AC" are the same answer; an empty answer is wrong. */
    private static boolean sameAnswer(String given, String key) {
        if (given == null || given.trim().isEmpty()) {
            return false;
        }
        char[] a = given.trim().toCharArray();
        char[] b = key.trim().toCharArray();
        Arrays.sort(a);
        Arrays.sort(b);
        return Arrays.equals(a, b);
    }

    private boolean isGroup(JsonObject depart) {
        return !s.store().where("examDepartments", "parentId", intOf(depart, "id", 0)).isEmpty();
    }

    // ------------------------------------------------------------------ bus

    private List<JsonObject> sortedLines() {
        List<JsonObject> lines = all("busLines");
        lines.sort(Comparator.comparingInt((JsonObject l) -> numberOf(strOf(l, "lineCode")))
                .thenComparing(l -> strOf(l, "lineCode")).thenComparingInt(l -> intOf(l, "updown", 0)));
        return lines;
    }

    private Object stationsByName(Req req) {
        String name = req.param("stationName", "").trim();
        JsonArray list = new JsonArray();
        if (!name.isEmpty()) {
            for (JsonObject st : all("busStations")) {
                if (strOf(st, "name").contains(name)) {
                    list.add(stationItem(st));
                }
            }
        }
        return StubServer.ok(field("stations", list));
    }

    /** The line is asked by its lineId (line list) or by its record id (lines through a station). */
    private Object stationsOfLine(Req req) {
        int lineId = req.intParam("lineId", 0);
        int updown = req.intParam("updown", 0);
        JsonObject line = null;
        for (JsonObject l : all("busLines")) {
            if (intOf(l, "updown", 0) == updown && (intOf(l, "lineId", 0) == lineId || intOf(l, "id", 0) == lineId)) {
                line = l;
                break;
            }
        }
        if (line == null) {
            return StubServer.fail("线路不存在");
        }
        JsonArray stations = new JsonArray();
        for (JsonObject st : stationsOf(line)) {
            stations.add(stationItem(st));
        }
        JsonObject data = new JsonObject();
        data.addProperty("firstTime", strOf(line, "firstTime"));
        data.addProperty("lastTime", strOf(line, "lastTime"));
        data.add("stations", stations);
        return StubServer.ok(data);
    }

    private Object linesOfStation(Req req) {
        int stationId = req.intParam("stationId", 0);
        List<JsonObject> through = new ArrayList<>();
        for (JsonObject l : sortedLines()) {
            if (stationIds(l).contains(stationId)) {
                through.add(l);
            }
        }
        return StubServer.ok(field("lines", lineItems(through)));
    }

    /**
     * Plans from A to B: every line direction passing A then B (direct), then every pair of line
     * directions with one transfer station in between (A on the first before the transfer, B on the
     * second after it). Fewest stations first.
     */
    private Object transfer(Req req) {
        int from = req.intParam("startStationId", 0);
        int to = req.intParam("endStationId", 0);
        List<JsonObject> plans = new ArrayList<>();
        if (from != to && s.store().find("busStations", "id", from) != null && s.store().find("busStations", "id", to) != null) {
            List<JsonObject> lines = sortedLines();
            for (JsonObject l : lines) {
                List<Integer> ids = stationIds(l);
                int i = ids.indexOf(from);
                int j = ids.indexOf(to);
                if (i >= 0 && j > i) {
                    plans.add(plan(leg(l, i, j)));
                }
            }
            if (plans.isEmpty()) {
                Set<String> seen = new LinkedHashSet<>();
                for (JsonObject first : lines) {
                    List<Integer> a = stationIds(first);
                    int i = a.indexOf(from);
                    if (i < 0) {
                        continue;
                    }
                    for (JsonObject second : lines) {
                        if (intOf(second, "lineId", 0) == intOf(first, "lineId", 0)) {
                            continue;
                        }
                        List<Integer> b = stationIds(second);
                        int j = b.indexOf(to);
                        for (int k = i + 1; k < a.size() && j > 0; k++) {
                            int m = b.indexOf(a.get(k));
                            if (m >= 0 && m < j && seen.add(intOf(first, "id", 0) + "/" + intOf(second, "id", 0))) {
                                plans.add(plan(leg(first, i, k), leg(second, m, j)));
                                break;
                            }
                        }
                    }
                }
            }
            plans.sort(Comparator.comparingInt(CityServicesEndpoints::stationCount));
        }
        JsonArray list = new JsonArray();
        plans.forEach(list::add);
        return StubServer.ok(field("lines", list));
    }

    private JsonObject leg(JsonObject line, int from, int to) {
        List<JsonObject> stations = stationsOf(line);
        JsonObject o = new JsonObject();
        o.addProperty("lineCode", strOf(line, "lineCode"));
        o.addProperty("direction", strOf(stations.get(stations.size() - 1), "name"));
        o.addProperty("startStation", strOf(stations.get(from), "name"));
        o.addProperty("endStation", strOf(stations.get(to), "name"));
        o.addProperty("stationNumber", to - from);
        return o;
    }

    private static JsonObject plan(JsonObject... legs) {
        JsonArray line = new JsonArray();
        for (JsonObject l : legs) {
            line.add(l);
        }
        return field("line", line);
    }

    private static int stationCount(JsonObject plan) {
        int n = 0;
        for (JsonElement e : plan.getAsJsonArray("line")) {
            n += intOf(e.getAsJsonObject(), "stationNumber", 0);
        }
        return n;
    }

    private JsonArray lineItems(List<JsonObject> lines) {
        JsonArray out = new JsonArray();
        for (JsonObject l : lines) {
            List<JsonObject> stations = stationsOf(l);
            JsonObject o = new JsonObject();
            o.addProperty("id", intOf(l, "id", 0));
            o.addProperty("lineId", intOf(l, "lineId", 0));
            o.addProperty("lineCode", strOf(l, "lineCode"));
            o.addProperty("updown", intOf(l, "updown", 0));
            o.addProperty("firstStation", stations.isEmpty() ? "" : strOf(stations.get(0), "name"));
            o.addProperty("lastStation", stations.isEmpty() ? "" : strOf(stations.get(stations.size() - 1), "name"));
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> stationsOf(JsonObject line) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : stationIds(line)) {
            JsonObject st = s.store().find("busStations", "id", id);
            if (st != null) {
                out.add(st);
            }
        }
        return out;
    }

    private static List<Integer> stationIds(JsonObject line) {
        List<Integer> ids = new ArrayList<>();
        if (line.has("stationIds")) {
            for (JsonElement e : line.getAsJsonArray("stationIds")) {
                ids.add(e.getAsInt());
            }
        }
        return ids;
    }

    private static JsonObject stationItem(JsonObject st) {
        JsonObject o = new JsonObject();
        o.addProperty("stationId", intOf(st, "id", 0));
        o.addProperty("stationName", strOf(st, "name"));
        return o;
    }

    // ------------------------------------------------------------------ e-paper

    /** {"code":"200","data":[dates, oldest first],"notEmptyDate":newest}; the last "number" issues. */
    private Object paperDates(Req req) {
        List<String> dates = new ArrayList<>();
        for (JsonObject issue : all("epaperIssues")) {
            dates.add(strOf(issue, "date"));
        }
        dates.sort(Comparator.naturalOrder());
        int number = req.intParam("number", 8);
        List<String> last = dates.subList(Math.max(0, dates.size() - number), dates.size());
        JsonObject o = new JsonObject();
        o.addProperty("code", last.isEmpty() ? "404" : PAPER_OK);
        JsonArray data = new JsonArray();
        last.forEach(data::add);
        o.add("data", data);
        o.addProperty("notEmptyDate", last.isEmpty() ? "" : last.get(last.size() - 1));
        return o;
    }

    /** The pages of one date; hot areas scaled from page fractions to the asked width and height. */
    private Object paperPages(Req req) {
        JsonObject issue = s.store().find("epaperIssues", "date", req.param("date", ""));
        JsonObject o = new JsonObject();
        JsonArray data = new JsonArray();
        if (issue == null) {
            o.addProperty("code", "404");
            o.add("data", data);
            return o;
        }
        float width = req.intParam("width", 1080);
        float height = req.intParam("height", 1600);
        for (JsonElement pe : issue.getAsJsonArray("pages")) {
            JsonObject page = pe.getAsJsonObject();
            JsonArray articles = new JsonArray();
            for (JsonElement ae : page.getAsJsonArray("articles")) {
                JsonObject art = ae.getAsJsonObject();
                JsonArray r = art.getAsJsonArray("rect");
                int x1 = Math.round(r.get(0).getAsFloat() * width);
                int y1 = Math.round(r.get(1).getAsFloat() * height);
                int x2 = Math.round(r.get(2).getAsFloat() * width);
                int y2 = Math.round(r.get(3).getAsFloat() * height);
                JsonObject a = new JsonObject();
                a.addProperty("title", strOf(art, "title"));
                a.addProperty("url", strOf(art, "url"));
                a.addProperty("coordinate", x1 + "," + y1 + ";" + x2 + "," + y1 + ";" + x2 + "," + y2 + ";" + x1 + "," + y2);
                JsonArray pics = new JsonArray();
                if (art.has("pics")) {
                    for (JsonElement p : art.getAsJsonArray("pics")) {
                        pics.add(field("picPath", p.deepCopy()));
                    }
                }
                a.add("pics", pics);
                articles.add(a);
            }
            JsonObject p = new JsonObject();
            p.addProperty("verOfPage", strOf(page, "verOfPage"));
            p.addProperty("publishDate", strOf(issue, "date"));
            p.addProperty("thumbnailJpgPath", strOf(page, "image"));
            p.add("articles", articles);
            data.add(p);
        }
        o.addProperty("code", PAPER_OK);
        o.add("data", data);
        return o;
    }

    // ------------------------------------------------------------------ weibo, links, ads, local columns

    /** type 0: {"weibo_lists":[...]}, type 1: {"content_lists":[...]}. */
    private Object weiboList(Req req) {
        int type = req.intParam("type", 0);
        List<JsonObject> items = s.store().where("weiboItems", "type", type);
        items.sort(BY_SORT);
        JsonArray list = new JsonArray();
        for (JsonObject w : items) {
            JsonObject o = new JsonObject();
            o.addProperty("title", strOf(w, "title"));
            o.addProperty("img_url", strOf(w, "img_url"));
            o.addProperty("url", strOf(w, "url"));
            list.add(o);
        }
        return field(type == 0 ? "weibo_lists" : "content_lists", list);
    }

    /** An explicit link content (JsonParser.getOuterLinkById): id, title, linkUrl, contentType, shareUlr. */
    private Object outerLink(Req req) {
        int contentId = req.intParam("contentId", 0);
        JsonObject c = s.store().find("contents", "contentId", contentId);
        if (c == null) {
            c = s.store().find("contents", "id", contentId);
        }
        if (c == null || strOf(c, "link").isEmpty()) {
            return StubServer.fail("链接不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", contentId);
        d.addProperty("title", strOf(c, "title"));
        d.addProperty("linkUrl", strOf(c, "link"));
        d.addProperty("contentType", intOf(c, "contentType", 12));
        d.addProperty("shareUlr", strOf(c, "shareUrl"));
        return StubServer.ok(d);
    }

    /** One ad of an ad content's "ads" (JsonParser.getPlAdInfo). */
    private Object adInfo(Req req) {
        int adId = req.intParam("adId", 0);
        for (JsonObject c : all("contents")) {
            if (!c.has("ads")) {
                continue;
            }
            for (JsonElement e : c.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (intOf(ad, "id", 0) != adId) {
                    continue;
                }
                int type = intOf(ad, "type", 1);
                JsonObject d = new JsonObject();
                d.addProperty("adId", adId);
                d.addProperty("title", ad.has("title") ? strOf(ad, "title") : strOf(c, "title"));
                d.addProperty("type", type);
                d.addProperty("isGiftCard", intOf(ad, "isGiftCard", 0));
                d.addProperty("pictureOrVideo", intOf(ad, "pictureOrVideo", 0));
                d.addProperty("videoURL", strOf(ad, "videoURL"));
                if (type == 7 && ad.has("resultContent") && ad.get("resultContent").isJsonObject()) {
                    JsonObject rc = ad.getAsJsonObject("resultContent");
                    JsonObject linked = new JsonObject();
                    linked.addProperty("contentId", intOf(rc, "adContentId", 0));
                    linked.addProperty("contentType", intOf(rc, "adContentType", 0));
                    d.add("resultContent", linked);
                } else {
                    d.addProperty("resultContent", type == 1 ? strOf(ad, "link") : strOf(ad, "adText"));
                }
                return StubServer.ok(d);
            }
        }
        return StubServer.fail("广告不存在");
    }

    private Object localColumns(Req req) {
        String nodeCode = req.param("nodeCode", "");
        int parentId = req.intParam("parentId", 0);
        List<JsonObject> columns = new ArrayList<>();
        for (JsonObject c : all("localColumns")) {
            if (nodeCode.equals(strOf(c, "nodeCode")) && intOf(c, "parentId", 0) == parentId) {
                columns.add(c);
            }
        }
        columns.sort(BY_SORT);
        JsonArray list = new JsonArray();
        for (JsonObject c : columns) {
            JsonObject o = new JsonObject();
            o.addProperty("id", intOf(c, "id", 0));
            o.addProperty("name", strOf(c, "name"));
            o.addProperty("tag", intOf(c, "tag", 0));
            o.addProperty("contentType", intOf(c, "contentType", 0));
            o.addProperty("localProvince", strOf(c, "localProvince"));
            o.addProperty("localCity", strOf(c, "localCity"));
            o.addProperty("localCounty", strOf(c, "localCounty"));
            list.add(o);
        }
        return StubServer.ok(field("list", list));
    }

    // ------------------------------------------------------------------ helpers

    private List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.store().list(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject field(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    private static Date parseTime(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
                f.setLenient(false);
                return f.parse(text);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    private static int numberOf(String code) {
        String digits = code.replaceAll("\\D", "");
        try {
            return digits.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    static int intOf(JsonObject o, String k, int def) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String strOf(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}

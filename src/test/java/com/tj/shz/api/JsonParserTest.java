package com.tj.shz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.tj.shz.AppTestCase;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.Result;
import com.tj.shz.listener.CallBack;
import com.tj.shz.styletype.StyleType;

import org.junit.Test;
import org.xutils.ex.HttpException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The core parsers on the server's answers, fetched as the lists fetch them: Api → ProxyCallBack → the
 * list's CallBack, then JsonParser.
 */
public class JsonParserTest extends AppTestCase {

    /** What a request delivers to the app's CallBack, in order. */
    private static class Answer extends CallBack<String> {
        /**
         * Calls are recorded in the order received, so tests can check that finished comes last.
         */
        final List<String> events = new ArrayList<>();
        String body;
        Throwable error;

        @Override
        public void onSuccess(String result) {
            body = result;
            events.add("success");
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            error = ex;
            events.add("error");
        }

        @Override
        public void onFinished() {
            events.add("finished");
        }
    }

    /**
     * Uses a fresh Page each time and waits for finished, which follows success or error.
     */
    private static Answer columnPage(int column) {
        Answer answer = new Answer();
        Api.getColumnHomePageData(column, new Page(), answer);
        waitUntil(() -> answer.events.contains("finished"));
        return answer;
    }

    private static List<String> titles(List<Content> contents) {
        List<String> out = new ArrayList<>();
        for (Content c : contents) {
            out.add(c.getTitle());
        }
        return out;
    }

    /** A column page's "style" picks the fields read: 1 whole items, 2 videos only, 3 galleries, 4 programmes. */
    @Test
    public void columnPageStyles() {
        // 1 (要闻): the non-focus item with its pictures; its own style as the list holders read it
        List<Content> news = JsonParser.getColumnHomePageData(columnPage(3301).body, true);
        assertEquals(Arrays.asList("沙洲新闻：老街改造完成"), titles(news));
        assertTrue(news.get(0).isHasTopView());
        assertEquals("http://img.example/p3/c3001_1b.jpg", news.get(0).getImages().get(0).getImgUrlBig());
        assertEquals(StyleType.NEWS_STYLE_1, StyleType.typeTheme(news.get(0).getSingleStyle()));

        // 2: the news item is dropped; "1_9_0" reads as style 190; the short-video parser also reads the play address
        String videos = columnPage(1001).body;
        // Both list parsers must agree on the style-2 page.
        for (List<Content> parsed : Arrays.asList(JsonParser.getColumnHomePageData(videos, false),
                JsonParser.getColumnHomePageData(videos))) {
            assertEquals(Arrays.asList("运河晨光"), titles(parsed));
            assertEquals(StyleType.VIDEO_STYLE_0, StyleType.typeTheme(parsed.get(0).getSingleStyle()));
        }
        assertEquals("http://video.example/p1/1001.mp4", JsonParser.getColumnHomePageData(videos).get(0).getPlayInfoBean().getPlayUrl());

        // 3 (石城图集): galleries with all their pictures, for both list parsers
        String galleries = columnPage(4102).body;
        for (List<Content> parsed : Arrays.asList(JsonParser.getColumnHomePageData(galleries, false),
                JsonParser.getColumnHomePageData(galleries))) {
            assertEquals(Arrays.asList("春日石城", "石城夜景"), titles(parsed));
            assertEquals(3, parsed.get(0).getImages().size());
            assertEquals(2, parsed.get(1).getImages().size());
        }

        // 4: every item, the share link sent as "shareUlr" and the channel's picture; the gallery/short-video parser has no 4
        String programmes = columnPage(1002).body;
        List<Content> shows = JsonParser.getColumnHomePageData(programmes, false);
        assertEquals(Arrays.asList("运河晨光", "图书馆夜读"), titles(shows));
        assertEquals("http://portal.example/share/1001.html", shows.get(0).getShareUrl());
        assertEquals("http://img.example/p1/ch1002.png", shows.get(0).getChannelPicUrl());
        // The one-argument parser returns null for a style-4 page.
        assertNull(JsonParser.getColumnHomePageData(programmes));
    }

    /** Empty input, a failure answer without "data", an item missing a key, a page missing its style. */
    @Test
    public void emptyFailedAndIncompleteAnswers() {
        // Empty input gives no success, nothing to filter, no list and style 0.
        assertFalse(JsonParser.getResult("").isSuccess());
        assertEquals(0, filtered(""));
        assertNull(JsonParser.getColumnHomePageData("", true));
        assertEquals(0, StyleType.typeTheme(""));

        // Column 999999 does not exist on the server, which answers with a failure message and no
        // "data".
        String refused = columnPage(999999).body;
        Result result = JsonParser.getResult(refused);
        assertFalse(result.isSuccess());
        assertEquals("该栏目不存在", result.getMsg());
        assertEquals(0, filtered(refused));
        assertNull(JsonParser.getColumnHomePageData(refused, true));
        // Total and points fall back to 0 when "data" is missing.
        assertEquals(0, (int) JsonParser.listTotal(refused));
        assertEquals(0, JsonParser.getPoints(refused));

        // Parsed into a tree so single keys can be removed below.
        JsonObject page = com.google.gson.JsonParser.parseString(columnPage(4102).body).getAsJsonObject();
        JsonObject data = page.getAsJsonObject("data");
        // The unchanged page reports 2 items.
        assertEquals(2, (int) JsonParser.listTotal(page.toString()));
        // An item missing "title" is dropped, and the rest of the list stays.
        data.getAsJsonArray("contentList").get(1).getAsJsonObject().remove("title");
        assertEquals(Arrays.asList("春日石城"), titles(JsonParser.getColumnHomePageData(page.toString(), false)));
        // Without "style", the whole page parses to null.
        data.remove("style");
        assertNull(JsonParser.getColumnHomePageData(page.toString(), false));
    }

    private static int filtered(String json) {
        try {
            // filterData throws a checked JSONException; here it fails the test instead.
            return JsonParser.filterData(json).length();
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** ProxyCallBack hands an answer to the app's CallBack as onSuccess, a server error (404) as onError; onFinished last. */
    @Test
    public void callbackChainDeliversAnswerOrError() {
        assertEquals(Arrays.asList("success", "finished"), columnPage(3301).events);

        Answer missing = new Answer();
        // An unknown method answers 404, giving onError then onFinished and no onSuccess.
        Api.get(Api.getReqParams("noSuchMethod"), missing);
        waitUntil(() -> missing.events.contains("finished"));
        assertEquals(Arrays.asList("error", "finished"), missing.events);
        // The error reaches CallBack as xUtils' HttpException carrying the status code.
        assertEquals(404, ((HttpException) missing.error).getCode());
    }
}

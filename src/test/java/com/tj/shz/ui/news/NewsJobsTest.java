/*
 * Robolectric tests for a column's news list and the template article detail, using host, open,
 * start, loaded and js from ContentDetailScreens with its RecordingWebView shadow. The detail
 * loads a bundled HTML template into its web view, and the page talks back through the JavaScript
 * interface registered as "java". The tests call that bridge object directly as the page would,
 * and read the scripts the activity evaluates on the page. Server call counts and store records
 * confirm the read report, likes and votes. One test swaps a stub route and puts the saved handler
 * back in finally.
 */
package com.tj.shz.ui.news;

import static com.tj.shz.ui.ContentDetailScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.ContentDetailScreens;
import com.tj.shz.ui.gallery.activity.GalleryDetailActivity;
import com.tj.shz.ui.share.ShareDialogFragment;
import com.tj.shz.utils.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

/** A column's news list, and reading an article opened from it. */
@Config(shadows = ContentDetailScreens.RecordingWebView.class)
public class NewsJobsTest extends AppTestCase {

    /** A column's news are listed with their view holders, the ad item as a banner. */
    @Test
    public void newsListShowsColumnNewsAndAds() {
        // host shows the list fragment for column 4101 inside an activity; the wait covers the
        // first page's request.
        FragmentActivity host = host(NewsListFragment.newInstance(4101));
        waitUntil(() -> texts(host.getWindow().getDecorView()).contains("石城新区建设全面提速"));
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // Scrolling to position 2 brings the ad item into layout, so its banner view gets bound
        // and can be found.
        list.scrollToPosition(2);
        waitUntil(() -> host.findViewById(R.id.banner_ad_big) != null);
        // Five items in all for this column, the ad included.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(texts(host.getWindow().getDecorView()).contains("春日石城"));
    }

    /** A NEWS item opens the template detail; body, like, collect, text size, share, comment count, read report. */
    @Test
    public void readArticleFromList() throws Exception {
        FragmentActivity host = host(NewsListFragment.newInstance(4101));
        waitUntil(() -> texts(host.getWindow().getDecorView()).contains("石城新区建设全面提速"));
        click(clickable(host.getWindow().getDecorView(), "石城新区建设全面提速"));
        // One addPlayDataByContent call is the read report sent when the detail opens.
        NewsDetailTemplateActivity detail = open(NewsDetailTemplateActivity.class);
        assertEquals(1, server.count("addPlayDataByContent"));

        WebView page = pageOf(detail);
        ShadowWebView web = shadowOf(page);
        // Template 001 is the page the theme picks for this article; loaded then reports the page
        // finished, so the activity sends its first scripts.
        assertEquals("file:///android_asset/detail_news/001.html", web.getLastLoadedUrl());
        loaded(page);
        // setBody gets an empty first argument and the theme colour; the page reads the article
        // itself back through getBody on the bridge.
        assertEquals("javascript:setBody('','#228CDE')", js(page, "javascript:setBody("));
        NewsDetailTemplateActivity.JSBridgeInterface bridge =
                (NewsDetailTemplateActivity.JSBridgeInterface) web.getJavascriptInterface("java");
        JSONObject body = new JSONObject(bridge.getBody());
        assertEquals("石城新区建设全面提速", body.getString("title"));
        assertEquals("石城日报", body.getString("source"));
        assertEquals("2026-02-12 09:30:00", body.getString("publishTime"));
        assertTrue(body.getString("text").contains("十二个重点项目"));
        // The body carries the related contents and the comment list; the detail's own counter
        // shows 2 comments.
        assertEquals(2, body.getJSONArray("relatedList").length());
        assertEquals("2", ((TextView) detail.findViewById(R.id.comment_number)).getText().toString());
        JSONObject commented = body.getJSONArray("commentList").getJSONObject(1);
        assertEquals("4001", commented.getString("id"));
        // Asking for more replies to comment 4001 with its reply ids makes the activity call
        // setMoreCommentReply on the page with the replies' texts.
        bridge.onClickMoreCommentReply("4001", commented.getString("replyIds"));
        String replies = js(page, "javascript:setMoreCommentReply('4001',");
        assertTrue(replies, replies.contains("同意，地铁什么时候通？"));

        // The like raises the server's topCount for article 4001 to 13, and the toast confirms it.
        click(detail.findViewById(R.id.btn_zan));
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, server.store().find("contents", "id", 4001).get("topCount").getAsInt());
        click(detail.findViewById(R.id.btn_collect));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        click(detail.findViewById(R.id.btn_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialogFragment);
        // The share dialog also holds the text-size control; choosing the large size sets the
        // page's text zoom to 110 percent.
        click(share.findViewById(R.id.change_text_size));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rel_large));
        assertEquals(110, page.getSettings().getTextZoom());

        // A related item is opened through the template lookup again, so a second
        // getDetailPageTemplate call is awaited; content 4010 then opens the gallery detail.
        bridge.onClickRelatedContent("4010");
        waitUntil(() -> server.count("getDetailPageTemplate") == 2);
        open(GalleryDetailActivity.class);
    }

    /** An article's ad and vote, as the page draws them; a member's vote is counted and its result sent to the page. */
    @Test
    public void articleAdAndVote() throws Exception {
        // Voting needs a member, so the test logs in and opens article 4001 directly with a NEWS
        // content in the intent.
        login("13800000001", "123456");
        Content content = new Content();
        content.setId(4001);
        content.setContentId(4001);
        content.setType(Content.Type.NEWS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailTemplateActivity.class).putExtra("content", content);
        WebView page = pageOf(start(NewsDetailTemplateActivity.class, intent));
        loaded(page);
        NewsDetailTemplateActivity.JSBridgeInterface bridge =
                (NewsDetailTemplateActivity.JSBridgeInterface) shadowOf(page).getJavascriptInterface("java");
        JSONObject body = new JSONObject(bridge.getBody());
        // The body includes the article's ads, and its vote with subtopics and their items.
        assertEquals("石城文旅节 门票五折", body.getJSONArray("ads").getJSONObject(0).getString("title"));
        JSONObject vote = body.getJSONObject("vote");
        assertEquals(9202, vote.getInt("voteId"));
        assertEquals("儿童托管", vote.getJSONArray("subtopicList").getJSONObject(0).getJSONArray("itemList").getJSONObject(1).getString("title"));

        // A vote for item 92022 of vote 9202 with an empty third argument; the page gets the
        // result through setVoteResult, and the second item's stored amount reaches 9.
        bridge.submitVote("9202", "92022", "");
        waitUntil(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(js(page, "javascript:setVoteResult(").contains("\"count\":9"));
        assertEquals(9, server.store().find("ballots", "id", 9202).getAsJsonArray("itemList").get(1).getAsJsonObject().get("amount").getAsInt());
    }

    /** The template follows the article's detail theme: theme 1 the first page, any other the second. */
    @Test
    public void templateByTheme() throws Exception {
        Content content = new Content();
        content.setId(4002);
        content.setContentId(4002);
        content.setType(Content.Type.NEWS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailTemplateActivity.class).putExtra("content", content);
        NewsDetailTemplateActivity detail = Robolectric.buildActivity(NewsDetailTemplateActivity.class, intent).setup().get();
        // Article 4002 has a theme other than 1, so template 002 is loaded; opening the asset
        // checks the file exists, as open throws when it does not.
        assertEquals("file:///android_asset/detail_news/002.html", shadowOf(pageOf(detail)).getLastLoadedUrl());
        RuntimeEnvironment.getApplication().getAssets().open("detail_news/002.html").close();
    }

    /** A detail answer that does not parse keeps the article and offers reload; reloading then loads it. */
    @Test
    public void unparsableDetailOffersReload() {
        String url = StubServer.AMC + "getImageTextContentById";
        // The route's own handler is kept, so it can be put back for the reload and again in
        // finally, whatever the outcome.
        StubServer.Handler answer = server.route(url);
        // A success answer with an empty object, so the activity gets a response but no article in
        // it.
        server.on(url, req -> StubServer.ok(new JsonObject()));   // no article fields: the parse gives null
        try {
            Content content = new Content();
            content.setId(4001);
            content.setContentId(4001);
            content.setType(Content.Type.NEWS);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailTemplateActivity.class).putExtra("content", content);
            NewsDetailTemplateActivity detail = start(NewsDetailTemplateActivity.class, intent);
            View reload = detail.findViewById(R.id.btn_reload);
            waitUntil(() -> reload.getVisibility() == View.VISIBLE);
            // With the real handler back, the reload fetches the article and loads template 001.
            server.on(url, answer);
            click(reload);
            assertEquals("file:///android_asset/detail_news/001.html", shadowOf(pageOf(detail)).getLastLoadedUrl());
        } finally {
            server.on(url, answer);
        }
    }

    /** The X5 web view of the detail (it runs on the system WebView here, which Robolectric shadows). */
    static WebView pageOf(NewsDetailTemplateActivity detail) {
        // The web view is polled for, as the activity may add it after setup.
        waitUntil(() -> detail.findViewById(R.id.webView_text) != null);
        com.tencent.smtt.sdk.WebView x5 = detail.findViewById(R.id.webView_text);
        // getView answers the underlying android.webkit.WebView, which Robolectric shadows and the
        // tests inspect.
        return (WebView) x5.getView();
    }
}

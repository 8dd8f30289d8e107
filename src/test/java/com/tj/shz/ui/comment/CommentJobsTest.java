/*
 * Tests a content's comment screens against the stub server. HtmlCommentActivity and
 * HtmlCommentReplyActivity render their lists into a WebView through javascript: URLs, which js()
 * and scripts() read back. The page's taps are replaced by direct calls on its JSBridgeInterface
 * objects. Posting needs a login() first, and every post is checked in server.store(), which the
 * tests share with the screens. Each of the three screens also gets a recreate test that counts
 * its fragments, so exactly one page or list must survive a rotation.
 */
package com.tj.shz.ui.comment;

import static com.tj.shz.ui.ContentDetailScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.ContentDetailScreens;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.news.NewsDetailTemplateActivity;
import com.tj.shz.ui.user.UserLoginActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A content's comments listed from the server, posting one, liking, replying. */
@Config(shadows = ContentDetailScreens.RecordingWebView.class)
public class CommentJobsTest extends AppTestCase {

    /** From an article: its comments list in the comment page; a posted comment is stored and then shows. */
    @Test
    public void listAndPostComment() {
        // This account is logged in before anything is posted; the stored comment later must carry
        // its member id 10001.
        login("13800000001", "123456");
        // detail() returns only once the article's publish button is visible, so the comment
        // button below acts on a loaded article.
        ActivityController<NewsDetailTemplateActivity> detail = detail(4001);
        click(detail.get().findViewById(R.id.btn_comment));
        // The Intent the comment button started is used to build the comment screen through
        // create, start and resume.
        ActivityController<HtmlCommentActivity> comments = Robolectric.buildActivity(HtmlCommentActivity.class, next(HtmlCommentActivity.class)).setup();
        WebView page = comments.get().findViewById(R.id.webView);
        // Both comments on 4001 must be in the rendered body; only the trailing arguments are
        // pinned, and the paged test below expects false,false there for its second page.
        String body = js(page, "javascript:setBody(");
        assertTrue(body, body.contains("交通配套也要跟上。") && body.contains("期待新区早日建成！") && body.endsWith(",false,true)"));
        // The load-more control gets '已加载完成' with state 2 when one page holds everything, and
        // '点击加载更多' with state 1 when more remain.
        assertTrue(js(page, "javascript:onclickAddMoreBtn(").contains("'已加载完成',2"));

        click(comments.get().findViewById(R.id.comment_publish_btn));
        CommentEditTextActivity edit = Robolectric.buildActivity(CommentEditTextActivity.class, next(CommentEditTextActivity.class)).setup().get();
        assertEquals("评论", ((TextView) edit.findViewById(R.id.tilte)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_emotion)).setText("新区加油");
        click(edit.findViewById(R.id.emotion_send_button));
        // The post completes asynchronously and the edit screen finishes on success, so the test
        // waits for that before checking the toast.
        waitUntil(edit::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment is found in the store by its text, and must belong to article 4001 and
        // the logged-in member.
        JsonObject stored = server.store().find("comments", "comment", "新区加油");
        assertEquals(4001, stored.get("contentId").getAsInt());
        assertEquals(10001, stored.get("memberId").getAsInt());

        // The resume makes the list load again, so the second setBody call, not the first, carries
        // the new comment.
        comments.pause().resume();
        // the first page is loaded on creation, and again on this resume
        assertTrue(js(page, "javascript:setBody(", 2).contains("新区加油"));
        // The detail screen's comment count catches up to 3 once the new comment is counted along
        // with the two listed above.
        waitUntil(() -> "3".equals(((TextView) detail.get().findViewById(R.id.comment_number)).getText().toString()));
    }

    /** Not logged in opens login; an empty comment is refused; a comment is liked once; a reply is posted under it. */
    @Test
    public void commentRules() {
        // Opened from a bare activity with nobody logged in, so the publish button runs into the
        // login check.
        OpenHandler.openCommentActivity(Robolectric.setupActivity(Activity.class), news(4001));
        HtmlCommentActivity comments = Robolectric.buildActivity(HtmlCommentActivity.class, next(HtmlCommentActivity.class)).setup().get();
        click(comments.findViewById(R.id.comment_publish_btn));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The refused publish starts the login screen.
        next(UserLoginActivity2.class);

        login("13800000001", "123456");
        WebView page = comments.findViewById(R.id.webView);
        // The first load must have reached the page before the bridge calls below act on its
        // comments.
        js(page, "javascript:onclickAddMoreBtn(");
        loaded(page);
        HtmlCommentFragment.JSBridgeInterface bridge = (HtmlCommentFragment.JSBridgeInterface) shadowOf(page).getJavascriptInterface("java");
        // A like is answered by a changeToClicked call for that comment id and raises its stored
        // topCount, here to 6.
        bridge.clickCommentZan("4002");
        assertEquals("javascript:changeToClicked('4002')", js(page, "javascript:changeToClicked("));
        assertEquals(6, server.store().find("comments", "id", "4002").get("topCount").getAsInt());
        // A second like on the same comment is refused with a toast.
        bridge.clickCommentZan("4002");
        assertEquals("已经点过点赞", ShadowToast.getTextOfLatestToast());

        // A reply opens the same edit screen titled 回复, and the posted text is stored with
        // parentId "4001".
        bridge.clickReComment("4001");
        CommentEditTextActivity reply = Robolectric.buildActivity(CommentEditTextActivity.class, next(CommentEditTextActivity.class)).setup().get();
        assertEquals("回复", ((TextView) reply.findViewById(R.id.tilte)).getText().toString());
        click(reply.findViewById(R.id.emotion_send_button));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty reply is refused before any request: addCommentData was never called.
        assertEquals(0, server.count("addCommentData"));
        ((EditText) reply.findViewById(R.id.et_emotion)).setText("地铁明年通");
        click(reply.findViewById(R.id.emotion_send_button));
        waitUntil(reply::isFinishing);
        assertEquals("4001", server.store().find("comments", "comment", "地铁明年通").get("parentId").getAsString());
    }

    /** More comments than a page: the page offers more, and the last page says all are loaded. */
    @Test
    public void commentsArePaged() {
        // Nineteen more comments on 4001, each with its own minute from 10 to 28, push the list
        // past one page.
        for (int i = 0; i < 19; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(4100 + i));
            c.addProperty("contentId", 4001);
            c.addProperty("memberName", "网友" + i);
            c.addProperty("comment", "评论" + i);
            c.addProperty("createTime", "2026-02-13 10:" + (10 + i) + ":00");
            c.addProperty("parentId", "0");
            server.store().add("comments", c);
        }
        OpenHandler.openCommentActivity(Robolectric.setupActivity(Activity.class), news(4001));
        HtmlCommentActivity comments = Robolectric.buildActivity(HtmlCommentActivity.class, next(HtmlCommentActivity.class)).setup().get();
        WebView page = comments.findViewById(R.id.webView);
        assertTrue(js(page, "javascript:onclickAddMoreBtn(").contains("'点击加载更多',1"));
        // Before any load-more request only the creation-time page has been rendered.
        assertEquals(1, scripts(page, "javascript:setBody(").size()); // the first page is loaded once, on creation
        ((HtmlCommentFragment.JSBridgeInterface) shadowOf(page).getJavascriptInterface("java")).onclickAddMore();
        // The index 2 selects the second setBody call, which comes from onclickAddMore.
        String second = js(page, "javascript:setBody(", 2);
        // The second page holds the older seeded comment and ends with false,false, and the
        // control then reports all loaded.
        assertTrue(second, second.contains("期待新区早日建成！") && second.endsWith(",false,false)"));
        assertTrue(js(page, "javascript:onclickAddMoreBtn(", 2).contains("'已加载完成',2"));
    }

    /** The comments screen recreated (the device turned): the restored page still lists the article's comments. */
    @Test
    public void commentsAfterRecreate() {
        OpenHandler.openCommentActivity(Robolectric.setupActivity(Activity.class), news(4001));
        ActivityController<HtmlCommentActivity> comments = Robolectric.buildActivity(HtmlCommentActivity.class, next(HtmlCommentActivity.class)).setup();
        comments.recreate();
        // Only HtmlCommentFragment instances are counted, so other fragments on the screen cannot
        // change the result.
        assertEquals(1, comments.get().getSupportFragmentManager().getFragments().stream().filter(HtmlCommentFragment.class::isInstance).count());   // the restored page, no second one
        WebView page = comments.get().findViewById(R.id.webView);
        assertTrue(js(page, "javascript:setBody(").contains("期待新区早日建成！"));
    }

    /** A comment's replies: the page asks for more (from the web view's own thread) and the next page is fetched. */
    @Test
    public void repliesAskForMore() throws Exception {
        // The reply screen is opened for comment 4001 of article 4001.
        OpenHandler.openHtmlCommentReplyActivity(Robolectric.setupActivity(Activity.class), news(4001), "4001");
        HtmlCommentReplyActivity replies = Robolectric.buildActivity(HtmlCommentReplyActivity.class, next(HtmlCommentReplyActivity.class)).setup().get();
        WebView page = replies.findViewById(R.id.webView);
        js(page, "javascript:setBody(");
        waitUntil(() -> !replies.findViewById(R.id.loading_layout).isShown());
        // The array lets the worker thread's lambda hand back any Throwable so the main test
        // thread can assert on it after join.
        Throwable[] failed = new Throwable[1];
        // addMoreReComment is called on a thread of its own, as the web view calls its bridge, so
        // it must not throw off the main thread.
        Thread bridge = new Thread(() -> {
            try {
                ((HtmlCommentReplyFragment.JSBridgeInterface) shadowOf(page).getJavascriptInterface("java")).addMoreReComment();
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        bridge.start();
        bridge.join();
        assertNull(failed[0]);
        // Two calls to listCommentByParentId mean the first page on creation plus the one this
        // request fetched.
        waitUntil(() -> server.count("listCommentByParentId") == 2);
    }

    /** The replies screen recreated (the device turned): the restored page still shows that comment's replies. */
    @Test
    public void repliesAfterRecreate() {
        OpenHandler.openHtmlCommentReplyActivity(Robolectric.setupActivity(Activity.class), news(4001), "4001");
        ActivityController<HtmlCommentReplyActivity> replies = Robolectric.buildActivity(HtmlCommentReplyActivity.class, next(HtmlCommentReplyActivity.class)).setup();
        replies.recreate();
        assertEquals(1, replies.get().getSupportFragmentManager().getFragments().stream().filter(HtmlCommentReplyFragment.class::isInstance).count());   // the restored page, no second one
        WebView page = replies.get().findViewById(R.id.webView);
        assertTrue(js(page, "javascript:setBody(").contains("同意，地铁什么时候通？"));
    }

    /** A report's comments (CommentActivity) and posting one through CommentPublishDialog. */
    @Test
    public void reportCommentsAndPublishDialog() {
        login("13800000001", "123456");
        // The report's comment screen is opened by its program id 3501.
        OpenHandler.openBaoliaoCommentActivity(Robolectric.setupActivity(Activity.class), 3501);
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, next(CommentActivity.class)).setup().get();
        waitUntil(() -> texts(comments.getWindow().getDecorView()).contains("我家附近也是，晚上很黑。"));
        assertEquals("共2条评论", ((TextView) comments.findViewById(R.id.comment_count)).getText().toString());

        // The publish button lives in the first fragment's view, not in the activity's layout.
        click(comments.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.publish_comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommentPublishDialog);
        // An empty comment is refused in the dialog with a toast.
        click(dialog.findViewById(R.id.publish));
        assertTrue(ShadowToast.showedToast("请填写评论内容"));
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("路灯已经修好了");
        click(dialog.findViewById(R.id.publish));
        waitUntil(() -> "评论成功,审核通过后显示".equals(ShadowToast.getTextOfLatestToast()));
        // The store then holds three comments for 3501: the two listed plus the new one, which the
        // toast says shows only after moderation.
        assertEquals(3, server.store().where("mmsComments", "programId", 3501).size());
    }

    /** A report's comments recreated (the device turned): the restored list still shows the report's comments. */
    @Test
    public void reportCommentsAfterRecreate() {
        OpenHandler.openBaoliaoCommentActivity(Robolectric.setupActivity(Activity.class), 3501);
        ActivityController<CommentActivity> comments = Robolectric.buildActivity(CommentActivity.class, next(CommentActivity.class)).setup();
        comments.recreate();
        assertEquals(1, comments.get().getSupportFragmentManager().getFragments().stream().filter(CommentFragment.class::isInstance).count());   // the restored list, no second one
        // The view of the restored list fragment is read after recreation, and the test waits for
        // the report's comment to show in it.
        View restored = comments.get().getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil(() -> texts(restored).contains("我家附近也是，晚上很黑。"));
    }

    /** A NEWS item as a list hands it to OpenHandler. */
    private static Content news(int id) {
        // id and contentId both take the same number, and the type is NEWS.
        Content content = new Content();
        content.setId(id);
        content.setContentId(id);
        content.setType(Content.Type.NEWS);
        return content;
    }

    /**
     * Builds the article screen for the given id and returns once its publish button is visible.
     */
    private ActivityController<NewsDetailTemplateActivity> detail(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailTemplateActivity.class).putExtra("content", news(id));
        ActivityController<NewsDetailTemplateActivity> detail = Robolectric.buildActivity(NewsDetailTemplateActivity.class, intent).setup();
        waitUntil(() -> detail.get().findViewById(R.id.btn_comment_publish).getVisibility() == View.VISIBLE);
        return detail;
    }
}

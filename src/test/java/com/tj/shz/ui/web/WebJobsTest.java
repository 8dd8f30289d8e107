/*
 * Drives the app's web screens under Robolectric: each test opens a screen through OpenHandler or
 * an explicit intent, finds its WebView and then acts as the web engine and the page through the
 * view's shadow. Page events are raised on the WebViewClient and WebChromeClient that the screen
 * registered, and page script is imitated by calling the registered JavaScript interfaces through
 * js(). Results are read back as the last loaded or evaluated URL, shown texts, toasts, dialogs
 * and the activities each screen starts. One test instead checks the order and grouping of the
 * callbacks that PermissionManager reports.
 */
package com.tj.shz.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.baoliao.activity.VideoPlayerActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.politicsservice.CityServicesTestCase;
import com.tj.shz.ui.politicsservice.vo.ServiceBean;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.permission.PermissionCallBack;
import com.tj.shz.utils.permission.PermissionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The app's web screens load their page in the x5 web view and answer the page's bridge calls. */
public class WebJobsTest extends CityServicesTestCase {
    /**
     * Launcher for every OpenHandler call; the activities it starts are read back from its shadow.
     * JUnit makes a new test instance per test method, so each test gets a fresh host.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /** Calls a bridge method as the page's script does. */
    private static Object js(WebView web, String name, String method, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        // Matches on name and argument count only, so of two overloads with the same count,
        // whichever getMethods lists first is invoked.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        // Throwing here makes a missing bridge method fail the test, rather than letting a null
        // result pass as an answer.
        throw new AssertionError("no " + name + "." + method);
    }

    /** The engine reports the page it was asked for as loaded. */
    private static void pageLoaded(WebView web) {
        // Started comes before finished, as a real engine reports them, and both use the URL last
        // requested from the view.
        shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
    }

    @Test
    public void webLoadsThePageTitleAndVideoBridge() throws Exception {
        // An empty link must be refused with a toast and must start no screen.
        OpenHandler.openWeb(host, "");
        assertEquals("没有可供打开的链接", toast());
        assertNull(shadowOf(host).getNextStartedActivity());

        // An "H5" service is expected to open in WebActivity on the service's own URL, with the
        // service name as the title once the page has loaded.
        ServiceBean service = new ServiceBean(true);
        service.setName("社保查询");
        service.setType("H5");
        service.setUrl("http://portal.example/service/shebao.html");
        OpenHandler.openPoliticsService(host, service);
        WebActivity screen = open(next(host, WebActivity.class));
        WebView web = web(screen.findViewById(R.id.webview));
        assertEquals("http://portal.example/service/shebao.html", shadowOf(web).getLastLoadedUrl());
        pageLoaded(web);
        assertEquals("社保查询", texts(screen.findViewById(R.id.web_title)));

        // An http link clicked in the page loads in the same view, while a tel: link leaves the
        // last loaded URL unchanged.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/service/next.html");
        assertEquals("http://portal.example/service/next.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:12345");
        assertEquals("http://portal.example/service/next.html", shadowOf(web).getLastLoadedUrl());

        // The "video" bridge rejects an empty path with a toast and hands any other path to the
        // player as its playUrl extra.
        js(web, "video", "setPath", "");
        assertEquals("没有视频地址", toast());
        js(web, "video", "setPath", "http://video.example/v1.mp4");
        assertEquals("http://video.example/v1.mp4", next(screen, VideoPlayerActivity.class).getStringExtra("playUrl"));
        tap(screen.findViewById(R.id.imgBtnBack));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webAsksTheUserBeforeThePageGetsTheLocation() {
        OpenHandler.openWeb(host, "http://portal.example/service/map.html");
        WebActivity screen = open(next(host, WebActivity.class));
        WebView web = web(screen.findViewById(R.id.webview));
        List<Boolean> answers = new ArrayList<>();
        // The page must get no answer until the user acts: the list stays empty while the dialog
        // is showing, and the negative button reports allow=false.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://portal.example/",
                (origin, allow, retain) -> answers.add(allow));
        assertTrue(answers.toString(), answers.isEmpty());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(Collections.singletonList(false), answers);
    }

    @Test
    public void fileChooserPermissionsDeniedWithNeverAskAreReportedSo() {
        OpenHandler.openWeb(host, "http://portal.example/service/upload.html");
        WebActivity screen = open(next(host, WebActivity.class));
        List<String> calls = new ArrayList<>();
        PermissionCallBack record = new PermissionCallBack() {
            @Override public void onGranted(String permission) { calls.add("granted " + permission); }
            @Override public void onDenied(String permission) { calls.add("denied " + permission); }
            @Override public void onDeniedWithNeverAsk(String permission) { calls.add("never " + permission); }
        };
        String calendar = Manifest.permission.READ_CALENDAR, contacts = Manifest.permission.READ_CONTACTS; // asked by no other test
        PermissionManager.getInstance().requestEachCombined(screen, record, calendar, contacts); // first ask: no rationale yet
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(contacts, true); // contacts denied, calendar denied with never-ask
        PermissionManager.getInstance().requestEachCombined(screen, record, calendar, contacts);
        // Per the expected list, requestEach reports each permission on its own: calendar, which
        // has no rationale, as never-ask, and contacts, which has a rationale, as denied.
        PermissionManager.getInstance().requestEach(screen, record, calendar, contacts);
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(calendar, true); // calendar only denied
        // With a rationale for both, the combined result is back to plain denied.
        PermissionManager.getInstance().requestEachCombined(screen, record, calendar, contacts);
        // Combined callbacks get every name in one string, comma-joined in request order, e.g.
        // "denied " followed by calendar, a comma, then contacts.
        String both = calendar + "," + contacts;
        assertEquals(Arrays.asList("denied " + both, "never " + both, "never " + calendar, "denied " + contacts, "denied " + both), calls);
    }

    @Test
    public void webLinkLoadsTheLinkOfItsContentAndShares() {
        // Content type 12 is routed to WebLinkActivity, which fetches the link for the content id
        // and then loads it.
        Content link = new Content();
        link.setContentId(12521);
        link.setContentType(12);
        OpenHandler.openContent(host, link);
        WebLinkActivity screen = open(next(host, WebLinkActivity.class));
        waitForText(screen.getWindow().getDecorView(), "沙洲市民服务平台");
        assertEquals("http://portal.example/citizen/index.html", shadowOf(web(screen.findViewById(R.id.webview))).getLastLoadedUrl());
        tap(screen.findViewById(R.id.btn_share));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // For this id no link is served, so the loading layout has to disappear and the view must
        // never load a URL.
        link.setContentId(12599);
        OpenHandler.openContent(host, link);
        WebLinkActivity missing = open(next(host, WebLinkActivity.class));
        waitUntil(() -> !missing.findViewById(R.id.loading_layout).isShown());
        assertNull(shadowOf(web(missing.findViewById(R.id.webview))).getLastLoadedUrl());
    }

    @Test
    public void webBoxHandsItsRichTextToThePage() throws Exception {
        OpenHandler.openWebBox(host, "活动规则", "<p>每人每天一次</p>");
        WebBoxActivity screen = open(next(host, WebBoxActivity.class));
        WebView web = web(screen.findViewById(R.id.webview));
        // The box first loads its fixed page and gets its rich text from the "java" bridge rather
        // than as a URL.
        assertEquals(WebBoxActivity.web_box_uri, shadowOf(web).getLastLoadedUrl());
        pageLoaded(web);
        // The setTitle script is sent only after the page has finished and time has advanced, so
        // it is checked after both.
        advance(10);
        assertEquals("javascript:setTitle()", shadowOf(web).getLastLoadedUrl());
        assertEquals("活动规则", texts(screen.findViewById(R.id.web_title)));
        assertEquals("<p>每人每天一次</p>", js(web, "java", "getBody"));
        assertEquals("活动规则", js(web, "java", "getTitle"));
        // A link inside the rich text is loaded in the same view, and after that the "java" bridge
        // is no longer registered, so the linked page cannot read the box's body.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/citizen/index.html"); // a link in the text
        assertEquals("http://portal.example/citizen/index.html", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getJavascriptInterface("java"));
    }

    @Test
    public void culturePageAsksForLoginThenGetsThePhone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebCultureActivity.class);
        intent.putExtra("url", "http://portal.example/culture/index.html");
        WebCultureActivity screen = open(intent);
        WebView web = web(screen.findViewById(R.id.webview));
        assertEquals("http://portal.example/culture/index.html", shadowOf(web).getLastLoadedUrl());
        // While logged out, the bridge call opens the login screen; after login, the same call
        // instead passes the user's phone number to the page as evaluated script.
        js(web, "android", "openLoginActivity");
        next(screen, UserLoginActivity2.class);
        login("13800000001", "123456");
        js(web, "android", "openLoginActivity");
        assertEquals("javascript:setPhone('13800000001')", shadowOf(web).getLastEvaluatedJavascript());
    }
}

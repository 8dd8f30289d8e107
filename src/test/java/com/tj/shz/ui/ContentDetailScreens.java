/*
 * Static helpers for the content detail screens' tests. They host a fragment in a bare
 * FragmentActivity, take the next screen the application starts, and fire a WebView's
 * page-finished callback. A WebView shadow records every URL and every evaluated script, so tests
 * can wait for scripts by prefix. The waits spin the main looper and sleep 10 ms between passes,
 * failing after 10 s of real time.
 */
package com.tj.shz.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Small helpers shared by the content detail screens' tests (news detail, comments, galleries, specials, media accounts). */
public final class ContentDetailScreens {

    private ContentDetailScreens() {
    }

    /** A screen holding the fragment, as the tab pagers hold it. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists when host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The intent of the next screen the app starts (waiting for it), which must be {@code cls}. */
    public static Intent next(Class<? extends Activity> cls) {
        Intent next;
        long end = System.currentTimeMillis() + 10_000;
        // getNextStartedActivity removes the intent it returns, so each call moves on to the next
        // started screen; the loop polls until one appears.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no screen started, expected " + cls.getSimpleName());
            }
            idleAWhile();
        }
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Builds the next screen the app starts. */
    public static <T extends Activity> T open(Class<T> cls) {
        // Waits for the started intent, checks its class and builds that screen fully set up.
        return Robolectric.buildActivity(cls, next(cls)).setup().get();
    }

    /** The page has loaded: the web view tells its client, as a WebView does (Robolectric loads no page). */
    public static void loaded(WebView view) {
        // Passes the last loaded URL, so the client reacts as if that page had finished.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
    }

    /**
     * Robolectric's WebView loads no page and keeps only the last URL; this shadow (for the tests that
     * use {@link #js}, through @Config(shadows = ...)) also keeps every URL a web view is sent, scripts included
     * (evaluated ones too).
     */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * A copy-on-write list lets scripts walk the URLs even if one is added during the walk.
         */
        private final List<String> urls = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            urls.add(url);
            // super keeps Robolectric's own bookkeeping, such as the last loaded URL that loaded
            // reads.
            super.loadUrl(url, headers);
        }

        /** A script run with evaluateJavascript is kept as the javascript: URL that would run it. */
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            urls.add("javascript:" + script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** The scripts (javascript: URLs) the page has been sent that start with {@code prefix}, in order. */
    public static List<String> scripts(WebView page, String prefix) {
        List<String> out = new ArrayList<>();
        // Shadow.extract yields a RecordingWebView only when the test runs with it as the WebView
        // shadow; prefix matching is case-sensitive.
        for (String url : ((RecordingWebView) Shadow.extract(page)).urls) {
            if (url.startsWith(prefix)) {
                out.add(url);
            }
        }
        return out;
    }

    /** Waits until the page has been sent the {@code n}th script starting with {@code prefix}, and returns it. */
    public static String js(WebView page, String prefix, int n) {
        long end = System.currentTimeMillis() + 10_000;
        // n counts from 1: js(page, "javascript:x", 2) waits until two matching scripts were sent
        // and returns the second; the timeout message lists every recorded URL.
        while (scripts(page, prefix).size() < n) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + prefix + " #" + n + " in " + ((RecordingWebView) Shadow.extract(page)).urls);
            }
            idleAWhile();
        }
        return scripts(page, prefix).get(n - 1);
    }

    /** Waits for the first script starting with {@code prefix} the page is sent. */
    public static String js(WebView page, String prefix) {
        return js(page, prefix, 1);
    }

    /**
     * One pass of the waits: drain the main looper, then sleep 10 ms so that other threads can
     * post their work.
     */
    private static void idleAWhile() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

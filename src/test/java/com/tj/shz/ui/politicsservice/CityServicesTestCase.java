/*
 * Shared screen helpers for the city-service tests, built on Robolectric and AppTestCase. A tap
 * waits out the app's wall-clock double-click guards, then runs the main looper so the tap's
 * posted work is done before the test looks. The last tap time is static, so it carries across
 * tests, and the @Before method resets it each time.
 */
package com.tj.shz.ui.politicsservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tj.shz.AppTestCase;
import com.tj.shz.bean.Column;
import com.tj.shz.ui.handler.OpenHandler;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Screen helpers shared by the city-service tests: open what a screen started, find and
 * click a shown text the way a user taps it, read the page a web view loaded.
 */
public abstract class CityServicesTestCase extends AppTestCase {

    /** Creates, starts and shows the activity the intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The cast is unchecked: the caller's type must match the class the intent names, or
            // the test fails with a ClassCastException where the result is used.
            return (T) Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the screen starts (after its request, if any), which must be of the given class. */
    protected static Intent next(Activity from, Class<?> cls) {
        // Waits for the start, then takes it off the record so the next call sees a later one.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test when the screen started some other activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** What OpenHandler.openHomeColumn starts for a home channel id (its only caller is a home channel tile). */
    protected static Intent homeColumn(int id) {
        // A fresh throwaway host, so the start it records is the only one.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Column column = new Column();
        column.setId(id);
        OpenHandler.openHomeColumn(home, column);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Runs the app until the text shows under root, then returns its view. */
    protected static TextView waitForText(View root, String text) {
        waitUntil(() -> find(root, text) != null);
        // Looks the view up again, since the wait only reports that it is there.
        return find(root, text);
    }

    /**
     * Wall-clock time of the last tap, which the next tap is paced against.
     */
    private static long lastTap;

    /** A test's first tap also comes a moment after whatever the tests before it tapped. */
    @Before
    public void freshTaps() {
        lastTap = System.currentTimeMillis();
    }

    /**
     * Taps a view as a user does: xUtils drops an @Event click that comes within 300 ms (wall clock)
     * of the one before, so a tap comes that much later.
     */
    protected static void tap(View v) {
        tap(v, 310);
    }

    /** A tap on a control the app guards with BizUtils.isDoubleClick (a second within 1 s is dropped). */
    protected static void tapGuarded(View v) {
        tap(v, 1010);
    }

    private static void tap(View v, long gap) {
        // Example: last tap at 1000 ms, gap 310, now 1200 ms gives a 110 ms sleep; at 1400 ms the
        // value is negative and there is no sleep.
        long wait = lastTap + gap - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Stamped before the click, so time spent inside the click counts toward the next gap.
        lastTap = System.currentTimeMillis();
        v.performClick();
        // Runs the work the click posted to the main thread before the test checks the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Taps the shown text: the nearest view with a click listener, or the list row holding it, or
     * else the nearest clickable view (a tab).
     */
    protected static void click(View root, String text) {
        TextView shown = waitForText(root, text);
        // First pass up the parents: the nearest view with its own click listener, or a row of an
        // AdapterView.
        for (View v = shown; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                tap(v);
                return;
            }
            // A row of an AdapterView handles no tap itself; the list sends the item click with
            // the row's position and id.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Runs only when the first pass found neither, taking the nearest clickable view.
        for (View v = shown; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("nothing handles a tap on " + text);
    }

    /** The list row (a RecyclerView item) that shows the text. */
    protected static View row(View root, String text) {
        View v = waitForText(root, text);
        // Climbs to the view whose parent is the RecyclerView, which is the item's root view.
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The platform web view inside the app's x5 web view (offline, x5 runs on the system one). */
    protected static android.webkit.WebView web(View x5) {
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) x5).getView();
    }

    protected static String toast() {
        // Robolectric's record of the latest toast, or null when none was shown.
        return ShadowToast.getTextOfLatestToast();
    }
}

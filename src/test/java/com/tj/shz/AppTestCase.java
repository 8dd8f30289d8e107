package com.tj.shz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.tj.shz.bean.User;
import com.tj.shz.modules.MineFragment;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.user.UserLoginActivity2;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.StubServer;

/**
 * Base of the app's tests: before each test the replacement server's data is reloaded, nobody is logged
 * in and the app's event bus starts empty (screens of earlier tests stay registered otherwise). The app's
 * requests run on xUtils' threads and their answers come back on the main looper, which
 * {@link #waitUntil} runs until what the test waits for shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;

    @Before
    public void startServerLoggedOut() throws ReflectiveOperationException {
        server = StubServer.start();
        User.logout(RuntimeEnvironment.getApplication());
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The screens a test started with {@link #screen}, in order. */
    protected final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * The screens a test started are closed, so none stays registered (event bus, receivers, timers)
     * for the next test. All the screens it opened stay alive in this JVM (the app's activity stack is
     * static): their windows are taken down, so they don't lay out again during later tests.
     */
    @After
    public void closeScreens() throws ReflectiveOperationException {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        Field stack = Class.forName("com.tj.lib.swipeback.ActivityLifecycleHelper").getDeclaredField("activities");
        stack.setAccessible(true);
        Collection<?> open = (Collection<?>) stack.get(null);
        for (Object o : open.toArray()) {
            Activity activity = (Activity) o;
            View decor = activity.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(decor);
            }
        }
        open.clear();
    }

    /**
     * Clicks a view as a user does. xUtils drops an @Event click that comes within 300 ms of the one
     * before, and the picture selector a pick within 800 ms of the one before (each a static time of its
     * own); a user's clicks are further apart, so those times are cleared first.
     */
    protected static boolean click(View view) {
        try {
            Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
            Field pick = Class.forName("com.luck.picture.lib.tools.DoubleUtils").getDeclaredField("lastClickTime");
            pick.setAccessible(true);
            pick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return view.performClick();
    }

    /** Builds a screen from its intent and shows it, as the app's start of it does. */
    protected <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return screen(type, intent).get();
    }

    /** The screen a screen started last (it must be of the expected class), built and shown. */
    protected <T extends Activity> ActivityController<T> followScreen(Activity from, Class<T> expected) {
        if (shadowOf(from).peekNextStartedActivity() == null) {
            waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        }
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return screen(expected, next);
    }

    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        return followScreen(from, expected).get();
    }

    /** MainActivity started and switched to its 我的 tab, with MineFragment shown. */
    protected MainActivity mainOnMineTab() {
        MainActivity main = start(MainActivity.class, null);
        waitUntil(() -> fragment(main, MineFragment.class) != null && fragment(main, MineFragment.class).getView() != null);
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(4).select();
        advance(300);
        return main;
    }

    /** The first fragment of a type in an activity, its children's fragments included, or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        ArrayDeque<Fragment> todo = new ArrayDeque<>(a.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.poll();
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                todo.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    /** A user's tap on an xUtils @Event view: xUtils drops a click that follows another within 300 ms (real time). */
    protected static void tap(View v) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** Runs the main looper until the condition holds (at most 10 s of real time). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Advances the app's clock by ms, running what falls due (timers, delayed posts). */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Scrolls the list to its top and to its end again and again, each end asking for the next page, until
     * done holds.
     */
    protected static void scrollToEndUntil(RecyclerView list, BooleanSupplier done) {
        waitUntil(() -> {
            list.scrollToPosition(0);
            advance(50);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            advance(50);
            return done.getAsBoolean();
        });
    }

    /**
     * Wraps url's answer so that, once the test sets down[0], the next request answers 500 and down[0] is
     * cleared. Returns the page numbers (pageNo) asked from then on, in order. The test puts the old answer
     * back in a finally.
     */
    protected List<Integer> failNextPageOnce(String url, boolean[] down) {
        StubServer.Handler answer = server.route(url);
        List<Integer> asked = Collections.synchronizedList(new ArrayList<>());
        server.on(url, req -> {
            if (down[0] || !asked.isEmpty()) {
                asked.add(req.intParam("pageNo", 0));
            }
            if (down[0]) {
                down[0] = false;
                throw new IllegalStateException("down");
            }
            return answer.handle(req);
        });
        return asked;
    }

    /** The visible texts of a view tree, in order, joined with " | ". */
    protected static String texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return String.join(" | ", out);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The shown TextView whose text is exactly this, or null. */
    protected static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable view that shows {@code text} (to tap with click). */
    protected static View clickable(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no " + text);
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The TextView whose text is exactly this, shown or not, or null. */
    protected static View findText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first view of the tree, shown or not, that matches, or null. */
    protected static View find(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs in on the login screen, as a user does (a stored user's phone and password). */
    protected static void login(String phone, String password) {
        UserLoginActivity2 screen = Robolectric.buildActivity(UserLoginActivity2.class).setup().get();
        ((EditText) screen.findViewById(R.id.userlogin_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.userlogin_pwd)).setText(password);
        ((CheckBox) screen.findViewById(R.id.login_user_agreement_check)).setChecked(true);
        click(screen.findViewById(R.id.btn_userlogin));
        waitUntil(User::isAlreadyLogined);
    }
}

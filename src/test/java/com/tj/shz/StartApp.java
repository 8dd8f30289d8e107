package com.tj.shz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start (README): runs the app under Robolectric with the replacement server, launches the activity
 * the launcher intent names and follows the screens it opens, printing what each one shows (the visible
 * texts of its view tree); a dialog that asks for consent is printed and agreed to. Run with `mvn -B test -Pstart`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the app makes its first request.
        StubServer.start();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        // info names the launcher activity when an intent has no component.
        Intent intent = launch;
        // At most 5 screens; the run ends when a screen starts nothing within its 20 steps.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : info.activityInfo.name;
            Class<? extends Activity> cls;
            try {
                // A class missing from the build prints a line and ends the run without failing.
                cls = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("[" + name + "] is not in the build yet");
                return;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            // Cleared so the inner loop runs until this screen starts the next one.
            intent = null;
            AlertDialog answered = null;
            // Up to 20 steps of 1 s looper time each, so timers of up to 20 s fire.
            for (int step = 0; step < 20 && intent == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Real time for background threads to post their answers.
                Thread.sleep(100);
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // answered keeps the same dialog from being printed and agreed to twice.
                if (dialog != null && dialog != answered && dialog.isShowing()) {
                    // a first run asks to agree to the privacy policy: print it and agree, as a user does
                    List<String> texts = new ArrayList<>();
                    collect(dialog.getWindow().getDecorView(), texts);
                    System.out.println("[" + activity.getClass().getSimpleName() + " dialog] " + String.join(" | ", texts));
                    answered = dialog;
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                }
                // Takes the intent off the queue; the next screen is built from it.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            print(activity);
            if (activity.isFinishing()) {
                // a screen that finished is destroyed, as Android does, and its pending timers with it
                controller.pause().stop().destroy();
            }
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + String.join(" | ", texts));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}

/*
 * Robolectric tests of the app's core screens, run on AppTestCase's stub server and its click,
 * waitUntil and server helpers. Each test builds activities through ActivityController, drives
 * their lifecycle by hand, reads views, dialogs and started intents through Robolectric shadows,
 * and destroys its controllers at the end. Steps pass state through stored settings (ConfigKeep),
 * the stored user (SharedUser) and what the shadows last recorded, so order matters: a value must
 * be stored before the setup or resume that reads it.
 */
package com.tj.shz.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tj.lib.swipeback.ActivityLifecycleHelper;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.base.App;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.ThirdPlatform;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.dialog.BindPhoneDialog;
import com.tj.shz.ui.dialog.ShowTimesContinueDialog;
import com.tj.shz.ui.payment.activity.PaymentResultActivity;
import com.tj.shz.ui.user.UserActivity;
import com.tj.shz.ui.user.UserInfoActivity;
import com.tj.shz.ui.user.UserSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The core screens' rules: App, the base activities, the activity stack, and the core dialogs where jobs open them. */
public class CoreScreensTest extends AppTestCase {

    /** A BaseActivity screen lays out its @ContentView from res; it restarts once when the stored theme changes, never on a plain resume. */
    @Test
    public void baseActivityRestartsOnceOnThemeChange() {
        // App.getInstance must return the very application object Robolectric created, not a
        // second instance.
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        ActivityController<PaymentResultActivity> first = Robolectric.buildActivity(PaymentResultActivity.class).setup();
        assertEquals("支付完成", ((TextView) first.get().findViewById(R.id.title)).getText().toString());
        // A baseline: with the stored theme unchanged, a pause and resume must leave the screen
        // running.
        first.pause().resume();
        assertFalse(first.get().isFinishing());

        ConfigKeep.putInt("theme_style", R.style.MyDialogStyle); // the key ConfigKeep.getThemeStyle reads
        // The stored theme is read again on this resume; it now differs from the one the screen
        // started with, so the screen finishes itself.
        first.pause().resume();
        assertTrue(first.get().isFinishing());
        Intent restart = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(PaymentResultActivity.class.getName(), restart.getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so a second null proves exactly
        // one restart was started.
        assertNull(shadowOf(first.get()).getNextStartedActivity());
        // Built from the restart intent, the new screen starts under the new theme, so its own
        // resume finds no change and must not restart again.
        ActivityController<PaymentResultActivity> second = Robolectric.buildActivity(PaymentResultActivity.class, restart).setup();
        second.pause().resume();
        assertFalse(second.get().isFinishing());
        assertNull(shadowOf(second.get()).getNextStartedActivity());
        first.stop().destroy();
        second.pause().stop().destroy();
    }

    /** MainActivity's refresh closes every screen opened over it, not itself. */
    @Test
    public void finishAllExceptMainKeepsMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<PaymentResultActivity> over = Robolectric.buildActivity(PaymentResultActivity.class).setup();
        // The helper's latest activity is the one built last, so it tracks screens in the order
        // they came up.
        assertSame(over.get(), ActivityLifecycleHelper.getLatestActivity());
        // MainActivity's refresh path; only the screen above it should be finishing afterwards.
        ActivityLifecycleHelper.finishAllActivityExceptMain();
        assertTrue(over.get().isFinishing());
        assertFalse(main.get().isFinishing());
        over.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** 设置 → 字体大小 (a BaseActivityByDust screen from its layout): the dialog ticks the stored zoom; 小 stores 90 and shows; it reopens on 小. */
    @Test
    public void textSizeFromSettings() {
        ActivityController<UserSettingActivity> controller = Robolectric.buildActivity(UserSettingActivity.class).setup();
        UserSettingActivity setting = controller.get();
        TextView value = setting.findViewById(R.id.setting_text_size_value);
        // With no zoom stored yet the row shows 中.
        assertEquals("中", value.getText().toString());
        click(setting.findViewById(R.id.setting_text_size));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog ticks the row that matches the stored zoom, here the middle one.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.checked_middle).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.checked_small).getVisibility());

        click(dialog.findViewById(R.id.rel_small));
        assertFalse(dialog.isShowing());
        // 100 is only the fallback when nothing is stored, so reading 90 proves the small choice
        // wrote 90.
        assertEquals(90, ConfigKeep.getTextZoom(100));
        assertEquals("小", value.getText().toString());
        // Reopening the dialog reads the newly stored zoom, so the tick moves to 小.
        click(setting.findViewById(R.id.setting_text_size));
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, again.findViewById(R.id.checked_small).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.checked_middle).getVisibility());
        controller.pause().stop().destroy();
    }

    /**
     * A WeChat member without a phone (the server's answer to the app's third-party login, kept as MineFragment keeps it)
     * taps 签到: BindPhoneDialog asks for a phone instead of checking in; 确定 opens the profile.
     */
    @Test
    public void memberWithoutPhoneIsAskedToBindOne() {
        // A one-slot array lets the anonymous callback hand its result to the test thread, which
        // polls it with waitUntil.
        String[] body = new String[1];
        Api.thirdPlatformLoginNews("wx-openid-10003", "", ConfigKeep.getNodeCode(), ThirdPlatform.PlatformType.WeiXin,
                new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        body[0] = result;
                    }
                });
        waitUntil(() -> body[0] != null);
        assertTrue(JsonParser.isThirdPlatformIsExist(body[0]));
        User user = JsonParser.thirdPlatformLogin(body[0]);
        assertEquals(10003, user.getUserId());
        // The empty phone is what makes the check-in tap below ask for a phone.
        assertEquals("", user.getPhone());
        assertEquals(ThirdPlatform.PlatformType.WeiXin, user.getBindThirdPlatforms().get(0).getPlatformType());
        // The user is marked logged in and third-party, then written, before UserActivity is
        // built, so the screen reads this user at setup.
        user.setIsLogined(true);
        user.setThirdPartyUser(true);
        new SharedUser(RuntimeEnvironment.getApplication()).writeUserInfo(user);

        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class).setup();
        UserActivity centre = controller.get();
        click(centre.findViewById(R.id.bookinText));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BindPhoneDialog);
        click(dialog.findViewById(R.id.btn_ok));
        assertFalse(dialog.isShowing());
        assertEquals(UserInfoActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // No getSigntime request reached the server, so the tap never checked in.
        assertEquals(0, server.count("getSigntime"));
        controller.pause().stop().destroy();
    }

    /** The question bank's "another round?" dialog: its 取消 (literal @Event id, btn_no) closes it and only calls the close listener. */
    @Test
    public void continueDialogCancelCallsCloseOnly() {
        ActivityController<PaymentResultActivity> controller = Robolectric.buildActivity(PaymentResultActivity.class).setup();
        // The activity only hosts the dialog's window; the dialog is built directly, not through
        // the question bank.
        ShowTimesContinueDialog dialog = new ShowTimesContinueDialog(controller.get());
        List<String> chosen = new ArrayList<>();
        // Each listener appends its own tag, so the list records which ran and how often.
        dialog.setOnClickCloseListener(() -> chosen.add("close"));
        dialog.setOnClickPositiveListener(() -> chosen.add("again"));
        dialog.setMessage("2");
        dialog.show();
        click(dialog.findViewById(R.id.btn_no));
        assertFalse(dialog.isShowing());
        // Exactly one entry, close, means the positive listener never ran and close ran once.
        assertEquals(Arrays.asList("close"), chosen);
        controller.pause().stop().destroy();
    }
}

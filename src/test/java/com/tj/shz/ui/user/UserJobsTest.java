/*
 * Drives the user-centre screens end to end under Robolectric against the test server that the
 * base case exposes as server. Each test checks both what the screens show and what the server's
 * store holds afterwards. Tests log in (or stay logged out), start or follow screens, type into
 * fields, tap views, and wait for toasts or store changes. The private helpers wrap the base
 * class's tap, follow and wait calls: openScreen and open pick up the activity a tap started, row
 * lays a list row out before it is read, and codes reads an issued SMS code from the store. The
 * main field is set by mineTab, and mine and several tests rely on it.
 */
package com.tj.shz.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.ThirdPlatform;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.bean.UserHistory;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.modules.MineFragment;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.colorfulbar.ColorfulBarStationDetailActivity;
import com.tj.shz.ui.gallery.activity.GalleryDetailActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.ThirdPlatformHandler;
import com.tj.shz.ui.history.SZHistoryActivity;
import com.tj.shz.ui.user.fragment.SZInformFragment;
import com.tj.shz.ui.user.fragment.WyFragment;
import com.tj.shz.ui.user.fragment.XbFragment;
import com.tj.shz.view.UserBookInDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;

/** The user centre (我的) jobs, from the 我的 tab of MainActivity or from the screens that open them. */
public class UserJobsTest extends AppTestCase {

    /**
     * Set only by mineTab, so any test that reads it through mine(), open(main, …) or
     * shadowOf(main) must call mineTab first.
     */
    private MainActivity main;

    /** xUtils drops an @Event click less than 300 ms (real time) after the last one: the next test's login must not. */
    @Before
    public void afterLastClick() throws InterruptedException {
        // Sleeping 310 ms leaves a 10 ms margin over the 300 ms window, and JUnit runs it before
        // every test.
        Thread.sleep(310);
    }

    /** MainActivity on its 我的 tab; answers the tab's view. */
    private View mineTab() {
        // Assigns the field as a side effect, replacing any earlier MainActivity. Screens started
        // by taps on the returned view are therefore recorded against main.
        main = mainOnMineTab();
        return mine().getView();
    }

    private MineFragment mine() {
        // The fragment is looked up again on every call instead of being cached, so waitUntil
        // conditions that call mine() see whichever MineFragment is attached at each poll.
        return fragment(main, MineFragment.class);
    }

    /** Taps a view and answers the screen it started. */
    private <T extends Activity> ActivityController<T> openScreen(Activity from, View click, Class<T> expected) {
        // The started screen is looked for on from, so click must lie in from's view hierarchy.
        // The returned controller lets a test pause and resume the screen, which the address tests
        // use to make the list reload.
        tap(click);
        return followScreen(from, expected);
    }

    private <T extends Activity> T open(Activity from, View click, Class<T> expected) {
        // For callers that need only the activity and never drive its lifecycle.
        return openScreen(from, click, expected).get();
    }

    /** A row of a list, laid out as the next frame does (scrolled to when off the screen). */
    private static View row(RecyclerView list, int position) {
        // A first 50 ms advance lets pending layout run, so freshly bound rows get view holders.
        // Only when the position is still unbound is the list scrolled and advanced again. If the
        // position is past the adapter's end, or still unbound after scrolling, itemView is read
        // from null and the test fails there.
        advance(50);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            advance(50);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rowWith(RecyclerView list, String text) {
        // Scans from position 0, laying out each row through row, so every earlier row is scrolled
        // to as needed. If several rows share the text, the lowest position wins. An empty list or
        // no match throws AssertionError, which makes bare calls such as those in myEventsAndWorks
        // work as assertions.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(row(list, i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * The cast is unchecked, so id must name an EditText in a's layout. Setting text triggers no
     * submit; the screen's validation runs only at the next button tap.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void waitToast(String text) {
        // ShadowToast.showedToast matches any toast with exactly this text shown so far, so an
        // earlier toast with the same text would satisfy the wait at once.
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    private static String screenText(Activity a) {
        // Reads the whole decor view, so title-bar text counts as well as content.
        return texts(a.getWindow().getDecorView());
    }

    private JsonObject user(int id) {
        // The id is turned into a string because the store is queried by field value as text.
        return server.store().find("users", "id", String.valueOf(id));
    }

    /** Member 10001's WeChat account (小王微信) as the server stores it. */
    private void bindWeixinToMember10001() {
        // Must run before the login that is expected to see the binding. The openid is the one
        // thirdPlatformLoginKnownOrUnknownAccount authorises to reach member 10001.
        JsonObject weixin = new JsonObject();
        weixin.addProperty("platformFlag", 1);
        weixin.addProperty("openid", "wx-openid-10001");
        weixin.addProperty("nickName", "小王微信");
        user(10001).getAsJsonArray("thirdPlatform").add(weixin);
    }

    /** The SMS code the server issued to a phone, and a wrong one. */
    private String[] codes(String phone) {
        // For example, if the server issued 482913 the pair is {482913, 000000}; if it issued
        // 000000 the wrong one becomes 111111, so the two entries always differ. find returns null
        // until a code exists for the phone, so callers wait for the 发送成功 toast first.
        String code = server.store().find("authCodes", "mobilephone", phone).get("code").getAsString();
        return new String[]{code, code.equals("000000") ? "111111" : "000000"};
    }

    // ---- 我的 shows the login entry; logging in there shows the user and points; each entry opens its screen

    @Test
    public void mineTabLogsInAndOpensEntries() {
        // Logged out, the tab shows the login entry rather than a name.
        View tab = mineTab();
        assertTrue(texts(tab).contains("立即登录"));
        // A member-only entry tapped while logged out leads to the login screen; open fails if any
        // other screen is started.
        open(main, tab.findViewById(R.id.ll_mine_comment), UserLoginActivity2.class);   // needs a user
        tap(tab.findViewById(R.id.iv_QQ_login));
        waitToast("未安装QQ应用，无法使用QQ登录");
        tap(tab.findViewById(R.id.iv_weibo_login));   // Weibo has no branch in 我的
        assertNull(shadowOf(main).getNextStartedActivity());

        UserLoginActivity2 login = open(main, tab.findViewById(R.id.loginText), UserLoginActivity2.class);
        type(login, R.id.userlogin_phone, "13800000001");
        type(login, R.id.userlogin_pwd, "123456");
        ((CheckBox) login.findViewById(R.id.login_user_agreement_check)).setChecked(true);
        // Login runs asynchronously, so the tab's text is polled instead of asserted right away.
        tap(login.findViewById(R.id.btn_userlogin));
        waitUntil(() -> texts(mine().getView()).contains("沙洲小王"));
        waitUntil(() -> texts(mine().getView()).contains("积分：122"));   // 120 + 2 for the day's first login
        // The phone must also be persisted in SharedUser, not only shown.
        assertEquals("13800000001", new SharedUser(login).readUserInfo().getPhone());
        // Pairs of view id and expected activity class. Adding an entry to 我的 means adding a pair
        // here.
        Object[][] entries = {
                {R.id.useravatar, UserInfoActivity.class}, {R.id.rl_integral, UserIntegralActivity.class},
                {R.id.ll_user_message, SZUserMessageActivity.class}, {R.id.ll_mine_comment, SZUserCommentActivity.class},
                {R.id.ll_mine_history, SZHistoryActivity.class}, {R.id.ll_mine_activey, UserHuodongActivity.class},
                {R.id.rl_feedback, UserFeedbackActivity.class}, {R.id.rl_my_prize, MyLotteryRecordActivity.class},
                {R.id.myinviteFriends, InviteFriendsActivity.class}, {R.id.rl_mysetting, UserSettingActivity.class},
                {R.id.aboutus, UserAboutUsActivity.class}};
        for (Object[] e : entries) {
            // getNextStartedActivity removes the intent it returns, so each comparison reads the
            // screen started by that entry's own tap, provided each tap starts at most one.
            tap(tab.findViewById((Integer) e[0]));
            assertEquals(((Class<?>) e[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // ---- the login screen's refusals; the terms; QQ/WeChat go to the login stand-in, which cancels

    @Test
    public void loginRefusals() {
        UserLoginActivity2 login = start(UserLoginActivity2.class, null);
        CheckBox agree = login.findViewById(R.id.login_user_agreement_check);
        agree.setChecked(true);
        View button = login.findViewById(R.id.btn_userlogin);
        // An empty phone is refused before any request, so the toast is read immediately without
        // waiting.
        tap(button);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.userlogin_phone, "13800000001");
        type(login, R.id.userlogin_pwd, "wrong1");
        tap(button);
        // A wrong password is judged by the server, so the toast arrives asynchronously.
        waitToast("密码错误");
        type(login, R.id.userlogin_phone, "13800000004");
        type(login, R.id.userlogin_pwd, "123456");
        tap(button);
        // Member 13800000004 exists with this password but is locked, so the refusal comes from
        // the server.
        waitToast("账号已被锁定");
        agree.setChecked(false);
        tap(button);
        // Advancing 500 ms after tapping with the agreement unchecked gives any request time to
        // arrive. The count of 2 then covers only the wrong-password and locked attempts.
        advance(500);
        assertEquals(2, server.count("memberLogin"));   // without agreeing, nothing is sent
        tap(login.findViewById(R.id.login_user_agreement_user));
        // Only checks that the terms link starts some screen, not which one.
        assertNotNull(shadowOf(login).getNextStartedActivity());
        tap(login.findViewById(R.id.weixin_login));
        waitToast("未安装微信应用，无法使用微信登录");
        // With WeChat absent, the tap ends at the toast: no user is logged in and no third-party
        // login reaches the server.
        assertFalse(User.isAlreadyLogined());
        assertEquals(0, server.count("newThirdPlatformLogin"));
    }

    // ---- registering with an SMS code (a wrong code refused) logs in; logout in the settings

    @Test
    public void registerWithSmsCodeThenLogout() {
        UserLoginActivity2 login = start(UserLoginActivity2.class, null);
        // The registration form lives in the same activity as login, so its fields are found on
        // login.
        tap(login.findViewById(R.id.btn_userregist));
        type(login, R.id.userregist_phone, "13800000009");
        tap(login.findViewById(R.id.userregist_getphonecode));
        waitToast("发送成功");
        String[] codes = codes("13800000009");
        type(login, R.id.userregist_pwd, "pass99");
        type(login, R.id.userregist_pwdconfirm, "pass99");
        // The wrong code goes first, so the refusal can be checked before any account exists.
        type(login, R.id.userregist_phonecode, codes[1]);
        ((CheckBox) login.findViewById(R.id.cb_ysxy)).setChecked(true);
        tap(login.findViewById(R.id.btn_userregist2));
        waitToast("验证码错误");
        // A refused code must create no user record.
        assertNull(server.store().find("users", "mobilePhone", "13800000009"));
        type(login, R.id.userregist_phonecode, codes[0]);
        tap(login.findViewById(R.id.btn_userregist2));
        waitUntil(User::isAlreadyLogined);
        assertEquals("13800000009", User.getInstance().getPhone());
        assertEquals(22, server.store().find("users", "mobilePhone", "13800000009").get("score").getAsInt());

        UserSettingActivity setting = start(UserSettingActivity.class, null);
        // Logout takes effect synchronously, so both the in-memory user and the stored user info
        // are checked at once.
        tap(setting.findViewById(R.id.setting_logout));
        assertFalse(User.isAlreadyLogined());
        assertNull(new SharedUser(setting).readUserInfo());
    }

    // ---- profile — nickname (empty refused), sex, area picker, avatar through the picture selector and Qiniu

    @Test
    public void profileWithAvatarUpload() throws Exception {
        login("13800000001", "123456");
        View tab = mineTab();
        UserInfoActivity info = open(main, tab.findViewById(R.id.useravatar), UserInfoActivity.class);
        // A lone space is refused like an empty nickname, so the check ignores surrounding
        // whitespace.
        type(info, R.id.changeUserNick_Edit, " ");
        tap(info.findViewById(R.id.huodong_uploadwork_ok));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        tap(info.findViewById(R.id.bindPhone));
        // Members registered by phone cannot change their phone binding; the refusal is a local
        // toast.
        assertEquals("您是手机号码注册用户，不可修改手机绑定", ShadowToast.getTextOfLatestToast());

        // Camera and storage are granted before the avatar tap so the chooser starts the picture
        // selector, which the next assertion expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(info.findViewById(R.id.changeUserAvatar));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_choosepic));
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // The contents only need a known length: "a cropped avatar" is 16 bytes in UTF-8, and that
        // size is used later to find the upload in the store.
        File picture = new File(info.getCacheDir(), "avatar_crop.jpg");
        Files.write(picture.toPath(), "a cropped avatar".getBytes(StandardCharsets.UTF_8));
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCut(true);
        media.setCutPath(picture.getPath());
        // The selector activity itself never runs. Its static result listener is called with one
        // cropped item whose path and cut path both point at the file.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));   // the selector's answer
        waitToast("头像上传成功");

        type(info, R.id.changeUserNick_Edit, "小王同学");
        tap(info.findViewById(R.id.female_Text));
        // Confirming the area picker without changing it gives 北京市北京市东城区, which is saved later as
        // county 东城区.
        tap(info.findViewById(R.id.changeUserArea));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.address_picker_ok));
        assertEquals("北京市北京市东城区", ((TextView) info.findViewById(R.id.user_info_userArea)).getText().toString());
        tap(info.findViewById(R.id.huodong_uploadwork_ok));
        // Saving finishes the screen, so finishing marks the end of the profile request.
        waitUntil(info::isFinishing);
        JsonObject stored = user(10001);
        assertEquals("小王同学", stored.get("nickName").getAsString());
        // Tapping female stores sex 2.
        assertEquals(2, stored.get("sex").getAsInt());
        assertEquals("东城区", stored.get("county").getAsString());
        // The upload is matched by byte size (16 here), then its access URL must be the member's
        // resourceUrl and the cached user's photo URL.
        JsonObject uploaded = server.store().find("pictures", "size", String.valueOf(picture.length()));
        assertEquals(uploaded.get("accessUrl").getAsString(), stored.get("resourceUrl").getAsString());
        assertEquals(stored.get("resourceUrl").getAsString(), User.getInstance().getPhotoUrl());
        assertEquals("小王同学", User.getInstance().getUsername());
    }

    // ---- receiving addresses — list, add (the area required), edit, delete

    @Test
    public void addressesAddEditDelete() {
        login("13800000001", "123456");
        UserInfoActivity info = start(UserInfoActivity.class, null);
        ActivityController<UserAddressActivity> listScreen = openScreen(info, info.findViewById(R.id.changeUserAddress),
                UserAddressActivity.class);
        UserAddressActivity list = listScreen.get();
        RecyclerView rows = list.findViewById(R.id.userAddressList);
        // Member 10001 starts with two addresses in the store.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);

        AddUserAddressActivity add = open(list, list.findViewById(R.id.userAddressAdd), AddUserAddressActivity.class);
        type(add, R.id.user_address_receivername, "李四");
        type(add, R.id.user_address_receiverphone, "13900000000");
        type(add, R.id.user_address_receiver_detailaddress, "长安街1号");
        tap(add.findViewById(R.id.userAddressAdd));
        // A missing area is refused locally, before any request, so the toast is read at once.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        tap(add.findViewById(R.id.useraddress_belongArea));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.address_picker_ok));
        tap(add.findViewById(R.id.userAddressAdd));
        waitUntil(add::isFinishing);
        // The stored address keeps the receiver's name under the key nice.
        assertEquals("北京市", server.store().find("addresses", "nice", "李四").get("province").getAsString());

        // Pausing and resuming makes the list reload, which is how the new third row appears.
        listScreen.pause().resume();
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        // Row 0 is address 10001, as the stored-address check after the edit confirms.
        AddUserAddressActivity edit = open(list, row(rows, 0).findViewById(R.id.useraddress_modify), AddUserAddressActivity.class);
        // Opening from a row puts the add screen in edit mode, shown by its header.
        assertEquals("编辑地址", ((TextView) edit.findViewById(R.id.userHeaderText)).getText().toString());
        type(edit, R.id.user_address_receiver_detailaddress, "人民路200号");
        tap(edit.findViewById(R.id.userAddressAdd));
        waitUntil(edit::isFinishing);
        assertEquals("人民路200号", server.store().find("addresses", "id", "10001").get("address").getAsString());

        // Row 1 is address 10002; deleting it updates the list in place, back to two rows, without
        // a reload.
        tap(row(rows, 1).findViewById(R.id.useraddress_delete));
        waitToast("删除成功");
        assertNull(server.store().find("addresses", "id", "10002"));
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    /**
     * The delete button is taken from row 1 before a reload and tapped after it. Address 10002
     * must still be on the server and the list must still hold two rows.
     */
    @Test
    public void addressRowTappedWhileListReloads() {
        login("13800000001", "123456");
        UserInfoActivity info = start(UserInfoActivity.class, null);
        ActivityController<UserAddressActivity> listScreen = openScreen(info, info.findViewById(R.id.changeUserAddress),
                UserAddressActivity.class);
        RecyclerView rows = listScreen.get().findViewById(R.id.userAddressList);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        View delete = row(rows, 1).findViewById(R.id.useraddress_delete);
        listScreen.pause().resume(); // back on the list: it reloads, the rows stay shown
        tap(delete);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertNotNull(server.store().find("addresses", "id", "10002"));
    }

    // ---- third-party binding — unbind on the server; binding goes to the login stand-in, which cancels

    @Test
    public void thirdPlatformUnbindAndBind() {
        // Bound before login so the logged-in member already carries the WeChat account.
        bindWeixinToMember10001();
        login("13800000001", "123456");
        UserInfoActivity info = start(UserInfoActivity.class, null);
        assertEquals(View.VISIBLE, info.findViewById(R.id.user_icon_weixin).getVisibility());
        ThirdPlatformBindActivity bind = open(info, info.findViewById(R.id.bind_third_platform_layout),
                ThirdPlatformBindActivity.class);
        TextView weixinButton = bind.findViewById(R.id.btn_bind_weixin);
        // A bound platform offers unbinding and shows the account's nickname in parentheses.
        assertEquals("解除绑定", weixinButton.getText().toString());
        assertTrue(screenText(bind).contains("(小王微信)"));
        tap(weixinButton);
        waitToast("解绑成功");
        // The button switches back to binding only after the server answers.
        waitUntil(() -> "立即绑定".equals(weixinButton.getText().toString()));
        assertEquals(0, user(10001).getAsJsonArray("thirdPlatform").size());
        tap(bind.findViewById(R.id.btn_bind_qq));
        waitToast("未安装QQ应用，无法使用QQ登录");
        // Only the WeChat unbind reaches this endpoint; the QQ tap stops at the not-installed
        // toast.
        assertEquals(1, server.count("boundOrRemoveBoundOpenid"));
    }

    // ---- a platform's authorisation logs in a known account; an unknown one goes to binding a phone

    @Test
    public void thirdPlatformLoginKnownOrUnknownAccount() {
        bindWeixinToMember10001();
        UserLoginActivity login = start(UserLoginActivity.class, null);
        // Lambdas cannot assign locals, so outcomes go into this array. results[0] stores
        // !success, so true means the unknown account's login reported failure.
        boolean[] results = new boolean[2];
        ThirdPlatformHandler handler = new ThirdPlatformHandler(login);
        handler.login(ThirdPlatform.PlatformType.WeiXin, success -> results[0] = !success);
        // Calls thirdLogin directly with an openid, nickname, empty avatar and gender "1", as a
        // platform's authorisation would hand them over.
        handler.thirdLogin(SHARE_MEDIA.WEIXIN, "wx-openid-new", "微信新朋友", "", "1");
        waitToast("请绑定手机号");
        assertTrue(results[0]);
        assertFalse(User.isAlreadyLogined());
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(UserBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx-openid-new", bind.getStringExtra("openid"));
        // The gender arrives as the string "1" but is passed on as the int extra 1.
        assertEquals(1, bind.getIntExtra("gender", 0));
        // A second login on the same handler, this time with the openid bound to member 10001,
        // must succeed and log that member in.
        handler.login(ThirdPlatform.PlatformType.WeiXin, success -> results[1] = success);
        handler.thirdLogin(SHARE_MEDIA.WEIXIN, "wx-openid-10001", "小王微信", "", "1");
        waitUntil(() -> results[1]);
        assertEquals(10001, User.getInstance().getUserId());
    }

    // ---- binding a phone to a new third-party account checks the SMS code, then a password registers it

    @Test
    public void bindPhoneChecksCode() {
        // Built by hand with the extras the bind screen is started with, for a new WeChat openid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserBindPhoneActivity.class)
                .putExtra("openid", "wx-openid-new").putExtra("nickname", "微信新朋友").putExtra("gender", 1)
                .putExtra("headerimg", "").putExtra("weixinUnionid", "").putExtra("nodeCode", "shz")
                .putExtra("platformFlag", 1);
        UserBindPhoneActivity bind = start(UserBindPhoneActivity.class, intent);
        type(bind, R.id.bind_phone, "13800000008");
        tap(bind.findViewById(R.id.tv_getphonecode));
        waitToast("发送成功");
        String[] codes = codes("13800000008");
        type(bind, R.id.phonecode, codes[1]);
        ((CheckBox) bind.findViewById(R.id.cb_ysxy)).setChecked(true);
        tap(bind.findViewById(R.id.btn_bind));
        waitToast("验证码错误");
        type(bind, R.id.phonecode, codes[0]);
        tap(bind.findViewById(R.id.btn_bind));
        // A correct code finishes the bind screen and starts the password screen, which follow
        // picks up.
        waitUntil(bind::isFinishing);
        UserSettingPswActivity password = follow(bind, UserSettingPswActivity.class);
        type(password, R.id.et_set_pwd, "wx8888");
        type(password, R.id.pwdconfirm, "wx8888");
        tap(password.findViewById(R.id.btn_submit));
        waitUntil(User::isAlreadyLogined);
        JsonObject created = server.store().find("users", "mobilePhone", "13800000008");
        // The account created by setting the password carries this phone and becomes the logged-in
        // user.
        assertEquals("wx8888", created.get("password").getAsString());
        assertEquals(created.get("id").getAsInt(), User.getInstance().getUserId());
    }

    // ---- check-in once a day (a second refused by the server) and the calendar, from the screen that opens it

    @Test
    public void checkInOnceADayWithCalendar() {
        login("13800000002", "abc123");
        UserActivity centre = start(UserActivity.class, null);
        // Two dialogs are opened before checking in, so the second still offers the check-in
        // button. Tapping it later reaches the server, which refuses a second check-in.
        Dialog first = bookInDialog(centre, null);
        Dialog stale = bookInDialog(centre, first);   // opened too before checking in
        tap(first.findViewById(R.id.dialog_userbookin_text_rl));
        waitToast("签到成功");
        // The first tap adds the check-in points, and the stale dialog's tap must leave both the
        // score and the sign count unchanged.
        assertEquals(37, user(10002).get("score").getAsInt());   // 30 + 2 (login) + 5 (check-in)
        tap(stale.findViewById(R.id.dialog_userbookin_text_rl));
        waitToast("今天已经签过到了");
        assertEquals(1, server.store().where("signs", "memberId", "10002").size());
        assertEquals(37, user(10002).get("score").getAsInt());
        // A dialog opened after checking in shows the checked-in state with the button disabled.
        Dialog again = bookInDialog(centre, stale);
        assertEquals("今日已签到", ((TextView) again.findViewById(R.id.dialog_userbookin_text)).getText().toString());
        assertFalse(again.findViewById(R.id.dialog_userbookin_text_rl).isEnabled());

        UserBookInActivity calendar = open(centre, again.findViewById(R.id.dialog_userbookin_looktable), UserBookInActivity.class);
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.userBookin_ok).getVisibility());
        UserBookInFragment month = null;
        for (Fragment f : calendar.getSupportFragmentManager().getFragments()) {
            // Every attached fragment must have arguments. If none is at position 500, month stays
            // null and the next line fails.
            if (f.getArguments().getInt("position") == 500) {   // the page of this month
                month = (UserBookInFragment) f;
            }
        }
        RecyclerView days = month.getView().findViewById(R.id.work_list);
        // At least 28 cells, the fewest days a month has, means the month has loaded.
        waitUntil(() -> days.getAdapter().getItemCount() >= 28);
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        TextView todayCell = null;
        for (int i = 0; i < days.getAdapter().getItemCount(); i++) {
            TextView cell = row(days, i).findViewById(R.id.calender_day);
            // The loop keeps the last cell whose text equals today's day number.
            if (today.equals(cell.getText().toString())) {
                todayCell = cell;
            }
        }
        assertNotNull("today is marked as checked in", todayCell.getBackground());
    }

    /**
     * Waits for a UserBookInDialog that is not previous. Passing null on the first call accepts
     * any such dialog; passing the last one ensures a new dialog was opened.
     */
    private static Dialog bookInDialog(UserActivity centre, Dialog previous) {
        tap(centre.findViewById(R.id.bookinText));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UserBookInDialog && ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    // ---- points and their history; the rules

    @Test
    public void pointsAndHistory() {
        login("13800000001", "123456");
        UserIntegralActivity points = start(UserIntegralActivity.class, null);
        RecyclerView history = points.findViewById(R.id.recyclerView);
        // Member 10001 has five point records. The last row, index 4, is the oldest: the
        // registration award.
        waitUntil(() -> history.getAdapter().getItemCount() == 5);
        assertEquals("122", ((TextView) points.findViewById(R.id.integral_score)).getText().toString());
        assertTrue(texts(row(history, 4)).contains("注册"));
        tap(points.findViewById(R.id.integral_how_to_get));
        // The rules screen starts asynchronously, and peekNextStartedActivity leaves the intent in
        // place for follow to take.
        waitUntil(() -> shadowOf(points).peekNextStartedActivity() != null);
        assertTrue(screenText(follow(points, IntegralRuleActivity.class)).contains("每日签到"));
    }

    // ---- messages — the unread mark on 我的, the four fragments, paging, delete

    @Test
    public void messagesPagedWithUnreadMark() {
        // Eight system notices, the i-th dated i minutes ago, so 系统通知1 is the newest and should
        // head the list.
        for (int i = 1; i <= 8; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("memberId", 10001);
            m.addProperty("messageType", 5);
            m.addProperty("contentId", -1);
            m.addProperty("messageContent", "系统通知" + i);
            m.addProperty("messageTime", System.currentTimeMillis() - i * 60_000L);
            server.store().add("messages", m);
        }
        // Counted after seeding, so it includes messages already in the store as well as the
        // eight.
        int all = server.store().where("messages", "memberId", "10001").size();
        login("13800000001", "123456");
        View tab = mineTab();
        // New messages mark 我的 as unread once the logged-in tab has loaded.
        waitUntil(() -> tab.findViewById(R.id.ic_new_message).getVisibility() == View.VISIBLE);
        SZUserMessageActivity messages = open(main, tab.findViewById(R.id.ll_user_message), SZUserMessageActivity.class);
        View inform = fragment(messages, SZInformFragment.class).getView();
        RecyclerView list = inform.findViewById(R.id.user_message_list);
        // The first page holds ten messages.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("系统通知1", ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().toString());
        row(list, 9);   // scrolling to the end loads the next page
        waitUntil(() -> list.getAdapter().getItemCount() == all);
        // 编辑 must be switched on before the rows' delete buttons act.
        tap(inform.findViewById(R.id.userAddressAdd));   // 编辑
        tap(row(list, 0).findViewById(R.id.view_delete));
        waitToast("删除成功");
        assertNull(server.store().find("messages", "messageContent", "系统通知1"));
        waitUntil(() -> list.getAdapter().getItemCount() == 10);   // reloaded from the first page

        // The editors' replies and the replies to the member's comments are separate fragments,
        // each holding one message for this member.
        RecyclerView editors = fragment(messages, XbFragment.class).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> editors.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(editors, 0)).contains("谢谢关注，更多雪景图集请看专题。"));
        RecyclerView replies = fragment(messages, WyFragment.class).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> replies.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(replies, 0)).contains("同感，周末去逛逛。"));
    }

    // ---- my comments (a station comment opens the station); the read history kept locally, deleted

    @Test
    public void myCommentsAndHistory() {
        login("13800000001", "123456");
        View tab = mineTab();
        SZUserCommentActivity comments = open(main, tab.findViewById(R.id.ll_mine_comment), SZUserCommentActivity.class);
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // At least four comments; the station comment is found by text, not position.
        waitUntil(() -> list.getAdapter().getItemCount() >= 4);
        View station = row(list, rowWith(list, "书法展很精彩。"));
        assertTrue(texts(station).contains("杨舍文明实践分中心"));
        station.performClick();
        Intent opened = shadowOf(comments).getNextStartedActivity();
        assertEquals(ColorfulBarStationDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The station's id is passed as a string extra.
        assertEquals("13102", opened.getStringExtra("id"));

        for (UserHistory earlier : new HistoryDao().getHistoryList()) {   // the history database outlives a test in this JVM
            new HistoryDao().deleteHistory(earlier.getContentid());
        }
        // Both id and contentId are set to 3002 for the gallery item.
        Content gallery = new Content();   // viewing a gallery puts it in the history
        gallery.setId(3002);
        gallery.setContentId(3002);
        gallery.setType(Content.Type.GALLERY);
        OpenHandler.openContent(main, gallery);
        // Opening content starts the gallery screen asynchronously, so the test waits before
        // following it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        follow(main, GalleryDetailActivity.class);
        waitUntil(() -> new HistoryDao().getHistoryList().size() == 1);
        SZHistoryActivity history = open(main, tab.findViewById(R.id.ll_mine_history), SZHistoryActivity.class);
        RecyclerView read = history.findViewById(R.id.recyclerview_newshistory);
        assertTrue(texts(row(read, 0)).contains("图集：春日沙洲"));
        tap(history.findViewById(R.id.userAddressAdd));   // 编辑
        tap(row(read, 0).findViewById(R.id.delete_ornot_history));
        // Deleting from the local history is synchronous, and the empty-state view appears once
        // the last row is gone.
        assertEquals(0, new HistoryDao().getHistoryList().size());
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_history_empty).getVisibility());
    }

    // ---- my sent comments (the older list): a comment that comes back empty on a refresh shows no old text

    @Test
    public void sentCommentsRefreshedWithEmptyComment() {
        login("13800000001", "123456");
        UserCommentActivity comments = start(UserCommentActivity.class, null);
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() >= 4);
        TextView first = row(list, 0).findViewById(R.id.tv_content);
        // The stored comment whose text row 0 shows is blanked before a refresh. The wait then
        // requires the rebound row to show empty text, not the text it showed before.
        server.store().find("comments", "comment", first.getText().toString()).addProperty("comment", "");
        ((SmartRefreshLayout) comments.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().length() == 0);
    }

    // ---- feedback (a tag and text; empty text refused)

    @Test
    public void feedbackWithTag() {
        login("13800000001", "123456");
        UserFeedbackActivity feedback = start(UserFeedbackActivity.class, null);
        RecyclerView tags = feedback.findViewById(R.id.feedback_tag_list);
        waitUntil(() -> tags.getAdapter().getItemCount() == 4);
        // Empty text is refused locally, so the toast is read immediately.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Tag index 1 is stored as 内容纠错.
        row(tags, 1).findViewById(R.id.tv_tag).performClick();
        type(feedback, R.id.et_content, "希望增加夜间模式");
        feedback.findViewById(R.id.tv_submit).performClick();
        waitToast("提交成功，感谢您的反馈");
        JsonObject stored = server.store().find("feedbacks", "memberId", "10001");
        assertEquals("内容纠错", stored.get("tag").getAsString());
        assertEquals("希望增加夜间模式", stored.get("feedbackContent").getAsString());
    }

    // ---- a prize taken with the picture code (a wrong code refused), invited friends, covers

    @Test
    public void prizeInvitationsCovers() {
        login("13800000001", "123456");
        MyLotteryRecordActivity prizes = start(MyLotteryRecordActivity.class, null);
        RecyclerView list = prizes.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Only the unexchanged prize opens the exchange dialog with the picture code.
        row(list, rowWith(list, "未兑换")).findViewById(R.id.exchange_status).performClick();
        Dialog exchange = ShadowDialog.getLatestDialog();
        waitUntil(() -> server.store().find("prizeCodes", "awardLogsId", "10001") != null);   // the code picture
        String code = server.store().find("prizeCodes", "awardLogsId", "10001").get("code").getAsString();
        ((EditText) exchange.findViewById(R.id.input_code)).setText(code.equals("0000") ? "1111" : "0000");
        tap(exchange.findViewById(R.id.confim));
        waitToast("验证码错误");
        ((EditText) exchange.findViewById(R.id.input_code)).setText(code);
        tap(exchange.findViewById(R.id.confim));
        waitToast("兑换成功");
        // A successful exchange sets luckerStatus 1 on award log 10001.
        assertEquals(1, server.store().find("awardLogs", "id", "10001").get("luckerStatus").getAsInt());

        InviteFriendsActivity invite = start(InviteFriendsActivity.class, null);
        // Member 10001 has invited one friend; the invitation code and the friend's name appear on
        // the screen.
        waitUntil(() -> screenText(invite).contains("已邀请 1 位好友"));
        assertTrue(screenText(invite).contains("IV10001"));
        assertTrue(screenText(invite).contains("石城阿梅"));

        UserActivity centre = start(UserActivity.class, null);
        LookCoverActivity covers = open(centre, centre.findViewById(R.id.rl_look), LookCoverActivity.class);
        // The cover viewer opens at the first of three covers.
        waitUntil(() -> "1/3".equals(((TextView) covers.findViewById(R.id.look_cover_index)).getText().toString()));
    }

    // ---- the settings' pieces (not logged in: no logout)

    @Test
    public void settingsPieces() {
        UserSettingActivity setting = start(UserSettingActivity.class, null);
        // The logout row is hidden when nobody is logged in.
        assertEquals(View.GONE, setting.findViewById(R.id.setting_logout).getVisibility());
        CheckBox allow4g = setting.findViewById(R.id.setting_allow_4g);
        allow4g.setChecked(!allow4g.isChecked());
        // The default passed is the opposite of the box's new state. For example, once the box is
        // checked the default is false, so true comes back only if the setting was actually
        // stored.
        assertEquals(allow4g.isChecked(), ConfigKeep.isAllow4GPlay(!allow4g.isChecked()));
        tap(setting.findViewById(R.id.setting_clear_cache));
        // Clearing the cache answers with a toast at once.
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        open(setting, setting.findViewById(R.id.setting_theme), UserThemeActivity.class);
        // The about screen opened from settings shows its own heading.
        assertTrue(screenText(open(setting, setting.findViewById(R.id.setting_about), UserAboutUsActivity.class)).contains("关于我们"));
    }

    // ---- my events, then my works

    @Test
    public void myEventsAndWorks() {
        login("13800000001", "123456");
        View tab = mineTab();
        UserHuodongActivity events = open(main, tab.findViewById(R.id.ll_mine_activey), UserHuodongActivity.class);
        RecyclerView list = events.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);   // two in users.json, one in events.json
        // rowWith throws if no row carries the title, so this call is the assertion.
        rowWith(list, "周末亲子阅读");
        UserWorkActivity works = open(events, events.findViewById(R.id.huodong_mywork), UserWorkActivity.class);
        RecyclerView workList = works.findViewById(R.id.recyclerView);
        waitUntil(() -> workList.getAdapter().getItemCount() == 2);
        // As above, this call fails the test if no work has this title.
        rowWith(workList, "巷口的猫");
    }
}

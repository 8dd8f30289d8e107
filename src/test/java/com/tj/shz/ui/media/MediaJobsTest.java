/*
 * Drives the media account screens end to end against the test server: an account's detail opened
 * through OpenHandler, the user's own subscription list, and the list of more accounts by
 * category. Each test acts through views the way a user would. It waits on screen text or on the
 * server's store, then checks the "mediaSubscriptions" records the server keeps. Subscribing as a
 * guest always leads to the login screen first. So each test logs in, then clicks again, and only
 * that second click is expected to change the store.
 */
package com.tj.shz.ui.media;

import static com.tj.shz.ui.ContentDetailScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.media.adapter.MySubMediaListAdapter;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.user.UserLoginActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Media accounts — detail with content tabs, subscribing, my subscriptions, more accounts. */
public class MediaJobsTest extends AppTestCase {

    /** An account's info and content list; subscribing needs login, then toggles on the server. */
    @Test
    public void mediaDetailSubscribe() {
        // The detail is reached the way other screens open it, through OpenHandler with account id
        // 4601; open then returns the MediaDetailActivity that was started.
        OpenHandler.openMediaDetail(Robolectric.setupActivity(Activity.class), 4601);
        MediaDetailActivity media = open(MediaDetailActivity.class);
        // Waits for a title from the account's content list, so the page is fully loaded before
        // its header text is read.
        waitUntil(() -> texts(media.getWindow().getDecorView()).contains("石城新区建设全面提速"));
        String shown = texts(media.getWindow().getDecorView());
        // The header count reads 订阅120 before subscribing; after one subscription the separate
        // count view must read 121人订阅, that is 120 + 1.
        assertTrue(shown, shown.contains("石城发布") && shown.contains("石城市人民政府新闻办公室官方账号")
                && shown.contains("订阅120") && shown.contains("动态") && shown.contains("通知"));
        TextView sub = media.findViewById(R.id.sub);
        assertEquals("+ 订阅", sub.getText().toString());

        // As a guest, this click leads to the login screen instead of toggling anything, and next
        // asserts that UserLoginActivity2 was started.
        click(sub);
        next(UserLoginActivity2.class);
        login("13800000001", "123456");
        // The same button, clicked now with a logged-in user, toggles the subscription on the
        // server.
        click(sub);
        waitUntil(() -> "已订阅".equals(sub.getText().toString()));
        // A record with mediaId 4601 exists only while the user is subscribed; the second toggle
        // below must remove it again.
        assertNotNull(server.store().find("mediaSubscriptions", "mediaId", 4601));
        // The count view is read again on each check, because it only changes after the server
        // answers.
        waitUntil(() -> "121人订阅".equals(((TextView) media.findViewById(R.id.media_sub_count)).getText().toString()));
        // A second click on a subscribed account unsubscribes, and the label returns to "+ 订阅".
        click(sub);
        waitUntil(() -> "+ 订阅".equals(sub.getText().toString()));
        assertNull(server.store().find("mediaSubscriptions", "mediaId", 4601));
    }

    /** My subscriptions list the accounts the user follows; unsubscribing removes one from the list. */
    @Test
    public void mySubscriptions() {
        // The subscription list belongs to the logged-in user, so login comes before the screen is
        // built.
        login("13800000001", "123456");
        // Only create runs here, so the first load comes from creation and not from onResume.
        ActivityController<MySubMediaActivity> screen = Robolectric.buildActivity(MySubMediaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySubMediaActivity.class)).create();
        MySubMediaActivity mine = screen.get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        MySubMediaListAdapter adapter = (MySubMediaListAdapter) list.getAdapter();
        // The user has exactly one subscribed account.
        waitUntil(() -> adapter.getItemCount() == 1);
        // Keeps the loaded item so that a later reload can be seen as a change of object.
        Content loaded = adapter.getItem(0);
        screen.start().resume().visible(); // the list is loaded again on every resume
        // Resume loads the list again and puts a new object in the adapter. Waiting for that keeps
        // the click below from landing on a row that is about to be replaced.
        waitUntil(() -> adapter.getItem(0) != loaded);
        // Gives the reloaded rows time to be drawn before their text is read.
        advance(100);
        assertTrue(texts(mine.getWindow().getDecorView()).contains("石城文旅"));
        // Unsubscribes the only row, 石城文旅 (id 4602), so the list empties and its store record
        // goes.
        click(mine.findViewById(R.id.subStateN));
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertNull(server.store().find("mediaSubscriptions", "mediaId", 4602));
    }

    /** More accounts by category; subscribing from the list; a guest is sent to login. */
    @Test
    public void moreAccounts() {
        // Setup runs the full lifecycle while no one is logged in.
        MoreSubMediaActivity more = Robolectric.buildActivity(MoreSubMediaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreSubMediaActivity.class)).setup().get();
        waitUntil(() -> texts(more.getWindow().getDecorView()).contains("石城教育"));
        String shown = texts(more.getWindow().getDecorView());
        // 文旅 shows as a category name, while 石城文旅 followed by a separator does not; so only the
        // first category's accounts are listed, not every account.
        assertTrue(shown, shown.contains("政务") && shown.contains("文旅") && shown.contains("石城发布") && !shown.contains("石城文旅 |"));
        // The first row's subscribe label, clicked as a guest, opens login.
        click(more.findViewById(R.id.subStatetv));
        next(UserLoginActivity2.class);

        login("13800000002", "abc123");
        click(more.findViewById(R.id.subStatetv));
        // Any subscription record for user 10002 shows that the list's subscribe button reached
        // the server for the account now logged in.
        waitUntil(() -> server.store().find("mediaSubscriptions", "userId", 10002) != null);
        // Switching to the 文旅 category loads its accounts, whose description then appears.
        click(clickable(more.getWindow().getDecorView(), "文旅"));
        waitUntil(() -> texts(more.getWindow().getDecorView()).contains("吃住行游购娱，尽在石城"));
    }
}

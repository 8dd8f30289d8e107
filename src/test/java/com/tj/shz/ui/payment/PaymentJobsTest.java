/*
 * Drives the bill-payment screens end to end against the test server: the home's column 9 opens
 * the main screen, which leads to a per-type query screen, card management and the list of past
 * payments. Each test opens a screen, types and clicks through it with the base class's helpers,
 * and checks toasts, view visibility, the next started activity and the number of server calls by
 * name. Two card numbers carry the cases: 3201001001 has a debt and 3201001002 has none. Paying,
 * listing cards and listing past payments each first send a logged-out user to the login screen,
 * so the tests log in partway through.
 */
package com.tj.shz.ui.payment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.payment.activity.PaymentAddCardActivity;
import com.tj.shz.ui.payment.activity.PaymentCardListActivity;
import com.tj.shz.ui.payment.activity.PaymentIndentDetailActivity;
import com.tj.shz.ui.payment.activity.PaymentIndentListActivity;
import com.tj.shz.ui.payment.activity.PaymentMainActivity;
import com.tj.shz.ui.payment.activity.PaymentQueryActivity;
import com.tj.shz.ui.user.UserLoginActivity2;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Bill payment (生活缴费): the home column 9 opens it; query a card, manage cards, past payments. */
public class PaymentJobsTest extends AppTestCase {
    /**
     * Clicks the view, then passes the starting activity to follow, so the caller gets the screen
     * of the expected class; from must be the activity whose start is awaited.
     */
    private <T extends Activity> T open(Activity from, View view, Class<T> expected) {
        click(view);
        return follow(from, expected);
    }

    /**
     * Gathers the texts of the whole window, so an assertion can match text anywhere on the
     * screen, whichever view holds it.
     */
    private static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The bill-payment screen as the home's column 9 opens it. */
    private PaymentMainActivity paymentMain() {
        // A plain activity stands in as the home, and the column needs only its id; follow below
        // proves that id 9 leads to the payment main screen.
        Activity home = screen(Activity.class, null).get();
        Column column = new Column();
        column.setId(9);
        OpenHandler.openHomeColumn(home, column);
        return follow(home, PaymentMainActivity.class);
    }

    /**
     * Types the card number into the query box and presses query; passing an empty string
     * exercises the empty-input check.
     */
    private static void query(PaymentQueryActivity q, String card) {
        ((EditText) q.findViewById(R.id.edit)).setText(card);
        click(q.findViewById(R.id.query_btn));
    }

    // ---- column 9 → 缴费 (ads, a bill type) → 电费: an empty card refused, a card without debt, the debt of a card,
    //      paying: login first, then the bank app, which isn't installed: its install page and message

    @Test
    public void queryBillAndPay() {
        PaymentMainActivity main = paymentMain();
        // The banner loads its ads with exactly one getADLists call; waiting for it keeps the
        // later checks from racing that load.
        waitUntil(() -> server.count("getADLists") == 1);   // the banner's ads
        assertEquals("缴费", ((TextView) main.findViewById(R.id.title)).getText().toString());
        // The gas tile answers with a coming-soon toast instead of opening a query screen.
        click(main.findViewById(R.id.building_ranqi_rl));
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        PaymentQueryActivity q = open(main, main.findViewById(R.id.building_dian_rl), PaymentQueryActivity.class);
        assertTrue(screen(q).contains("电费"));
        // An empty number is refused on the device: the toast appears and arrearageQuery is never
        // called, so its count stays 0.
        query(q, "");
        assertEquals("请填写卡号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.count("arrearageQuery"));
        // Card 3201001002 owes nothing, so the answer is only a toast and the result layout stays
        // hidden.
        query(q, "3201001002");
        waitUntil(() -> "该户号当前没有欠费".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, q.findViewById(R.id.query_result_layout).getVisibility());
        query(q, "3201001001");
        // Card 3201001001 owes money; once the result layout shows, its row lists the card,
        // holder, address, amount and count in screen order.
        waitUntil(() -> q.findViewById(R.id.query_result_layout).getVisibility() == View.VISIBLE);
        assertTrue(screen(q), screen(q).contains("3201001001 | 王小明 | 沙洲中路18号2幢301室 | 188.80 | 2"));
        assertTrue(server.calls().contains("https://cis.example/cis/client/arrearageQuery"));   // the card goes over TLS

        // Paying while logged out gives a toast and starts the login screen instead of any
        // payment.
        click(q.findViewById(R.id.pay_btn));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity2.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
        // After login the same button turns to the bank app; since it is absent, its market page
        // is started with a toast, and no createOrder call reaches the server.
        login("13800000001", "123456");
        click(q.findViewById(R.id.pay_btn));
        Intent market = shadowOf(q).getNextStartedActivity();
        assertEquals("market://details?id=com.yitong.mbank", market.getDataString());
        assertEquals("请先安装江苏农信手机银行客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.count("createOrder"));
    }

    @Test
    public void aNewQueryDropsThePreviousCardsDebt() {
        // Opened directly with the type extra 1, without going through the main screen.
        PaymentQueryActivity q = screen(PaymentQueryActivity.class, new Intent().putExtra("type", 1)).get();
        query(q, "3201001001");
        waitUntil(() -> q.findViewById(R.id.query_result_layout).getVisibility() == View.VISIBLE);
        // The second query must clear the first card's result; a debt left on screen would let pay
        // act on the wrong card.
        query(q, "3201001002");
        waitUntil(() -> "该户号当前没有欠费".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, q.findViewById(R.id.query_result_layout).getVisibility());
        click(q.findViewById(R.id.pay_btn));
        assertNull(shadowOf(q).getNextStartedActivity()); // nothing to pay: no payment for 3201001001
    }

    // ---- cards: the query screen's card list (login first) → add a card (fields checked, a number only once);
    //      the card icon in the box lists the user's cards of that type, and picking one queries it

    @Test
    public void manageCardsAndQueryFromList() {
        // The card-list button needs a login, like pay, and starts the login screen first.
        PaymentQueryActivity q = screen(PaymentQueryActivity.class, new Intent().putExtra("type", 1)).get();
        click(q.findViewById(R.id.add_card_btn));
        assertEquals(UserLoginActivity2.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
        login("13800000001", "123456");
        click(q.findViewById(R.id.add_card_btn));
        // The started intent is built into a controller kept as listing, so the list can be paused
        // and resumed later to make it reload.
        ActivityController<PaymentCardListActivity> listing = screen(PaymentCardListActivity.class, shadowOf(q).getNextStartedActivity());
        PaymentCardListActivity cards = listing.get();
        // A user with no cards sees the empty list reported by a toast.
        assertEquals("您没有绑定卡", ShadowToast.getTextOfLatestToast());

        PaymentAddCardActivity add = open(cards, cards.findViewById(R.id.add_card_btn), PaymentAddCardActivity.class);
        assertTrue(screen(add).contains("电卡绑定"));
        // Each press checks one empty field in the order number, name, address, so filling each
        // field reveals the next message.
        click(add.findViewById(R.id.add_btn));
        assertEquals("请填写卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.card_num_edit)).setText("3201001001");
        click(add.findViewById(R.id.add_btn));
        assertEquals("请填写户名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.card_name_edit)).setText("王小明");
        click(add.findViewById(R.id.add_btn));
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.card_address_edit)).setText("沙洲中路18号2幢301室");
        click(add.findViewById(R.id.add_btn));
        // With all three fields filled the card is saved and the add screen closes.
        assertTrue(add.isFinishing());
        listing.pause().resume();   // back on the card list
        ListView list = cards.findViewById(R.id.card_listview);
        // The list reloads on resume; advancing the clock 50 ms lets that load finish before its
        // text is checked.
        advance(50);
        assertTrue(texts(list), texts(list).contains("3201001001"));

        // A fresh add screen with the type extra 2 is refused for the same number, and the screen
        // stays open.
        PaymentAddCardActivity twice = screen(PaymentAddCardActivity.class, new Intent().putExtra("type", 2)).get();
        ((EditText) twice.findViewById(R.id.card_num_edit)).setText("3201001001");
        ((EditText) twice.findViewById(R.id.card_name_edit)).setText("王小明");
        ((EditText) twice.findViewById(R.id.card_address_edit)).setText("沙洲中路18号");
        click(twice.findViewById(R.id.add_btn));
        assertEquals("该卡号已存在，请更换卡号!", ShadowToast.getTextOfLatestToast());
        assertFalse(twice.isFinishing());

        EditText edit = q.findViewById(R.id.edit);
        // A tap near the right edge of the input, where the card icon sits, opens the user's cards
        // for this type; down and up share downTime t, and the up comes 50 ms later.
        long t = SystemClock.uptimeMillis();
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, edit.getWidth() - 2, 5, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, edit.getWidth() - 2, 5, 0));
        ListView mine = q.findViewById(R.id.card_list_query);
        advance(50);
        assertEquals(View.VISIBLE, mine.getVisibility());
        // Only the one card added above is listed.
        assertEquals("3201001001", texts(mine));
        // Picking the row queries that card, which brings its 188.80 debt back.
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        waitUntil(() -> q.findViewById(R.id.query_result_layout).getVisibility() == View.VISIBLE);
        assertTrue(screen(q).contains("188.80"));
    }

    // ---- past payments (login first) → one payment's details

    @Test
    public void pastPayments() {
        PaymentMainActivity main = paymentMain();
        // Past payments need a login too: the first click starts the login screen.
        click(main.findViewById(R.id.list_btn));
        assertEquals(UserLoginActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login("13800000001", "123456");
        PaymentIndentListActivity payments = open(main, main.findViewById(R.id.list_btn), PaymentIndentListActivity.class);
        RecyclerView list = payments.findViewById(R.id.loadmore_recycler_view);
        // Waits for a row with the success status, then checks the whole text of the first row.
        waitUntil(() -> texts(list).contains("缴费成功"));
        assertTrue(texts(list), texts(list).startsWith("001 | 3201001001 | 2024-03-10 09:30:00 | ￥75.00 | 缴费成功"));
        // Tapping the first row opens its details, which add the order number, holder and address
        // to the same payment.
        list.getChildAt(0).performClick();
        PaymentIndentDetailActivity detail = follow(payments, PaymentIndentDetailActivity.class);
        assertEquals("订单详情 | 王小明 | 2024-03-10 09:30:00 | M2024031011451 | 3201001001 | 沙洲中路18号2幢301室 | ￥75.00 | 缴费成功 | 返回",
                screen(detail));
    }
}

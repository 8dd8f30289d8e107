/*
 * Robolectric tests of the district shopping screens: stores by category and distance, search, a
 * store's group buys and ratings, the member's orders, the store owner's side and paging after a
 * failed request. Helpers from ShopTestCase (list, row, cell, items, tab, comeBack, toast,
 * waitToast, scrollToEndUntil, failNextLaterPageOnce) do the waiting and lookups. The local
 * helpers open the district home as the find entry does, read the filter popup, pick an order tab
 * and read a QR code from a bitmap. Records in the stub server's store are checked after each
 * action that changes an order, a rating or a voucher. The paging tests add records, swap the shop
 * script's route, and put the saved handler back in finally.
 */
package com.tj.shz.ui.o2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tj.shz.R;
import com.tj.shz.ui.flashsale.ShopTestCase;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.o2o.activity.EcBusinessDetailActivity;
import com.tj.shz.ui.o2o.activity.EcBusinessMapActivity;
import com.tj.shz.ui.o2o.activity.OrderCommitActivity;
import com.tj.shz.ui.o2o.activity.OrderDetailActivity;
import com.tj.shz.ui.o2o.activity.OrderQRCodeActivity;
import com.tj.shz.ui.o2o.activity.OrderRatingActivity;
import com.tj.shz.ui.o2o.activity.OrderRefundActivity;
import com.tj.shz.ui.o2o.activity.RatingListActivity;
import com.tj.shz.ui.o2o.activity.SearchEcActivity;
import com.tj.shz.ui.o2o.activity.StoreGroupBuyActivity;
import com.tj.shz.ui.o2o.activity.StoreOrderActivity;
import com.tj.shz.ui.o2o.activity.StoreOrderDetailActivity;
import com.tj.shz.ui.o2o.activity.StoreorderSearchActivity;
import com.tj.shz.ui.o2o.activity.TuanDetailActivity;
import com.tj.shz.ui.o2o.activity.UserTuanInfoActivity;
import com.tj.shz.ui.o2o.bean.BusinessUser;
import com.tj.shz.ui.o2o.popupview.ExpandTabView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubserver.StubServer;

/** The O2O district (商圈): stores by category and distance, group buys, the member's orders, the store owner's side. */
public class O2oJobsTest extends ShopTestCase {

    /** The district home as the 发现 entry opens it (OpenHandler.openFindItemActivity, column 1). */
    private EcBusinessHomeActivity home() {
        // A bare activity serves as the starting screen, so follow can pick up the district home
        // that openFindItemActivity starts from it for column 1.
        Activity find = start(Activity.class, null);
        OpenHandler.openFindItemActivity(find, 1);
        return follow(find, EcBusinessHomeActivity.class);
    }

    /** The content of the popup the filter bar shows. */
    private static ViewGroup shownPopup() {
        // The popup is shown after a short delay on the main looper, so time is advanced first;
        // the assertion fails fast when the tap opened nothing.
        advance(100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The content holds the filter's lists side by side: child 0 the first level, child 1 the
        // second where there is one.
        return (ViewGroup) popup.getContentView();
    }

    // ---- the district home by category and distance; search; store detail with group buys and ratings

    @Test
    public void homeByCategoryAndDistanceThenSearch() {
        EcBusinessHomeActivity home = home();
        // At least three rows must load; row 0 is the header of recommended group buys and row 1
        // the first store.
        RecyclerView stores = list(home, R.id.ec_home_listView, 3);
        String first = texts(row(stores, 1));   // after the header of recommended group buys
        assertTrue(first, first.contains("江南小馆") && first.contains("双人套餐") && first.contains("四人套餐")
                && !first.contains("中秋家宴") && !first.contains("下午茶"));   // only group buys on sale
        assertTrue(texts(row(stores, 0)), texts(row(stores, 0)).contains("双人套餐"));

        // 全部 → 美食 → 火锅: one store
        ExpandTabView tabs = home.findViewById(R.id.shoplist_expandtab_view);
        // The filter bar gets its two tabs, category and distance, once its data arrives, so the
        // count is polled.
        waitUntil(() -> tabs.getChildCount() == 2);
        tabs.getChildAt(0).performClick();
        ViewGroup left = shownPopup();
        // Index 1 of the first level is 美食; choosing it fills the second list with three entries,
        // of which index 1 is 火锅.
        cell((ListView) left.getChildAt(0), 1).performClick();   // 美食
        ListView sub = (ListView) left.getChildAt(1);
        assertEquals(3, sub.getAdapter().getCount());   // 全部, 火锅, 江南菜
        cell(sub, 1).performClick();
        // items counts one store while it sits at row 1, behind the header; the category tab then
        // shows the chosen name 火锅.
        waitUntil(() -> items(stores) == 1 && texts(row(stores, 1)).contains("蜀香火锅"));
        assertEquals("火锅", tabs.getChildAt(0) instanceof TextView ? ((TextView) tabs.getChildAt(0)).getText().toString() : "");

        // 附近 → 1km: without a location fix the whole city stays
        tabs.getChildAt(1).performClick();
        ViewGroup near = shownPopup();
        // The first distance entry is 1km; with no location fix the same store stays listed.
        cell((ListView) near.getChildAt(0), 0).performClick();
        waitUntil(() -> "1km".equals(((TextView) tabs.getChildAt(1)).getText().toString()));
        waitUntil(() -> items(stores) == 1 && texts(row(stores, 1)).contains("蜀香火锅"));

        // search by a group buy's name; its group buy opens the group buy page
        click(home.findViewById(R.id.base_iv_select));
        SearchEcActivity search = follow(home, SearchEcActivity.class);
        ((EditText) search.findViewById(R.id.input_search)).setText("套餐");
        RecyclerView found = list(search, R.id.ec_search_listView, 1);
        assertEquals(1, items(found));
        RecyclerView groups = row(found, 0).findViewById(R.id.ec_item_relistView);
        // Row 1 of the nested list opens the group buy page for 四人套餐.
        row(groups, 1).performClick();
        TuanDetailActivity tuan = follow(search, TuanDetailActivity.class);
        waitUntil(() -> screenText(tuan).contains("四人套餐"));
    }

    @Test
    public void storeDetailGroupBuyToUnpaidOrder() {
        // Opened with store id 11711, as the home list would; the rating count in the text marks
        // the end of loading.
        EcBusinessDetailActivity store = start(EcBusinessDetailActivity.class,
                new Intent().putExtra("id", 11711));   // as the home list opens it
        waitUntil(() -> screenText(store).contains("2条评价"));
        String shown = screenText(store);
        // The detail shows the price, the group buys on sale, a rating's words, and not the group
        // buy that is off sale.
        assertTrue(shown, shown.contains("江南小馆") && shown.contains("¥68") && shown.contains("双人套餐")
                && shown.contains("四人套餐") && shown.contains("味道正宗，松鼠鳜鱼很好吃。") && !shown.contains("中秋家宴"));

        click(store.findViewById(R.id.ec_detail_rel_look_comment));
        RatingListActivity ratings = follow(store, RatingListActivity.class);
        // The rating list shows both ratings of the store; the second one is checked by its words.
        RecyclerView rated = list(ratings, R.id.ratingList, 2);
        assertEquals(2, items(rated));
        assertTrue(texts(row(rated, 1)).contains("环境不错，上菜稍慢。"));
        click(store.findViewById(R.id.ec_tv_business_loaction));
        EcBusinessMapActivity map = follow(store, EcBusinessMapActivity.class);
        // The map screen gets the store's longitude and title as extras, compared to within 1e-9.
        assertEquals(120.55, map.getIntent().getDoubleExtra(EcBusinessMapActivity.LONGITUDE, 0), 1e-9);
        assertEquals("江南小馆", map.getIntent().getStringExtra(EcBusinessMapActivity.BUSINESS_TITLE));

        // the group buy; buying needs a login, then up to the limit of 5
        ListView groups = store.findViewById(R.id.ec_detial_listView);
        // The first group buy opens its page, which shows 44 sold; tapping go opens the order
        // form.
        tapItem(groups, 0);
        TuanDetailActivity tuan = follow(store, TuanDetailActivity.class);
        waitUntil(() -> screenText(tuan).contains("已售44"));
        click(tuan.findViewById(R.id.go));
        OrderCommitActivity commit = follow(tuan, OrderCommitActivity.class);
        // Without a member the order is refused with a toast; after login, comeBack resumes the
        // form so it sees the new session.
        click(commit.findViewById(R.id.order_commit));
        assertEquals("请先绑定手机号", toast());
        login("13800000001", "123456");
        comeBack(commit);
        // Child 2 of the counter is the plus button; five taps reach the limit of 5 and disable
        // it, and the total reads ￥490, that is 5 times ￥98.
        ViewGroup counter = (ViewGroup) ((ViewGroup) commit.findViewById(R.id.linear_addsubview)).getChildAt(0);
        for (int i = 0; i < 5; i++) {
            counter.getChildAt(2).performClick();
        }
        assertFalse(counter.getChildAt(2).isEnabled());
        assertEquals("￥490", ((TextView) commit.findViewById(R.id.order_total)).getText().toString());
        click(commit.findViewById(R.id.order_commit));
        waitToast("订单提交成功");
        // The new order is found by its group and its count of 5 among the stored orders; it
        // starts unpaid.
        JsonObject order = server.store().where("o2oOrders", "group_id", 11721).stream()
                .filter(o -> o.get("number").getAsInt() == 5).findFirst().orElseThrow(AssertionError::new);
        assertEquals("unpaid", order.get("state").getAsString());

        // WeChat pay: the pay request comes, the order stays unpaid
        assertEquals("支付", ((TextView) commit.findViewById(R.id.order_commit)).getText().toString());
        // Once the order exists the same button reads 支付; the call count taken before the tap
        // proves that paying sends a request, and the order stays unpaid afterwards.
        int asks = server.calls().size();
        click(commit.findViewById(R.id.order_commit));
        waitUntil(() -> server.calls().size() > asks);
        advance(100);
        assertEquals("unpaid", order.get("state").getAsString());
    }

    // ---- the member's group-buy orders by state: repay or cancel, voucher QR, refund, rating

    /** The member's order list on one tab (0 全部, 1 待付款, 2 未消费, 3 退款单). */
    private static RecyclerView tuanOrders(UserTuanInfoActivity info, int tab, int atLeast) {
        // The same index is given as the tab to select and as the order_state value for the tab
        // helper, which then waits for the list to hold at least atLeast rows.
        return tab(info, R.id.mytuan_tab, tab, "order_state", tab, R.id.loadmore_recycler_view, atLeast);
    }

    private JsonObject order(int id) {
        // Answers null once an order is gone from the store, which the cancel step checks.
        return server.store().find("o2oOrders", "id", id);
    }

    @Test
    public void memberOrdersVoucherRefundAndRating() {
        login("13800000001", "123456");
        UserTuanInfoActivity info = start(UserTuanInfoActivity.class, null);
        // Five orders on the 全部 tab: the last is unpaid and the second refunded.
        RecyclerView all = tuanOrders(info, 0, 5);
        assertEquals(5, items(all));
        assertTrue(texts(row(all, 4)), texts(row(all, 4)).contains("待付款") && texts(row(all, 1)).contains("已退款"));

        // the unpaid order opens for paying again; cancelling removes it
        RecyclerView unpaid = tuanOrders(info, 1, 1);
        // The unpaid order opens the order form again for paying; cancelling there finishes it and
        // deletes order 11731 from the store.
        row(unpaid, 0).performClick();
        OrderCommitActivity repay = follow(info, OrderCommitActivity.class);
        click(repay.findViewById(R.id.order_cancle));
        waitUntil(repay::isFinishing);
        assertEquals("订单取消成功", toast());
        assertNull(order(11731));

        // an unused order: its voucher as a QR code; a refund needs a reason
        RecyclerView unused = tuanOrders(info, 2, 2);
        // The first unused order shows its voucher code and 未使用.
        row(unused, 0).performClick();
        OrderDetailActivity detail = follow(info, OrderDetailActivity.class);
        waitUntil(() -> screenText(detail).contains("880117360001"));
        assertTrue(screenText(detail).contains("未使用"));
        ListView vouchers = detail.findViewById(R.id.order_pwd_list);
        cell(vouchers, 0).findViewById(R.id.erwm).performClick();
        OrderQRCodeActivity qr = follow(detail, OrderQRCodeActivity.class);
        assertTrue(screenText(qr).contains("880117360001"));
        ImageView code = qr.findViewById(R.id.img);
        // The image is polled until it holds a bitmap wider than 24 pixels, the drawn code.
        waitUntil(() -> code.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 24);
        // The code's text decodes with URL-safe Base64 back to the voucher number.
        String scanned = decodeQr(((BitmapDrawable) code.getDrawable()).getBitmap());   // the voucher as the app encodes it
        assertEquals("880117360001", new String(Base64.getUrlDecoder().decode(scanned), StandardCharsets.UTF_8));

        click(detail.findViewById(R.id.order_refund));
        OrderRefundActivity refund = follow(detail, OrderRefundActivity.class);
        // An empty reason is refused with a toast before any request.
        click(refund.findViewById(R.id.order_refund));
        assertEquals("退款理由不能为空!", toast());
        EditText reason = refund.findViewById(R.id.reason_input);
        reason.setText("临时有事去不了");
        // The typed field gets the focus, as it would after typing, before sending again.
        shadowOf(refund).setCurrentFocus(reason);   // the field the user typed in has the focus
        click(refund.findViewById(R.id.order_refund));
        waitUntil(refund::isFinishing);
        // The refund moves order 11736 to refunding and stores the reason.
        assertEquals("refunding", order(11736).get("state").getAsString());
        assertEquals("临时有事去不了", order(11736).get("refund_reason").getAsString());

        // paid with Alipay: the server asks for the 28-digit trade number
        comeBack(info);
        // comeBack resumes the order list; one unused order remains, paid another way, whose
        // refund asks for a trade number.
        RecyclerView stillUnused = tuanOrders(info, 2, 1);
        waitUntil(() -> items(stillUnused) == 1);
        row(stillUnused, 0).performClick();
        OrderDetailActivity alipaid = follow(info, OrderDetailActivity.class);
        waitUntil(() -> screenText(alipaid).contains("880117320002"));
        click(alipaid.findViewById(R.id.order_refund));
        OrderRefundActivity refund2 = follow(alipaid, OrderRefundActivity.class);
        EditText reason2 = refund2.findViewById(R.id.reason_input);
        reason2.setText("买多了");
        shadowOf(refund2).setCurrentFocus(reason2);
        click(refund2.findViewById(R.id.order_refund));
        waitToast("请输入支付宝交易号");
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.refund_id)).setText("2025");
        click(ask.findViewById(R.id.refund_sure));
        assertEquals("订单交易号不正确,不符合28位！", toast());
        ((TextView) ask.findViewById(R.id.refund_id)).setText("2025052012000011732000000001");
        click(ask.findViewById(R.id.refund_sure));
        waitUntil(refund2::isFinishing);
        assertEquals("2025052012000011732000000001", order(11732).get("alipay_trade_no").getAsString());

        // a used order is rated: score, words and cost are required
        RecyclerView now = tuanOrders(info, 0, 4);
        // Four orders remain on the 全部 tab after the cancel; row 2 is the used one.
        waitUntil(() -> items(now) == 4 && texts(row(now, 2)).contains("已消费"));   // the cancelled one is gone
        row(now, 2).performClick();
        OrderDetailActivity used = follow(info, OrderDetailActivity.class);
        assertTrue(screenText(used).contains("已使用"));
        click(used.findViewById(R.id.order_commemt));
        OrderRatingActivity rating = follow(used, OrderRatingActivity.class);
        // Sending with nothing filled asks for the score first, then, with score and words given,
        // for the cost.
        click(rating.findViewById(R.id.tuan_deliver));
        assertEquals("请选择你给商家的评分", toast());
        ((RatingBar) rating.findViewById(R.id.order_rating_ratingbar)).setRating(4);
        ((TextView) rating.findViewById(R.id.order_rating_ratingword)).setText("锅底不错");
        click(rating.findViewById(R.id.tuan_deliver));
        assertEquals("请输入你的消费金额", toast());
        ((TextView) rating.findViewById(R.id.order_rating_ratingcost)).setText("120");
        click(rating.findViewById(R.id.tuan_deliver));
        waitUntil(rating::isFinishing);
        // The rating is stored for store 11712 with an amount score of 4, the stars set above.
        JsonObject rated = server.store().where("o2oComments", "comment", "锅底不错").get(0);
        assertEquals(11712, rated.get("store_id").getAsInt());
        assertEquals(4, rated.get("amount_score").getAsInt());
    }

    // ---- the store owner logs in on the district home, sees its group buys and orders, verifies a voucher

    @Test
    public void storeOwnerOrdersAndVoucherCheck() {
        EcBusinessHomeActivity home = home();
        // The store login dialog refuses password 123456 with a toast and closes; a new dialog is
        // opened for the second try.
        click(home.findViewById(R.id.tv_storeuser_login));
        AlertDialog login = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) login.findViewById(R.id.et_store_name)).setText("jiangnan");
        ((EditText) login.findViewById(R.id.et_store_pws)).setText("123456");
        login.findViewById(R.id.tv_store_user_login).performClick();
        waitToast("登录失败...");
        assertFalse(login.isShowing());
        click(home.findViewById(R.id.tv_storeuser_login));
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) again.findViewById(R.id.et_store_name)).setText("jiangnan");
        ((EditText) again.findViewById(R.id.et_store_pws)).setText("888888");
        // The right password shows the owner's center entry on the home screen.
        again.findViewById(R.id.tv_store_user_login).performClick();
        View center = home.findViewById(R.id.tv_storeuser_center);
        waitUntil(() -> center.getVisibility() == View.VISIBLE);

        // the store's group buys with their state; a group buy's orders by state
        click(center);
        StoreGroupBuyActivity mine = follow(home, StoreGroupBuyActivity.class);
        // Six group buys of the store, with their states: row 0 running, row 3 expired, row 4
        // awaiting review.
        RecyclerView groups = list(mine, R.id.load_recycler_view, 6);
        assertTrue(texts(row(groups, 0)), texts(row(groups, 0)).contains("双人套餐") && texts(row(groups, 0)).contains("正进行"));
        assertTrue(texts(row(groups, 4)).contains("待审核") && texts(row(groups, 3)).contains("已过期"));
        row(groups, 0).performClick();
        StoreOrderActivity orders = follow(mine, StoreOrderActivity.class);
        RecyclerView allOrders = storeOrders(orders, 0, 2);
        // The 全部 tab lists the group buy's two paid orders; the used tab stays empty after 200 ms.
        assertEquals(2, items(allOrders));   // paid orders only
        assertTrue(texts(row(allOrders, 0)).contains("TG2025011735") && texts(row(allOrders, 0)).contains("石城阿梅"));
        RecyclerView used = storeOrders(orders, 2, 0);
        advance(200);
        assertEquals(0, items(used));

        // search by number
        click(orders.findViewById(R.id.base_iv_select));
        StoreorderSearchActivity search = follow(orders, StoreorderSearchActivity.class);
        ((EditText) search.findViewById(R.id.input_search)).setText("11732");
        RecyclerView found = list(search, R.id.load_recycler_view, 1);
        row(found, 0).performClick();
        StoreOrderDetailActivity seen = follow(search, StoreOrderDetailActivity.class);
        waitUntil(() -> screenText(seen).contains("未消费"));
        // Opened from the search, the order detail only shows the order; its action button is
        // hidden.
        assertEquals(View.GONE, seen.findViewById(R.id.tab_btn).getVisibility());   // only looking

        // a typed voucher: empty refused; the second voucher of a partly used order is used
        click(orders.findViewById(R.id.tv_store_groupbuy_verify));
        // The verify dialog switches to typing a code; submitting nothing is refused with a toast.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_store_change_inputcode).performClick();
        AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        input.findViewById(R.id.tv_store_code_submit).performClick();
        assertEquals("验证码不能为空哦!", toast());
        click(orders.findViewById(R.id.tv_store_groupbuy_verify));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_store_change_inputcode).performClick();
        AlertDialog input2 = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) input2.findViewById(R.id.et_store_verify_code)).setText("880117350002");
        input2.findViewById(R.id.tv_store_code_submit).performClick();
        StoreOrderDetailActivity verify = follow(orders, StoreOrderDetailActivity.class);
        TextView state = verify.findViewById(R.id.tv_store_buy_state);
        waitUntil(() -> "部分消费".contentEquals(state.getText()));
        // Submitting uses the voucher, marks the order used on the server and shows 已消费;
        // submitting the same voucher again fails.
        click(verify.findViewById(R.id.tv_store_buy_detial_submit));
        waitUntil(() -> "已消费".contentEquals(state.getText()));
        assertEquals("验证成功", toast());
        assertEquals("used", order(11735).get("state").getAsString());
        click(verify.findViewById(R.id.tv_store_buy_detial_submit));   // the same voucher again
        waitToast("验证失败");

        // leaving the store account
        click(mine.findViewById(R.id.tv_storeuser_exit));
        assertFalse(BusinessUser.getInstance().isLogined());
    }

    // ---- the store owner's group buys: a page that fails is asked for again at the end of the list

    @Test
    public void storeOwnerGroupBuysRetryAFailedPage() throws InterruptedException {
        // Fifteen copies of group 11721 with new ids join the six of the store, giving 21 rows,
        // which the test expects over three pages.
        for (int i = 0; i < 15; i++) {   // 21 group buys: three pages
            JsonObject group = server.store().find("o2oGroups", "group_id", 11721).deepCopy();
            group.addProperty("group_id", 11790 + i);
            group.addProperty("group_name", "加购套餐" + i);
            server.store().add("o2oGroups", group);
        }
        String script = "http://o2o.shop-host.example/mobile/28aeb56bf14c9a5f826f8ad65bc6d7f0fb.php";
        // The shop script's handler is kept and put back in finally, as failNextLaterPageOnce
        // takes over the route.
        StubServer.Handler answer = server.route(script);
        boolean[] down = {false};
        failNextLaterPageOnce(script, down);   // the next page answers 500 once
        try {
            StoreGroupBuyActivity mine = start(StoreGroupBuyActivity.class,
                    new Intent().putExtra("store_id", "11711"));   // as the district home opens it
            RecyclerView groups = list(mine, R.id.load_recycler_view, 10);
            // Real time lets a request sent while the list was still empty get its answer before
            // the failure is armed.
            Thread.sleep(300);   // a page the empty list asked for meanwhile has its answer
            advance(100);
            // Setting the flag arms the one failure; the wait ends only when the flag is clear
            // again and all 21 rows are in, so the failed page must be asked for again.
            down[0] = true;
            scrollToEndUntil(groups, () -> !down[0] && items(groups) == 21);
        } finally {
            server.on(script, answer);
        }
    }

    /** A page of the store search that fails once is asked for again at the end of the list. */
    @Test
    public void storeSearchRetriesAFailedPage() throws InterruptedException {
        // Twenty-five copies of store 11711 with new ids, so the search finds 26 stores named 小馆,
        // expected over three pages.
        for (int i = 0; i < 25; i++) {   // 26 stores named 小馆: three pages
            JsonObject store = server.store().find("o2oStores", "store_id", 11711).deepCopy();
            store.addProperty("store_id", 11790 + i);
            store.addProperty("store_name", "加盟小馆" + i);
            server.store().add("o2oStores", store);
        }
        String script = "http://o2o.shop-host.example/mobile/28aeb56bf14c9a5f826f8ad65bc6d7f0fb.php";
        StubServer.Handler answer = server.route(script);
        boolean[] down = {false};
        failNextLaterPageOnce(script, down);   // the next page answers 500 once
        try {
            // The city code is passed as the extra the search needs; typing runs the first search.
            SearchEcActivity search = start(SearchEcActivity.class, new Intent().putExtra("city", "320582"));
            ((EditText) search.findViewById(R.id.input_search)).setText("小馆");
            RecyclerView found = list(search, R.id.ec_search_listView, 10);
            Thread.sleep(300);   // a page the empty list asked for meanwhile has its answer
            advance(100);
            // As in the group buy test, the scroll stops only when the armed failure has happened
            // and all 26 stores are listed.
            down[0] = true;
            scrollToEndUntil(found, () -> !down[0] && items(found) == 26);
        } finally {
            server.on(script, answer);
        }
    }

    private static RecyclerView storeOrders(StoreOrderActivity orders, int tab, int atLeast) {
        // Order tabs are matched on the state parameter, with the tab index as its value.
        return tab(orders, R.id.store_order_tab_layout, tab, "state", tab, R.id.load_recycler_view, atLeast);
    }

    /** The text of the QR code in a picture (zxing). */
    private static String decodeQr(Bitmap picture) {
        // The bitmap's ARGB pixels, row by row, feed a luminance source that zxing binarizes and
        // reads as a QR code.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            // A picture with no readable code fails the test with zxing's exception as the cause.
            throw new AssertionError(e);
        }
    }
}

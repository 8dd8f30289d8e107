/*
 * Robolectric tests that drive the points-shop screens the way a user would, then check the result
 * in two places: the visible text and the records in the test server's store. A screen is reached
 * by clicking a view or by passing a Content to OpenHandler. Each test then waits for the server's
 * answers and compares flattened view text, with parts joined by " | ", against expected strings.
 * The helpers build on each other: product opens a commodity and waits for it to load, orderScreen
 * goes on from it to the order form, and submit confirms that form. The main field is set only by
 * mineTab, so mineTab must run before mine() or any use of main.
 */
package com.tj.shz.ui.integral;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.modules.MineFragment;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.integral.activity.IntegralMainActivity;
import com.tj.shz.ui.integral.activity.IntegralSearchActivity;
import com.tj.shz.ui.integral.activity.MyOrderListActivity;
import com.tj.shz.ui.integral.activity.OrderCommitActivity;
import com.tj.shz.ui.integral.activity.OrderDetailActivity;
import com.tj.shz.ui.integral.activity.ShopIntegralMainActivity;
import com.tj.shz.ui.integral.activity.ShopProductDtailActivity;
import com.tj.shz.ui.integral.activity.ShopSearchActivity;
import com.tj.shz.ui.integral.activity.ShopSearchResultActivity;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.ui.integral.dialog.ShopCanlceOrderDialog;
import com.tj.shz.ui.integral.dialog.ShopPayDialog;
import com.tj.shz.ui.integral.fragment.ProductDetailFragment;
import com.tj.shz.ui.integral.fragment.ProductInfoFragment;
import com.tj.shz.ui.integral.fragment.ProductListOderFragment;
import com.tj.shz.ui.user.UserIntegralActivity;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.view.SearchEditView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The points shop (积分商城) jobs, from 我的, the user's points screen or the content the app opens. */
public class IntegralJobsTest extends AppTestCase {
    /**
     * Null until mineTab runs, and replaced on each mineTab call; mine() and the 我的-tab tests read
     * it.
     */
    private MainActivity main;

    /**
     * Clicks the view and hands the starting activity to follow, which yields the screen of the
     * expected class that the click opened.
     */
    private <T extends Activity> T open(Activity from, View view, Class<T> expected) {
        click(view);
        return follow(from, expected);
    }

    /** Opens a shop content (商品 / 商城主页) as a list of the app does. */
    private void openContent(Activity from, Content.Type type, int id) {
        // Only the id and type are set; the type decides which screen OpenHandler opens, and the
        // id names the commodity for SHOP_PRODUCT.
        Content content = new Content();
        content.setId(id);
        content.setType(type);
        OpenHandler.openContent(from, content);
    }

    /** MainActivity on its 我的 tab; answers the tab's view. */
    private View mineTab() {
        // Sets the shared main field as a side effect, so mine() works only after this call.
        main = mainOnMineTab();
        return mine().getView();
    }

    private MineFragment mine() {
        return fragment(main, MineFragment.class);
    }

    /**
     * Flattens all text under the window's decor view, so assertions see every visible label of
     * the screen, including those inside fragments.
     */
    private static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Clicks the item of an AdapterView (list, grid) that shows the text. */
    private static void clickItem(AbsListView list, String text) {
        // The short advance lets the list lay out its children before they are scanned.
        advance(50);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // Child indexes count only the visible children, so the adapter position adds the
                // first visible position; for example, child 1 with first visible position 3 is
                // item 4.
                list.performItemClick(list.getChildAt(i), i + list.getFirstVisiblePosition(), i);
                return;
            }
        }
        // The message carries the list's whole text, so a failure shows what the list held
        // instead.
        throw new AssertionError("no item " + text + " in " + texts(list));
    }

    /** The row of a RecyclerView that shows the text. */
    private static View row(RecyclerView list, String text) {
        advance(50);
        // Only attached children are scanned, so a row scrolled out of the RecyclerView is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private JsonObject store(String list, int id) {
        // The store matches the id field as a string, hence the conversion from int.
        return server.store().find(list, "id", String.valueOf(id));
    }

    private int score(int user) {
        // The score is read from the store on each call, so a value taken before an order can be
        // compared with one taken after it.
        return store("users", user).get("score").getAsInt();
    }

    /** The shop's product screen of a commodity, loaded (as SHOP_PRODUCT contents open it). */
    private ShopProductDtailActivity product(int id) {
        // A bare Activity plays the part of a list that opens contents.
        Activity from = start(Activity.class, null);
        openContent(from, Content.Type.SHOP_PRODUCT, id);
        ShopProductDtailActivity detail = follow(from, ShopProductDtailActivity.class);
        // Waits until the loading layout is gone, so the product's name, price, stock and button
        // label are filled in before the caller reads them.
        waitUntil(() -> detail.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        return detail;
    }

    /** From a product's screen, the order screen its button opens, with the points and address loaded. */
    private OrderCommitActivity orderScreen(ShopProductDtailActivity detail) {
        OrderCommitActivity order = open(detail, detail.findViewById(R.id.go_change), OrderCommitActivity.class);
        // The order form shows the pick-up point or delivery address only after listAddress is
        // answered, so the wait starts from the request reaching the server.
        waitUntil(() -> server.count("listAddress") > 0);
        long answered = System.currentTimeMillis() + 500;   // the answer comes back shortly after the request arrives
        waitUntil(() -> System.currentTimeMillis() > answered);
        return order;
    }

    /** Taps 提交订单 and confirms in the dialog that asks. */
    private static void submit(OrderCommitActivity order) {
        click(order.findViewById(R.id.commit));
        // The cast assumes the latest dialog is the confirmation; any other dialog type fails here
        // with a ClassCastException.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定提交订单吗", shadowOf(ask).getTitle().toString());
        // The positive button sends the order; the caller then waits for the toast, the pay dialog
        // or the refusal.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // ---- 我的 → 积分商城 lists the category grid, the flash-sale strip and the hot lists; a category and an item open

    @Test
    public void shopHomeFromMine() {
        login("13800000001", "123456");
        View tab = mineTab();
        ShopIntegralMainActivity shop = open(main, tab.findViewById(R.id.rl_integral_shop), ShopIntegralMainActivity.class);
        RecyclerView home = shop.findViewById(R.id.recyclerView);
        waitUntil(() -> home.getAdapter().getItemCount() == 4);   // grid + flash strip + 2 hot lists
        // Gives the four rows time to bind their sub-lists before their text is read.
        advance(100);
        assertEquals("生活日用 | 数码电器 | 虚拟卡券", texts(home.findViewById(R.id.grid_class)));
        String shown = texts(home);
        assertTrue(shown, shown.contains("限时抢购 | 限量帆布包 | 60积分 | 正在抢购"));
        assertTrue(shown, shown.contains("生活日用 | 不锈钢保温杯 | 500ml 不锈钢真空保温 | 100积分 | 环保购物袋"));
        click(home.findViewById(R.id.tv_more));   // 更多 of the flash-sale strip lists its category
        // getNextStartedActivity takes the intent off Robolectric's queue, so the later category
        // click is checked through follow and not through this intent.
        assertEquals(11004, shadowOf(shop).getNextStartedActivity().getIntExtra("cateId", 0));

        // The shop home stays open, so the category screen is followed from shop and the home's
        // lists are still usable afterwards.
        clickItem(home.findViewById(R.id.grid_class), "数码电器");
        ShopSearchResultActivity category = follow(shop, ShopSearchResultActivity.class);
        RecyclerView found = category.findViewById(R.id.recyclerView);
        waitUntil(() -> found.getAdapter().getItemCount() == 2);
        advance(100);
        assertEquals("蓝牙耳机 | 现金购买 快递到家 | ￥99 | 剩余5份 | 充电宝 | 10000mAh，已兑完 | 300积分 | 剩余0份", texts(found));

        // The hot list's item list (listview) lives inside the home RecyclerView, so it is
        // searched from home.
        clickItem(home.findViewById(R.id.listview), "不锈钢保温杯");
        ShopProductDtailActivity detail = follow(shop, ShopProductDtailActivity.class);
        waitUntil(() -> screen(detail).contains("立即兑换"));
        assertTrue(screen(detail).contains("不锈钢保温杯 | 100 | 积分 | 剩余20个 | 由沙洲便民服务中心提供 | 自提 | 沙洲中路88号便民服务中心一楼"));
    }

    // ---- shop contents open the home / a product (login first); search finds products and keeps the words

    @Test
    public void shopContentsAndSearchWithHistory() {
        Activity list = start(Activity.class, null);
        // The shop home opens before any login, while the product content below needs one.
        openContent(list, Content.Type.SHOP_MIANHOME, 0);
        ShopIntegralMainActivity shop = follow(list, ShopIntegralMainActivity.class);
        // Without a logged-in user, a SHOP_PRODUCT content starts the login screen instead of the
        // product.
        openContent(list, Content.Type.SHOP_PRODUCT, 11101);
        assertEquals(UserLoginActivity2.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        login("13800000001", "123456");

        click(shop.findViewById(R.id.layout_search));   // the shop's search box
        ShopSearchActivity search = follow(shop, ShopSearchActivity.class);
        EditText input = search.findViewById(R.id.input_search);
        shadowOf(search).setCurrentFocus(input);   // the user taps into the box (Robolectric keeps the activity's focus apart)
        // With the box empty, the commit only toasts and starts nothing, as the next two checks
        // show.
        click(search.findViewById(R.id.search_commit));
        assertEquals("输入关键词不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        input.setText("保温");
        click(search.findViewById(R.id.search_commit));
        ShopSearchResultActivity result = follow(search, ShopSearchResultActivity.class);
        RecyclerView found = result.findViewById(R.id.recyclerView);
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("保温", ((EditText) result.findViewById(R.id.input_search)).getText().toString());

        // back on the search screen the word is in the history; tapping it searches again
        ShopSearchActivity again = start(ShopSearchActivity.class, null);
        shadowOf(again).setCurrentFocus(again.findViewById(R.id.input_search));
        RecyclerView history = again.findViewById(R.id.history_listview);
        advance(50);
        assertTrue(texts(history), texts(history).startsWith("保温"));
        // Tapping the history row's title starts a search whose key_word extra is the stored word.
        row(history, "保温").findViewById(R.id.title).performClick();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals("保温", next.getStringExtra("key_word"));

        // The earlier result screen is still alive, so its list can still open the product.
        row(found, "不锈钢保温杯").performClick();
        ShopProductDtailActivity detail = follow(result, ShopProductDtailActivity.class);
        waitUntil(() -> screen(detail).contains("立即兑换"));
        // Clearing the history on one screen empties it for the next search screen too, whose
        // history list then has no text.
        click(again.findViewById(R.id.tv_clear));
        assertEquals("", texts(start(ShopSearchActivity.class, null).findViewById(R.id.history_listview)));
    }

    // ---- ordering a pick-up commodity with points: the server takes the points and the stock, the order shows

    @Test
    public void orderWithPoints() {
        login("13800000001", "123456");
        // Taken before ordering, so the deduction of exactly 100 points can be checked.
        int before = score(10001);
        ShopProductDtailActivity detail = product(11101);
        OrderCommitActivity order = orderScreen(detail);
        assertTrue(screen(order), screen(order).contains("沙洲便民服务中心 | 沙洲中路88号便民服务中心一楼 | 不锈钢保温杯 | 100积分"));
        submit(order);
        waitUntil(() -> "订单提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast comes first; the short advance lets the form open the order's detail screen
        // and finish itself.
        advance(800);
        OrderDetailActivity placed = follow(order, OrderDetailActivity.class);
        assertTrue(order.isFinishing());

        // Filtering on status picks out the order placed here from any other order of the same
        // commodity in the store.
        JsonObject stored = server.store().where("shopOrders", "commodityId", 11101).stream()
                .filter(o -> o.get("status").getAsInt() == 2).findFirst().orElseThrow(AssertionError::new);
        assertEquals(before - 100, score(10001));
        // The product screen showed 剩余20个, and one item ordered leaves 19.
        assertEquals(19, store("shopCommodities", 11101).get("remain").getAsInt());
        waitUntil(() -> screen(placed).contains("未提货"));
        String shown = screen(placed);
        // The serial number and authentication code are made by the server, so the expected text
        // is built from the stored order.
        assertTrue(shown, shown.contains("不锈钢保温杯 | 未提货 | 100积分 | 1个 | " + stored.get("serialNumber").getAsString()));
        assertTrue(shown, shown.contains("沙洲中路88号便民服务中心一楼 | " + stored.get("authenticationCode").getAsString()));
    }

    // ---- not enough points: the product screen says so; at a larger quantity the server refuses and its message shows

    @Test
    public void notEnoughPointsRefused() {
        login("13800000002", "abc123");
        // The steps below show this user's points cover the 30-point commodity once but not the
        // 100-point one or two of the 30-point one.
        int points = score(10002);
        ShopProductDtailActivity dear = product(11101);   // 100 points
        // Short of points, the product screen relabels its button, and a click on it opens
        // nothing.
        assertEquals("积分不足", ((TextView) dear.findViewById(R.id.go_change)).getText().toString());
        click(dear.findViewById(R.id.go_change));
        assertNull(shadowOf(dear).getNextStartedActivity());

        OrderCommitActivity order = orderScreen(product(11102));   // 30 points
        ViewGroup quantity = order.findViewById(R.id.linear_addsubview);
        // The plus button is the third child of the quantity view's first child; one press raises
        // the quantity from 1 to 2, so the total is 2 × 30 = 60 points.
        View plus = ((ViewGroup) quantity.getChildAt(0)).getChildAt(2);
        plus.performClick();
        assertEquals("60积分", ((TextView) order.findViewById(R.id.product_total)).getText().toString());
        // The notice is visible once the total exceeds the user's points.
        assertEquals(View.VISIBLE, order.findViewById(R.id.notice).getVisibility());
        submit(order);
        // The server's refusal names the needed total and the current balance, so the expected
        // message is built from the score read before.
        String refusal = "积分不足，兑换需要60积分，您当前有" + points + "积分";
        // The toast's view is checked to be a TextView before its text is read, since the toast
        // may not be that message yet.
        waitUntil(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() instanceof TextView
                && refusal.equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
        assertEquals(points, score(10002));
        // A refused order neither takes points nor leaves a stored order for this user.
        assertTrue(server.store().where("shopOrders", "memberId", 10002).isEmpty());
        assertNull(shadowOf(order).getNextStartedActivity());

        // a refusal that has no data shows its message too
        String add = StubServer.AMC + "addOrderFormNew";
        // The current handler is kept so the finally block restores the normal route, even when
        // the wait fails.
        StubServer.Handler answer = server.route(add);
        // This answer is a failure with only a message and no data, the case the comment above
        // covers.
        server.on(add, req -> StubServer.fail("库存不足"));
        try {
            submit(order);
            waitUntil(() -> ShadowToast.getLatestToast().getView() instanceof TextView
                    && "库存不足".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
        } finally {
            server.on(add, answer);
        }
    }

    // ---- the product's basic info and detail keep what they show when the screen is recreated (the device turned)

    @Test
    public void productInfoKeptWhenRecreated() {
        // Only the name is set, which is all the info fragment is checked for after recreation.
        Product product = new Product();
        product.setName("不锈钢保温杯");
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ProductInfoFragment.getIInstance(product))
                .add(android.R.id.content, ProductDetailFragment.getIInstance("500ml 不锈钢真空保温")).commitNow();
        // Recreation rebuilds both fragments from their saved state, so their text must come back
        // without being added again.
        screen.recreate();
        assertTrue(screen(screen.get()).contains("不锈钢保温杯"));
        assertEquals("500ml 不锈钢真空保温", fragment(screen.get(), ProductDetailFragment.class).getContent());
    }

    // ---- points + money to an address: the pay dialog (WeChat under test leaves it unpaid); the order cancelled, points back

    @Test
    public void moneyOrderPayDialogThenCancel() {
        login("13800000001", "123456");
        int before = score(10001);
        ShopProductDtailActivity detail = product(11103);   // 50 points + 9.9 yuan, delivered
        OrderCommitActivity order = orderScreen(detail);
        // The delivery address shows once the address list is answered; submitting earlier could
        // send the order without it.
        waitUntil(() -> screen(order).contains("王小明 | 13800000001 | 江苏省苏州市姑苏区人民路100号"));
        submit(order);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShopPayDialog);
        ShopPayDialog pay = (ShopPayDialog) ShadowDialog.getLatestDialog();
        // payState 0 marks the unpaid order; the points are already taken at this point, before
        // any payment.
        JsonObject stored = server.store().where("shopOrders", "commodityId", 11103).stream()
                .filter(o -> o.get("payState").getAsInt() == 0).findFirst().orElseThrow(AssertionError::new);
        assertEquals("江苏省苏州市姑苏区人民路100号", stored.get("deliveryAddress").getAsString());
        assertEquals(before - 50, score(10001));
        advance(1000);
        // After one second, the countdown from fifteen minutes reads 14:59; matching on 14:5
        // allows for the exact second.
        assertTrue(texts(pay.getWindow().getDecorView()), texts(pay.getWindow().getDecorView()).startsWith("￥9.9 | 支付剩余时间 14:5"));

        // Paying with no method chosen only toasts.
        pay.findViewById(R.id.pay_dialog).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.rb_pay_wx).performClick();
        pay.findViewById(R.id.pay_dialog).performClick();
        // Choosing WeChat and paying asks the server for prepay info once; under test no payment
        // follows, so the order stays unpaid.
        waitUntil(() -> server.count("getPrepayInfo") == 1);
        advance(100);
        assertEquals(0, stored.get("payState").getAsInt());

        // back on the pay dialog: the order's screen, waiting for payment; cancelling it gives the points back
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        OrderDetailActivity placed = follow(order, OrderDetailActivity.class);
        waitUntil(() -> screen(placed).contains("待支付"));
        click(placed.findViewById(R.id.confirm_cancle));
        ShopCanlceOrderDialog cancel = (ShopCanlceOrderDialog) ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.btn_yes).performClick();
        waitUntil(() -> screen(placed).contains("已取消"));
        // Status 5 is cancelled; cancelling returns the 50 points, and the commodity's stock is
        // back at 10.
        assertEquals(5, stored.get("status").getAsInt());
        assertEquals(before, score(10001));
        assertEquals(10, store("shopCommodities", 11103).get("remain").getAsInt());
    }

    // ---- the pay dialog's time runs out: the unpaid order is cancelled and its points come back

    @Test
    public void payTimeRunsOut() {
        login("13800000001", "123456");
        int before = score(10001);
        submit(orderScreen(product(11103)));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShopPayDialog);
        ShopPayDialog pay = (ShopPayDialog) ShadowDialog.getLatestDialog();
        assertEquals(before - 50, score(10001));
        // 900 000 ms is fifteen minutes, the whole countdown shown as 14:5x after one second, so
        // the dialog has closed by then.
        advance(900_000);
        assertFalse(pay.isShowing());
        // On expiry the app calls cancelOrderForm once, and the server returns the points.
        waitUntil(() -> score(10001) == before && server.count("cancelOrderForm") == 1);
        assertTrue(server.store().where("shopOrders", "commodityId", 11103).stream()
                .anyMatch(o -> o.get("payState").getAsInt() == 0 && o.get("status").getAsInt() == 5));
    }

    // ---- 我的 → 我的订单 (login first) lists the orders; one shipped is shown and its receipt confirmed

    @Test
    public void myOrdersAndConfirmReceipt() {
        View tab = mineTab();
        // Without a login, 我的订单 opens the login screen first.
        click(tab.findViewById(R.id.rl_integral_myorder));
        assertEquals(UserLoginActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login("13800000001", "123456");
        // The same tab view is clicked again after logging in and now opens the order list.
        MyOrderListActivity orders = open(main, tab.findViewById(R.id.rl_integral_myorder), MyOrderListActivity.class);
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        // This user has three orders in the store, listed newest first as the next check shows.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        advance(100);
        assertTrue(texts(list), texts(list).startsWith("旅行洗护套装 | 已发货 | 2024-05-10 09:00:00 | 50积分 | 9.9元 | + | 环保购物袋 | 未提货"));

        row(list, "旅行洗护套装").performClick();
        OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
        waitUntil(() -> screen(detail).contains("已发货"));
        assertTrue(screen(detail), screen(detail).contains("王小明 | 13800000001 | 江苏省苏州市姑苏区人民路100号 | 顺丰速运 | SF1234567890"));
        click(detail.findViewById(R.id.confirm));
        waitUntil(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming receipt moves the shipped order 11302 to status 4.
        assertEquals(4, store("shopOrders", 11302).get("status").getAsInt());
    }

    // ---- the points screen → 积分商城 (IntegralMainActivity): all goods, my exchanges; its search

    @Test
    public void integralMainFromPointsScreen() {
        login("13800000001", "123456");
        UserIntegralActivity points = start(UserIntegralActivity.class, null);
        click(points.findViewById(R.id.integral_how_to_buy));
        // followScreen returns the controller, which is kept so the mall can be recreated at the
        // end.
        ActivityController<IntegralMainActivity> mallScreen = followScreen(points, IntegralMainActivity.class);
        IntegralMainActivity mall = mallScreen.get();
        RecyclerView goods = mall.findViewById(R.id.loadmore_recycler_view);
        waitUntil(() -> goods.getAdapter().getItemCount() == 9 + 1);   // all goods, no category chosen (+ the list's footer)
        assertTrue(texts(goods), texts(goods).startsWith("100 | 不锈钢保温杯 | 剩余20个 | 30 | 环保购物袋 | 剩余50个"));
        row(goods, "环保购物袋").performClick();
        // A goods row opens the product with its commodityId as an extra.
        assertEquals(11102, shadowOf(mall).getNextStartedActivity().getIntExtra("commodityId", 0));

        click(mall.findViewById(R.id.my_have_change));   // 我的兑换: the user's orders
        // 我的兑换 shows a ProductListOderFragment, which is found among the mall's fragments to reach
        // its list.
        View exchanges = mall.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProductListOderFragment).findFirst().orElseThrow(AssertionError::new).getView();
        RecyclerView mine = exchanges.findViewById(R.id.loadmore_recycler_view);
        // Three orders plus the list's footer.
        waitUntil(() -> mine.getAdapter().getItemCount() == 3 + 1);
        assertTrue(texts(mine), texts(mine).startsWith("旅行洗护套装 | 未提货 | 2024-05-10 09:00:00 | 50 | + | 数量：1个"));
        row(mine, "旅行洗护套装").performClick();
        // An exchange row opens the order's detail with its orderFormId.
        assertEquals(11302, shadowOf(mall).getNextStartedActivity().getIntExtra("orderFormId", 0));

        click(mall.findViewById(R.id.integral_search));
        ActivityController<IntegralSearchActivity> searchScreen = followScreen(mall, IntegralSearchActivity.class);
        IntegralSearchActivity search = searchScreen.get();
        click(search.findViewById(R.id.search_commit));
        // An empty keyword only toasts and loads nothing.
        assertEquals("关键词不能为空", ShadowToast.getTextOfLatestToast());
        ((SearchEditView) search.findViewById(R.id.searcheditView)).setText("耳机");
        click(search.findViewById(R.id.search_commit));
        RecyclerView found = search.findViewById(R.id.loadmore_recycler_view);
        waitUntil(() -> found.getAdapter().getItemCount() == 1 + 1);
        assertTrue(texts(found), texts(found).startsWith("0 | 蓝牙耳机 | 剩余5个"));

        // the search screen recreated (the device turned): one list, still of what was searched
        searchScreen.recreate();
        RecyclerView again = searchScreen.get().findViewById(R.id.loadmore_recycler_view);
        waitUntil(() -> again.getAdapter().getItemCount() == 1 + 1);
        assertTrue(texts(again), texts(again).startsWith("0 | 蓝牙耳机 | 剩余5个"));
        // Exactly one child in the container shows that recreation did not stack a second result
        // fragment on the restored one.
        assertEquals(1, ((ViewGroup) searchScreen.get().findViewById(R.id.integral_fragment_container)).getChildCount());

        // the mall recreated (the device turned): 我的 still loads its goods
        mallScreen.recreate();
        click(mallScreen.get().findViewById(R.id.my));
        // After recreation, the fragment at index 1 of the mall's fragmentList, shown by 我的, still
        // loads goods such as 不锈钢保温杯.
        waitUntil(() -> texts(mallScreen.get().fragmentList.get(1).getView()).contains("不锈钢保温杯"));
    }
}

/*
 * Drives the flash-sale screens under Robolectric against a stub server, checking both what each
 * screen shows and what the server's store holds after each action. A test starts a screen,
 * follows the activities it launches, and waits on list rows, toasts, dialogs and view state
 * before reading them. Afterwards it reads rows back from store collections such as fsGoods,
 * fsCarts, fsOrders, fsComments and fsReturns. Paging tests first add deep copies of an existing
 * record under new ids, so there is more than one page. The order tests share orderListFromMine,
 * orders and detail, which log in, walk from the main tab bar to the order list and open one
 * order.
 */
package com.tj.shz.ui.flashsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tj.shz.R;
import com.tj.shz.db.SearchHistoryDao;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.ui.flashsale.bean.FlashSaleSearchKeyWord;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.user.UserLoginActivity2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.StubServer;

/** The flash-sale shop (闪购): home, categories, search, goods, cart and order, the member's orders. */
public class FlashSaleJobsTest extends ShopTestCase {

    /** The 自营 group of the first store of the cart. */
    private static View ownGroup(RecyclerView stores) {
        // Row 0 of the cart is the first store, and its nested child list holds that store's
        // groups. Index 1 is taken as the 自营 group, so this helper depends on the order in which
        // those groups come from the server.
        return row((RecyclerView) row(stores, 0).findViewById(R.id.child_recycler_view), 1);
    }

    /** The goods page as OpenHandler.openFlashSales opens it from a list. */
    private FlashSaleDetailActivity goods(int id) {
        // Only the id is set on the content, so whatever the goods page shows has to come from the
        // server's answer for that id.
        FlashSaleContent content = new FlashSaleContent();
        content.setId(id);
        // A plain Activity is the caller, so follow can pick up the intent that openFlashSales
        // starts from it.
        Activity from = start(Activity.class, null);
        OpenHandler.openFlashSales(from, content);
        FlashSaleDetailActivity detail = follow(from, FlashSaleDetailActivity.class);
        // The test waits for the pager to get an adapter before it reads any page, then advances
        // time so that queued layout work can run.
        waitUntil(() -> ((ViewPager) detail.findViewById(R.id.flashsale_detail_view_pager)).getAdapter() != null);
        advance(100);
        return detail;
    }

    // ---- home by sections → category → screen result (sort, filter); search with history; goods detail

    @Test
    public void homeListsSectionsAndCategoriesLeadToFilteredGoods() {
        Activity find = start(Activity.class, null);
        OpenHandler.openFindItemActivity(find, 7);   // the 发现 entry of the flash sale
        FlashSaleAvtivity home = follow(find, FlashSaleAvtivity.class);
        // The home list has to reach four rows before the counts and texts below are read.
        RecyclerView rows = list(home, R.id.flashsale_home_listView, 4);
        assertEquals(4, items(rows));   // banners, categories, two sections on sale now
        // Rows 2 and 3 are the two sections, so joining their texts lets one assertion find the
        // section titles and a goods name in either row.
        String shown = texts(row(rows, 2)) + " | " + texts(row(rows, 3));
        assertTrue(shown, shown.contains("今日闪购") && shown.contains("真丝印花连衣裙") && shown.contains("精选店铺"));
        // Section titles that are not on sale now must not appear, so only the current sections
        // are expected on the home list.
        assertTrue(!shown.contains("上期闪购") && !shown.contains("年货节"));

        // a category of the grid opens the category screen on it; a sub-category opens its goods
        RecyclerView cats = row(rows, 1).findViewById(R.id.falsh_home_section_gridview);
        assertTrue(texts(cats).contains("服饰鞋包"));
        // Position 1 of the grid is expected to be 服饰鞋包, whose sub-categories include 女装 and 连衣裙.
        row(cats, 1).performClick();
        FlashSaleSortActivity sort = follow(home, FlashSaleSortActivity.class);
        ListView right = sort.findViewById(R.id.lv_right_flashsale);
        // The right list fills only after the server answers, so the test waits for a first row
        // before reading its texts.
        waitUntil(() -> right.getAdapter().getCount() > 0);
        advance(50);
        assertTrue(texts(right), texts(right).contains("女装") && texts(right).contains("连衣裙"));
        // Tapping the first cell of the first sub-category grid opens that sub-category's goods,
        // which here are only the silk dress.
        tapItem(right.getChildAt(0).findViewById(R.id.gv_flashsale_sort_item), 0);
        SoreScreenResultActivity result = follow(sort, SoreScreenResultActivity.class);
        RecyclerView goods = list(result, R.id.flashsale_screenresult_listView, 1);
        assertEquals(1, items(goods));
        assertTrue(texts(row(goods, 0)).contains("真丝印花连衣裙"));

        // the screen dialog offers the category's attributes; a size the dress lacks empties the list
        click(result.findViewById(R.id.tv_screen));
        // getLatestDialog gives the dialog that the tap on tv_screen has just shown.
        Dialog screen = ShadowDialog.getLatestDialog();
        ListView attrs = screen.findViewById(R.id.lv_flashsale_screen);
        // Two attribute rows are expected, one for size and one for colour, and the test reads
        // them only once both have arrived.
        waitUntil(() -> attrs.getAdapter().getCount() == 2);
        advance(50);
        assertTrue(texts(attrs), texts(attrs).contains("尺码") && texts(attrs).contains("蓝色"));
        AdapterView<?> sizes = attrs.getChildAt(0).findViewById(R.id.screen_gridview);
        // The size grid starts with 全部, so index 3 is L and index 2 is M.
        assertEquals("全部 | S | M | L", texts(sizes));
        tapItem(sizes, 3);   // L
        click(screen.findViewById(R.id.iv_ensure));
        // The dress has no L, so the list empties. Picking M later brings back one row, which
        // shows that each confirm filters anew and does not narrow the last empty result.
        waitUntil(() -> items(goods) == 0);
        click(result.findViewById(R.id.tv_screen));
        // Opening the dialog again makes a new latest dialog, so the test looks it up again.
        Dialog again = ShadowDialog.getLatestDialog();
        ListView attrs2 = again.findViewById(R.id.lv_flashsale_screen);
        waitUntil(() -> attrs2.getAdapter().getCount() == 2);
        tapItem(attrs2.getChildAt(0).findViewById(R.id.screen_gridview), 2);   // M instead of L
        click(again.findViewById(R.id.iv_ensure));
        waitUntil(() -> items(goods) == 1);
    }

    /** 加载更多 on a category's goods adds the next page under the first. */
    @Test
    public void categoryGoodsLoadMoreKeepsTheFirstPage() {
        // Eleven copies plus dress 11542 make 12 goods. With 10 to a page the first load shows 10,
        // and the load-more footer sits at row 10.
        for (int i = 0; i < 11; i++) {   // 12 dresses: two pages
            JsonObject dress = server.store().find("fsGoods", "id", 11542).deepCopy();
            // Ids from 11800 upward keep the copies apart from the records already in the store.
            dress.addProperty("id", 11800 + i);
            server.store().add("fsGoods", dress);
        }
        // The screen is started directly with category 11528, without going through the category
        // screens.
        SoreScreenResultActivity result = start(SoreScreenResultActivity.class, new Intent().putExtra("categoryId", 11528));
        RecyclerView goods = list(result, R.id.flashsale_screenresult_listView, 10);
        // The second page adds the 2 remaining goods, so 10 + 2 = 12 rows means the first page was
        // kept and not replaced.
        click(row(goods, 10).findViewById(R.id.btn_loadmore));
        waitUntil(() -> items(goods) == 12);
    }

    @Test
    public void searchKeepsHistoryAndSortsResults() {
        FlashSaleSortActivity sort = start(FlashSaleSortActivity.class, null);
        click(sort.findViewById(R.id.tv_flashsale_sort_search));
        FlashSaleSearchActivity search = follow(sort, FlashSaleSearchActivity.class);
        EditText input = search.findViewById(R.id.input_search);
        shadowOf(search).setCurrentFocus(input);   // Robolectric keeps the focus an activity reports apart
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search action on an empty box gives a toast and starts nothing, as the next line
        // checks.
        assertEquals("输入关键词不能为空", toast());
        assertNull(shadowOf(search).getNextStartedActivity());

        // With a non-empty keyword, the same search action starts the results screen.
        input.setText("沙洲");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FlasgSaleSearchResultActivity result = follow(search, FlasgSaleSearchResultActivity.class);
        RecyclerView goods = list(result, R.id.flashsale_searchresult_listView, 2);
        assertEquals(2, items(goods));   // the brand 沙洲优选: the dress and the T-shirt
        result.findViewById(R.id.rel_sales).performClick();   // best sellers first
        waitUntil(() -> texts(row(goods, 0)).contains("纯棉短袖T恤"));
        // a new search there resets the order and the header; 销量 again puts best sellers first, then the other way round
        EditText again = result.findViewById(R.id.input_search);
        // Nothing is typed into this box, yet the search returns the same two goods, so the box
        // must still hold the keyword.
        shadowOf(result).setCurrentFocus(again);
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView sales = result.findViewById(R.id.tv_sales);
        // The wait checks both the default order, with the dress first, and that the 销量 header's
        // colour is back to title_color, which shows the sort state was reset.
        waitUntil(() -> items(goods) == 2 && texts(row(goods, 0)).contains("真丝印花连衣裙")
                && sales.getCurrentTextColor() == result.getColor(R.color.title_color));
        // The first tap sorts with best sellers first and the second tap reverses it, so the dress
        // comes back to the top.
        result.findViewById(R.id.rel_sales).performClick();
        waitUntil(() -> texts(row(goods, 0)).contains("纯棉短袖T恤"));
        result.findViewById(R.id.rel_sales).performClick();
        waitUntil(() -> texts(row(goods, 0)).contains("真丝印花连衣裙"));
        // Opening a goods row from the results is expected to start the goods page.
        row(goods, 0).performClick();
        follow(result, FlashSaleDetailActivity.class);

        // back on the search screen the keyword is in the history; a tap searches it again, 清除 forgets it
        comeBack(search);
        RecyclerView history = list(search, R.id.history_listview, 1);
        View word = row(history, 0).findViewById(R.id.title);
        assertEquals("沙洲", ((TextView) word).getText().toString());
        // Tapping a history word starts a results screen with that word as key_word.
        word.performClick();
        assertEquals("沙洲", follow(search, FlasgSaleSearchResultActivity.class).getIntent().getStringExtra("key_word"));
        // 清除 empties the history list at once.
        click(search.findViewById(R.id.tv_clear_record));
        assertEquals(0, items(history));
    }

    /** 加载更多 on search results adds the next page under those shown, and again for the page after. */
    @Test
    public void searchLoadMoreAddsPages() {
        // Twenty copies plus the brand's dress and T-shirt give 22 results, which is pages of 10,
        // 10 and 2.
        for (int i = 0; i < 20; i++) {   // 22 goods of 沙洲优选: three pages
            JsonObject dress = server.store().find("fsGoods", "id", 11542).deepCopy();
            dress.addProperty("id", 11800 + i);
            server.store().add("fsGoods", dress);
        }
        FlasgSaleSearchResultActivity result = start(FlasgSaleSearchResultActivity.class, new Intent().putExtra("key_word", "沙洲"));
        RecyclerView goods = list(result, R.id.flashsale_searchresult_listView, 10);
        // The footer is at row 10 after the first page and at row 20 after the second.
        click(row(goods, 10).findViewById(R.id.btn_loadmore));
        waitUntil(() -> items(goods) == 20);
        click(row(goods, 20).findViewById(R.id.btn_loadmore));   // the list heard that the page came: it loads again
        waitUntil(() -> items(goods) == 22);
    }

    @Test
    public void historyWordSearchesBeforeTheBoxIsTapped() throws Exception {
        // The word is stored through the DAO before the screen starts, so the history list shows
        // it on opening.
        FlashSaleSearchKeyWord stored = new FlashSaleSearchKeyWord();
        stored.setWord("沙洲");
        stored.setTime(System.currentTimeMillis());
        new SearchHistoryDao().addKeyWordFlashSale(stored);
        FlashSaleSearchActivity search = start(FlashSaleSearchActivity.class, null);
        RecyclerView history = list(search, R.id.history_listview, 1);
        row(history, 0).findViewById(R.id.title).performClick();   // no view has the focus yet
        // The results screen must receive the stored word even though no view had the focus.
        assertEquals("沙洲", follow(search, FlasgSaleSearchResultActivity.class).getIntent().getStringExtra("key_word"));
    }

    @Test
    public void goodsDetailShowsGoodsSpecsCommentsAndStore() {
        // Goods 11542 is the silk dress.
        FlashSaleDetailActivity detail = goods(11542);
        ViewPager pager = detail.findViewById(R.id.flashsale_detail_view_pager);
        // screenText collects the texts of the whole page, here the goods tab of the pager.
        String goods = screenText(detail);
        assertTrue(goods, goods.contains("真丝印花连衣裙") && goods.contains("¥ 199.00") && goods.contains("7天包退")
                && goods.contains("沙洲优选旗舰店") && goods.contains("颜色:") && goods.contains("尺码:"));

        // blue in S is sold out: buying is refused; blue in M is in stock
        ListView specs = detail.findViewById(R.id.spec_value_listview);
        // Row 0 of the spec list is colour and cell 1 is blue. Together with size S that choice is
        // sold out, so a stock toast is shown.
        tapItem(specs.getChildAt(0).findViewById(R.id.screen_gridview), 1);   // 蓝色
        waitUntil(() -> "库存不足！".equals(toast()));
        // A tap on buy while out of stock is refused with its own toast, separate from the one the
        // spec choice gave.
        click(detail.findViewById(R.id.flashsale_shop_buy));
        assertEquals("暂无库存", toast());
        // Row 1 is size and cell 1 is M, so this grid, unlike the screen dialog's, has no 全部 cell
        // first.
        tapItem(specs.getChildAt(1).findViewById(R.id.screen_gridview), 1);   // M
        View buy = detail.findViewById(R.id.flashsale_shop_buy);
        // The buy button's background turns red_workdeny once the chosen spec is in stock, and the
        // test uses that colour as its sign that buying is open.
        waitUntil(() -> ((ColorDrawable) buy.getBackground()).getColor() == detail.getColor(R.color.red_workdeny));
        click(buy);   // in stock: buying asks for a login first
        assertEquals("请先登录", toast());
        // The login screen is expected to open because no one is logged in.
        follow(detail, UserLoginActivity2.class);

        // Page 2 of the pager is the comments tab.
        pager.setCurrentItem(2);
        advance(100);
        String comments = screenText(detail);
        // The tab shows two comments, an average of 4.5, and the newest comment's text.
        assertTrue(comments, comments.contains("评价（2）") && comments.contains("4.5") && comments.contains("尺码偏小一点。"));
        // tv_in_store_home on the comments tab opens the list of all comments.
        click(detail.findViewById(R.id.tv_in_store_home));
        StoreAllCommentActivity all = follow(detail, StoreAllCommentActivity.class);
        RecyclerView list = list(all, R.id.commentloadmore_recycler_view, 2);
        assertTrue(screenText(all).contains("评论(2)"));
        assertTrue(texts(row(list, 0)).contains("尺码偏小一点。"));   // newest first

        // Back on page 0, the store row opens the store's own page.
        pager.setCurrentItem(0);
        advance(100);
        click(detail.findViewById(R.id.rel_in_store_home));
        FlashSaleStoreDetailActivity store = follow(detail, FlashSaleStoreDetailActivity.class);
        // The store page is expected to list three rows.
        list(store, R.id.flashsale_store_detail_listView, 3);
        String shown = screenText(store);
        assertTrue(shown, shown.contains("沙洲优选旗舰店") && shown.contains("本地好物 当季直发") && shown.contains("纯棉短袖T恤"));
        // rel_flashsale_shop_buy on the store page opens the contact page, which must show the
        // store's phone number.
        click(store.findViewById(R.id.rel_flashsale_shop_buy));
        FlashSaleContactSellerActivity seller = follow(store, FlashSaleContactSellerActivity.class);
        assertTrue(screenText(seller).contains("0512-58111501"));
    }

    /** A page of all the comments that fails once is asked for again by the next tap on 加载更多. */
    @Test
    public void allCommentsAskAgainForAFailedPage() {
        // Ten copies plus the two existing comments make 12, which is a page of 10 and a page of
        // 2.
        for (int i = 0; i < 10; i++) {   // 12 comments: two pages
            JsonObject comment = server.store().find("fsComments", "id", 11581).deepCopy();
            comment.addProperty("id", 11700 + i);
            server.store().add("fsComments", comment);
        }
        String shop = "http://o2o.shop.example/mobile/shangou.php";
        // The current handler of the shop route is saved so that the finally block can put it back
        // after failNextLaterPageOnce overrides it.
        StubServer.Handler answer = server.route(shop);
        // A one-element array lets the helper change the flag from inside a lambda, where a plain
        // local would have to be effectively final.
        boolean[] down = {true};
        failNextLaterPageOnce(shop, down);   // the second page answers 500 once
        try {
            StoreAllCommentActivity all = start(StoreAllCommentActivity.class, new Intent().putExtra("id", 11542));
            RecyclerView list = list(all, R.id.commentloadmore_recycler_view, 10);
            click(row(list, 10).findViewById(R.id.btn_loadmore));
            String failed = all.getString(R.string.load_error);
            // After the failure the footer at row 10 shows the load_error text. The row is looked
            // up again on each check because its view can be rebound.
            waitUntil(() -> failed.equals(((TextView) row(list, 10).findViewById(R.id.btn_loadmore)).getText().toString()));
            // A second tap asks for the same second page, so reaching 12 means no page was skipped
            // or repeated.
            click(row(list, 10).findViewById(R.id.btn_loadmore));
            waitUntil(() -> items(list) == 12);
        } finally {
            // Putting the saved handler back undoes the override even when an assertion above has
            // thrown.
            server.on(shop, answer);
        }
    }

    // ---- add to cart (badge), the cart edits quantity and selection, commit with address and invoice, pay

    @Test
    public void cartToCommittedUnpaidOrder() {
        // Adding to the cart needs a member, and this member's cart already holds four pieces.
        login("13800000001", "123456");
        // Goods 11543 is the T-shirt.
        FlashSaleDetailActivity detail = goods(11543);
        TextView badge = detail.findViewById(R.id.tv_car_num);
        waitUntil(() -> "4".equals(badge.getText().toString()));   // tea ×2, dress, peaches
        click(detail.findViewById(R.id.flashsale_add_shopcar));
        // The badge counts pieces, so one more T-shirt moves it from 4 to 5.
        waitUntil(() -> "5".equals(badge.getText().toString()));
        assertEquals("添加购物车成功", toast());
        // line is the store's own record, so later reads of num see what the server writes.
        JsonObject line = server.store().where("fsCarts", "goods_id", 11543).get(0);
        assertEquals(11557, line.get("goods_style_id").getAsInt());   // the default size M

        // the cart by store and supplier; + on the T-shirt stores 2 pieces; the 自营 group goes to the order
        detail.findViewById(R.id.rel_cart).performClick();
        FlashSaleCarActivity cart = follow(detail, FlashSaleCarActivity.class);
        // The cart shows two stores: the brand's store with its groups, and the store of the
        // peaches.
        RecyclerView stores = list(cart, R.id.loadmore_recycler_view, 2);
        View store = row(stores, 0);
        assertTrue(texts(store), texts(store).startsWith("沙洲优选旗舰店") && texts(store).contains("江南茶业")
                && texts(store).contains("纯棉短袖T恤") && texts(row(stores, 1)).contains("阳山水蜜桃"));
        RecyclerView lines = ownGroup(stores).findViewById(R.id.child_recycler_view);
        ViewGroup counter = (ViewGroup) ((ViewGroup) row(lines, 1).findViewById(R.id.linear_addsubview)).getChildAt(0);
        counter.getChildAt(2).performClick();
        // row(stores, 0) != store checks that the list bound new views after the quantity was
        // saved.
        waitUntil(() -> line.get("num").getAsInt() == 2 && row(stores, 0) != store);   // stored, the cart loaded again
        ownGroup(stores).findViewById(R.id.go_pay).performClick();
        // Nothing is ticked yet, so settling is refused.
        assertEquals("没有勾选结算项", toast());
        ((CheckBox) ownGroup(stores).findViewById(R.id.edit_icon)).setChecked(true);
        advance(50);
        // With the group ticked, 结算 opens the commit screen for that group.
        ownGroup(stores).findViewById(R.id.go_pay).performClick();

        // 199 + 2 × 59, no shipping; one piece less and the totals follow
        FlashSaleCommitActivity commit = follow(cart, FlashSaleCommitActivity.class);
        TextView pay = commit.findViewById(R.id.real_price);
        // 免邮费 shows there is no shipping charge, and waiting for it makes sure the address and
        // prices have loaded.
        waitUntil(() -> screenText(commit).contains("免邮费"));
        assertTrue(screenText(commit), screenText(commit).contains("王小明   13800000001 | 默认 | 江苏省苏州市姑苏区人民路100号")
                && screenText(commit).contains("¥317.0") && pay.getText().toString().equals("实付款：317.0"));
        RecyclerView ordered = commit.findViewById(R.id.list);
        // Row 1 of the ordered list is the T-shirt, and its counter's first child is −. One piece
        // less gives 317 − 59 = 258.
        ViewGroup count = (ViewGroup) ((ViewGroup) row(ordered, 1).findViewById(R.id.linear_addsubview)).getChildAt(0);
        count.getChildAt(0).performClick();
        advance(50);
        assertEquals("实付款：258.0", pay.getText().toString());

        // a company invoice needs its name
        click(commit.findViewById(R.id.lin_invoice));
        // Robolectric records a start-for-result in both of its queues. The plain queue is also
        // drained so that the later peek finds the pay screen and not this start.
        ShadowActivity.IntentForResult asked = shadowOf(commit).getNextStartedActivityForResult();
        shadowOf(commit).getNextStartedActivity();   // the same start, as a plain one
        // The invoice screen is started by hand with the same intent, so the test drives both ends
        // of the result.
        FlashSaleInVoiceActivity invoice = start(FlashSaleInVoiceActivity.class, asked.intent);
        ((RadioButton) invoice.findViewById(R.id.invoice_yes)).setChecked(true);
        ((RadioButton) invoice.findViewById(R.id.company)).setChecked(true);
        // A company invoice with no name is refused.
        click(invoice.findViewById(R.id.invoice_sure));
        assertEquals("请填写单位地址!", toast());
        ((EditText) invoice.findViewById(R.id.invoice_input)).setText("沙洲科技有限公司");
        click(invoice.findViewById(R.id.invoice_sure));
        assertTrue(invoice.isFinishing());
        // The invoice's result is handed back to the commit screen, as the system would do on
        // return.
        shadowOf(commit).receiveResult(asked.intent, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        assertTrue(screenText(commit).contains("沙洲科技有限公司"));

        // Commit creates the order and starts the pay screen. The wait also checks the class name,
        // because the next started activity may still be missing or different.
        click(commit.findViewById(R.id.product_commit));
        waitUntil(() -> shadowOf(commit).peekNextStartedActivity() != null
                && shadowOf(commit).peekNextStartedActivity().getComponent().getClassName().endsWith("PayActivity"));
        FlashSalePayActivity payScreen = follow(commit, FlashSalePayActivity.class);
        // The newest order is the last record in fsOrders.
        JsonObject order = server.store().list("fsOrders").get(server.store().list("fsOrders").size() - 1).getAsJsonObject();
        assertEquals(2, order.get("type").getAsInt());   // unpaid
        assertEquals("沙洲科技有限公司", order.get("invoice_des").getAsString());
        // The order holds two goods: the dress and the T-shirt from the ticked group.
        assertEquals(2, order.getAsJsonArray("goods").size());
        assertTrue(server.store().where("fsCarts", "goods_id", 11543).isEmpty());   // ordered lines leave the cart
        // The pay screen carries the total after the − tap, 258.
        assertEquals("¥258.00", ((TextView) payScreen.findViewById(R.id.total_price)).getText().toString());

        // WeChat pay: the server gives the pay request, WeChat is not there, the order stays unpaid
        int asks = server.count("shangou.php");
        click(payScreen.findViewById(R.id.pay));
        waitUntil(() -> server.count("shangou.php") > asks);
        advance(100);
        // With no pay app to answer, the stored order keeps type 2.
        assertEquals(2, order.get("type").getAsInt());
    }

    // ---- a store of the cart opens that store; in the cart's edit mode, select all and delete: the cart is
    // emptied and so is the list

    @Test
    public void cartDeleteAllEmptiesList() {
        login("13800000001", "123456");
        FlashSaleDetailActivity detail = goods(11543);
        detail.findViewById(R.id.rel_cart).performClick();
        FlashSaleCarActivity cart = follow(detail, FlashSaleCarActivity.class);
        RecyclerView stores = list(cart, R.id.loadmore_recycler_view, 2);
        // Tapping a store row opens that store's page.
        row(stores, 0).performClick();
        FlashSaleStoreDetailActivity store = follow(cart, FlashSaleStoreDetailActivity.class);
        list(store, R.id.flashsale_store_detail_listView, 3);
        assertTrue(screenText(store), screenText(store).contains("沙洲优选旗舰店"));
        // edit switches the cart to edit mode, all_checked ticks every line, and delete removes
        // the ticked lines.
        click(cart.findViewById(R.id.edit));
        click(cart.findViewById(R.id.all_checked));
        click(cart.findViewById(R.id.delete));
        waitToast("删除成功");
        // No cart lines may remain in the store for member 10001.
        assertTrue(server.store().where("fsCarts", "member_id", 10001).isEmpty());
        waitUntil(() -> items(stores) == 0);
    }

    // ---- orders from 我的 by state; cancel, confirm, comment, return, return progress and sending back

    /** The order list on one tab (0 全部 … 4 退货售后). */
    private RecyclerView orders(FlashSaleOrderListActivity list, int tab, int count) {
        // The helper is given the key type and the value tab + 1, so tabs 0 to 4 pair with the
        // values 1 to 5.
        RecyclerView orders = tab(list, R.id.mytuan_tab, tab, "type", tab + 1, R.id.loadmore_recycler_view, 0);
        waitUntil(() -> items(orders) == count);
        return orders;
    }

    private FlashSaleOrderListActivity orderListFromMine() {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(4).select();
        advance(300);
        click(main.findViewById(R.id.myOrder));
        return follow(main, FlashSaleOrderListActivity.class);
    }

    private FlashSaleOrderDetaiilActivity detail(FlashSaleOrderListActivity list, RecyclerView orders, int position) {
        row(orders, position).performClick();
        FlashSaleOrderDetaiilActivity detail = follow(list, FlashSaleOrderDetaiilActivity.class);
        // The order number fills in only when the detail has loaded, so waiting on it makes later
        // text reads see loaded data.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.order_sn)).length() > 0);
        return detail;
    }

    private JsonObject order(int id) {
        return server.store().find("fsOrders", "id", id);
    }

    @Test
    public void ordersByStateCancelAndConfirm() {
        FlashSaleOrderListActivity list = orderListFromMine();
        // 全部 lists five orders, and the first one is a return that passed review, with two pieces.
        RecyclerView all = orders(list, 0, 5);
        assertTrue(texts(row(all, 0)), texts(row(all, 0)).contains("退货审核通过") && texts(row(all, 0)).contains("共2件商品"));
        RecyclerView unpaid = orders(list, 1, 1);
        assertTrue(texts(row(unpaid, 0)).contains("待付款") && texts(row(unpaid, 0)).contains("江南茶业"));

        // an unpaid order: 再想想 keeps it, 取消订单 cancels it
        FlashSaleOrderDetaiilActivity detail = detail(list, unpaid, 0);
        assertTrue(screenText(detail), screenText(detail).contains("FS2025011601") && screenText(detail).contains("待付款"));
        // order_cancle first asks in a dialog. think (再想想) closes the dialog and leaves the order
        // at type 2.
        click(detail.findViewById(R.id.order_cancle));
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.think));
        assertTrue(!ask.isShowing() && order(11601).get("type").getAsInt() == 2);
        click(detail.findViewById(R.id.order_cancle));
        // cancle confirms: the screen finishes, a toast reports it, and the stored type becomes
        // 10.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancle));
        waitUntil(detail::isFinishing);
        assertEquals("订单取消成功", toast());
        assertEquals(10, order(11601).get("type").getAsInt());

        // a sent order shows its courier; receipt confirmed
        FlashSaleOrderDetaiilActivity sent = detail(list, orders(list, 2, 1), 0);
        assertTrue(screenText(sent), screenText(sent).contains("顺丰速运") && screenText(sent).contains("SF1100116020")
                && screenText(sent).contains("¥89.80"));
        // Confirming receipt finishes the screen, and the stored type becomes 1.
        click(sent.findViewById(R.id.order_confirm));
        waitUntil(sent::isFinishing);
        assertEquals(1, order(11602).get("type").getAsInt());
    }

    @Test
    public void finishedOrderCommentAndReturn() throws Exception {
        FlashSaleOrderListActivity list = orderListFromMine();
        // Tab 3 holds the one finished order.
        FlashSaleOrderDetaiilActivity detail = detail(list, orders(list, 3, 1), 0);
        assertTrue(screenText(detail).contains("已完成"));

        // the comment needs a text and a score
        RecyclerView goods = detail.findViewById(R.id.child_recycler_view);
        // Row 0 of the order's goods is the dress, whose comment button opens the comment form.
        row(goods, 0).findViewById(R.id.comment).performClick();
        FlashSaleCommentPubActivity comment = follow(detail, FlashSaleCommentPubActivity.class);
        // Publish checks the text before the score, so the two refusals come in that order.
        click(comment.findViewById(R.id.publish));
        assertEquals("评价内容不能为空!", toast());
        ((EditText) comment.findViewById(R.id.comment_input)).setText("裙子很好看");
        click(comment.findViewById(R.id.publish));
        assertEquals("请为商品打分!", toast());
        ((RatingBar) comment.findViewById(R.id.rating_ratingbar)).setRating(4);
        click(comment.findViewById(R.id.publish));
        waitUntil(comment::isFinishing);
        // The stored comment must carry the score and the dress's goods id.
        JsonObject stored = server.store().where("fsComments", "comment", "裙子很好看").get(0);
        assertEquals(4, stored.get("amount_score").getAsInt());
        assertEquals(11542, stored.get("goods_id").getAsInt());

        // a return with a picture; a description is required
        click(detail.findViewById(R.id.order_refund));
        FlashSaleRefundActivity refund = follow(detail, FlashSaleRefundActivity.class);
        // Without a description the return is refused, before any picture is asked for.
        click(refund.findViewById(R.id.publish));
        assertEquals("问题描述不能为空", toast());
        // Camera and storage are granted first, so take_photo can go straight on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(refund.findViewById(R.id.take_photo));
        // A small file in the cache dir is enough, because only its path is handed to the picker's
        // listener.
        File picture = new File(refund.getCacheDir(), "stain.jpg");
        Files.write(picture.toPath(), "a photo".getBytes(StandardCharsets.UTF_8));
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));   // the picker's answer
        // The chosen picture appears as one child of the photo strip.
        waitUntil(() -> ((ViewGroup) refund.findViewById(R.id.selected_layout_photo)).getChildCount() == 1);
        ((EditText) refund.findViewById(R.id.description_input)).setText("有污渍");
        click(refund.findViewById(R.id.publish));
        waitUntil(refund::isFinishing);
        assertEquals("退款申请成功", toast());
        // The return record is found by its order id, 11603.
        JsonObject returned = server.store().where("fsReturns", "order_id", 11603).get(0);
        assertEquals("有污渍", returned.get("description").getAsString());
        // images holds the name of the uploaded file, which keeps the .jpg ending.
        assertTrue(returned.get("images").getAsString().endsWith(".jpg"));
        assertEquals(7, order(11603).get("type").getAsInt());   // return applied
    }

    @Test
    public void returnProgressReasonAndSendingBack() {
        FlashSaleOrderListActivity list = orderListFromMine();
        // Tab 4 holds two returns: row 0 was agreed and row 1 was refused.
        RecyclerView returns = orders(list, 4, 2);

        // refused: the reason shows in its dialog
        FlashSaleOrderDetaiilActivity refused = detail(list, returns, 1);
        // look_flow opens the return's progress screen.
        click(refused.findViewById(R.id.look_flow));
        FlashSaleLogisticsActivity progress = follow(refused, FlashSaleLogisticsActivity.class);
        waitUntil(() -> screenText(progress).contains("审核未通过"));
        click(progress.findViewById(R.id.look_reason));
        // The reason dialog's texts are read from its window's decor view.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("商品已洗涤，影响二次销售"));

        // agreed: the buyer names the courier and number
        FlashSaleOrderDetaiilActivity agreed = detail(list, returns, 0);
        click(agreed.findViewById(R.id.look_flow));
        FlashSaleLogisticsActivity progress2 = follow(agreed, FlashSaleLogisticsActivity.class);
        TextView sendStep = progress2.findViewById(R.id.buyer_send);
        waitUntil(() -> sendStep.length() > 0);   // the progress has come (the button's text is the layout's own)
        // The send-back button must be visible for an agreed return.
        assertEquals(View.VISIBLE, progress2.findViewById(R.id.buyer_send_btn).getVisibility());
        click(progress2.findViewById(R.id.buyer_send_btn));
        FlashSaleSendActivity send = follow(progress2, FlashSaleSendActivity.class);
        // The send screen first loads where the goods go back to, and the advance lets the form
        // settle.
        waitUntil(() -> screenText(send).contains("沙洲优选售后部"));
        advance(100);
        // Without a tracking number, the commit is refused.
        click(send.findViewById(R.id.commit));
        assertEquals("快递单号不能为空!", toast());
        ((EditText) send.findViewById(R.id.ordersn_input)).setText("SF2026000001");
        click(send.findViewById(R.id.commit));
        waitUntil(send::isFinishing);
        // Return 11612 is the one that belongs to order 11605.
        JsonObject back = server.store().find("fsReturns", "id", 11612);
        assertEquals(4, back.get("status").getAsInt());
        assertEquals("SF2026000001", back.get("express_sn").getAsString());
        // The order's type changes to 5 once the buyer has sent the goods back.
        assertEquals(5, order(11605).get("type").getAsInt());   // returning
    }
}

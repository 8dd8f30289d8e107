/*
 * Shows flash-sale search results in a two-column grid and lets the user page, refresh, sort and
 * search again. The keyword arrives as the "key_word" intent extra, and every reload goes through
 * loadData, which asks FlashSaleApi for the page held in pageOne with the current keyword and sort
 * pair. Swipe refresh and the sort headers rewind pageOne to the first page, load-more advances
 * it, and a failed request rolls it back. A new keyboard search records the keyword in history,
 * empties the grid and clears the sort before reloading.
 */
package com.tj.shz.ui.flashsale;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.db.SearchHistoryDao;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.ui.flashsale.bean.FlashSaleSearchKeyWord;
import com.tj.shz.ui.o2o.bean.PageOne;
import com.tj.shz.ui.survey.FlashSaleSearchResultAdapter;
import com.tj.shz.view.LoadMoreRecyclerView;
import com.tj.shz.view.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flash_sale_search_result)
public class FlasgSaleSearchResultActivity extends BaseActivity {
    @ViewInject(R.id.input_search)
    private EditText etSearch;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.flashsale_searchresult_listView)
    private LoadMoreRecyclerView recyclerView;
    /**
     * Built in init; loadData hands it the accumulated contentList after each non-empty page.
     */
    private FlashSaleSearchResultAdapter adapter;
    //销量
    @ViewInject(R.id.rel_sales)
    private RelativeLayout relSales;
    @ViewInject(R.id.tv_sales)
    private TextView tvSales;
    @ViewInject(R.id.iv_sales_high)
    private ImageView ivSales;
    //价格
    @ViewInject(R.id.rel_price)
    private RelativeLayout relPrice;
    @ViewInject(R.id.tv_price)
    private TextView tvPrice;
    @ViewInject(R.id.iv_price_high)
    private ImageView ivPrice;
    //浏览量
    @ViewInject(R.id.rel_look)
    private RelativeLayout relLook;
    @ViewInject(R.id.tv_look)
    private TextView tvLook;
    @ViewInject(R.id.iv_look_high)
    private ImageView ivLook;
    //评论量
    @ViewInject(R.id.rel_comment)
    private RelativeLayout relComment;
    @ViewInject(R.id.tv_comment)
    private TextView tvComment;
    @ViewInject(R.id.iv_commed_high)
    private ImageView ivComment;

    //存放箭头的列表
    private List<ImageView> listShowOrder = new ArrayList<>();
    /**
     * listShowOrder and listShowColor are parallel: index 0 sales, 1 price, 2 views, 3 comments.
     * setViewShowState and showSetNormalState pair them by index, so the add calls in init must
     * stay in the same order.
     */
    private List<TextView> listShowColor = new ArrayList<>();
    /**
     * Page cursor shared by every load. Refresh, sort and search call setFirstPage, load-more
     * calls nextPage and onError calls rollBackPage. loadData reads it both for the request and to
     * choose between replacing and appending.
     */
    private PageOne pageOne = new PageOne();
    private SearchHistoryDao historyDao;
    /**
     * Null until the first non-empty page arrives; after that it holds the accumulated rows handed
     * to the adapter after each page.
     */
    private List<FlashSaleContent> contentList;
    private String keyword = "";
    //排序类型：0默认，1销量，2价格，3浏览量，4评论量
    private int whereType = 0;
    //排序值：0无，1或2为排序方向
    private int whereValue = 0;
    private String cityCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        loadData();
    }

    private void init() {
        // The cursor stays hidden until the field is tapped; see inputClick.
        etSearch.setCursorVisible(false);
        historyDao = new SearchHistoryDao();
        // getStringExtra returns null when the extra is absent, so the first request may carry a
        // null keyword.
        keyword = getIntent().getStringExtra("key_word");
        etSearch.setText(keyword);
        adapter = new FlashSaleSearchResultAdapter();
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(OnItemLiserner);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new MyGridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setAutoLoadMore(false);
        //显示升序降序
        listShowOrder.add(ivSales);
        listShowOrder.add(ivPrice);
        listShowOrder.add(ivLook);
        listShowOrder.add(ivComment);

        // Each header gets its own OnClickSelector. The class keeps no fields, so all four behave
        // alike and branch on the clicked view's id.
        relSales.setOnClickListener(new OnClickSelector());
        relPrice.setOnClickListener(new OnClickSelector());
        relLook.setOnClickListener(new OnClickSelector());
        relComment.setOnClickListener(new OnClickSelector());

        listShowColor.add(tvSales);
        listShowColor.add(tvPrice);
        listShowColor.add(tvLook);
        listShowColor.add(tvComment);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search; returning false for other
                // actions leaves them to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能
                    handlerSearch(etSearch.getEditableText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.base_iv_back})
    private void onClick(View view) {
        if (view == ivBack) {
            finish();
        }
    }

    private void loadData() {
        try {
            cityCode = "1234567890";
            // whereType and whereValue carry the current sort and pageOne the page to fetch, so
            // every reload, whatever triggered it, sends the same request shape.
            FlashSaleApi.getFlashSalesGoods(0, 0, "1234567890", keyword, whereType, whereValue, "", pageOne, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    // Returning false tells xUtils not to use a cached response, so only the
                    // network result reaches onSuccess.
                    return false;

                }

                @Override
                public void onSuccess(String result) {
                    List<FlashSaleContent> page = FlashSaleJsonParser.getFlashSalesGoods(result);
                    // The load-more view hears about every page, an empty one too, so it can load
                    // again or show that all is loaded.
                    if (recyclerView != null) {
                        recyclerView.notifyMoreFinish(page);
                    }
                    if (FlashSaleContent.isEmptyFlashSale(page)) {
                        return;
                    }
                    // setColumn replaces the shown list, so the first page takes its place and a
                    // later page is added under it; handlerSearch clears the adapter first for a
                    // new keyword.
                    if (pageOne.isFirstPage() || contentList == null) {
                        contentList = page;
                    } else {
                        contentList.addAll(page);
                    }
                    adapter.setColumn(contentList);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Undoes the nextPage done by load-more, so the failed page is asked for again.
                    pageOne.rollBackPage();
                    if (recyclerView != null) {
                        recyclerView.notifyLoadFaild();
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after success and error alike, so the refresh spinner stops whichever
                    // way the request ends.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            swipeRefreshLayout.setRefreshing(true);
            // Rewinding to the first page makes onSuccess replace contentList instead of appending
            // to it.
            pageOne.setFirstPage();
            loadData();
        }
    };
    /**
     * 列表点击回调
     */
    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

        }
    };
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // nextPage must come before loadData, because the request reads pageOne for the page
            // to fetch, and onSuccess appends unless that page is the first.
            pageOne.nextPage();
            loadData();
        }
    };

    /**
     * 处理搜索事件
     *
     * @param keyWord 搜索关键词
     */
    private void handlerSearch(String keyWord) {
        try {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // TextUtils.isEmpty rejects null and the empty string; a keyword made only of spaces
            // passes.
            if (TextUtils.isEmpty(keyWord)) {
                showToast("输入关键词不能为空");
                return;
            }
            keyword = keyWord;
            // The keyword is saved through SearchHistoryDao with the current time in milliseconds
            // before the request is made.
            FlashSaleSearchKeyWord keyBean = new FlashSaleSearchKeyWord();
            keyBean.setWord(keyword);
            keyBean.setTime(System.currentTimeMillis());
            historyDao.addKeyWordFlashSale(keyBean);
            // Emptying the adapter and notifying at once removes the old results before new ones
            // arrive. setFirstPage then makes the first response replace contentList.
            adapter.clear();
            adapter.notifyDataSetChanged();
            pageOne.setFirstPage();
            // The sort goes back to default (type 0, value 0) and every arrow to neutral, so a new
            // keyword starts unsorted.
            whereType = 0;
            whereValue = 0;
            showSetNormalState();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class OnClickSelector implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // Each tap flips the column's direction: an active arrow sends whereValue 1, an
            // inactive one 2, and then the arrow state is toggled. The reload starts again from
            // the first page.
            if (view.getId() == relSales.getId()) {
                //销量，升序降序
                whereType = 1;
                // Trace for a header never tapped: its arrow is inactive, so whereValue is 2,
                // setViewShowState shows the order_more icon, and the arrow becomes active. A
                // second tap sends 1, shows order_few and deactivates the arrow.
                if (ivSales.isActivated()) {
                    whereValue = 1;
                } else {
                    whereValue = 2;
                }
                // setViewShowState reads the arrow state before the toggle on the next line, so
                // the icon matches the direction just sent.
                setViewShowState(ivSales, tvSales, ivSales.isActivated());
                ivSales.setActivated(!ivSales.isActivated());
            } else if (view.getId() == relPrice.getId()) {
                //价格
                whereType = 2;
                // Tapping another header resets only the icons of the others, not their activated
                // flag, so returning to price continues from its own last direction.
                if (ivPrice.isActivated()) {
                    whereValue = 1;
                } else {
                    whereValue = 2;
                }
                setViewShowState(ivPrice, tvPrice, ivPrice.isActivated());
                ivPrice.setActivated(!ivPrice.isActivated());
            } else if (view.getId() == relLook.getId()) {
                //浏览量
                whereType = 3;
                if (ivLook.isActivated()) {
                    whereValue = 1;
                } else {
                    whereValue = 2;
                }
                setViewShowState(ivLook, tvLook, ivLook.isActivated());
                ivLook.setActivated(!ivLook.isActivated());
            } else if (view.getId() == relComment.getId()) {
                //评论量
                whereType = 4;
                if (ivComment.isActivated()) {
                    whereValue = 1;
                } else {
                    whereValue = 2;
                }
                setViewShowState(ivComment, tvComment, ivComment.isActivated());
                ivComment.setActivated(!ivComment.isActivated());
            }
            // Every tap, even on a view that matches no branch, rewinds to the first page and
            // reloads with the current sort.
            pageOne.setFirstPage();
            loadData();

        }

        /**
         * 设置点击切换后的显示状态
         *
         * @param view 排序箭头
         * @param textView 排序文字
         * @param isActive 箭头当前是否为激活状态
         */
        private void setViewShowState(ImageView view, TextView textView, boolean isActive) {
            //升序降序状态
            if (isActive) {
                // An active arrow, which sent whereValue 1, gets the order_few icon; an inactive
                // one, which sent 2, gets the order_more icon.
                view.setImageResource(R.mipmap.flash_colunm_icon_normal_order_few);
            } else {
                view.setImageResource(R.mipmap.flash_colunm_icon_normal_order_more);
            }
            //字体颜色
            textView.setTextColor(getResources().getColor(R.color.red_workdeny));

            //还原其他列的状态
            for (int i = 0; i < listShowOrder.size(); i++) {
                // Other columns are found by comparing view ids, so the four arrows need distinct
                // ids.
                if (listShowOrder.get(i).getId() != view.getId()) {
                    listShowOrder.get(i).setImageResource(R.mipmap.flash_colunm_icon_order_normal);
                    // listShowColor is indexed with the same i, relying on the parallel order set
                    // up in init.
                    listShowColor.get(i).setTextColor(getResources().getColor(
                            R.color.title_color));
                }
            }
        }
    }

    /**
     * Resets all four sort arrows to the neutral, inactive icon and their labels to the plain
     * colour.
     */
    private void showSetNormalState() {
        //显示升序降序
        whereType = 0;
        whereValue = 0;
        // Clearing every activated flag means the next tap on any header sends whereValue 2 first.
        for (int i = 0; i < listShowOrder.size(); i++) {
            if (listShowOrder.get(i).isActivated()) {
                listShowOrder.get(i).setActivated(false);
            }
            listShowOrder.get(i).setImageResource(R.mipmap.flash_colunm_icon_order_normal);
            listShowColor.get(i).setTextColor(getResources().getColor(R.color.title_color));
        }
    }

    @Event(value = {R.id.input_search}, type = View.OnClickListener.class)
    private void inputClick(View view) {
        // Shows the cursor that init hid, once the user taps the field.
        etSearch.setCursorVisible(true);
    }
}

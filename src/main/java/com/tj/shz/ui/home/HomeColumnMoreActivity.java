/*
 * Shows one column's contents as a paged list, with the Column passed in the intent under
 * EXTRA_COTLUMN. Pull-to-refresh resets the shared Page to the first page and load-more advances
 * it, and both then call requestData. requestData's callback parses top and regular contents,
 * clears contentsAll on the first page, appends both lists, stores the result on the column and
 * hands the column to HomeSectionAdapter.
 */
package com.tj.shz.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.handler.CallbackHandle;
import com.tj.shz.ui.home.adapter.HomeSectionAdapter;
import com.tj.shz.view.HorizontalDividerItemDecoration;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 频道-更多
 */
@ContentView(R.layout.activity_home_column_more)
public class HomeColumnMoreActivity extends BaseActivity {
    /**
     * Key for the Serializable Column extra read in onCreate.
     */
    public static final String EXTRA_COTLUMN = "column";

    @ViewInject(R.id.title)
    private TextView title;//标题

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;//下拉列表view

    private HomeSectionAdapter adapter;

    /**
     * Shared by the refresh and load-more listeners and the request callback; it is moved to the
     * wanted page before each request.
     */
    private Page page = new Page();
    private Column column;

    /**
     * Builds up across pages and is cleared only when a first-page response arrives.
     */
    private List<Content> contentsAll = new ArrayList<>();

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Event(R.id.nav_back)
    private void onClickBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);//下拉刷新
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);//加载更多
        // Rows can change size as more pages load, so the fixed-size optimisation is turned off.
        recyclerView.setHasFixedSize(false);

        //用HomeSectionAdapter封装所有的adapter
        adapter = new HomeSectionAdapter(context);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);//设置布局
        recyclerView.setAdapter(adapter);//设置adapter

        //recyclerView用自定义的HorizontalDividerItemDecoration，里面实现分割线
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context)
                        .size(1)
                        .marginProvider(adapter).build());

        // requestData reads this column's id and stores results on it, so the extra is expected to
        // be present.
        column = (Column) getIntent().getSerializableExtra(EXTRA_COTLUMN);//获取传来的频道信息
        if (column != null) {
            title.setText(column.getName());//显示频道的标题
        }
        // The first load uses the Page's initial state.
        requestData();//请求数据
    }

    //下拉刷新
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            // Resetting to the first page makes the callback clear contentsAll before adding the
            // new results.
            page.setFirstPage(); //设置为首页
            requestData();
        }
    };

    //加载更多
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // Advanced before the request, so the callback sees the next page and appends instead
            // of clearing.
            page.nextPage(); //page设置下一页
            requestData();
        }
    };

    //请求网络数据，数据获取后要解析、存储下来
    private void requestData() {
        CallbackHandle callback = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String body) {
                // The base handler also receives the swipe layout, recycler view and page, so its
                // own processing runs before this list update.
                super.onSuccess(body);
                //解析文章置顶数据
                List<Content> contentsTop = JsonParser.getColumnHomePageDataForTop(body);
                //解析文章数据
                List<Content> contents = JsonParser.getColumnHomePageData(body);

                // For example, a refresh returning 2 top items and 10 regular ones leaves
                // contentsAll with those 12, top items first; a later page appends its own top and
                // regular items after them.
                if (page.isFirstPage()) {
                    contentsAll.clear();//清空数据
                }
                if (contentsTop != null && contentsTop.size() > 0) {
                    contentsAll.addAll(contentsTop);//文章置顶
                }
                if (contents != null && contents.size() > 0) {
                    contentsAll.addAll(contents);
                }
                // The column carries the full accumulated list, and the adapter reads its rows
                // from the column.
                column.setContents(contentsAll);//存储所有置顶和文章数据
                adapter.setColumn(column);
                adapter.notifyDataSetChanged();

                if (recyclerView != null) {
                    // Only this page's regular contents are passed, not the top items, and the
                    // list may be null.
                    recyclerView.notifyMoreFinish(contents);//通知加载更多完成
                }
            }
        };
        // The request is tied to the column id and the current page state.
        Api.getColumnHomePageData(column.getId(), page, callback);//该方法中的回调会进行回调方法的处理 显示数据
    }

}

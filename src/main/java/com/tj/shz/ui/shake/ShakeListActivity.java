/*
 * Lists shake raffles in a pull-to-refresh, load-more list and opens the tapped one. All three
 * paths share the `page` field: the initial load, a refresh and a load-more each change or keep
 * it, then call `loadData`, which sends it to `Api.listDrawRaffle`. Parsed results are appended to
 * the adapter, so rows build up page by page until a refresh empties the list. The adapter is
 * created in `findview`, and every listener and callback here uses it, so `findview` has to run
 * before any load.
 */
package com.tj.shz.ui.shake;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.CallbackHandle;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.shake.adapter.ShakeListAdapter;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ShakeListActivity extends BaseActivityByDust {
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.live_fragment_listView)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    /**
     * Created in `findview`; the click, refresh and load-more listeners and the `loadData`
     * callback all read it.
     */
    private ShakeListAdapter madapter;
    private List<Content> mList;
    /**
     * Paging state shared by refresh, load-more and `loadData`, which passes it to the server
     * request and to `CallbackHandle`.
     */
    private Page page = new Page();
    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // The position indexes the adapter's rows, which are the appended results of every
            // page loaded since the last refresh.
            Content mContent = madapter.getItem(position);
            OpenHandler.openContent(context, mContent);
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The page is reset and the rows emptied before the request, so the first page's
            // results are not appended after stale rows.
            page.setFirstPage();
            madapter.clear();
            madapter.notifyDataSetChanged();
            loadData();
        }
    };
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page moves forward before `loadData`, so the request asks for the next page and
            // its rows are appended below the current ones.
            page.nextPage();
            loadData();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_shake_list;
    }

    @Override
    protected void initEventAndData() {
        // `findview` goes first because it creates the adapter that the `loadData` callback writes
        // into.
        findview();
        loadData();
        initview();
    }

    private void findview() {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(OnItemLiserner);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(context).build());
        madapter = new ShakeListAdapter();
        recyclerView.setAdapter(madapter);
    }


    private void loadData() {
        try {
            // `CallbackHandle` is given the refresh layout, the list and the page, and each
            // override calls super first to keep its handling.
            CallbackHandle callback = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // The parsed list is added to the existing rows, not swapped in for them.
                    mList = JsonParser.listDrawRaffle(result);
                    madapter.addContents(mList);
                    madapter.notifyDataSetChanged();
                    if (recyclerView != null) {
                        // The fetched list is handed to the recycler view so it can end its
                        // load-more state.
                        recyclerView.notifyMoreFinish(mList);
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Stops the refresh spinner after both success and failure, since `onFinished`
                    // follows either.
                    swipeRefreshLayout.setRefreshing(false);
                }
            };
            Api.listDrawRaffle(page, callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void initview() {
        //界面显示
        tvTitle.setText("摇一摇");
        ivBack.setVisibility(View.VISIBLE);
    }

    @Event(value = {R.id.base_iv_back},
            type = View.OnClickListener.class)
    private void onClick(View v) {
        // Only the back button is registered for this handler, so this switch has a single case.
        switch (v.getId()) {
            case R.id.base_iv_back:
                finish();
                break;
        }
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

}

/*
 * Shows a paged, pull-to-refresh list of approved items for one category, whose id comes from the
 * fragment arguments and stays 0 if none are given. One Page object is shared by the
 * CallbackHandle, the load-more listener and the refresh listener. Refresh resets it to page 1,
 * and load-more advances it only while the pages fetched so far hold fewer items than the server's
 * total. Each response clears the adapter when it is page 1, updates total from pageInfo, adds the
 * parsed items and ends the load-more state.
 */
package com.tj.shz.ui.find.insue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Page;
import com.tj.shz.ui.baoliao.bean.BaoliaoContent;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.find.insue.adapter.IssueItemListAdapter;
import com.tj.shz.ui.handler.CallbackHandle;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_issue_list)
public class InsueListFragment extends BaseFragment {

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    private IssueItemListAdapter adapter;
    /**
     * Holds only the items of the latest response, not the whole list.
     */
    private List<BaoliaoContent> listContents;

    /**
     * Server item count taken from pageInfo. It stays 0 until a response sets it, and until then
     * load-more stops instead of fetching.
     */
    private int total;

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int categoryId = 0;

    /**
     * Shared paging state: CallbackHandle receives it, load-more advances it and refresh resets
     * it.
     */
    private Page page = new Page();


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getInt("categoryId");
        }
        init();
    }

    private void init() {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        // Starting at page 1 makes the first response take the clearing path.
        page.setCurrentPage(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //添加分割线
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        adapter = new IssueItemListAdapter(context);
        recyclerView.setAdapter(adapter);
        requestData();
    }

    /**
     * 获取消息列表数据
     */
    private void requestData() {
        CallbackHandle callbackHandle = new CallbackHandle(swipeRefreshLayout,
                recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    listContents = JsonParser.listApprovedProgramByCategoryId(result);
                    // Page 1 means a first load or a refresh, so the old rows are dropped before
                    // the new ones are set.
                    if (page.getCurrentPage() == 1) {
                        // 刷新移除所有数据
                        adapter.removeAllList();
                    }
                    // pageInfo is a nested JSON string; when it is empty, total keeps its previous
                    // value.
                    String pageInfo = new JSONObject(result).getString("pageInfo");
                    if (!TextUtils.isEmpty(pageInfo)) {
                        JSONObject pageData = new JSONObject(pageInfo);
                        total = pageData.getInt("total");
                    }
                    adapter.setContentList(listContents);
                    adapter.notifyDataSetChanged();
                    if (recyclerView != null) {
                        // Passing this page's items ends the load-more state of the list view.
                        recyclerView.notifyMoreFinish(listContents);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, and notifyMoreFinish is then skipped for
                    // this response.
                    e.printStackTrace();
                }
            }
        };
        MMSApi.listApprovedProgramByCategoryId(categoryId, page, callbackHandle);
    }


    /**
     * recyclerView item点击事件
     */
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int pos) {
            // A null item does nothing; otherwise its id opens the detail screen as the "BID"
            // extra.
            BaoliaoContent content = (BaoliaoContent) adapter.getItem(pos);
            if (content != null) {
                Intent intent = new Intent(context,
                        IssueDetailActivity.class);
                intent.putExtra("BID", content.getId());
                context.startActivity(intent);
            }
        }
    };


    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // With a page size of 10 and a total of 25, page 2 gives 20 < 25 and moves to page 3,
            // while page 3 gives 30 ≥ 25 and stops.
            if (page.getCurrentPage() * page.getPageSize() < total) {
                page.nextPage();
                requestData();
            } else {
                if (recyclerView != null) {
                    // An empty list tells the view that no further page exists.
                    recyclerView.notifyMoreFinish(new ArrayList<>());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * swipe list view on list refresh
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            // Going back to page 1 makes the response replace the rows and refresh total.
            page.setCurrentPage(1);
            requestData();
        }
    };


}

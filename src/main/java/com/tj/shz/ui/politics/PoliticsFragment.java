/*
 * Shows a refreshable, pageable list of content items for one column, with a channel picture above
 * the list. The column id arrives through setColumnId, which fetches at once if the view exists
 * and otherwise defers the fetch to onCreateView. Before each getData call, pull-to-refresh resets
 * the shared Page to the first page and load-more advances it. getData's success handler loads the
 * channel picture and passes the parsed items to addDataHelper, which replaces or appends them in
 * the list the adapter shows. The same mContentList instance is given to the adapter and to the
 * refresh helper, so it is cleared and filled in place and never reassigned.
 */
package com.tj.shz.ui.politics;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.news.HeaderAndFooterWrapper;
import com.tj.shz.ui.politics.adapter.PoliticsAdapter;
import com.tj.shz.view.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PoliticsFragment extends BaseFragment implements View.OnClickListener {

    private Page page;
    LinearLayout layout_no_data;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private PoliticsAdapter adapter;
    boolean isRefresh = false;

    private HeaderAndFooterWrapper<RecyclerView.Adapter> headerAndFooterWrapper;
    private View headerView;
    private List<Content> mContentList = new ArrayList<>();
    private int columnId;
    /**
     * Set when setColumnId runs before the refresh layout exists, and cleared once onCreateView
     * sends the deferred fetch.
     */
    private boolean pendingFetch;
    private ImageView iv_img;

    /**
     * The page exists from construction, because setColumnId can be called before the view is built.
     */
    public PoliticsFragment() {
        page = new Page();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so no container supplies layout parameters for
        // its root.
        View view = inflater.inflate(R.layout.fragment_politicsl, null);
        initView(view);
        // A fetch deferred from setColumnId is sent now, with the page size it always had.
        if (pendingFetch) {
            pendingFetch = false;
            getData();
        }
        // The page size of 20 applies to the requests that follow.
        page.setPageSize(20);

        return view;
    }

    /**
     * Setting the column fetches right away, using the current page state, or once the view is
     * created if it does not exist yet.
     */
    public void setColumnId(int columnId) {
        this.columnId = columnId;
        // A null refresh layout means initView has not run yet, and that is the signal to defer
        // the fetch.
        if (mRefreshLayout == null) {
            pendingFetch = true;
            return;
        }
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void initView(View view) {
        layout_no_data = (LinearLayout) view.findViewById(R.id.layout_no_data);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);

        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager1);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);

        iv_img = (ImageView) view.findViewById(R.id.iv_img);
        iv_img.setOnClickListener(this);

        adapter = new PoliticsAdapter(getContext(), mContentList);
        mRecyclerView.setAdapter(adapter);
        // The adapter also decides which dividers are visible and what margins they get, and each
        // divider is drawn at size 1.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).visibilityProvider(adapter).size(1).marginProvider(adapter).build());

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from the first page, so addDataHelper takes its
                // replace branch.
                page.setFirstPage();
                getData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances the page before fetching, so addDataHelper appends the
                // result.
                page.nextPage();
                getData();
            }
        });

    }

    private void getData() {
        // The helper receives the refresh layout, the recycler view, the no-data layout, the item
        // list and the page. The overrides below add this column's item parsing and picture
        // loading.
        Api.getColumnHomePageData(columnId, page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
            @Override
            public void onRefreshSuccess(String result) {
                // Items are parsed before the picture step, so a missing channelPicUrl only skips
                // the picture and the items are still added below.
                List<Content> list = JsonParser.getColumnHomePageData(result, true);

                try {
                    JSONObject data = JsonParser.filterData(result);
                    String channelPicUrl = data.getString("channelPicUrl");
                    Glide.with(PoliticsFragment.this.getContext()).load(channelPicUrl).into(iv_img);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                PoliticsFragment.this.addDataHelper(list);
            }

            @Override
            public void onEmptyViewClick(View view) {
                // Tapping the empty view retries from the first page.
                PoliticsFragment.this.page.setFirstPage();
                PoliticsFragment.this.getData();
            }
        });
    }

    private void addDataHelper(List<Content> contentList) {
        // On the first page, the no-more-data flag is cleared, and items are replaced by the
        // result, so an empty first page clears the old items. On later pages, results are
        // appended, and an empty page ends load-more.
        if (page.isFirstPage()) {
            mRefreshLayout.setNoMoreData(false);
            mContentList.clear();
            if (contentList != null && contentList.size() != 0) {
                mContentList.addAll(contentList);
            }
        } else {
            if (contentList != null && contentList.size() != 0) {
                mContentList.addAll(contentList);
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // The whole list is redrawn after every result, including an empty later page that only
        // ends load-more.
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        // Does nothing before the view is created; otherwise autoRefresh triggers the refresh
        // listener, which resets to the first page.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }
}

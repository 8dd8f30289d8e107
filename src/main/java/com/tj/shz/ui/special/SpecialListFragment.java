/*
 * Lists topics for one content classify id. onViewCreated restores the ids, binds NewsListAdapter
 * to mContentList and loads the first page. After that, pull-to-refresh resets the Page and
 * load-more advances it, and both call requestData. Each response parses rows using countId,
 * passes the template style to the adapter, then clears or appends mContentList depending on
 * whether it is the first page.
 */
package com.tj.shz.ui.special;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.ColumnTemplateStyleData;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.news.adapter.NewsListAdapter;
import com.tj.shz.view.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 专题列表页
 */
@ContentView(R.layout.common_loadmore_recyclerview)
public class SpecialListFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;

    @ViewInject(R.id.layout_no_data)
    LinearLayout layout_no_data;


    private LinearLayoutManager linearLayoutManager;

    private NewsListAdapter adapter;

    private int contentClassifyId;//栏目ID
    /**
     * Passed to the list parser with each response; it is set by newInstance and restored after
     * recreation.
     */
    private int countId;

    public void setContentClassifyId(int contentClassifyId) {
        this.contentClassifyId = contentClassifyId;
    }

    /**
     * Shared with RefreshCallbackHellper and the listeners; setFirstPage, nextPage and
     * setPageNo(0) decide which page requestData fetches.
     */
    private Page page = new Page();

    /**
     * The ids go into plain fields, not arguments; they are kept in the saved instance state so
     * a fragment recreated by the system keeps them.
     */
    public static SpecialListFragment newInstance(int contentClassifyId, int countId) {
        SpecialListFragment specialListFragment = new SpecialListFragment();
        specialListFragment.setContentClassifyId(contentClassifyId);
        specialListFragment.setCountId(countId);
        return specialListFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("contentClassifyId", contentClassifyId);
        outState.putInt("countId", countId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved values take priority over the fields; each getInt falls back to the current field
        // value when its key is absent.
        if (savedInstanceState != null) {
            contentClassifyId = savedInstanceState.getInt("contentClassifyId", contentClassifyId);
            countId = savedInstanceState.getInt("countId", countId);
        }
        recyclerView.setHasFixedSize(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // adapter holds mContentList itself, so requestData only has to change that list and call
        // notifyDataSetChanged.
        adapter = new NewsListAdapter(getActivity(), mContentList);
        adapter.setSpecialFlag(true);
        adapter.setmOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Content content = mContentList.get(position);
                OpenHandler.openContent(view.getContext(), content);
            }
        });
        recyclerView.setAdapter(adapter);

        // adapter serves as both the visibility provider and the margin provider, so it decides
        // each row's divider.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(context)
                .visibilityProvider(adapter)
                .marginProvider(adapter)
                .build());

        // The first request is sent here, before the refresh listeners are attached.
        page.setFirstPage();
        requestData();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page.setFirstPage();
                requestData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page.nextPage();
                requestData();
            }
        });


    }

    /**
     * Row list shared by adapter and RefreshCallbackHellper; it is created with the fragment
     * object, so it already exists when onViewCreated passes it on.
     */
    List<Content> mContentList = new ArrayList<>();

    private void requestData() {
        Api.listSpecialContentsByContentClassifyId(this.contentClassifyId, page, new RefreshCallbackHellper(mRefreshLayout, recyclerView, layout_no_data, mContentList, page) {
            @Override
            public void onRefreshSuccess(String jsonObject) {
                // Rows are parsed before the style, so a response without templateStyle still has
                // its rows merged below.
                List<Content> contentList = JsonParser.listSpecialContentsByContentClassifyId(jsonObject, countId);
                try {

                    // The templateStyle object inside data is converted to ColumnTemplateStyleData
                    // with Gson; a JSONException skips only the style update.
                    ColumnTemplateStyleData styleData = JsonParser.gson.fromJson(JsonParser.filterData(jsonObject).getJSONObject("templateStyle").toString(), ColumnTemplateStyleData.class);
                    adapter.setTemplateStyle(styleData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // On the first page an empty result clears the old rows; on later pages an empty
                // result marks no more data.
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


                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEmptyViewClick(View view) {
                // Tapping the empty view retries from page number 0.
                page.setPageNo(0);
                requestData();
            }
        });
    }

    public void setCountId(int countId) {
        this.countId = countId;
    }

}

/*
 * Shows the related-content list for one id taken from the fragment arguments, with
 * pull-to-refresh and load-more paging. Both gestures change the shared Page and then call
 * loadData. Its callback clears the adapter on a first-page response, reads the success flag
 * through Gson and the item list through JsonParser, and appends the new items. It also tells the
 * list when loading is done. An error rolls the page back, and every request end stops the refresh
 * spinner. An id of 0 skips the initial load.
 */
package com.tj.shz.ui.politics.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.PoliticsDetailsBean;
import com.tj.shz.ui.politics.adapter.CorrelationAdapter;
import com.tj.shz.utils.L;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.List;

import org.json.JSONException;
import com.tj.shz.utils.JSONObject;
import org.xutils.common.Callback;

public class CorrelationFragment extends Fragment {

    private LoadMoreRecyclerView correlation_list;
    private CorrelationAdapter adapter;
    private Page page;
    private SwipeRefreshLayout swipe_refresh_layout;
    boolean isRefresh = false;
    private int contentId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_correlation, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The Page must exist before the listeners are attached, because both of them and loadData
        // read it.
        page = new Page();
        Bundle arguments = getArguments();
        // getArguments must be non-null here. getInt returns 0 for a missing key, and 0 then
        // suppresses the first load below.
        contentId = arguments.getInt("contentId");
        correlation_list = (LoadMoreRecyclerView) view.findViewById(R.id.correlation_list);
        correlation_list.setLayoutManager(new LinearLayoutManager(getContext()));
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(onRefreshListener);
        correlation_list.setOnLoadMoreListener(onLoadMoreListener);
        adapter = new CorrelationAdapter(getContext());
        correlation_list.setAdapter(adapter);
        if (contentId != 0) {
            loadData(contentId);
        }
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            L.p("onRefresh");
            // Resetting to the first page makes onSuccess clear the old items before adding the
            // fresh ones.
            page.setFirstPage();
            loadData(contentId);
        }
    };
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            L.p("loadMore");
            // The page is advanced before the request. onError undoes this so the same page is
            // requested again on the next try.
            page.nextPage();
            loadData(contentId);
        }
    };

    /**
     * Both listeners pass the fragment's contentId as columnId. The request itself reads the
     * shared page object.
     */
    private void loadData(int columnId) {

        Api.getSpecialContentsForColumn(columnId, 0, page, new Callback.CommonCallback<String>() {

            // Holds the last parsed list. It stays null if parsing throws, and then addContents
            // ignores it and notifyMoreFinish is skipped.
            private List<Content> contents;

            @Override
            public void onSuccess(String result) {
                // Clears as soon as any first-page response arrives, before its success flag is
                // checked.
                if (page.isFirstPage()) {
                    adapter.clear();
                }
                Gson gson = new Gson();
                // This parse only supplies the suc flag and the data check used below. The items
                // come from the JsonParser path.
                PoliticsDetailsBean politicsDetailsBean = gson.fromJson(result, PoliticsDetailsBean.class);
                try {
                    JSONObject data = JsonParser.filterData(result);
                    contents = JsonParser.parsePoliticalByHuiXin(data.getJSONArray("contents"), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // New items are shown only when suc equals 1 and data is present.
                if (politicsDetailsBean.getSuc() == 1 && politicsDetailsBean.getData() != null) {
                    adapter.addContents(contents);
                    adapter.notifyDataSetChanged();
                    if (contents != null) {
                        // notifyMoreFinish receives only the newly loaded page, not the whole
                        // adapter list.
                        correlation_list.notifyMoreFinish(contents);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes the nextPage done by load-more, so the failed page is asked for again.
                page.rollBackPage();
                correlation_list.notifyLoadFaild();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // In xUtils, onFinished runs after success, error or cancel, so the refresh
                // spinner stops in every case.
                swipe_refresh_layout.setRefreshing(false);
            }
        });

    }
}

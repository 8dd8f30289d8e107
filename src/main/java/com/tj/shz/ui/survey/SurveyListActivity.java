/*
 * Shows a paged, refreshable list of questionnaires and opens the detail screen of a tapped one. A
 * single shared Page object drives every request. It starts at the first page, load-more advances
 * it, and pull-to-refresh resets it and clears the adapter. requestData sends it with the API call
 * and hands each result to both the adapter and the list view.
 */
package com.tj.shz.ui.survey;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.survey.adapter.SurveyListAdapter;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SurveyListActivity extends BaseActivityByDust {

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;

    private SurveyListAdapter adapter;
    /**
     * The Page object is kept across requests, because each load-more reads and changes the same
     * position.
     */
    private Page page = new Page();//分页对象

    @Override
    protected int getLayout() {
        return R.layout.activity_survey_list;
    }

    @Override
    protected void initEventAndData() {
        init();
        requestData();
    }

    private void init() {
        userHeaderText.setText("问卷列表");
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        // Item taps come from the load-more view itself with a position, which the listener maps
        // back to an adapter item.
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SurveyListAdapter(context);
        recyclerView.setAdapter(adapter);
        // Resets paging before the first requestData call, which initEventAndData makes right
        // after init.
        page.setFirstPage();
    }

    /**
     * 上拉加载
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page advances before the request; a failed request steps it back.
            page.nextPage();
            requestData();
        }
    };

    /**
     * 下拉刷新
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            page.setFirstPage();
            // The adapter is cleared at once, so the list is empty while page one is fetched
            // again.
            adapter.clear();
            requestData();
        }
    };

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Content content = adapter.getItem(position);
            if (content != null) {
                OpenHandler.openSurveyDetailActivity(context,content);
            }
        }
    };

    @Event({R.id.back})
    private void onBackClicked(View view) {
        finish();
    }

    private void requestData() {

        // The current Page is sent as it stands, so its position at call time decides which page
        // is fetched.
        Api.listQuestionnaireByCode( page, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<Content> questionnaireList = JsonParser.listQuestionnaireByCode(result);
                // Each page's parsed list is given to the adapter, and the same list is passed to
                // notifyMoreFinish so the list view can end its loading state.
                adapter.setLists(questionnaireList);
                adapter.notifyDataSetChanged();
                if (recyclerView != null) {
                    recyclerView.notifyMoreFinish(questionnaireList);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes the nextPage done by load-more, so the failed page is asked for again.
                page.rollBackPage();
                if (recyclerView != null) {
                    recyclerView.notifyLoadFaild();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Stops the pull-to-refresh spinner after every outcome, since xUtils calls
                // onFinished after success, error and cancel alike.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}

/*
 * Lists the comments returned by Api.listSelfReleasedComments for the singleton user, with
 * SmartRefreshLayout pull-to-refresh and load-more driving one shared Page and mContentList. The
 * adapter is created in initView, before the first loadData, so the success callback has an
 * adapter to notify. Refresh sets the first page and load-more advances it before loadData runs,
 * and the parsed reply then either replaces the rows or is appended to them.
 */
package com.tj.shz.ui.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.SendCommentBean;
import com.tj.shz.bean.User;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.user.adapter.SendCommentAdapter;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SendCommentFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;

    boolean isRefresh = false;
    private User user;
    private Page page;
    private SendCommentAdapter adapter;
    private List<SendCommentBean.DataBean.JsonArrayBean> mContentList = new ArrayList<>();

    LinearLayout layout_no_data;

    private TextView tv_xb_reply;
    private TextView tv_wy_reply;

    /**
     * This follows the same steps as the SmartRefreshLayout refresh listener in initView: it moves
     * to the first page and then reloads.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            page.setFirstPage();
            loadData();
        }
    };

    /**
     * This follows the same steps as the load-more listener in initView: it advances the page and
     * then loads.
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            page.nextPage();
            loadData();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_comment, container, false);
        initView(view);
        loadData();
        return view;
    }

    private void initView(View view) {
        user = User.getInstance();
        page = new Page();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The view with this id must implement RefreshLayout, otherwise the cast throws
        // ClassCastException.
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        layout_no_data = (LinearLayout) view.findViewById(R.id.layout_no_data);
        tv_xb_reply = (TextView) view.findViewById(R.id.tv_xb_reply);
        tv_wy_reply = (TextView) view.findViewById(R.id.tv_wy_reply);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds mContentList itself, so the in-place changes in onRefreshSuccess show
        // up after notifyDataSetChanged.
        adapter = new SendCommentAdapter(getContext(), mContentList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnClickItemListion(new SendCommentAdapter.OnClickListion() {
            @Override
            public void setOnClickListion(View v, int pisition) {

            }
        });


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to the first page so the next reply replaces the list.
                page.setFirstPage();
                loadData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advancing first means loadData requests the following page, and its items are
                // appended.
                page.nextPage();
                loadData();
            }
        });


    }

    private void loadData() {
        int userId = user.getUserId();
        Api.listSelfReleasedComments(userId, page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
            @Override
            public void onRefreshSuccess(String result) {
                SendCommentBean commentBean = new Gson().fromJson(result, SendCommentBean.class);
                // Rows change only when suc is 1 and both data and its jsonArray are present;
                // otherwise the list and the adapter are left unchanged.
                if (commentBean.getSuc() == 1){
                    if (commentBean.getData() != null && commentBean.getData().getJsonArray() != null) {
                        List<SendCommentBean.DataBean.JsonArrayBean> list = commentBean.getData().getJsonArray();
                        if (page.isFirstPage()) {
                            // Re-enables load-more in case an earlier empty page marked the end.
                            // An empty first page clears the previous items.
                            mRefreshLayout.setNoMoreData(false);
                            mContentList.clear();
                            if (list != null && list.size() != 0) {
                                mContentList.addAll(list);
                            }
                        } else {
                            // A later page with items is appended. For example, if page 2 returns
                            // 5 rows after 10, the list grows to 15.
                            if (list != null && list.size() != 0) {
                                mContentList.addAll(list);
                            } else {
                                // An empty later page marks the end of the data, and load-more
                                // stays off until a refresh calls setNoMoreData(false).
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Both the first-page and later-page paths reach this notify, so the full
                        // list is redrawn after every successful parse.
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onEmptyViewClick(View v) {
                // This resets to page number 0 directly and reloads.
                page.setPageNo(0);
                loadData();
            }
        });
    }
}

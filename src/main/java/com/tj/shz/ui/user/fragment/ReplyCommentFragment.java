/*
 * Shows comment entries returned by Api.respondToMyComments in a paged RecyclerView under a
 * SmartRefreshLayout. Pull-to-refresh moves the shared Page to the first page and load-more
 * advances it, and both then call loadData. loadData requests that page for the singleton user's
 * id and merges the parsed entries into mContentList, which is the list the adapter reads. A
 * RefreshCallbackHellper subclass is given the views, the list and the page, and tapping the empty
 * view reloads from page number 0.
 */
package com.tj.shz.ui.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.ReplyCommentBean;
import com.tj.shz.bean.User;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.user.adapter.UserReplyAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReplyCommentFragment extends BaseFragment {

    LinearLayout layout_no_data;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * The adapter, the callback helper and onRefreshSuccess share this one list, and it is changed
     * in place and never replaced, so all three see the same rows.
     */
    private List<ReplyCommentBean.DataBean.CommentArrayBean> mContentList = new ArrayList<>();

    private User user;
    private Page page;
    private UserReplyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reply_comment, container, false);
        initView(view);
        loadData();
        // The adapter keeps a reference to mContentList, so rows added later appear after
        // notifyDataSetChanged.
        adapter = new UserReplyAdapter(getContext(), mContentList);
        recyclerView.setAdapter(adapter);
        return view;
    }

    private void initView(View view) {
        user = User.getInstance();
        page = new Page();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        layout_no_data = (LinearLayout) view.findViewById(R.id.layout_no_data);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at the first page, and onRefreshSuccess then replaces
                // the list instead of appending to it.
                page.setFirstPage();
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so loadData asks for the next page and
                // the reply is appended.
                page.nextPage();
                loadData();
            }
        });
    }

    private void loadData() {
        int userId = user.getUserId();
        Api.respondToMyComments(userId, page, new RefreshCallbackHellper(refreshLayout, recyclerView, layout_no_data, mContentList, page) {
            @Override
            public void onRefreshSuccess(String result) {
                ReplyCommentBean replyCommentBean = new Gson().fromJson(result, ReplyCommentBean.class);
                // If suc is not 1 or data is null, the list and adapter are left unchanged.
                if (replyCommentBean.getSuc() == 1){
                    if (replyCommentBean.getData() != null){
                        List<ReplyCommentBean.DataBean.CommentArrayBean> commentArray = replyCommentBean.getData().getCommentArray();
                        // The first page re-enables load-more, which an earlier empty page may
                        // have switched off. An empty first page clears the old items.
                        if (page.isFirstPage()) {
                            refreshLayout.setNoMoreData(false);
                            mContentList.clear();
                            if (commentArray != null && commentArray.size() != 0) {
                                mContentList.addAll(commentArray);
                            }
                        } else {
                            if (commentArray != null && commentArray.size() != 0) {
                                mContentList.addAll(commentArray);
                            } else {
                                // A later page with no items marks the end. For example, if page 3
                                // returns 0 items the footer stops loading more until a refresh
                                // calls setNoMoreData(false).
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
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

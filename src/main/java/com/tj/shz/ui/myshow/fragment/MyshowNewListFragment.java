/*
 * Shows a paged list of posts for one category taken from the fragment arguments, with
 * pull-to-refresh and load-more. onViewCreated reads categoryId, then init wires the list and
 * gesture listeners and sends the first request. Every request shares the page object, and the
 * response handler reads it to decide whether the results replace or extend mList.
 */
package com.tj.shz.ui.myshow.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Page;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.myshow.adapter.MyshowNewListAdapter;
import com.tj.shz.ui.myshow.bean.MyShowListBean;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我秀列表
 */
@ContentView(R.layout.fragment_myshow_new_list)
public class MyshowNewListFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;

    private MyshowNewListAdapter adapter;

    private Page page = new Page();

    private int total;
    private int categoryId = 0;

    /**
     * Passed to MyshowNewListAdapter as its type; this list uses 2, while ColumnMyshowFragment
     * uses 1.
     */
    private int TYPE = 2;

    private List<MyShowListBean.DataBean.ListBean> mList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, or no categoryId key, categoryId stays 0.
            categoryId = bundle.getInt("categoryId");
        }
        init();
    }

    private void init() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        adapter = new MyshowNewListAdapter(context, mList, TYPE);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page.setFirstPage();
                requestData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page.nextPage();
                requestData();
            }
        });

        // The initial load uses page as constructed, and its response replaces mList only if
        // page.isFirstPage() holds for that state.
        requestData();

    }


    /**
     * Fetches the current page of posts for categoryId; unlike ColumnMyshowFragment, it sends no
     * coordinates.
     */
    private void requestData() {
        Api.listDiscloseMaterialByPublish(categoryId, page, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    MyShowListBean myShowListBean = JsonParser.parseMyShowListDiscloseMaterialByPublish(result);
                    MyShowListBean.DataBean dataBean = myShowListBean.getData();
                    List<MyShowListBean.DataBean.ListBean> list = myShowListBean.getData().getList();
                    total = dataBean.getTotal();
                    if (page.isFirstPage()) {
                        mRefreshLayout.setNoMoreData(false);
                        // An empty first page shows a toast but keeps the previous items, so a
                        // refresh that returns nothing leaves the earlier rows on screen.
                        if (list == null || list.size() == 0) {
                            ToastUtils.showToast("暂无数据");
                        } else {
                            mList.clear();
                            mList.addAll(list);
                        }
                    } else {
                        if (list == null || list.size() == 0) {
                            // An empty later page disables load-more until a first-page response
                            // clears the flag again.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mList.addAll(list);
                        }
                    }
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed load-more steps the page back, so the next load-more asks for it again.
                page.rollBackPage();
                ToastUtils.showToast("加载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so both gesture indicators always stop.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

}

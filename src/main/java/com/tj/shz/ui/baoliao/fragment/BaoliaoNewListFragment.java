/*
 * Shows a paged list of published disclosure items for one category, using a SmartRefresh
 * RefreshLayout, a plain RecyclerView and NewBaoliaoListAdapter. The adapter is built on mList, so
 * the request callback edits that list in place and then notifies the adapter. Refresh resets Page
 * and load-more advances it. The page is rolled back when the request fails or its response cannot
 * be parsed, and onFinished stops both indicators. Tapping an item opens its detail screen by id.
 */
package com.tj.shz.ui.baoliao.fragment;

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
import com.tj.shz.ui.baoliao.adapter.NewBaoliaoListAdapter;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoContent;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 爆料列表页面
 */
@ContentView(R.layout.fragment_baoliao_list)
public class BaoliaoNewListFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;

    private NewBaoliaoListAdapter adapter;

    /**
     * 分页信息
     */
    private Page page = new Page();

    private int total;

    /**
     * 栏目分类
     */
    private int categoryId = 0;

    /**
     * Passed to the adapter at construction, so it must be changed in place, never reassigned.
     */
    private List<NewBaoLiaoContent.DataBean.ListBean> mList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (null != bundle) {
            categoryId = bundle.getInt("categoryId");
        }
        init();
    }

    private void init() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        adapter = new NewBaoliaoListAdapter(context, mList);

        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // setFirstPage before the request sends onSuccess down the first-page branch,
                // which clears old items and re-enables load-more.
                page.setFirstPage();
                requestData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request; it is stepped back on error, while an
                // empty result ends paging.
                page.nextPage();
                requestData();
            }
        });

        adapter.setOnItemClickListener(onItemClickListener);
        requestData();
    }

    private void requestData() {
        Api.listDiscloseMaterialByPublish(categoryId, page, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A null data object throws here, and the catch below turns that into a page
                    // rollback.
                    NewBaoLiaoContent.DataBean data = JsonParser.parseListDiscloseMaterialByPublish(result).getData();
                    List<NewBaoLiaoContent.DataBean.ListBean> dataBeanList = data.getList();
                    total = data.getTotal();
                    if (page.isFirstPage()) {
                        // Re-enables load-more, which an earlier empty page may have switched off
                        // through finishLoadMoreWithNoMoreData.
                        mRefreshLayout.setNoMoreData(false);
                        // An empty first page clears the old items and shows a toast.
                        mList.clear();
                        if (dataBeanList != null && dataBeanList.size() != 0) {
                            mList.addAll(dataBeanList);
                        } else {
                            ToastUtils.showToast("暂无数据");
                        }
                    } else {
                        if (dataBeanList == null || dataBeanList.size() == 0) {
                            // Example: if page 3 comes back empty, load-more is switched off with
                            // the counter left at 3 until a refresh resets it.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mList.addAll(dataBeanList);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Steps the page back after a parse failure so the next load-more asks for the
                    // same page again.
                    page.rollBackPage();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes the nextPage from onLoadMore, so a failed request does not skip a page.
                page.rollBackPage();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so both refresh and load-more indicators
                // always stop.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private NewBaoliaoListAdapter.OnItemClickListener onItemClickListener = new NewBaoliaoListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The item id is passed on as a string.
            NewBaoLiaoContent.DataBean.ListBean data = (NewBaoLiaoContent.DataBean.ListBean) adapter.getItem(position);
            if (data != null) {
                int id = data.getId();
                OpenHandler.openBaoliaoNewDetailActivity(context, "" + id);
            }
        }
    };

}

/*
 * Shows the logged-in member's submitted items as a paged list in a SmartRefresh layout: pulling
 * down reloads page one and pulling up advances the page. Every path, including a local broadcast
 * that reports an archived upload, resets or moves the shared page object and then calls
 * requestData. The callback parses the response into mContentList, the same list instance the
 * adapter was built with, and then notifies the adapter. The receiver is registered in onResume
 * and unregistered in onPause.
 */
package com.tj.shz.ui.baoliao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.baoliao.adapter.NewMybaoliaoListAdapter;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoContent;
import com.tj.shz.ui.baoliao.bean.UploadTask;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：我的曝料列表
 */
@ContentView(R.layout.fragment_mybaoliao_list)
public class NewMybaoliaoListFragment extends BaseFragment {


    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.layout_no_data)
    LinearLayout layout_no_data;


    private NewMybaoliaoListAdapter adapter;

    /**
     * Backing list shared with the adapter and the callback helper. It is changed in place with
     * clear and addAll and never reassigned here, so the adapter always sees the current items.
     */
    private List<NewBaoLiaoContent.DataBean.ListBean> mContentList = new ArrayList<>();

    /**
     * Paging cursor changed by refresh, load-more and the broadcast before each request, and read
     * by the callback to tell the first page from later ones.
     */
    private Page page = new Page();
    private User user;
    private int total;

    /**
     * Reloads from page one when an upload broadcast carries the archived status; a broadcast
     * without a status extra reads as 0.
     */
    private BroadcastReceiver receiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.shinyv.baoliao.action.REFRESH_PROGRESS".equals(action)) {
                int status = intent.getIntExtra("status", 0);
                if (status==UploadTask.STATE_ARCHIVED) {
                    page.setFirstPage();
                    requestData();
                }
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.shinyv.baoliao.action.REFRESH_PROGRESS");
        manager.registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        if (receiver!=null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        super.onPause();
    }

    /**
     * The adapter receives mContentList by reference, so the callback's in-place edits appear
     * after notifyDataSetChanged without giving the adapter a new list.
     */
    private void init() {
        this.user = User.getInstance();
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewMybaoliaoListAdapter(context,mContentList);
        mRecyclerView.setAdapter(adapter);
        requestData();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshly) {
                page.setFirstPage();
                requestData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshly) {
                // Advances the page on every pull-up; the response handler decides when there is
                // no more data, based on an empty result.
                page.nextPage();
                requestData();
            }
        });

    }

    /**
     * Opens the detail screen using the item's id converted to a string; a null item is ignored.
     */
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            NewBaoLiaoContent.DataBean.ListBean content = (NewBaoLiaoContent.DataBean.ListBean) adapter.getItem(position);
            if (content==null) return;
            OpenHandler.openBaoliaoNewDetailActivity(context, content.getId()+"");
        }
    };

    private void requestData() {
        // The helper receives the layout, the recycler view, the empty-data view, the backing list
        // and the page; onRefreshSuccess gets the raw response text.
        RefreshCallbackHellper callbackHandle = new RefreshCallbackHellper(mRefreshLayout, mRecyclerView,layout_no_data,mContentList,page){
            @Override
            public void onRefreshSuccess(String result) {
                try {
                    NewBaoLiaoContent baoLiaoContents = JsonParser.parseListDiscloseMaterialByMemberId(result);
                    NewBaoLiaoContent.DataBean data = baoLiaoContents.getData();
                    List<NewBaoLiaoContent.DataBean.ListBean> list = data.getList();
                    total = data.getTotal();
                    if (page.isFirstPage()) {
                        // A first-page response turns load-more back on after any earlier
                        // no-more-data state.
                        mRefreshLayout.setNoMoreData(false);
                        // The list is replaced only when the first page contains items.
                        if (list!=null&&list.size()!=0){
                            mContentList.clear();
                            mContentList.addAll(list);
                        }
                    }else{
                        // A null or empty later page ends load-more until the next refresh calls
                        // setNoMoreData(false).
                        if (list==null||list.size()==0){
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            mContentList.addAll(list);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmptyViewClick(View v) {

            }
        };
        
        // Unlike the phone-based request in the older list, this call is given only the page.
        Api.listDiscloseMaterialByMemberId(page, callbackHandle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}

/*
 * Shows the current user's submitted items as a paged list inside a pull-to-refresh layout with a
 * load-more recycler view. Pull-down refresh, load-more and a local broadcast reporting an
 * archived upload all reset or advance the shared page object and then call requestData.
 * requestData queries by the user's phone number. Its callback clears the adapter on the first
 * page, hands the parsed items to the adapter and stores the server's total for the next load-more
 * decision. The receiver is registered in onResume and removed in onPause, so broadcasts are
 * handled only while the fragment is resumed.
 */
package com.tj.shz.ui.baoliao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.ui.baoliao.adapter.MybaoliaoListAdapter;
import com.tj.shz.ui.baoliao.bean.BaoliaoContent;
import com.tj.shz.ui.baoliao.bean.UploadTask;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.CallbackHandle;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：我的曝料列表
 */
@ContentView(R.layout.fragment_mybaoliao_list)
public class MybaoliaoListFragment extends BaseFragment {


    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;


    private MybaoliaoListAdapter adapter;
    private List<BaoliaoContent> baoliaoContents;
    private List<BaoliaoContent> contentList;
    /**
     * Paging cursor shared by the refresh, load-more and broadcast paths, and also passed to the
     * request callback; setFirstPage and nextPage change it before each request.
     */
    private Page page = new Page();
    private User user;
    /**
     * Total item count from the last response's pageInfo. While it is 0, load-more compares
     * against 0 and does not advance the page.
     */
    private int total;

    /**
     * Reloads from the first page when an upload broadcast carries the archived status; a
     * broadcast without a status extra reads as 0.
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
        // Paired with the unregister in onPause, so each resume registers the receiver once and
        // each pause removes it.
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
     * Listeners and the adapter are set up before the first request so the response has an adapter
     * to fill; the user singleton supplies the phone number used by every request.
     */
    private void init() {
        this.user = User.getInstance();

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MybaoliaoListAdapter(context);
        recyclerView.setAdapter(adapter);

        requestData();
    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // A null item is ignored rather than opened.
            BaoliaoContent content = (BaoliaoContent) adapter.getItem(position);
            if (content==null) return;
            OpenHandler.openBaoliaoDetailActivity(context, content);
        }
    };

    private void requestData() {
        // A new callback is built for each request and bound to the refresh layout, the list and
        // the page; CallbackHandle's own onSuccess runs before the parsing below.
        CallbackHandle callbackHandle = new CallbackHandle(swipeRefreshLayout,recyclerView, page){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    baoliaoContents = JsonParser.listApprovedProgramByCategoryId(result);
                    JSONObject jsonObject = new JSONObject(result);
                    // On the first page the adapter is cleared before setContentList, so a refresh
                    // replaces the rows instead of adding to them.
                    if (page.isFirstPage())
                    adapter.removeAllList();
                    // pageInfo is optional; when it is empty the previous total is kept.
                    String pageInfoString = jsonObject.getString("pageInfo");
                    if (!TextUtils.isEmpty(pageInfoString)) {
                        JSONObject object = new JSONObject(pageInfoString);
                        total = object.getInt("total");
                    }
                    adapter.setContentList(baoliaoContents);
                    adapter.notifyDataSetChanged();
                    if (recyclerView != null) {
                        recyclerView.notifyMoreFinish(baoliaoContents);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        MMSApi.listProgramByUser(user.getPhone(), page, callbackHandle);
    }
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // Item count covered once the next page is loaded. For example, current page 1 and
            // page size 10 give 20; with total 25, 20 < 25 so the next page is requested, while
            // with total 20 loading stops.
            int maxPage = (page.getCurrentPage() + 1) * page.getPageSize();
            if (maxPage<total) {
                page.nextPage();
                requestData();
            }else {
                if (recyclerView != null){
                    // An empty batch tells the view that loading has finished without adding rows.
                    recyclerView.notifyMoreFinish(new ArrayList());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            // Resetting the page makes the response handler clear the adapter before the new
            // results arrive.
            page.setFirstPage();
            requestData();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}

/*
 * Shows a paged, pull-to-refresh list of live rooms, with a horizontal tag bar that filters it.
 * onViewCreated wires up the list, the refresh listeners and a local broadcast receiver, then
 * requests the tags; the first data load starts from that request's onFinished, so it runs whether
 * or not the tags arrive. loadDate fetches the first page from one endpoint and falls back to
 * getLiveList when that request fails or returns an empty body. Every later page comes from
 * getLiveList, which filters by selectedTags. All of these callbacks mutate the shared Page object
 * and mContentList, and mContentList also backs the adapter.
 */
package com.tj.shz.ui.liveroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.base.App;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.hepler.SmartRefreshHelp;
import com.tj.shz.styletype.TemplateStyle;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.liveroom.adapter.LiveListOlderAdapter;
import com.tj.shz.ui.liveroom.adapter.LiveTagsAdapter;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;
import com.tj.shz.utils.NetworkUtils;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_main_live_resh)
public class LiveFragmentTab extends BaseFragment {
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;
    @ViewInject(R.id.tags_listview)
    private HorizontalListView tagsListView;
    /**
     * Passed unchanged to listLiveroomsByTags on every tag-filtered request.
     */
    private int publishFlag = 1;
    private String nodeCode;

    private LiveListOlderAdapter mAdapter;
    private LiveTagsAdapter adapter;

    /**
     * Shared paging cursor. Refresh, the broadcast and a tag change reset it to the first page,
     * load-more advances it, and loadDate reads it to choose an endpoint.
     */
    private Page page = new Page();
    private List<Content> tags;
    /**
     * An empty string means no tag filter. LastTags holds the filter of the last load that was
     * started, so tapping the same tag again does not reload.
     */
    private String selectedTags = "";
    private String LastTags = "";
    private List<Content> mContentList = new ArrayList<>();
    public static LiveFragmentTab newInstance() {
        return new LiveFragmentTab();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findview();
        // getTags sets up the tag bar and runs the initial load once the tag request finishes.
        getTags();
    }

    private void findview() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).build());

        // The adapter is built over mContentList itself, so when the paging helpers append to that
        // list, the adapter shows the new rows.
        mAdapter = new LiveListOlderAdapter(context, mContentList);
        mAdapter.setLiveshowPartCournt(true);
        mRecyclerView.setAdapter(mAdapter);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("isFromBackground_broad");
        // Registered here and unregistered in onDestroy. The receiver reloads from the first page
        // whenever this action is broadcast locally.
        broadcastManager.registerReceiver(receiver, intentFilter);
        //设置刷新控件
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page.setFirstPage();
                loadDate();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advancing the page before calling loadDate sends the request down the
                // getLiveList branch, because only the first page uses getLiveListJson.
                page.nextPage();
                loadDate();
            }
        });

        mAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Content content = mAdapter.getItem(position);
                OpenHandler.openContent(getActivity(), content);
            }
        });


    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored; a matching one resets paging and reloads from the top.
            if (intent.getAction().equals("isFromBackground_broad")) {
                page.setFirstPage();
                loadDate();
            }
        }
    };


    private void getTags() {
        try {
            adapter = new LiveTagsAdapter();
            tagsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the synthetic entry inserted in onSuccess, so it maps to an
                    // empty filter. Example: with LastTags empty, tapping a tag titled A at
                    // position 2 reloads page one and stores A. Tapping it again finds A equal to
                    // LastTags and only moves the highlight.
                    Content content = tags.get(position);
                    if (content != null) {
                        selectedTags = content.getTitle();
                        if (position == 0) {
                            selectedTags = "";
                        }
                        adapter.setSelectedPositon(position);
                        adapter.notifyDataSetChanged();
                        if (!LastTags.equals(selectedTags)) {
                            page.setFirstPage();
                            loadDate();
                            LastTags = selectedTags;
                        }
                    }
                }
            });
            tagsListView.setAdapter(adapter);
            Api.listLiveroomTags(new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException arg0) {

                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onFinished() {

                    // Runs after both success and error, so the list loads even when the tag
                    // request fails. On success it runs after onSuccess has set up the bar.
                    loadDate();
                }

                @Override
                public void onSuccess(String json) {

                    tags = JsonParser.listLiveroomTags(json);
                    // A leading Content with only a title becomes the clear-filter entry, and the
                    // list gets no top padding because the bar sits above it. With no tags the bar
                    // is hidden and the list is instead padded 12 pixels at the top.
                    if (tags != null && tags.size() > 0) {
                        Content cc = new Content();
                        cc.setTitle("全部");
                        tags.add(0, cc);
                        tagsListView.setVisibility(View.VISIBLE);
                        mRecyclerView.setPadding(0, 0, 0, 0);
                    } else {
                        tagsListView.setVisibility(View.GONE);
                        mRecyclerView.setPadding(0, 12, 0, 0);
                    }
                    adapter.setList(tags);
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadDate() {
        // The first page comes from getLiveListJson, which takes no tag argument. Any later page
        // goes straight to getLiveList.
        if (page.isFirstPage()) {
            Api.getLiveListJson(new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException arg0) {

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // On failure, the first page is requested again through the tag-filtered
                    // endpoint.
                    page.setFirstPage();
                    getLiveList();
                }

                @Override
                public void onFinished() {
                    // The network check only adds a toast. The refresh spinner is stopped either
                    // way, with a null guard in case the view has been torn down.
                    if (!NetworkUtils.isConnected(App.getInstance())) {
                        ToastUtils.showLongToast("网络异常，请检查网络！");
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                }

                @Override
                public void onSuccess(String json) {
                    // An empty body is treated like a failure and handed to getLiveList.
                    if (TextUtils.isEmpty(json)) {
                        getLiveList();
                        return;
                    }
                    List<Content> list = JsonParser.listLiveroom(json);
                    TemplateStyle templateStyle= JsonParser.getTemplateStyle(json);

                    // 刷新首个
                    if (page.isFirstPage()) {
                        // Clearing only on the first page keeps the earlier rows when a later page
                        // is appended. The template style is applied before the helper receives
                        // the new rows.
                        mAdapter.clear();
                    }
                    mAdapter.setTemplateStyle(templateStyle);
                    SmartRefreshHelp.noHeaderShowData(mRefreshLayout, page, mAdapter, list, mContentList);
                }
            });

        } else {
            getLiveList();
        }
    }

    private void getLiveList() {
        try {
            // RefreshCallbackHellper receives the refresh layout, the list view, the empty view,
            // the shared list and the page. This subclass only supplies the parsing and the
            // empty-view retry.
            Api.listLiveroomsByTags(publishFlag, page, selectedTags, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {

                @Override
                public void onRefreshSuccess(String json) {

                    List<Content> list = JsonParser.listLiveroom(json);
                    TemplateStyle templateStyle = JsonParser.getTemplateStyle(json);

                    // 刷新首个
                    if (page.isFirstPage()) {
                        // Same first-page reset as in loadDate, so both endpoints leave the
                        // adapter in the same state.
                        mAdapter.clear();
                    }
                    mAdapter.setTemplateStyle(templateStyle);
                    SmartRefreshHelp.noHeaderShowData(mRefreshLayout, page, mAdapter, list, mContentList);
                }

                @Override
                public void onEmptyViewClick(View v) {
                    // Tapping the empty view restarts from the first page through loadDate, so
                    // getLiveListJson is tried again before the tag-filtered endpoint.
                    page.setFirstPage();
                    loadDate();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that findview registered, so the LocalBroadcastManager
        // singleton stops delivering to this destroyed fragment.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }
}

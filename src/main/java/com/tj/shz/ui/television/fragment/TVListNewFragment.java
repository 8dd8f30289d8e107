/*
 * Shows the list of channels for one numeric type, fetched with MMSApi.listChannel, and reloads it
 * on pull-to-refresh. onViewCreated restores the type, sets up the refresh listener and adapter in
 * init, then sends the first request; each refresh sends the same request again. A successful
 * response replaces the adapter's whole list. Tapping a row's content view opens the live detail
 * screen for the Channel stored in that view's tag.
 */
package com.tj.shz.ui.television.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.lib.lmrv.LoadMoreRecyclerView;
import com.tj.shz.R;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Channel;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.television.adapter.TVListAdapter;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class TVListNewFragment extends BaseFragment {
    @ViewInject(R.id.fragment_video_list)
    private LoadMoreRecyclerView recyclerView;
    private TVListAdapter adapter;

    @ViewInject(R.id.tvaudio_refresh_layout)
    private SwipeRefreshLayout refreshLayout;
    private ArrayList<Channel> tvlivelist;
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container does not supply layout params
        // for its root view.
        return inflater.inflate(R.layout.fragment_video_tv_list, null);
    }

    /**
     * The type is kept in a field and saved with the instance state, so a fragment recreated by
     * the system keeps its type.
     */
    public static TVListNewFragment newInstance(int type) {
        TVListNewFragment fragment = new TVListNewFragment();
        fragment.setType(type);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // The saved value applies only when the system recreates the fragment; if the key is
            // absent, getInt falls back to the type already set by newInstance.
            type = savedInstanceState.getInt("type", type);
        }
        // init must run before the request because onSuccess uses the adapter that init creates.
        init();
        getTVLiveList();
    }

    private void init() {
        refreshLayout.setOnRefreshListener(refreshListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Load-more is off because each request returns the full list for the type, and a refresh
        // replaces that list rather than paging through it.
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setHasFixedSize(false);
        adapter = new TVListAdapter(getActivity());
        adapter.setOnClickListener1(new TvListClickListener());
        recyclerView.setAdapter(adapter);
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getTVLiveList();
        }
    };

    private void getTVLiveList() {
        try {
            // The type is read when the call is made, so a refresh always asks for the same
            // channel group as the first load.
            MMSApi.listChannel(type,new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    tvlivelist = JsonParser.listChannel(json);

                    // The old rows are cleared before the result is checked, so a null or empty
                    // result leaves the list blank and shows only the toast.
                    adapter.clearList();
                    if (tvlivelist != null && tvlivelist.size() > 0) {
                        adapter.setChannelList(tvlivelist);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast("暂无数据");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // onFinished runs after success, error or cancel, so the refresh spinner stops
                    // in every case.
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }

            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void addData(int type) {
        for (Channel channel : tvlivelist) {
            if (channel.getChanneType() == type) {
                adapter.addItem(channel);
            }
        }

    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    public class TvListClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The adapter is expected to put the Channel on the clicked view's tag; clicks from
            // views with any other id are ignored.
            Channel tag = (Channel) v.getTag();
            if (v.getId() == R.id.content) {
                OpenHandler.openLiveDetailActivity(getActivity(), tag);
            }
        }
    }
}

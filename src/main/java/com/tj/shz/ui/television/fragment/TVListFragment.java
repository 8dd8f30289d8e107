/*
 * Shows all TV channels grouped by type, with pull-to-refresh, and opens the live detail screen
 * for a tapped channel. onViewCreated sets up the list and starts the first load. onRefresh clears
 * the adapter and loads again, and requestId lets only the newest response fill the list. addData
 * splits the response into type 1 and then type 2, each under its own header row.
 */
package com.tj.shz.ui.television.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Channel;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.television.adapter.TVListAdapter;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class TVListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.fragment_video_list)
    private RecyclerView video_listView;

    @ViewInject(R.id.progress_bar)
    private RelativeLayout progressBar;
    private TVListAdapter adapter;
    private List<Channel> tvlivelist;
    @ViewInject(R.id.refresh_list)
    private SwipeRefreshLayout refresh_list;
    private Handler handler = new Handler();
    /**
     * Counter of loads started. Each callback compares its own number with it to detect a stale
     * reply.
     */
    private int requestId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        getVideoListData();
    }

    private void init() {
        progressBar.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        video_listView.setLayoutManager(layoutManager);
        adapter = new TVListAdapter(getActivity());
        adapter.setOnClickListener(new TvListClickListener());
        video_listView.setAdapter(adapter);
        refresh_list.setOnRefreshListener(this);
    }

    public class TvListClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Channel channelEntity = (Channel) v.getTag();
            switch (v.getId()) {
                case R.id.content:
                    OpenHandler.openLiveDetailActivity(getActivity(), channelEntity);
                    break;
            }
        }
    }

    private void getVideoListData() {
        // Example: two quick refreshes start requests 1 and 2. If request 1 answers last, 1 != 2,
        // so its data is dropped.
        final int request = ++requestId;
        try {
            MMSApi.listChannel(0, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A stale reply also leaves the progress bar as it is, whereas onError hides
                    // it in every case.
                    if (request != requestId) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    tvlivelist = JsonParser.listChannel(result);
                    if (null != tvlivelist && tvlivelist.size() > 0) {
                        // Channel types other than 1 and 2 are received but never added to the
                        // list.
                        addData(1);
                        addData(2);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast("暂无数据");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 添加指定类型的频道，首个频道前加分组头
     */
    private void addData(int channeType) {
        // Example: for types [2, 1, 1] and channeType 1, the first type-1 channel becomes the
        // header, and then both type-1 channels are added. Each call adds one header.
        boolean isFirst = true;
        for (Channel channel : tvlivelist) {
            if (channel.getChanneType() == channeType) {
                if (isFirst) {
                    isFirst = false;
                    adapter.addSeparatorItem(channel);
                }
                adapter.addItem(channel);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Any pending stop is dropped before a new one is scheduled, so the spinner stops 1000 ms
        // after the latest pull, whether or not the reply has arrived.
        handler.removeCallbacks(mRefreshDone);
        handler.postDelayed(mRefreshDone, 1000);
        // Cleared before loading, because addData only appends.
        adapter.clearList();
        getVideoListData();
    }

    private final Runnable mRefreshDone = new Runnable() {

        @Override
        public void run() {
            refresh_list.setRefreshing(false);
        }
    };
}

/*
 * Lists the channels of the same type as the channel passed in the arguments and opens the live
 * detail screen for the one tapped. onViewCreated sets up the list and adapter, reads the
 * "channel" argument, then requests the channels. The response replaces the adapter's list in one
 * step.
 */
package com.tj.shz.ui.television.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.uiUtils.ScrollSmoothLineaerLayoutManager;
import com.tj.shz.R;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Channel;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.television.adapter.SelectChannelListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class SelectChannelFragment extends BaseFragment{
    @ViewInject(R.id.ultimate_recycler_view)
    private UltimateRecyclerView recyclerView;
    private List<Channel> channels;
    private Channel channel;
    private SelectChannelListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_recycler_view, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A smooth-scrolling vertical, non-reversed linear layout manager from the recycler
        // library.
        linearLayoutManager = new ScrollSmoothLineaerLayoutManager(getActivity()
                , LinearLayoutManager.VERTICAL, false, 300);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).build());

        channels = new ArrayList<>();

        adapter = new SelectChannelListAdapter(getActivity());
        adapter.setOnClistener(new ListItemOnClickListener());
        recyclerView.setAdapter(adapter);
        // Required, because getChannelList reads this channel's type to build the request.
        channel = (Channel) getArguments().getSerializable("channel");
        getChannelList();
    }

    private void getChannelList() {
        try {
            // Only channels whose type matches the passed channel are requested. The whole result
            // is set on the adapter, so a later response replaces the list rather than adding to
            // it.
            MMSApi.listChannel(channel.getChanneType(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    channels = JsonParser.listChannel(result);
                    adapter.setChannelList(channels);
                    adapter.notifyDataSetChanged();
                }

                // Errors and cancellations change nothing, so the list stays as it was, which is
                // empty on a first load, and no message is shown.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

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
        }
    }

    public class ListItemOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each row's clickable view carries its Channel as tag. Only the view with id content
            // opens the detail screen; clicks on views with other ids do nothing.
            Channel channel = (Channel) v.getTag();
            switch (v.getId()) {
                case R.id.content:
                    OpenHandler.openLiveDetailActivity(getActivity(), channel);
                    break;
            }
        }
    }
}

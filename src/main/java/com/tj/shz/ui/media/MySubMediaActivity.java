/*
 * Lists the logged-in user's subscribed self-media and lets each be opened or unsubscribed. The
 * list is fetched when the screen is set up and again on every resume once the adapter exists, so
 * changes made in detail screens appear on return. Each response replaces the adapter's whole
 * list; there is no paging. A successful subscription toggle removes that item from the adapter
 * instead of refetching.
 */
package com.tj.shz.ui.media;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface1;
import com.tj.shz.ui.handler.MediaSubHandler;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.media.adapter.MySubMediaListAdapter;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MySubMediaActivity extends BaseActivityByDust {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.recyclerView)
    private RecyclerView moreRecyclerView;
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout swipeRefreshLayout;

    private MySubMediaListAdapter adapter;

    /**
     * Replaced by each response rather than filled; the helper receives whatever reference the
     * field held when the request started.
     */
    private List<Content> mySubList;

    @Override
    protected void initEventAndData() {
        init();
    }

    private void init() {
        title.setText("我的订阅");
        moreRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        moreRecyclerView.setHasFixedSize(false);
        // Stops any running refresh or load-more animation before the first request.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadmore();
        adapter = new MySubMediaListAdapter();
        moreRecyclerView.setAdapter(adapter);
        adapter.setSubClickListener(new SubClickListener());
        getMySubscribeSelfMedia();

        adapter.setmOnItemClickListener((view, position) -> {
            Content content = adapter.getItem(position);
            // Opens details by getContentId, while the subscription toggle below uses getId.
            OpenHandler.openMediaDetail(context, content.getContentId());
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips reloading if resume comes before init has created the adapter.
        if (adapter != null) {
            getMySubscribeSelfMedia();
        }
    }

    public void getMySubscribeSelfMedia() {
        // Passing a null page makes this a single full fetch with no load-more paging.
        Api.getMySubscribeSelfMedia(new RefreshCallbackHellper(swipeRefreshLayout, moreRecyclerView, layout_no_data, mySubList, null) {
            @Override
            public void onRefreshSuccess(String result) {
                // The parsed list replaces the adapter's data in full on every reload.
                mySubList = JsonParser.listSelfMediaFreChannel(result);
                adapter.setMediaList(mySubList);
                adapter.notifyDataSetChanged();
            }

            // Left empty, so tapping the empty view does not trigger a retry here.
            @Override
            public void onEmptyViewClick(View view) {

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mysub_media;
    }


    @Event(R.id.back)
    private void clickView(View v) {
        finish();
    }

    /**
     * Unlike the other subscription list, it does no login check before toggling.
     */
    public class SubClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            final Content content = (Content) v.getTag();
            if (content != null) {
                MediaSubHandler.toggleSubscribe(content.getId(), new CallbackInterface1() {

                    @Override
                    public void onComplete(boolean success, int errorCode) {
                        if (success) {
                            // Any successful toggle is treated as an unsubscribe and the row is
                            // dropped locally without a refetch.
                            adapter.notifyDataSetRemove(content);
                        }
                    }
                });
            }
        }
    }
}

/*
 * Shows the reading home screen. On creation it builds a three-column grid backed by
 * YueDuListAdapter, then fetches the child columns of parent 561 and hands the parsed list to the
 * adapter. A pull-to-refresh repeats the same fetch. The request's finish callback hides the
 * loading overlay and stops the refresh spinner. Taps on grid cells are handled inside the
 * adapter, which opens either a sub-list screen or the column's content.
 */
package com.tj.shz.ui.yuedu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.yuedu.adapter.YueDuListAdapter;
import com.tj.shz.view.MyGridLayoutManager;
import com.tj.shz.view.SpacesItemDecoration;

import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_yuedu_main)
public class YueDuMainActivity extends BaseActivity {

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.title)
    private TextView titieView;
    @ViewInject(R.id.base_recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private YueDuListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before the fetch, because the response callback writes into the adapter
        // that init creates.
        init();
        getVideoColumn();
    }

    private void init() {
        titieView.setText("悦读");
        // onRefreshListener is a field initializer, so it is already assigned by the time onCreate
        // runs.
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        adapter = new YueDuListAdapter(this);
        recyclerView.setHasFixedSize(false);
        // Three spans per row, so for example seven columns fill two full rows and leave one cell
        // on a third.
        RecyclerView.LayoutManager layoutManager = new MyGridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        recyclerView.setAdapter(adapter);
    }

    @Event(R.id.back)
    private void backClick(View view) {
        finish();
    }

    private void getVideoColumn() {
        Api.listChannelByParentId(561, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A parse failure is only logged and leaves the adapter's previous list on
                    // screen; onFinished still clears the loading state.
                    List<Column> columnList = JsonParser.listSubscribeColumn(result, ConfigKeep.getNodeCode());
                    adapter.setColumnList(columnList);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Both the first load and a pull-to-refresh end here, so the overlay and the
                // spinner are cleared by the same callback.
                loading_layout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }


    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getVideoColumn();
        }
    };
}

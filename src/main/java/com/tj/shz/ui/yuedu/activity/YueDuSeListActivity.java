/*
 * Shows one level below a reading column. It takes the Column passed under the "column" extra,
 * uses its name as the title, and lists that column's child columns vertically. Loading works as
 * on the home screen: a request by the column's id, parsing with the configured node code,
 * replacing the adapter's list, and clearing the loading and refresh state when the request
 * finishes. The adapter opens this screen again for any child that has subcolumns, so deeper
 * levels reuse this same activity.
 */
package com.tj.shz.ui.yuedu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.tj.shz.view.SpacesItemDecoration;

import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_yuedu_main)
public class YueDuSeListActivity extends BaseActivity {
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.title)
    private TextView titieView;
    @ViewInject(R.id.base_recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private YueDuListAdapter adapter;

    private Column column;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getVideoColumn();
    }

    private void init() {
        // The extra is put by YueDuListAdapter's click handler under the same key; getVideoColumn
        // reads this column's id, so the screen expects the extra to be present.
        column = (Column) getIntent().getSerializableExtra("column");
        if (column != null) {
            // Without a column the title keeps whatever text the layout gives it.
            titieView.setText(column.getName());
        }
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        adapter = new YueDuListAdapter(this);
        // Type 1 makes the adapter inflate the secondary row layout instead of the grid cell. It
        // is set before the adapter is attached, because view holders are created according to it.
        adapter.setType(1);
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        recyclerView.setAdapter(adapter);
    }

    @Event(R.id.back)
    private void backClick(View view) {
        finish();
    }

    private void getVideoColumn() {
        // Children are requested by the current column's id rather than a fixed parent, so each
        // level loads its own subcolumns.
        Api.listChannelByParentId(column.getId(), new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // As on the home screen, a JSON error is only logged and the list shown before
                    // stays in place.
                    List<Column> columnList = JsonParser.listSubscribeColumn(result, ConfigKeep.getNodeCode());
                    adapter.setColumnList(columnList);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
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

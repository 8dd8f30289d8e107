/*
 * Shows a grid of child columns fetched for a fixed parent id, and opens the column the user taps.
 * onCreate sets up the views in init before the first fetch, because the fetch callback writes
 * into the adapter that init creates. Pull-to-refresh runs the same fetch again, and each
 * successful parse replaces the adapter's whole list. onFinished hides the loading layout and
 * stops the refresh spinner. Taps go through ItemClickListener, which reads back the Column that
 * the adapter stored as each cell's view tag.
 */
package com.tj.shz.ui.bianmin.activity;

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
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.bianmin.adapter.ChildColumnAdapter;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.view.MyGridLayoutManager;
import com.tj.shz.view.SpacesItemDecoration;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bianmin_main)
public class BianMinMainActivity extends BaseActivity {
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.base_recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.title)
    private TextView  title;
    private ChildColumnAdapter adapter;
    private List<Column> columns;

    /**
     * Answers BaseActivity's screen-capture hook with true for this screen.
     */
    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: getChildColumn's callback uses adapter, which is null until init has run.
        init();
        getChildColumn();
    }

    private void init() {
        title.setText("便民");
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        adapter = new ChildColumnAdapter(this);
        adapter.setItemClickListener(new ItemClickListener());
        recyclerView.setHasFixedSize(false);
        // Three cells per row, with a spacing of 10 passed to the decoration on the next line.
        recyclerView.setLayoutManager(new MyGridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        recyclerView.setAdapter(adapter);
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getChildColumn();
        }
    };

    @Event(R.id.back)
    private void onClickBack(View view) {
        finish();
    }

    private void getChildColumn() {
        // The parent id is a fixed literal, so every load and refresh asks for the same set of
        // children.
        Api.listChannelByParentId(612, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Parsing also takes the node code kept in ConfigKeep. If a JSONException is
                    // thrown, columns and the adapter keep their previous contents.
                    columns = JsonParser.listChannelByParentId(result, ConfigKeep.getNodeCode());
                    adapter.setColumnList(columns);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // xUtils calls onFinished after success, error or cancel, so the spinner and loading
            // layout are cleared on every path.
            @Override
            public void onFinished() {
                // Returns early when the injected views are not set, so no call is made on a null
                // reference.
                if (swipeRefreshLayout == null) return;
                loading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag is set in ChildColumnAdapter.onBindViewHolder; a view without a Column tag
            // opens nothing.
            Column column = (Column) v.getTag();
            if (column != null) {
                OpenHandler.openMultipleContent(BianMinMainActivity.this, column);
            }
        }
    }
}

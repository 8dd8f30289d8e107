/*
 * Shows the child columns of one parent column as a two-column grid and opens a column's video
 * list when one is tapped. When the view is created, init wires the refresh listener, adapter and
 * grid, and then getVideoColumn requests the children of column_id. The same request runs again on
 * each pull-to-refresh. Each successful response replaces the adapter's list, and onFinished stops
 * the refresh spinner. The column id has to be set through newInstance or setColumnId before the
 * view is created, because the first request reads it at that point.
 */
package com.tj.shz.ui.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.video.activity.VideoChildListActivity;
import com.tj.shz.ui.video.adapter.ChildTabAdapter;
import com.tj.shz.view.MyGridLayoutManager;
import com.tj.shz.view.SpacesItemDecoration;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The ViewInject fields below are looked up in this layout, so init can only run once the view
 * exists.
 */
@ContentView(R.layout.common_base_recyclerview)
public class ChildTabFragment extends BaseFragment {

    @ViewInject(R.id.base_recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private ChildTabAdapter adapter;
    /**
     * Read from ConfigKeep in init and passed to the parser with every response, so it must be set
     * before the first request returns.
     */
    private String nodeCode;
    /**
     * Holds the last parsed list and is replaced whole on each successful response.
     */
    private List<Column> columns;
    /**
     * Stays 0 unless setColumnId is called; it is not kept in the arguments bundle, but a fragment
     * recreated by the system gets it back from the saved instance state.
     */
    private int column_id;

    /**
     * The id is read on every load, so a value set after the view exists takes effect on the next
     * pull-to-refresh.
     */
    public void setColumnId(int columnId) {
        column_id = columnId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field value is the fallback, so a bundle without the key keeps an id
            // already set through setColumnId.
            column_id = savedInstanceState.getInt("columnId", column_id);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore the id when the system rebuilds this fragment without
        // going through newInstance.
        outState.putInt("columnId", column_id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init has to run first, because the request's success callback uses the adapter and
        // nodeCode that init sets.
        init();
        getVideoColumn();
    }


      @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static ChildTabFragment newInstance(int columnId) {
        ChildTabFragment childTabFragment = new ChildTabFragment();
        childTabFragment.setColumnId(columnId);
        return childTabFragment;
    }

    private void init() {
        // The refresh listener reloads the same parent column; it does not reset or page anything.
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        nodeCode = ConfigKeep.getNodeCode();
        adapter = new ChildTabAdapter(getActivity());
        adapter.setItemClickListener(new ItemClickListener());

        // Passing false lets the RecyclerView's own size follow changes in the adapter's contents.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new MyGridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        recyclerView.setAdapter(adapter);


    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getVideoColumn();
        }
    };

    /**
     * Asks for the children of column_id, parses them with nodeCode, then hands the new list to
     * the adapter and redraws every item. A JSONException is only printed, so the grid keeps its
     * old items.
     */
    private void getVideoColumn() {

        Api.listChannelByParentId(column_id, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    columns = JsonParser.listChannelByParentId(result, nodeCode);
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

            @Override
            public void onFinished() {
                // setRefreshing(false) runs for the first load and for refreshes alike; the check
                // skips it when the field was never filled.
                if (swipeRefreshLayout == null) return;
                swipeRefreshLayout.setRefreshing(false);

            }
        });

    }

    public class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each item view is expected to carry its Column as a tag; a view without one is
            // ignored.
            Column tag = (Column) v.getTag();
            if (tag != null) {

                // Passes the tapped column's id, its name and whether it has subcolumns, under the
                // keys columnId, columnName and existSubcolumn.
                Intent intent = new Intent(getActivity(), VideoChildListActivity.class);
                intent.putExtra("columnId", tag.getId());
                intent.putExtra("columnName", tag.getName());
                intent.putExtra("existSubcolumn", tag.isExistSubcolumn());
                getActivity().startActivity(intent);
            }
        }
    }
}

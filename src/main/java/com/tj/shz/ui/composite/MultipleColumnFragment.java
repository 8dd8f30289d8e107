/*
 * Shows the child columns of one parent column as a four-span grid and opens whichever child is
 * tapped. The parent id comes from newInstance through a setter rather than the arguments, and it
 * is carried across recreation through the saved instance state. onViewCreated wires the grid and
 * then fetches the children. Pull-to-refresh repeats the same single request, and load-more stays
 * off because one response holds the whole list. Responses are parsed with the configured node
 * code and handed to MuColumnAdapter.
 */
package com.tj.shz.ui.composite;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.composite.adapter.MuColumnAdapter;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.LoadMoreRecyclerView;
import com.tj.shz.view.MyGridLayoutManager;
import com.tj.shz.view.SpacesItemDecoration;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 综合栏目的二级栏目
 */
@ContentView(R.layout.common_loadmore_recyclerview)
public class MultipleColumnFragment extends BaseFragment implements ImageLoaderInterface {

    /**
     * Set through newInstance; kept across recreation through the saved instance state.
     */
    private int columnId;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private MuColumnAdapter adapter;

    public void setColumnId(int id){
        this.columnId = id;
    }

    public static MultipleColumnFragment newInstance(int id) {
        MultipleColumnFragment fragment = new MultipleColumnFragment();
        // The id lives only in a field, so onSaveInstanceState must store it for a recreated
        // fragment to know its parent.
        fragment.setColumnId(id);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field value is the default, so a state without the key keeps whatever
            // value the setter left.
            columnId = savedInstanceState.getInt("columnId", columnId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read back in onCreate.
        outState.putInt("columnId", columnId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        // All children arrive in one response, so no paging request is ever made.
        recyclerView.setLoadMoreEnable(false);

        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(8));

        adapter = new MuColumnAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        getColumns();
    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Column column = adapter.getItem(position);
            // A null item is ignored and no screen is opened.
            if(column!=null){
                OpenHandler.openMultipleColumn(getActivity(),column);
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getColumns();
        }
    };

    private void getColumns(){
        Api.listChannelByParentId(columnId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    List<Column> columns = JsonParser.listChannelByParentId(result, ConfigKeep.getNodeCode());
                    // A null or empty result leaves the previous grid in place. A refresh that
                    // yields nothing therefore keeps the old columns.
                    if(columns!=null&&columns.size()>0){
                        adapter.setColumns(columns);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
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
                // Stops the refresh spinner whatever the outcome. The null check skips this when
                // the injected layout field is unset.
                if (swipeRefreshLayout == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}

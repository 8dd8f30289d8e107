/*
 * Lists the child columns of columnId in a nested-column adapter inside a swipe-to-refresh list.
 * Each view creation and each swipe calls getColumns. When the response holds any columns, they
 * replace the adapter's columns, and the refresh spinner stops once the request finishes.
 * Load-more is switched off, so the whole child list comes from a single request.
 */
package com.tj.shz.ui.composite;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.composite.adapter.MuNestingColumnAdapter;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_loadmore_recyclerview)
public class MultipleThreeColumnFragment extends BaseFragment implements ImageLoaderInterface {

	/**
	 * Set through setColumnId; kept across recreation through the saved instance state.
	 */
	private int columnId;

	private MuNestingColumnAdapter adapter;

	@ViewInject(R.id.swipe_refresh_layout) private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.loadmore_recycler_view) private LoadMoreRecyclerView recyclerView;

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The current field value is the default, so a saved state without the key keeps the
			// id given through setColumnId.
			columnId = savedInstanceState.getInt("columnId", columnId);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("columnId", columnId);
	}

	public static MultipleThreeColumnFragment newInstance(int columnId) {
		MultipleThreeColumnFragment fragment = new MultipleThreeColumnFragment();
		fragment.setColumnId(columnId);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setHasFixedSize(false);
		recyclerView.setLoadMoreEnable(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// The adapter must exist before getColumns runs, because the success callback writes into
		// it.
		adapter = new MuNestingColumnAdapter(getActivity());
		recyclerView.setAdapter(adapter);

		getColumns();
	}

	SwipeRefreshLayout.OnRefreshListener onRefreshListener=new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// A swipe re-fetches the full child list; there is no page state to reset.
			getColumns();
		}
	};

	private void getColumns() {

		Api.getChildrenByParentId(columnId, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					List<Column> list = JsonParser.getChildrenByParentId(result,ConfigKeep.getNodeCode());
					// An empty, null or unparsable response leaves the columns already shown in
					// place.
					if(null!= list && list.size()>0){
						adapter.setColumns(list);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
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
				// The null check keeps the callback from touching the refresh layout when that
				// field is not set.
				if(swipeRefreshLayout == null){
					return;
				}
				swipeRefreshLayout.setRefreshing(false);
			}
		});

	}

}

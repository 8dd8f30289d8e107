/*
 * Shows a column's child channels as a horizontal tag strip and, below it, a paged pull-to-refresh
 * news list for the selected tag, with an optional recommended header. onViewCreated sets up the
 * list and refresh layout first, then fetches the tags. When that fetch finishes, whether it
 * succeeded or not, the first page for selectedTagsId is requested. Tag clicks, pull-to-refresh,
 * load-more and the empty view all go back through requestData and share the page cursor,
 * mContentList and the header state. A first-page response replaces the list and a later page is
 * appended to it.
 */
package com.tj.shz.ui.composite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.ColumnTemplateStyleData;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.composite.adapter.MultiColunmTagsAdapter;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.news.HeaderAndFooterWrapper;
import com.tj.shz.ui.news.adapter.NewsListAdapter;
import com.tj.shz.ui.viewholder.TopUpMultipleViewHolder;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_main_multiple_tab)
public class MultipleColunmTabFragment extends BaseFragment {
	
	/**
	 * Held in a field and kept across recreation through the saved instance state.
	 */
	private int columnId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key is read only when present, so a fragment built by newInstance and not yet saved
		// keeps the id passed to setColumnId.
		if (savedInstanceState != null && savedInstanceState.containsKey("columnId")) {
			columnId = savedInstanceState.getInt("columnId");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("columnId", columnId);
	}
	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}
	public static MultipleColunmTabFragment newInstance(int columnId) {
		MultipleColunmTabFragment fragment = new MultipleColunmTabFragment();
		fragment.setColumnId(columnId);
		return fragment;
	}
	
	@Override
	public void onViewCreated(View view , Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// findview must run first: getTags ends in requestData, whose callback uses the adapter,
		// wrapper and header holder created in findview.
		findview();
		getTags();
	}
	
	@ViewInject(R.id.tags_listview) private HorizontalListView tagsListView;
	@ViewInject(R.id.refreshLayout) private SmartRefreshLayout mRefreshLayout;
    @ViewInject(R.id.loading_layout) private RelativeLayout progressBarMiddle;	
	@ViewInject(R.id.layout_no_data) private LinearLayout layout_no_data;
	@ViewInject(R.id.recyclerView) private RecyclerView mRecyclerView;	
	
	private MultiColunmTagsAdapter multiColunmTagsAdapter;
	private HeaderAndFooterWrapper<RecyclerView.Adapter> headerAndFooterWrapper;
	private LinearLayoutManager linearLayoutManager;
	private NewsListAdapter adapter;

	private List<Column> tags;
	private String selectedTags = "";
	/**
	 * This is the id requestData sends, and it stays 0 if the tag fetch fails or returns no tags.
	 */
	private int selectedTagsId = 0;
	/**
	 * Holds the name of the last clicked tag and starts empty, so the first click on a tag with a
	 * non-empty name always reloads.
	 */
	private String LastTags = "";
	private List<Content> mContentList = new ArrayList<Content>();
	private Page page = new Page(20);
	private View headerView = null;
	private TopUpMultipleViewHolder holder;
	private int rateW = 4*4;
	private int rateH = 3*3;
	
	private void findview() {
		linearLayoutManager = new LinearLayoutManager(getContext());
		mRecyclerView.setLayoutManager(linearLayoutManager);
		adapter = new NewsListAdapter(getActivity(),mContentList);

		// The header is inflated once here and is only added to or removed from the wrapper later,
		// so holder keeps pointing at the same views.
		headerView = LayoutInflater.from(context).inflate(R.layout.base_top_multipleup_recommend_layout, null);
		holder = new TopUpMultipleViewHolder(context,headerView); 
		headerAndFooterWrapper = new HeaderAndFooterWrapper<RecyclerView.Adapter>(adapter, context);
		mRecyclerView.setAdapter(headerAndFooterWrapper);
		
		adapter.setmOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
			@Override
			public void onClick(View view, int position) {
				Content info = mContentList.get(position);
				OpenHandler.openContent(view.getContext(),info);
			}
		});
		
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Pull-to-refresh restarts from the first page, so the success callback replaces
				// the list instead of appending to it.
				page.setFirstPage();
				requestData();
			}
		});
		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// The page advances before the request, and onError rolls it back if the request
				// fails.
				page.nextPage();
				requestData();
			}
		});

	}
	

	private void getTags(){
		 try {
			 multiColunmTagsAdapter = new MultiColunmTagsAdapter();
			 tagsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					Column column =  tags.get(position);
					if(column == null){
						return;
					}
					selectedTags = column.getName();
					selectedTagsId = column.getId();
					multiColunmTagsAdapter.setSelectedPositon(position);
					multiColunmTagsAdapter.notifyDataSetChanged();		
					// The list reloads only when the clicked tag's name differs from the last
					// clicked one; clicking the current tag again only redraws the highlight.
					if(!LastTags.equals(selectedTags)){
						page.setFirstPage();
						requestData();
						LastTags = selectedTags;	
					}
				}
			 });
			tagsListView.setAdapter(multiColunmTagsAdapter);
			getTabColunm();
		 }catch(Throwable e){
			e.printStackTrace();
		 }
	}
	private void getTabColunm() {
		Api.listChannelByParentId(columnId, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}
			@Override
			public void onFinished() {
				// onFinished runs after onSuccess or onError, so the first list request goes out
				// even when tag loading fails; it uses the first tag's id on success and the
				// initial 0 otherwise.
				requestData();
			}
			@Override
			public void onSuccess(String result) {
				try {
					 tags= JsonParser.listChannelByParentId(result,ConfigKeep.getNodeCode());
					 if(tags != null && tags.size()>0){
						selectedTagsId = tags.get(0).getId();
						multiColunmTagsAdapter.setList(tags);
						multiColunmTagsAdapter.notifyDataSetChanged();
					 }		
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void requestData() {
		Api.getColumnHomePageData(selectedTagsId,page,new RefreshCallbackHellper(mRefreshLayout,mRecyclerView,layout_no_data,mContentList,page) {
			@Override
			public void onEmptyViewClick(View view) {
				page.setFirstPage();
                progressBarMiddle.setVisibility(View.VISIBLE);
				requestData();
			}
			@Override
			public void onRefreshSuccess(String result) {
                progressBarMiddle.setVisibility(View.GONE);
				// The top items are parsed separately from the main list and feed only the
				// recommended header.
				List<Content> toplist = JsonParser.getColumnHomePageDataForTop(result);
				ColumnTemplateStyleData style = null;
				try {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.getString("message");
					if(!TextUtils.isEmpty(message)){
						if ("该栏目不存在".equals(message)) {
							
						} else {
							
						}
					}

					// A missing or malformed templateStyle lands in the catch and leaves style
					// null, which the header check below treats as "show the header".
					String object  = JsonParser.filterData(result).getJSONObject("templateStyle").toString();
					style = JsonParser.gson.fromJson(object, ColumnTemplateStyleData.class);
					adapter.setTemplateStyle(style);
				} catch (Exception e) {
					e.printStackTrace();
				}

				List<Content> list = JsonParser.getColumnHomePageData(result,true);
				// On the first page the no-more-data flag is reset, and mContentList is replaced
				// only when the response has items.
				if(page.isFirstPage()){
					adapter.clear();
					mRefreshLayout.setNoMoreData(false);
					if(null!=list&&list.size()!=0){
						mContentList.clear();
						mContentList.addAll(list);
					}
					
				}else{
					// On a later page, an empty result marks the end so that load-more stops;
					// otherwise the items are appended.
					if(null==list||list.size()==0){
						mRefreshLayout.finishLoadMoreWithNoMoreData();
					}else{
						mContentList.addAll(list);
					}
				}
				adapter.notifyDataSetChanged();

				// The header is removed when there are no top items, or when the style turns
				// recommendations off. Otherwise it is added once and filled; for example, 3 top
				// items with a null style show the header with those 3.
				if(null != toplist && toplist.size()>0){
					if(style != null && !style.isIsDisplayRecommended()){
						headerAndFooterWrapper.removeHeaderView(headerView);
					}else{
						// The count check keeps a second refresh from adding the same header view
						// twice.
						if(headerAndFooterWrapper.getHeadersCount()< 1){
							headerAndFooterWrapper.addHeaderView(headerView);
						}
						holder.setup(toplist);
					}
				}else{
					headerAndFooterWrapper.removeHeaderView(headerView);	
				}
				headerAndFooterWrapper.notifyDataSetChanged();			
			}
			@Override
			public void onError(Throwable ex,boolean isOnCallback) {
				if(page != null){
					// The flag is read before rollBackPage so that it reflects the page that
					// failed. A failed first page empties the list; a failed later page keeps what
					// is already shown.
					boolean wasFirstPage = page.isFirstPage();
					page.rollBackPage();
					if(wasFirstPage)	{
						mContentList.clear();
						adapter.notifyDataSetChanged();
						headerAndFooterWrapper.notifyDataSetChanged();
					}
				}
                progressBarMiddle.setVisibility(View.GONE);
			}
		});
	}
}

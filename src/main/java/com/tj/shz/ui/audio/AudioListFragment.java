/*
 * Shows one column's audio content as a pull-to-refresh, load-more list, optionally topped by a
 * recommendation header. newInstance sets the column id. onViewCreated builds the list adapter
 * inside a header/footer wrapper and issues the first request. requestData fetches the page held
 * in page: refresh resets it to the first page, and load-more advances it before each request. On
 * success, the first page decides the header from the response's top items and templateStyle.
 * Parsed items then either replace (first page) or extend (later pages) mContentList, which the
 * adapter shares by reference.
 */
package com.tj.shz.ui.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.tj.shz.bean.ColumnTemplateStyleData;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.audio.adapter.AudioListAdapter;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.news.HeaderAndFooterWrapper;
import com.tj.shz.ui.viewholder.TopViewHolder;
import com.tj.shz.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.common_loadmore_recyclerview)
public class AudioListFragment extends BaseFragment {

    private static final String TAG = AudioListFragment.class.getSimpleName();

    @ViewInject(value = R.id.recyclerView)
    private RecyclerView mRecyclerView;
    private AudioListAdapter adapter;
    /**
     * Wraps adapter so the recommendation header can sit in front of the audio rows; the
     * RecyclerView displays this wrapper, not adapter itself.
     */
    private HeaderAndFooterWrapper<RecyclerView.Adapter> headerAndFooterWrapper;
    @ViewInject(value = R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Column whose data requestData fetches; set through newInstance or setColumnId before the
     * view is created, and kept across recreation by onSaveInstanceState.
     */
    private int columnId;
    @ViewInject(value = R.id.layout_no_data)
    private LinearLayout layout_no_data;
    @ViewInject(value = R.id.loading_layout)
    private RelativeLayout progressBarMiddle;
    /**
     * Paging cursor shared with the request callback: setFirstPage resets it for the initial load,
     * refresh and empty-view taps, nextPage advances it on load-more, and the success handler
     * reads it to choose between replacing and appending.
     */
    private Page page = new Page();
    private View headerView = null;
    /**
     * Set only in requestData, and only to true, once the header has been added; it is passed to
     * the item parser along with each response.
     */
    boolean hasHeaderView = false;
    private RelativeLayout bottom_line;
    /**
     * Fills headerView with the first page's top items.
     */
    private TopViewHolder holder;

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    private static final String KEY_COLUMN_ID = "columnId";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A fragment recreated by the system is built without newInstance, so the column id would
        // be lost without this; onViewCreated reads it back.
        outState.putInt(KEY_COLUMN_ID, columnId);
    }

    /**
     * Backing list shared by reference with adapter, so clearing or appending here changes what
     * the adapter shows once it is notified.
     */
    private List<Content> mContentList = new ArrayList<>();

    public static AudioListFragment newInstance(int columnId) {
        AudioListFragment audioListFragment = new AudioListFragment();
        audioListFragment.setColumnId(columnId);
        return audioListFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Uses the saved value, falling back to the current field when the key is absent.
            columnId = savedInstanceState.getInt(KEY_COLUMN_ID, columnId);
        }
        L.i(TAG, "onViewCreated columnId:" + columnId);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AudioListAdapter(getActivity(), mContentList);
        headerAndFooterWrapper = new HeaderAndFooterWrapper<RecyclerView.Adapter>(adapter, context);
        mRecyclerView.setAdapter(headerAndFooterWrapper);

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.base_top_recommend_layout, null);
        bottom_line = (RelativeLayout) headerView.findViewById(R.id.bottom_line);
        // The divider line inside the header layout is hidden for this list.
        bottom_line.setVisibility(View.GONE);
        holder = new TopViewHolder(headerView, context);
        // The initial load starts at the first page, so the success handler takes the replace path
        // and decides the header.
        page.setFirstPage();
        requestData();
        adapter.setmOnItemClickListener(new AudioListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes mContentList directly; a null entry opens nothing.
                Content content = mContentList.get(position);
                if (content != null) {
                    OpenHandler.openContent(context, content);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page.setFirstPage();
                requestData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the callback sees a later page and
                // appends.
                page.nextPage();
                requestData();
            }
        });
    }

    private void requestData() {
        // Success and empty-view taps are handled here; the helper is given the refresh layout,
        // list, empty view and page it works with.
        Api.getColumnHomePageData(columnId, page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
            @Override
            public void onRefreshSuccess(String result) {
                progressBarMiddle.setVisibility(View.GONE);
                // Only the first page carries the header decision and template style; later pages
                // go straight to the item list.
                if (page.isFirstPage()) {
                    List<Content> list = JsonParser.getColumnHomePageDataForTop(result);
                    ColumnTemplateStyleData style = null;
                    try {
                        // If templateStyle cannot be read, the JSONException leaves style null and
                        // the adapter's style unchanged, and the header check below then treats
                        // the header as shown.
                        style = JsonParser.gson.fromJson(JsonParser.filterData(result).getJSONObject("templateStyle").toString(), ColumnTemplateStyleData.class);
                        adapter.setTemplateStyle(style);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (list != null && list.size() > 0) {
                        // The header appears unless a style was parsed and says recommendations
                        // are not displayed: a null style shows it, isIsDisplayRecommended true
                        // shows it, false removes it.
                        if (!(style != null && !style.isIsDisplayRecommended())) {
                            holder.setup(list);
                            headerAndFooterWrapper.addHeaderView(headerView);
                            hasHeaderView = true;
                        } else {
                            headerAndFooterWrapper.removeHeaderView(headerView);
                        }
                    } else {
                        headerAndFooterWrapper.removeHeaderView(headerView);
                    }
                }
                // Parsed after the header step, so hasHeaderView already reflects a header added
                // for this response.
                List<Content> contentList = JsonParser.getColumnHomePageData(result, hasHeaderView);
                if (page.isFirstPage()) {
                    // Re-enables load-more that an earlier empty page may have switched off.
                    mRefreshLayout.setNoMoreData(false);
                    // An empty first page clears the previously shown items.
                    mContentList.clear();
                    if (contentList != null && contentList.size() != 0) {
                        mContentList.addAll(contentList);
                    }
                } else {
                    // An empty later page stops further load-more; the page counter stays at the
                    // advanced value.
                    if (contentList == null || contentList.size() == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mContentList.addAll(contentList);
                    }
                }
                // Both are notified because the wrapper sits between the inner adapter and the
                // RecyclerView.
                adapter.notifyDataSetChanged();
                headerAndFooterWrapper.notifyDataSetChanged();
            }

            @Override
            public void onEmptyViewClick(View view) {
                // Retrying from the empty view restarts at the first page and shows the middle
                // loading indicator again until a success hides it.
                page.setFirstPage();
                progressBarMiddle.setVisibility(View.VISIBLE);
                requestData();
            }
        });

    }

}

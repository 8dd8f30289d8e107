/*
 * Shows a vertical list of Content items through a HeaderAndFooterWrapper, with an optional header
 * layout above the rows. The column id and the header flag are set through newInstance's setters
 * and are saved to and restored from the instance-state bundle. Once the view exists, initview
 * builds the inner adapter and wraps it. requestData then attaches the wrapper, adds the header
 * when the flag is set, and fills the adapter.
 */
package com.tj.shz.ui.videorfb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.news.HeaderAndFooterWrapper;
import com.tj.shz.ui.videorfb.adapter.MediaItemSubAdapter;
import com.tj.shz.ui.videorfb.viewholder.TopMediaSubViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 热榜列表
 */
@ContentView(R.layout.szh_rinking_recyclerview)
public class SZRinkingListFragment extends BaseFragment {
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;
    private LinearLayoutManager linearLayoutManager;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout progressBarMiddle;
    private HeaderAndFooterWrapper<RecyclerView.Adapter> headerAndFooterWrapper;
    private MediaItemSubAdapter adapter;
    private TopMediaSubViewHolder topMediaSubViewHolder;
    private List<Content> mContentList = new ArrayList<>();
    private Page page = new Page();
    private int columnId;//栏目id
    private View headerView = null;
    /**
     * Whether headerView is added above the list; it is kept across recreation through the saved
     * state.
     */
    private boolean isHaveTopSub = false;

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setters store their values only in fields, not in fragment arguments, so after
        // recreation the values come back from this bundle. The current field values serve as
        // defaults.
        if (savedInstanceState != null) {
            columnId = savedInstanceState.getInt("columnId", columnId);
            isHaveTopSub = savedInstanceState.getBoolean("isHaveTopSub", isHaveTopSub);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("columnId", columnId);
        outState.putBoolean("isHaveTopSub", isHaveTopSub);
    }

    public void setHaveTopSub(boolean haveTopSub) {
        isHaveTopSub = haveTopSub;
    }

    public static SZRinkingListFragment newInstance(int columnId, boolean isHaveTopSub) {
        SZRinkingListFragment fragment = new SZRinkingListFragment();
        fragment.setColumnId(columnId);
        fragment.setHaveTopSub(isHaveTopSub);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initview must run first, because requestData uses the wrapper and headerView that it
        // creates.
        initview();
        requestData();
    }

    private void initview() {
        headerView = LayoutInflater.from(context).inflate(R.layout.media_szh_mysub_list, null);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MediaItemSubAdapter(getActivity(), mContentList);
        headerAndFooterWrapper = new HeaderAndFooterWrapper<RecyclerView.Adapter>(adapter, context);
    }

    private void requestData() {
        // The wrapper, not the inner adapter, is set on the RecyclerView so that the header row
        // can appear.
        mRecyclerView.setAdapter(headerAndFooterWrapper);
        // The view holder is built over headerView even when isHaveTopSub is false and the header
        // is never added.
        topMediaSubViewHolder = new TopMediaSubViewHolder(context, headerView);
        if (isHaveTopSub) {
            headerAndFooterWrapper.addHeaderView(headerView);
        }
        // Six items titled 数据0 to 数据5 are built here.
        List<Content> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            Content itemData = new Content();
            itemData.setTitle("数据" + i);
            list.add(itemData);
        }
        // The adapter receives this new list through setmList; mContentList, passed at
        // construction, is not filled here.
        adapter.setmList(list);
        adapter.notifyDataSetChanged();
    }

}

/*
 * Lists newspaper directory entries in a ListView and opens PagerDetailActivity for a tapped entry
 * that has a URL. The list is shared by reference with the adapter, so updateListData refills it
 * in place and then scrolls to the first row.
 */
package com.tj.shz.ui.pager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tj.shz.R;
import com.tj.shz.ui.pager.bean.PagerPointVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录View
 */
public class PagerDirectoryFragment extends PagerBaseFragment {
    private ListView listView;
    /**
     * The adapter receives this same list object, so it must be refilled in place; assigning a new
     * list would leave the adapter showing the old data.
     */
    private List<PagerPointVo> list = new ArrayList<>();
    private PagerDirectoryListAdapter listAdapter;



    @Override
    protected void initView() {
        listView = fragmentView.findViewById(R.id.listview);
        listAdapter = new PagerDirectoryListAdapter(context,list);
        listView.setAdapter(listAdapter);
        // Taps open the detail screen only for an in-range entry with a non-empty URL; other taps
        // are ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到详情页
                if (position < list.size() && !TextUtils.isEmpty(list.get(position).getUrl())) {
                    Intent intent = new Intent(context,PagerDetailActivity.class);
                    // The detail screen receives both the URL and the whole entry as extras.
                    intent.putExtra("url",list.get(position).getUrl());
                    intent.putExtra("pagerPointVo",list.get(position));
                    context.startActivity(intent);
                }
            }
        });
    }

    public void updateListData(List<PagerPointVo> data) {
        list.clear();
        list.addAll(data);
        // Before initView runs there is no adapter yet; the data stays in list and the adapter
        // created later picks it up.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        setSelectItem(0);//选中第一项
    }

    /**
     * 设置目录中的选中项
     */
    public void setSelectItem(int position) {
        // An out-of-range position, an empty list or a ListView not created yet makes this a
        // no-op.
        if (listView != null && position >= 0 && position < list.size()) {
            listView.setSelection(position);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_pager_directory;
    }
}

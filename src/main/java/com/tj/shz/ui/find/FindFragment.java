/*
 * Shows a three-column grid of discovery channels backed by a constant id array. A tap reads the
 * Integer item at that position and passes it to OpenHandler.openFindItemActivity, which chooses
 * the screen to open.
 */
package com.tj.shz.ui.find;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.adapter.FindChannelGridViewAdapter;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_find)
public class FindFragment extends BaseFragment {

    @ViewInject(R.id.gv_find_channel)
    private GridView mGridView;

    @ViewInject(R.id.base_title)
    private TextView tvTitle;

    private static final int GRIDVIEWNUM = 3;
    // 发现栏目的固定id
    public static final Integer[] findChannleId = {1, 2, 3, 4, 5, 6, 7, 8, 9};
    private FindChannelGridViewAdapter mGridViewAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview();
    }

    private void initview() {
        tvTitle.setText("发现");
        mGridView.setOnItemClickListener(new OnItemLiserner());
        mGridViewAdapter = new FindChannelGridViewAdapter(context);// 初始化常看栏目adapter
        mGridView.setAdapter(mGridViewAdapter);
        // Sets the three-column layout used by every row of the grid.
        mGridView.setNumColumns(GRIDVIEWNUM);
        // 初始化常看EntityID
        if (findChannleId != null) {
            mGridViewAdapter.setFindChannleId(findChannleId);
            // Refreshes the grid after the adapter receives its ids.
            mGridViewAdapter.notifyDataSetChanged();// 事件驱动刷新UI
        }
    }

    /**
     * 常看栏目点击事件
     */
    private class OnItemLiserner implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The cast requires the adapter's getItem to return an Integer id; any other type
            // would throw here.
            Integer item = (Integer) parent.getItemAtPosition(position);

            OpenHandler.openFindItemActivity(context, item);
        }
    }
}

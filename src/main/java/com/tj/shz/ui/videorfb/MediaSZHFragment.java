/*
 * Shows a three-tab pager of fixed columns with ids 1, 2 and 3, served by MediaSZPagerAdapter.
 * onViewCreated must call initview before setDate, because setDate gives the column list to the
 * adapter that initview creates and attaches. The tab strip is bound to the pager only after the
 * columns are set, and then the adapter is told its data changed.
 */
package com.tj.shz.ui.videorfb;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.videorfb.adapter.MediaSZPagerAdapter;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_media_szh_main)
public class MediaSZHFragment extends BaseFragment {

    @ViewInject(R.id.column_tab_layout)
    private SlidingTabLayout tabLayout;
    @ViewInject(R.id.column_view_pager)
    private ViewPager viewPager;

    private MediaSZPagerAdapter mediaSZPagerAdapter;

    private List<Column> columns;

    public static MediaSZHFragment newInstance() {
        return new MediaSZHFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview();
        setDate();
    }

    private void setDate() {
        columns = new ArrayList<>();
        Column column0 = new Column();
        column0.setName("最新");
        column0.setId(1);
        Column column1 = new Column();
        column1.setName("榜单");
        column1.setId(2);
        Column column2 = new Column();
        column2.setName("订阅");
        column2.setId(3);

        columns.add(column0);
        columns.add(column1);
        columns.add(column2);
        // The columns reach the adapter before setViewPager, so the tab strip finds all three
        // pages when it binds.
        mediaSZPagerAdapter.setTabColumns(columns);

        tabLayout.setViewPager(viewPager);
        ViewUtils.updateTabLayoutTypeFace(context, tabLayout);


        mediaSZPagerAdapter.notifyDataSetChanged();

    }

    private void initview() {
        GrayUitls.setTabTextColors(tabLayout, context);
        mediaSZPagerAdapter = new MediaSZPagerAdapter(getChildFragmentManager(), context);
        viewPager.setAdapter(mediaSZPagerAdapter);
    }
}

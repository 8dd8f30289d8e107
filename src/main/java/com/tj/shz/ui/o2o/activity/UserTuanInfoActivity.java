/*
 * Shows the user's group-buy orders in four tabs, each a UserTuanListFragment whose "order_state"
 * argument is its tab position. initTopTab fills the static tabTitles array, attaches the pager
 * adapter, binds the tab bar to the pager, then writes each tab's title by position.
 */
package com.tj.shz.ui.o2o.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.o2o.fragment.UserTuanListFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_usertuan_info)
public class UserTuanInfoActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.mytuan_tab)
    private TabLayout tabLayout;
    @ViewInject(R.id.mytuan_viewpager)

    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Static, so one array is shared by every instance. Its length of 4 fixes the tab count even
     * before the titles are filled.
     */
    public static final String[] tabTitles = new String[4];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        title.setText("我的团购");
        initTopTab();
    }

    private void initTopTab() {
        tabTitles[0] = "全部";
        tabTitles[1] = "待付款";
        tabTitles[2] = "未消费";
        tabTitles[3] = "退款单";
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Titles are set after setupWithViewPager, which builds the tabs from the adapter;
        // TabPagerAdapter supplies no page titles, so the text is written here. Index i is also
        // the fragment's position.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(tabTitles[i]);
            }
        }
    }

    @Event(value = {R.id.back})
    private void backOnclick(View v) {
        finish();
    }

    /**
     * Answers true to BaseActivity's getScreenCapture hook.
     */
    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh fragment is built per position. For example, position 2 gives order_state 2,
            // which is the "未消费" tab.
            UserTuanListFragment fragment = new UserTuanListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("order_state", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}

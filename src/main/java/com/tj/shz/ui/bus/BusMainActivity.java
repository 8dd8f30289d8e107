/*
 * Builds a four-tab bus screen: a view pager of fragments paired with a tab layout whose tabs use
 * custom icon-and-title views. The inner adapter supplies both the pages and the tab views, and
 * the TAB_ constants index both of them and tabTitles. The selection listener un-highlights the
 * previous tab, pages to the new one, highlights it through setCheckedState, and toggles the
 * search entry and header text. lastSelectedTabPosition is the state it keeps between selections
 * so it can find the tab to un-highlight.
 */
package com.tj.shz.ui.bus;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.basic.EmptyFragment;
import com.tj.shz.ui.bus.fragment.BusChangeFragment;
import com.tj.shz.ui.bus.fragment.BusLineFragment;
import com.tj.shz.ui.bus.fragment.BusStationFragment;
import com.tj.shz.ui.news.NewsListFragment;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.MyViewPager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_bus_main)
public class BusMainActivity extends BaseActivity {
    /**
     * Page positions used by getItem, getTabView and setChecked; they must follow the order of
     * tabTitles.
     */
    private final static int TAB_LINE = 0;
    private final static int TAB_STATION = 1;
    private final static int TAB_CHANGE = 2;
    private final static int TAB_NEWS = 3;

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.bus_search)
    public TextView bus_search;

    @ViewInject(R.id.main_tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.main_view_pager)
    private MyViewPager viewPager;

    /**
     * Starts at 0 to match the tab that onCreate highlights by hand before any selection event.
     */
    private int lastSelectedTabPosition = 0;

    /**
     * Its length sets the page count through getCount, and each index is one of the TAB_
     * positions.
     */
    public static final String[] tabTitles = new String[]{"线路", "站点", "换乘", "信息"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userHeaderText.setText("公交查询");
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The tabs are built from the adapter's titles before the loop below, so the custom views
        // must be attached after these calls.
        tabLayout.setTabsFromPagerAdapter(tabPagerAdapter);

        tabLayout.setOnTabSelectedListener(onTabSelectedListener);

        // The listener is attached after the tabs already exist, so tab 0 gets its checked styling
        // here rather than from onTabSelected.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(tabPagerAdapter.getTabView(i));

            }
            if (i == 0) {
                setCheckedState(tabAt, true);
            }
        }

    }

    /**
     * Binds a new TabViewHolder to the tab's custom view on each call, so the view from getTabView
     * must already be set on the tab.
     */
    private void setCheckedState(TabLayout.Tab tab, boolean checked) {
        View tabView = tab.getCustomView();
        TabViewHolder tabViewHolder = new TabViewHolder();
        x.view().inject(tabViewHolder, tabView);
        tabViewHolder.setChecked(checked, tab.getPosition());
    }


    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // getCount bounds position to the length of tabTitles, so this index stays in range.
            return tabTitles[position];
        }

        /**
         * Example: position 2 gets tabTitles[2] and the unselected change icon; these are the same
         * icons setChecked(false) restores.
         */
        public View getTabView(int position) {
            View view = getLayoutInflater().inflate(R.layout.main_tab_item, null);
            TabViewHolder tabHolder = new TabViewHolder();
            x.view().inject(tabHolder, view);
            tabHolder.tabTitle.setText(tabTitles[position]);
            switch (position) {
                case TAB_LINE:
                    tabHolder.tabIcon.setImageResource(R.mipmap.bus_main_line);
                    break;
                case TAB_STATION:
                    tabHolder.tabIcon.setImageResource(R.mipmap.bus_main_station);
                    break;
                case TAB_CHANGE:
                    tabHolder.tabIcon.setImageResource(R.mipmap.bus_main_change);
                    break;
                case TAB_NEWS:
                    tabHolder.tabIcon.setImageResource(R.mipmap.bus_info_gray);
                    break;
            }
            return view;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment; a position outside the four constants falls back to
            // EmptyFragment.
            if (position == TAB_LINE)
                return new BusLineFragment();
            else if (position == TAB_STATION)
                return new BusStationFragment();
            else if (position == TAB_CHANGE)
                return new BusChangeFragment();
            else if (position == TAB_NEWS)
                return NewsListFragment.newInstance(743);
            return new EmptyFragment();
        }

        /**
         * The empty body skips FragmentPagerAdapter's detach, so fragments that move out of the
         * pager's range keep their views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }


    public class TabViewHolder {
        @ViewInject(R.id.main_tab_icon)
        public ImageView tabIcon;
        @ViewInject(R.id.main_tab_title)
        public TextView tabTitle;

        /**
         * Checked titles take the color resolved from ViewUtils.getThemeColor, unchecked ones a
         * fixed color; a position outside the four constants keeps its current icon.
         */
        public void setChecked(boolean checked, int position) {
            if (checked) {
                tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
                switch (position) {
                    case TAB_LINE:
                        tabIcon.setImageResource(R.mipmap.bus_main_line_selected);
                        break;
                    case TAB_STATION:
                        tabIcon.setImageResource(R.mipmap.bus_main_station_selected);
                        break;
                    case TAB_CHANGE:
                        tabIcon.setImageResource(R.mipmap.bus_main_change_selected);
                        break;
                    case TAB_NEWS:
                        tabIcon.setImageResource(R.mipmap.bus_info_blue);
                        break;
                }
            } else {
                tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
                switch (position) {
                    case TAB_LINE:
                        tabIcon.setImageResource(R.mipmap.bus_main_line);
                        break;
                    case TAB_STATION:
                        tabIcon.setImageResource(R.mipmap.bus_main_station);
                        break;
                    case TAB_CHANGE:
                        tabIcon.setImageResource(R.mipmap.bus_main_change);
                        break;
                    case TAB_NEWS:
                        tabIcon.setImageResource(R.mipmap.bus_info_gray);
                        break;
                }

            }
        }
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Example: moving from tab 0 to tab 2 resets tab 0's icon and color, jumps the pager
            // to 2, checks tab 2 and stores 2 for the next selection.
            TabLayout.Tab lastTab = tabLayout.getTabAt(lastSelectedTabPosition);
            setCheckedState(lastTab, false);

            // false makes the pager jump to the page without a scroll animation.
            viewPager.setCurrentItem(tab.getPosition(), false);
            setCheckedState(tab, true);

            lastSelectedTabPosition = tabLayout.getSelectedTabPosition();
            // The search entry shows only on the transfer tab, and the header is shortened only
            // on the info tab.
            if (tab.getPosition() == TAB_CHANGE) {
                bus_search.setVisibility(View.VISIBLE);
            } else {
                bus_search.setVisibility(View.GONE);
            }
            if (tab.getPosition() == TAB_NEWS) {
                userHeaderText.setText("公交");
            } else {
                userHeaderText.setText("公交查询");
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * The header's back control closes the screen, as on the other bus screens.
     */
    @Event(R.id.userHeaderBackIcon)
    private void cancleClick(View view) {
        finish();
    }
}

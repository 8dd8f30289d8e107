/*
 * Hosts three program-schedule tabs for one channel, one list fragment per day, and tracks which
 * tab and row are playing so the activity's "正在播放" banner can be shown or hidden. init reads the
 * channel from the arguments, builds a state pager whose getItem creates each ProgramListFragment
 * and records it in fragmentMap, and opens on the last tab. List fragments report the playing row
 * through setIndex and currentPlayListPosition. onGotoPlay then marks that row as live or review,
 * and setNoticeClick jumps back to it. setActivity must be called before any banner update,
 * because setTopnoticeShow reads the activity's fields.
 */
package com.tj.shz.ui.television.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.bean.Channel;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.television.activity.TVDetailActivity;
import com.tj.shz.ui.television.adapter.ProgramListAdapter;
import com.tj.shz.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 电视直播列表TAB  “前天”、“昨天”、“今天”
 *
 */
public class ProgramDateFragment extends BaseFragment {
    /**
     * Replaced in init by Utils.getThreeDaysDate. getItem indexes it by tab position, so it needs
     * at least as many entries as tabTitles.
     */
    private List<Date> dateList = new ArrayList<>();
    @ViewInject(R.id.program_tab)
    private TabLayout tabLayout;
    @ViewInject(R.id.program_viewpager)
    private ViewPager viewPager;
    /**
     * Tabs run from oldest to newest, so position 2, the last one, is today. getCount returns this
     * array's length.
     */
    public static final String[] tabTitles = new String[]{"前天", "昨天", "今天"};
    private TabPagerAdapter pagerAdapter;
    /**
     * Static, so each newInstance call replaces the listeners for every instance. getItem hands
     * them on to each list fragment.
     */
    private static TVDetailActivity.ReviewListener reviewListener;
    private static TVDetailActivity.LiveListener liveListener;
    private static TVDetailActivity.ReservationListener resertListener;
    private int channel_id;
    /**
     * Tab the user is viewing. It starts at 2 to match the last tab that init selects.
     */
    private int currentViewPagerPosition=2;
    /**
     * Playing row passed in by setIndex. It stays -1 until a list finds a playing program.
     */
    private int index = -1;
    public int currentPlayListPosition;
    /**
     * Filled in getItem, and by a list the system restores, keyed by tab position. Entries stay
     * after the state adapter drops a page, so a lookup can hit a fragment whose view is gone, and
     * get() returns null for a tab never created.
     */
    public SparseArray<ProgramListFragment> fragmentMap = new SparseArray<>();
    private Channel channel;
    private TVDetailActivity activity;
    /**
     * Tab holding the playing program, set by onGotoPlay. It differs from currentViewPagerPosition
     * while the user browses another day.
     */
    private int currentPlayTabPosition=2;
    /**
     * Read by onGotoPlay to mark the playing row as live (true) or as review (false).
     */
    private boolean isLivePlay = true;//判断是否是直播成功的,默认直播

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_program_date_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public static ProgramDateFragment newInstance(TVDetailActivity.LiveListener liveListener, TVDetailActivity.ReviewListener reviewListener, TVDetailActivity.ReservationListener resertListener) {
        ProgramDateFragment fragment = new ProgramDateFragment();
        ProgramDateFragment.liveListener = liveListener;
        ProgramDateFragment.reviewListener = reviewListener;
        ProgramDateFragment.resertListener = resertListener;
        return fragment;
    }

    public void setIsLivePlay(boolean isLivePlay)
    {
        this.isLivePlay = isLivePlay;
    }

    private void init() {
        channel_id = getArguments().getInt("channel_id");
        channel = (Channel) getArguments().getSerializable("channel");
        dateList = Utils.getThreeDaysDate();
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        // The adapter supplies no page titles, so each tab that setupWithViewPager creates is
        // labelled here from tabTitles by index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)
                tab.setText(tabTitles[i]); // 设置tab上的文字
        }
        // Opens on the last tab. For three dates that is position 2, which matches the starting
        // values of currentViewPagerPosition and currentPlayTabPosition.
        viewPager.setCurrentItem(dateList.size() - 1);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Clears the live and review marks on every list created so far. It then marks row index in
     * the list of the viewed tab, using isLivePlay to choose live or review, and records that tab
     * and row as the playing position for setNoticeClick. Call setIndex and setIsLivePlay before
     * this method. It does nothing when no list exists yet.
     */
    public void onGotoPlay() {
        if (null != fragmentMap && fragmentMap.size() > 0) {
            for (int i = 0; i < fragmentMap.size(); i++) {
                ProgramListFragment fragment = fragmentMap.valueAt(i);
                fragment.getAdapter().setIsReview(false);
                fragment.getAdapter().setIsLive(false);
                fragment.getAdapter().notifyDataSetChanged();
            }
            // Can be null if this tab's page was never created; then nothing is marked.
            ProgramListFragment programListFragment = fragmentMap.get(currentViewPagerPosition);
            if (programListFragment == null) {
                return;
            }
            ProgramListAdapter adapter = programListFragment.getAdapter();

            if(isLivePlay)
            {
                adapter.setIsLive(true);
                adapter.setIsReview(false);
            }
            else
            {
                adapter.setIsReview(true);
                adapter.setIsLive(false);
            }

            adapter.setCureentIndex(index);
            currentPlayTabPosition = currentViewPagerPosition;
            currentPlayListPosition = index;
            adapter.notifyDataSetChanged();
        }
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Passing false switches the page without the swipe animation.
            viewPager.setCurrentItem(tab.getPosition(), false);
            currentViewPagerPosition = tab.getPosition();
            // A day other than the playing one always shows the banner. On the playing day the
            // banner is hidden only while that list reports its playing row as on screen. Example:
            // playing on tab 2, the user picks tab 0, so the banner is shown; back on tab 2 with
            // the row visible, it is hidden.
            if (currentPlayTabPosition != currentViewPagerPosition) {
                setTopnoticeShow(true);
            } else {
                if (null != fragmentMap && fragmentMap.size() > 0) {
                    // get() returns null if the playing tab's fragment was never created; the
                    // banner is then shown.
                    ProgramListFragment playFragment = fragmentMap.get(currentPlayTabPosition);
                    boolean isInVisible = playFragment != null && playFragment.isInVisible;
                    if (isInVisible) {
                        setTopnoticeShow(false);
                    } else {
                        setTopnoticeShow(true);
                    }
                }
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
     * A state adapter can destroy off-screen pages and call getItem again later, so each call
     * builds a new list fragment and overwrites its map entry.
     */
    public  class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ProgramListFragment fragment = ProgramListFragment.newInstance(liveListener, reviewListener, resertListener);
            Date date = dateList.get(position);
            //将日期转换成当前字符串形式
            String scheduleDate = Utils.formatDataM(date, "yyyyMMdd");
            Bundle bundle = new Bundle();
            bundle.putString("scheduleDate", scheduleDate);
            bundle.putInt("datePosition",position);
            bundle.putInt("channel_id", channel_id);
            bundle.putSerializable("channel", channel);
            // Passed by setter, not in the bundle, so a list fragment restored by the system comes
            // back with dateFragment null and takes its parent fragment instead.
            fragment.setDateFragment(ProgramDateFragment.this);
            fragment.setArguments(bundle);
            fragmentMap.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    /**
     * 设置当前播放的置顶item显示
     */
    public void setTopnoticeShow(boolean isNoticeShow) {
        // The banner is shown only when asked for and the activity has a current program name.
        // TextUtils.isEmpty treats both a null and an empty name as missing, which hides the
        // banner.
        if (isNoticeShow) {
            if(TextUtils.isEmpty(activity.currentPlayName))
            {
                activity.top_notice.setVisibility(View.GONE);
            }else{
                activity.top_notice.setVisibility(View.VISIBLE);
                activity.top_notice.setText("正在播放：" + activity.currentPlayName);
            }
        } else {
            activity.top_notice.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a tap on the banner: hides it, switches the pager to the playing tab, then
     * highlights and scrolls to the playing row. Setting isInVisible to true keeps onTabSelected
     * from showing the banner again on that tab. If that tab's list was never created, the method
     * stops after the pager switch.
     */
    public void setNoticeClick() {
        setTopnoticeShow(false);
        viewPager.setCurrentItem(currentPlayTabPosition);
        ProgramListFragment fragment = fragmentMap.get(currentPlayTabPosition);
        if (fragment == null) {
            return;
        }
        ProgramListAdapter adapter = fragment.getAdapter();
        adapter.setCureentIndex(currentPlayListPosition);
        fragment.moveToPosition(currentPlayListPosition);
        fragment.isInVisible = true;
        adapter.notifyDataSetChanged();
    }

    public void setActivity(TVDetailActivity activity) {
        this.activity = activity;
    }
}

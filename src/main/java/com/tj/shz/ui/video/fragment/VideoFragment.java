/*
 * Shows a titled tab bar over a swipeable pager whose pages come from a column list requested from
 * the server. Three fixed columns are always put at the front of that list, whether or not the
 * request succeeds. The list is shared by the fragment and its pager adapter, which picks a page
 * fragment type from each column's flags. Event bus messages switch the visible tab, either by
 * column name or by index. The view setup must finish before the request, because the request's
 * callbacks use the adapter.
 */
package com.tj.shz.ui.video.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.event.VideoEvent;
import com.tj.shz.modules.LiveFragment;
import com.tj.shz.ui.audio.AudioListFragment;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.television.fragment.TVListNewFragment;
import com.tj.shz.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

// 视频 首页
@ContentView(R.layout.fragment_video)
public class VideoFragment extends BaseFragment {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.column_view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.column_tab_layout)
    private TabLayout tabLayout;

    private TabPagerAdapter pagerAdapter;
    public List<Column> columns;
    private String nodeCode;
    /**
     * Only pages built in the plain-column branch of getItem are recorded here, keyed by pager
     * position; audio pages and pages with subcolumns are not stored.
     */
    public SparseArray<BaseFragment> fragmentList = new SparseArray<>();

    public VideoFragment() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs first so that pagerAdapter exists before any request callback uses it.
        init();
        EventBus.getDefault().register(this);
        getColumn();
    }

    private void init() {
        title.setText("直播");
        // The child fragment manager is used, so the page fragments belong to this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter {
        private List<Column> tabColumns;

        public void setTabColumns(List<Column> tabColumns) {
            this.tabColumns = tabColumns;
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Checks run in a fixed order: subcolumns first, then live, radio, live room, audio, and
         * anything else becomes a video list for that column id. For example, a fixed TV column
         * becomes TVListNewFragment.newInstance(1) and the radio column becomes newInstance(2).
         */
        @Override
        public Fragment getItem(int position) {
            Fragment pageFragment;
            Column tabColumn = tabColumns.get(position);
            if (tabColumn.isExistSubcolumn()) {
                pageFragment = ChildTabFragment.newInstance(tabColumn.getId());
            } else {
                BaseFragment fragment = null;
                if (tabColumn.isLiveType()) {
                    fragment = TVListNewFragment.newInstance(1);
                } else if (tabColumn.isRadioType()) {
                    fragment = TVListNewFragment.newInstance(2);
                } else if (tabColumn.isLiveRoomType()) {
                    fragment = new LiveFragment();
                } else if (tabColumn.isAudioType()) {
                    pageFragment = AudioListFragment.newInstance(tabColumn.getId());
                    return pageFragment;
                } else {
                    fragment = VideoListFragment.newInstance(tabColumn.getId());
                }

                if (fragment != null) {
                    fragmentList.put(position, fragment);
                    return fragment;
                } else {
                    return VideoListFragment.newInstance(0);
                }
            }
            return pageFragment;
        }

        @Override
        public int getCount() {
            // The count is zero until setTabColumns is called, so getItem and getPageTitle are
            // never asked for a position before the list exists.
            return tabColumns == null ? 0 : tabColumns.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabColumns.get(position).getName();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * 返回 POSITION_NONE，使 notifyDataSetChanged 时所有页面被销毁并重新创建
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Reaches the tab strip through reflection on a field named mTabStrip. If that field is
     * absent, the exception is printed and the tabs stay as they were.
     */
    public void setTabLine(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayout1 = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout1.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout llTab = null;
            try {
                llTab = (LinearLayout) tabStrip.get(tabLayout);
                for (int i = 0; i < llTab.getChildCount(); i++) {
                    View child = llTab.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    // Width 0 with weight 1 makes every tab take an equal share of the strip.
                    // Padding is cleared, so only the given margins separate the tabs.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    // The margins are given in dip and converted to pixels for this context.
                    params.setMarginStart(Utils.dip2px(context, leftDip));
                    params.setMarginEnd(Utils.dip2px(context, rightDip));
                    child.setLayoutParams(params);
                    child.invalidate();
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(VideoEvent event) {
        // A non-empty column name wins over the index. If more than one tab has that name, the
        // last match ends up selected.
        if (!TextUtils.isEmpty(event.column)) {
            // columns stays null until the request finishes, so an event that arrives earlier with
            // a name is ignored.
            for (int i = 0; columns != null && i < columns.size(); i++) {
                if (columns.get(i).getName().equals(event.column)) {
                    viewPager.setCurrentItem(i);
                }
            }
        } else {
            // With no name, event.i is used directly as the pager position.
            viewPager.setCurrentItem(event.i);
        }
    }

    private void getColumn() {
        // The node code is kept in a field because the parser in onSuccess needs the same value.
        nodeCode = ConfigKeep.getNodeCode();
        Api.listSubscribeColumn(ConfigKeep.getNodeCode(), "9", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    columns = JsonParser.listSubscribeColumn(s, nodeCode);
                    // After injection the list looks like [live room, 电视, 广播, server columns...].
                    // For example, server columns A and B give five tabs with A at position 3.
                    injectFixedColumn(columns);
                    pagerAdapter.setTabColumns(columns);
                    pagerAdapter.notifyDataSetChanged();
                    // Tab widths are set only after a successful load, so after an error the tabs
                    // keep their default layout.
                    setTabLine(tabLayout, 0,0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On error only the fixed tabs go into columns and are handed to the adapter.
                injectFixedColumn(columns);
                pagerAdapter.setTabColumns(columns);
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Inserts at positions 0, 1 and 2 in that order, so the three fixed tabs keep a fixed order in
     * front of any list already present. Each call adds them again.
     */
    private void injectFixedColumn(List<Column> columns) {
        if (columns == null)
            columns = new ArrayList<>();
        Column liveRoom = new Column();
        liveRoom.setName(getString(R.string.home_column_live));
        liveRoom.setType(Column.Type.LIVEROOM);
        columns.add(0, liveRoom);

        Column live = new Column();
        live.setName("电视");
        live.setType(Column.Type.LIVE);
        columns.add(1, live);

        Column mode = new Column();
        mode.setName("广播");
        mode.setType(Column.Type.RADIO);
        columns.add(2, mode);

        if (this.columns == null)
            this.columns = new ArrayList<>();
        // The field now points at the list that got the fixed columns, which is also the list the
        // caller then passes to the adapter.
        this.columns = columns;
    }
}

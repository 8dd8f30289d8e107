/*
 * Shows the user's history or favourites as tabs. The isHistory intent extra picks the header
 * text, and initView builds an ordered list of Column objects whose order sets both the ViewPager
 * pages and the tab titles. Each page is a UserNewsHistoryFragment given a categoryId and the
 * isHistory flag. fragmentMap keeps the fragment for each position, so the header's edit and done
 * buttons and page changes can reach the current page's UserNewsHistoryAdapter. The two buttons
 * are always shown opposite each other and mirror that adapter's editable state.
 */
package com.tj.shz.ui.history;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.history.adapter.UserNewsHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HistoryActivity extends BaseActivityByDust {

    /**
     * Key of the intent extra; it is also reused as the argument key passed to each fragment.
     */
    public static final String EXTRA_IS_HISTORY = "isHistory";

    /**
     * Defaults to false, so an intent without the extra opens the favourites view.
     */
    private boolean isHistory = false;

    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.usercompletemodify)
    private TextView usercompletemodify;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;

    /**
     * tablayout布局
     */
    @ViewInject(R.id.column_tab_layout_history)
    private TabLayout tablayout;

    /**
     * viewpager布局
     */
    @ViewInject(R.id.column_view_pager_history)
    private ViewPager viewpager;

    private List<Column> columns;
    private HistoryAdapter historyAdapter;
    /**
     * Filled by position inside instantiateItem. A page whose fragment has not been instantiated
     * yet has no entry, so a lookup returns null.
     */
    private SparseArray<UserNewsHistoryFragment> fragmentMap = new SparseArray<UserNewsHistoryFragment>();

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        // A missing extra reads as false and selects the favourites header.
        isHistory = getIntent().getBooleanExtra(EXTRA_IS_HISTORY, false);
        if (isHistory) {
            userHeaderText.setText("我的历史");
        } else {
            userHeaderText.setText("我的收藏");
        }
        userAddressAdd.setTextSize(18);
        userAddressAdd.setText("编辑");
        usercompletemodify.setText("完成");
        initView();
    }

    private void initView() {
        // Positions in this list are the page positions: news 0, video 1, gallery 2, audio 3,
        // whichever branch runs.
        columns = new ArrayList<Column>();
        Column news = new Column();
        news.setType(Column.Type.NEWS);
        news.setName("新闻");
        Column video = new Column();
        video.setType(Column.Type.VIDEO);
        video.setName("视频");
        Column live = new Column();
        live.setType(Column.Type.LIVE);
        live.setName("电视");
        Column gallery = new Column();
        gallery.setType(Column.Type.GALLERY);
        gallery.setName("图集");
        Column groupbuy = new Column();
        groupbuy.setType(Column.Type.GROUPBUY);
        groupbuy.setName("团购");
        Column seller = new Column();
        seller.setType(Column.Type.SELLER);
        seller.setName("商家");
        Column audio = new Column();
        audio.setType(Column.Type.AUDIO);
        audio.setName("音频");
        if (isHistory) {
            columns.add(news);
            columns.add(video);
            columns.add(gallery);
            columns.add(audio);
        } else {
            columns.add(news);
            columns.add(video);
            columns.add(gallery);
            columns.add(audio);
        }
        // getItem reads the activity's columns list, so the list must be filled before the adapter
        // is attached.
        historyAdapter = new HistoryAdapter(getSupportFragmentManager());
        // The flag is set before setAdapter, so the first fragments created by getItem already
        // carry it.
        historyAdapter.setIsHistory(isHistory);
        viewpager.setAdapter(historyAdapter);
        // Tab titles come from getPageTitle, which returns each column's name.
        tablayout.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On each page selection the edit and done buttons are reset from the selected
                // page's adapter, because every page keeps its own editable flag.
                if (fragmentMap != null) {
                    UserNewsHistoryAdapter userhistoryadapter = fragmentMap.get(position).getAdapter();
                    boolean isEditable = userhistoryadapter.isEditable();
                    if (isEditable) {
                        userAddressAdd.setVisibility(View.GONE);
                        usercompletemodify.setVisibility(View.VISIBLE);
                    } else {
                        userAddressAdd.setVisibility(View.VISIBLE);
                        usercompletemodify.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    class HistoryAdapter extends FragmentPagerAdapter {
        /**
         * Replaced on every getItem call; each fragment gets its own fresh Bundle.
         */
        private Bundle bundle;
        private boolean isHistory = false;

        public HistoryAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setIsHistory(boolean isHistory) {
            this.isHistory = isHistory;
        }

        @Override
        public Fragment getItem(int position) {
            bundle = new Bundle();
            // categoryId is the ordinal of the column's history type, not the tab position. For
            // example, the gallery tab at position 2 sends the ordinal of its history type.
            int type = columns.get(position).getHistoryType().ordinal();
            bundle.putInt("categoryId", type);
            bundle.putBoolean(EXTRA_IS_HISTORY, isHistory);
            UserNewsHistoryFragment mFragment = new UserNewsHistoryFragment();
            mFragment.setArguments(bundle);
            // The map is also updated in instantiateItem, so fragments restored by the
            // FragmentManager are put back into it.
            fragmentMap.put(position, mFragment);
            return mFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment already held by the FragmentManager without calling
            // getItem, so storing it here keeps the map current for that position.
            Object item = super.instantiateItem(container, position);
            fragmentMap.put(position, (UserNewsHistoryFragment) item);
            return item;
        }

        @Override
        public int getCount() {
            // The page count follows the columns list, which holds four entries.
            return columns.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Defers to FragmentPagerAdapter, which keeps existing pages in place when
            // notifyDataSetChanged runs.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title at a position is the name of the column at the same index.
            return columns.get(position).getName();
        }
    }

    /**
     * Handles both header buttons: edit makes the current page's list editable, and done turns
     * editing off again.
     */
    @Event(value = {R.id.userAddressAdd, R.id.usercompletemodify})
    private void onEditClick(View view) {
        // Finds the current page's fragment by its position in fragmentMap, which instantiateItem
        // fills.
        UserNewsHistoryFragment historyfragment = fragmentMap.get(viewpager.getCurrentItem());
        UserNewsHistoryAdapter userhistoryadapter = historyfragment.getAdapter();
        // Only the current page's adapter changes; other pages keep their own editable state, and
        // onPageSelected syncs the buttons to it when they are shown.
        if (view.getId() == R.id.userAddressAdd) {
            userAddressAdd.setVisibility(View.GONE);
            usercompletemodify.setVisibility(View.VISIBLE);
            userhistoryadapter.setIsEditable(true);
            userhistoryadapter.notifyDataSetChanged();
        } else {
            userAddressAdd.setVisibility(View.VISIBLE);
            usercompletemodify.setVisibility(View.GONE);
            userhistoryadapter.setIsEditable(false);
            userhistoryadapter.notifyDataSetChanged();
        }
    }

    @Event(value = {R.id.icon_back})
    private void onBackIconClicked(View view) {
        this.finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_history;
    }

}

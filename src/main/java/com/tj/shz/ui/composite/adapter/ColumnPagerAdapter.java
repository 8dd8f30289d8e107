/*
 * Builds one pager page per tab column and uses the column name as the tab title. getItem chooses
 * the fragment: a column with subcolumns gets the multi-column tab page, the id -9 gets a fixed
 * home fragment, and otherwise the column type decides, with a plain news list as the fallback.
 * getItemPosition always returns POSITION_NONE, so notifyDataSetChanged recreates every page after
 * setTabColumns. The home-page flag changes only the top ratio of the news page at position 0.
 */
package com.tj.shz.ui.composite.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tj.shz.bean.Column;
import com.tj.shz.modules.CompositeFragment;
import com.tj.shz.modules.LiveFragment;
import com.tj.shz.ui.audio.AudioListFragment;
import com.tj.shz.ui.colorfulbar.ColorfulBarHomeFragment;
import com.tj.shz.ui.composite.MultipleColunmTabFragment;
import com.tj.shz.ui.gallery.fragment.GalleryListFragment;
import com.tj.shz.ui.news.NewsListFragment;
import com.tj.shz.ui.politics.PoliticsFragment;
import com.tj.shz.ui.video.fragment.VideoListFragment;
import com.tj.shz.ui.videorfb.ShortVideoFragment;
import com.tj.shz.ui.videorfb.VideoPlayerTabVTFragment;

import java.util.ArrayList;
import java.util.List;

public class ColumnPagerAdapter extends FragmentStatePagerAdapter {

    public static final String TAG= ColumnPagerAdapter.class.getSimpleName();
    private List<Column> tabColumns;
    private Context context;
    ColumnNoExitListener mColumnNoExitListener;
    private CompositeFragment.MyScrollListener myScrollListener;
    private boolean isHompePage;

    /**
     * A null argument is stored as an empty list. Until this setter is first called, tabColumns is
     * null and getCount returns 0.
     */
    public void setTabColumns(List<Column> tabColumns) {
        if (tabColumns == null) {
            tabColumns = new ArrayList<>();
        }
        this.tabColumns = tabColumns;
    }

    public ColumnPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public ColumnPagerAdapter(FragmentManager fm, Context context,CompositeFragment.MyScrollListener myScrollListener) {
        super(fm);
        this.context = context;
        this.myScrollListener=myScrollListener;
    }

    public void setisHompePage(boolean ishompepage){
        isHompePage=ishompepage;
    }

    @Override
    public Fragment getItem(int i) {
        Column column = tabColumns.get(i);
        if (column.isExistSubcolumn()) {
            return MultipleColunmTabFragment.newInstance(column.getId());

        }
        if(column.getId()==-9){
            return new ColorfulBarHomeFragment();
        }
        else if (column.getType() == Column.Type.VIDEO) {
            return ShortVideoFragment.newInstance(column.getId());
        }
        else if (column.getType() == Column.Type.NEWS) {
            NewsListFragment newsListFragment = NewsListFragment.newInstance(column.getId(),column.getHomePageChannel());
            // On the home page the first tab's news list is given a 4:3 top ratio, and every other
            // news tab is given 16:9.
            if(isHompePage&&i==0) {
                newsListFragment.setTopViewHodleRata(4, 3);
            }else{
                newsListFragment.setTopViewHodleRata(16, 9);
            }
            return newsListFragment;
        }
        else if (column.getType() == Column.Type.VIDEO) {
            return VideoListFragment.newInstance(column.getId());
        }
        else if (column.isLiveType()) {
            //视频直播
            return VideoPlayerTabVTFragment.newInstance(1);
        } else if (column.getType() == Column.Type.LIVEROOM) {
            return new LiveFragment();
        } else if (column.getType() == Column.Type.GALLERY) {
            return GalleryListFragment.newInstance(column.getId());
        } else if (column.getType() == Column.Type.AUDIO) {
            return AudioListFragment.newInstance(column.getId());
        } else if (column.getType() == Column.Type.POLITICS) {
            PoliticsFragment politicsFragment=new PoliticsFragment();
            politicsFragment.setColumnId(column.getId());
            return politicsFragment;
        } else {
            return NewsListFragment.newInstance(column.getId());
        }
    }

    @Override
    public int getCount() {
        if (tabColumns != null) {
            return tabColumns.size();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Column column = tabColumns.get(position);
        return column.getName();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every fragment as gone makes the pager drop and recreate all pages on
        // notifyDataSetChanged, which is how a changed tab list takes effect.
        return POSITION_NONE;
    }

    public void setmColumnNoExitListener(ColumnNoExitListener mColumnNoExitListener) {
        this.mColumnNoExitListener = mColumnNoExitListener;
    }

    public interface ColumnNoExitListener
    {
        void noColumnException();
    }
}

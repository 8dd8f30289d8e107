/*
 * Supplies a ViewPager with one fragment per tab column, choosing the fragment class from each
 * Column's sub-column flag, its id and its type. Callers pass the column list through
 * setTabColumns and then call notifyDataSetChanged. Because getItemPosition reports every page as
 * gone, the pager rebuilds all pages from the new list rather than keeping the fragments it
 * already has.
 */
package com.tj.shz.ui.life.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tj.shz.bean.Column;
import com.tj.shz.modules.LiveFragment;
import com.tj.shz.ui.audio.AudioListFragment;
import com.tj.shz.ui.composite.MultipleColunmTabFragment;
import com.tj.shz.ui.gallery.fragment.GalleryListFragment;
import com.tj.shz.ui.life.LifeFragment;
import com.tj.shz.ui.myshow.fragment.ColumnMyshowFragment;
import com.tj.shz.ui.news.NewsListFragment;
import com.tj.shz.ui.video.fragment.VideoListFragment;
import com.tj.shz.utils.L;

import java.util.ArrayList;
import java.util.List;

public class LifePagerAdapter extends FragmentStatePagerAdapter {
	
	public final static String TAG = LifePagerAdapter.class.getSimpleName();
	private List<Column> tabColumns;
	private boolean isHompePage;
	public void setTabColumns(List<Column> tabColumns) {
		// A null list is replaced with an empty one, so getCount reports 0 and the pager never
		// asks getItem for a page of a cleared list.
		this.tabColumns = tabColumns == null ? new ArrayList<Column>() : tabColumns;
	}
	private Context context;
	public LifePagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}
	public LifePagerAdapter(FragmentManager fm, Context context,
			LifeFragment.MyScrollListener myScrollListener) {
		super(fm);
		this.context = context;
	}

	public void setisHompePage(boolean isHompePage) {
		this.isHompePage = isHompePage;
	}

	@Override
	public Fragment getItem(int position) {
		// The order of the checks matters. A column with sub-columns always gets the multi-tab
		// fragment whatever its type, and the id -7 check comes before any type check. Any type
		// not matched below falls back to a news list built without the home-page channel
		// argument.
		Column column = tabColumns.get(position);
		if (column.isExistSubcolumn()) {
			return MultipleColunmTabFragment.newInstance(column.getId());
		}else if(column.getId()==-7){
			return new ColumnMyshowFragment();
		}else{
			if(column.getType() == Column.Type.NEWS){
				return NewsListFragment.newInstance(column.getId(),column.getHomePageChannel());
			}else if(column.getType() == Column.Type.VIDEO){
				return  VideoListFragment.newInstance(column.getId());
			}else if(column.getType() == Column.Type.LIVEROOM){
				return new LiveFragment();
			}
			else if(column.getType() == Column.Type.GALLERY){
				return GalleryListFragment.newInstance(column.getId());
			}else if(column.getType() == Column.Type.AUDIO){
				return AudioListFragment.newInstance(column.getId());
			}else {
				return NewsListFragment.newInstance(column.getId());
			}
		}
	}

	@Override
	public int getCount() {
		// Until setTabColumns is first called the list is null, so this returns 0 and the pager
		// requests no items.
		if (tabColumns!=null)
		return tabColumns.size();
		return 0;
	}
	
    @Override
    public CharSequence getPageTitle(int position) {
		L.i(TAG, "getPageTitle " + tabColumns.get(position).getName());
        return tabColumns.get(position).getName();
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes FragmentStatePagerAdapter destroy and recreate every page on
        // notifyDataSetChanged, which is what lets a replaced column list take effect.
        return POSITION_NONE;
    }
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	ColumnNoExitListener mColumnNoExitListener;

    public void setmColumnNoExitListener(ColumnNoExitListener mColumnNoExitListener) {
        this.mColumnNoExitListener = mColumnNoExitListener;
    }

    public interface ColumnNoExitListener{
		public void noColumnException();
	}

}

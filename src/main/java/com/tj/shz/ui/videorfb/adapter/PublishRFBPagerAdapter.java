/*
 * Turns a list of columns into tab fragments for a FragmentStatePagerAdapter, trying three rules
 * in order. A column with sub-columns becomes a multi-column tab, one of the fixed ids -2 to -6
 * becomes its special page, and otherwise the column type picks a news, short-video, live, audio
 * or fallback news fragment. setTabColumns supplies the list that getItem, getCount and
 * getPageTitle read. Because POSITION_NONE is always returned, every page is rebuilt after
 * notifyDataSetChanged.
 */
package com.tj.shz.ui.videorfb.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tj.shz.bean.Column;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.modules.LiveFragment;
import com.tj.shz.ui.audio.AudioListFragment;
import com.tj.shz.ui.composite.MultipleColunmTabFragment;
import com.tj.shz.ui.liveroom.LiveFragmentTab;
import com.tj.shz.ui.news.NewsListFragment;
import com.tj.shz.ui.pager.PagerWebFragment;
import com.tj.shz.ui.videorfb.LiveRFBPublicshFragment;
import com.tj.shz.ui.videorfb.MediaSZHFragment;
import com.tj.shz.ui.videorfb.ShortVideoFragment;
import com.tj.shz.ui.videorfb.VideoPlayerTabVTFragment;

import java.util.ArrayList;
import java.util.List;

public class PublishRFBPagerAdapter extends  FragmentStatePagerAdapter {
    public static final String TAG = PublishRFBPagerAdapter.class.getSimpleName();
    private Context context;
    private List<Column> tabColumns;//子栏目
    private boolean isHompePage = false;
    private com.tj.shz.ui.videorfb.LiveRFBPublicshFragment.MyScrollListener myScrollListener;


    /**
     * A null argument becomes an empty list; the method must be called before getItem or
     * getPageTitle, since tabColumns starts null.
     */
    public void setTabColumns(List<Column> list){
        if(list == null){
            list = new ArrayList<Column>();
        }
        this.tabColumns = list;
    }

    public PublishRFBPagerAdapter(FragmentManager fm, Context context){
        super(fm);
        this.context = context;
    }

    public PublishRFBPagerAdapter(FragmentManager fm, Context context, com.tj.shz.ui.videorfb.LiveRFBPublicshFragment.MyScrollListener myScrollListener){
        super(fm);
        this.context = context;
        this.myScrollListener = myScrollListener;
    }


    public void setisHompePage(boolean flag){
        this.isHompePage = flag;
    }


    @Override
    public Fragment getItem(int position) {
        // Because the sub-column check comes first, a column with sub-columns opens a multi-column
        // tab even if its id is one of the fixed negative ids.
        Column model = tabColumns.get(position);

        //多级栏目
        if (model.isExistSubcolumn()) {
            return MultipleColunmTabFragment.newInstance(model.getId());
        }
        // 固定负数id的特殊栏目
        if (model.getId() == -2) {
            return new LiveFragmentTab();
        } else if (model.getId() == -3) {
            // Ids -3 and -4 share VideoPlayerTabVTFragment and are told apart only by the argument
            // 1 or 2.
            return VideoPlayerTabVTFragment.newInstance(1);
        } else if (model.getId() == -4) {
            return VideoPlayerTabVTFragment.newInstance(2);
        } else if (model.getId() == -5) {
            return MediaSZHFragment.newInstance();
        } else if (model.getId() == -6) {
            // Id -6 reads a stored H5 address with an empty default and falls back to the built-in
            // address when nothing has been stored.
            String h5FirstAddress = ConfigKeep.getString("KEY_DB_H5_ADDRESS", "");
            return PagerWebFragment.newsInstance(TextUtils.isEmpty(h5FirstAddress) ? "https://newspaper.example/h5/" : h5FirstAddress);
        }
        if (model.getType() == Column.Type.NEWS) {
            // NEWS also passes the column's home-page channel. VIDEO opens ShortVideoFragment with
            // the column's own id, so the same type leads to a different fragment than in
            // LiveRFBPagerAdapter.
            return NewsListFragment.newInstance(model.getId(), model.getHomePageChannel());
        } else if (model.getType() == Column.Type.VIDEO) {
            return ShortVideoFragment.newInstance(model.getId());
        } else if (model.getType() == Column.Type.LIVEROOM) {
            return new LiveFragment();
        } else if (model.getType() == Column.Type.AUDIO) {
            return AudioListFragment.newInstance(model.getId());
        } else {
            return NewsListFragment.newInstance(model.getId());
        }
    }

    @Override
    public int getCount() {
        if(tabColumns!= null){
            return tabColumns.size();
        }else{
            return 0;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabColumns.get(position).getName();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    ColumnNoExitListener mColumnNoExitListener;

    public void setmColumnNoExitListener(ColumnNoExitListener listener) {
        this.mColumnNoExitListener = listener;
    }

    /**
     * Callback type registered through setmColumnNoExitListener, with a single noColumnException
     * method.
     */
    public interface ColumnNoExitListener {
        void noColumnException();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every existing page is reported as gone, so a changed tab list always rebuilds its
        // fragments.
        return POSITION_NONE;
    }
}

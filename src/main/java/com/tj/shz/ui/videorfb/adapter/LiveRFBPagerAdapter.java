/*
 * Maps each Column in a fixed list to a page fragment for a FragmentPagerAdapter, checking the
 * column name first and the column type second. getCount and getPageTitle read the same list, so
 * its order sets both the tab order and the tab titles. The pager calls getItem only when the
 * FragmentManager does not already hold a fragment for that position.
 */
package com.tj.shz.ui.videorfb.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tj.shz.bean.Column;
import com.tj.shz.modules.LiveFragment;
import com.tj.shz.ui.audio.AudioListFragment;
import com.tj.shz.ui.news.NewsListFragment;
import com.tj.shz.ui.pager.PagerWebFragment;
import com.tj.shz.ui.video.fragment.VideoListFragment;
import com.tj.shz.ui.videorfb.LiveRFBFragment;
import com.tj.shz.ui.videorfb.MediaSZHFragment;
import com.tj.shz.ui.videorfb.ShortVideoFragment;
import com.tj.shz.ui.videorfb.VideoPlayerTabVTFragment;
import com.tj.shz.utils.L;

import java.util.List;

public class LiveRFBPagerAdapter extends FragmentPagerAdapter {

    public static final String TAG = LiveRFBPagerAdapter.class.getSimpleName();

    private List<Column> titleList;

    private LiveRFBFragment.MyScrollListener myScrollListener;

    public LiveRFBPagerAdapter(@NonNull FragmentManager fm,List<Column> titleList) {
        super(fm);
        // The list is used without a null check, so callers must pass a non-null list.
        this.titleList = titleList;
    }

    public LiveRFBPagerAdapter(@NonNull FragmentManager fm, List<Column> titleList, LiveRFBFragment.MyScrollListener myScrollListener) {
        super(fm);
        this.titleList = titleList;

        this.myScrollListener = myScrollListener;
    }

    @Override
    public Fragment getItem(int position) {
        Column model = titleList.get(position);
        L.i(TAG, "getItem " +model.getName()+" : " + model.getType());
        L.e(TAG, "类型 " +model.getName()+" : " + model.getType());
        // The name checks run before any type check, so a column carrying one of these fixed names
        // gets the fragment tied to that name whatever its type. For example, a VIDEO column with
        // the first name gets ShortVideoFragment with 1508 instead of VideoListFragment.
        if (model.getName().equals("短视频")){
            return ShortVideoFragment.newInstance(1508);
        }
        if (model.getName().equals("直播")){
            return new LiveFragment();
        }
        if (model.getName().equals("电视")){
            // Two of the names share VideoPlayerTabVTFragment and are told apart only by the
            // argument 1 or 2.
            return VideoPlayerTabVTFragment.newInstance(1);
        }
        if (model.getName().equals("广播")){
            return VideoPlayerTabVTFragment.newInstance(2);
        }
        if (model.getName().equals("明珠号")){
            return MediaSZHFragment.newInstance();
        }

        if (model.getName().equals("报纸")){

            return PagerWebFragment.newsInstance("https://newspaper.example/h5/");
        }
        // Reached only when no name matched. NEWS always uses the fixed id 1478, the other
        // branches pass the column's own id, and unknown types fall back to a news list for that
        // id.
        if (model.getType() == Column.Type.NEWS){
            return NewsListFragment.newInstance(1478);
        }else if(model.getType() == Column.Type.VIDEO) {
            return VideoListFragment.newInstance(model.getId());
        }else if(model.getType() == Column.Type.LIVEROOM){
            return new LiveFragment();
        }else if(model.getType() == Column.Type.AUDIO){
            return AudioListFragment.newInstance(model.getId());
        }else{
            return NewsListFragment.newInstance(model.getId());

        }
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position).getName();
    }
}

/*
 * Fragment pager for a station's content tabs. setFragments replaces the tab titles and notifies
 * the pager. Each title maps to a fragment that is built once, cached by title, and given the
 * station id in its arguments. getItemPosition reports every page as changed, so a new tab list
 * makes the pager rebuild its pages.
 */
package com.tj.shz.ui.colorfulbar.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tj.shz.ui.colorfulbar.ColorfulBarStationActivityListFragment;
import com.tj.shz.ui.colorfulbar.ColorfulBarStationAddDemandFragment;
import com.tj.shz.ui.colorfulbar.ColorfulBarStationNewsListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 站点内容ViewPager
 */
public class StationFragmentViewPagerAdapter extends FragmentPagerAdapter{
    private String id;
    protected List<String> channelList = new ArrayList<>();
    /**
     * Keyed by tab title, so duplicate titles share one fragment. Cached fragments stay here even
     * after their tab leaves channelList.
     */
    private HashMap<String,Fragment> fragments = new HashMap<>();
    private FragmentManager fm;
    public StationFragmentViewPagerAdapter(FragmentManager fm, String id) {
        super(fm);
        this.fm = fm;
        this.id = id;
    }

    @Override
    public int getCount() {
        return channelList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {

        super.destroyItem(container, position, object);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * Returns the cached fragment for the title at this position, creating and caching it on the
     * first request.
     */
    public Fragment getFragment(int position){
        if (fragments.get(channelList.get(position)) == null) {
            Fragment fragment = getTabFragment(channelList.get(position),position);
            fragments.put(channelList.get(position), fragment);
            return fragment;
        } else {
            return fragments.get(channelList.get(position));
        }
    }
    // 初始化tab item
    public Fragment getTabFragment(String tab, int index) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // Titles must match these literals exactly. Each created fragment gets the station id
        // under the key "id".
        switch (tab) {
            case "资讯":
                fragment = new ColorfulBarStationNewsListFragment();
                fragment.setArguments(bundle);
                break;
            case "活动":
                fragment = new ColorfulBarStationActivityListFragment();
                fragment.setArguments(bundle);
                break;
            case "提需求":
                fragment = new ColorfulBarStationAddDemandFragment();
                fragment.setArguments(bundle);
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * Copies the titles, so later changes to the passed list have no effect until this is called
     * again.
     */
    public void setFragments(List<String> list) {
        channelList.clear();
        channelList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return channelList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-add every page on notifyDataSetChanged.
        // FragmentPagerAdapter's instantiateItem looks for an existing fragment by tag before it
        // calls getItem.
        return POSITION_NONE;
    }
}

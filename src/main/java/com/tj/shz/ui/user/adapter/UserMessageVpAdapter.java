/*
 * Pairs a fragment list with a title list by index: getItem and getPageTitle read the same
 * position, while getCount comes from fragments alone.
 */
package com.tj.shz.ui.user.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的消息页的 ViewPager 适配器：fragments 与 titles 按下标一一对应，标题供 SlidingTabLayout 显示。
 */
public class UserMessageVpAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public UserMessageVpAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or this throws
        // IndexOutOfBoundsException for the last pages.
        return titles.get(position);
    }
}

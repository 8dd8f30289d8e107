/*
 * Supplies a ViewPager with a list of fragments and their tab titles, matched by index: position i
 * shows fragments.get(i) under titles.get(i).
 */
package com.tj.shz.ui.politics.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 政情详情的两个标签页（相关报道、个人履历），标题与页面一一对应
 */
public class PoliticsVpAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public PoliticsVpAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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
        // A null fragment list gives zero pages instead of throwing.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions without a title, such as position 2 when only two titles were given, get an
        // empty title.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}

/*
 * Backs a FragmentPagerAdapter with a list supplied by the caller, so page N is fragments.get(N)
 * and the page count is the list size.
 */
package com.tj.shz.ui.user.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 消息-评论页里“小编回复 / 网友回复”两页的 ViewPager 适配器，页与 fragments 按下标一一对应。
 */
public class CommentReplyVpAdapter extends FragmentPagerAdapter {

    /**
     * Stored without copying, so the list must not shrink while the pager can still ask for a
     * position.
     */
    private final List<Fragment> fragments;

    public CommentReplyVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

package com.tj.shz.ui.pager.widget;

import androidx.viewpager.widget.PagerAdapter;

/**
 * VerticalViewPager 的页面适配器：与普通 PagerAdapter 相同，由子类提供页数和各页 View
 */
public abstract class VerticalPagerAdapter extends PagerAdapter {
}

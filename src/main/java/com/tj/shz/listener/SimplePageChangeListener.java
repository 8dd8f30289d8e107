/*
 * All three callback methods are empty, so subclasses need not call super from their overrides.
 */
package com.tj.shz.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 翻页监听的空实现，子类只覆盖需要的方法。
 */
public class SimplePageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

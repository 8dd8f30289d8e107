/*
 * Pages a fixed list of prebuilt views in a ViewPager. instantiateItem adds the view at that
 * position to the container and returns the view itself as the page key. destroyItem removes the
 * view, and isViewFromObject matches by identity. The context argument is not kept.
 */
package com.tj.shz.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class MultiplePagerAdapter extends PagerAdapter{
    private List<View> mList;
    public MultiplePagerAdapter(final Context mContext, List<View> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        ViewPager viewPager = (ViewPager) container;
        viewPager.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}

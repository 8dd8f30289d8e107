/*
 * Pager adapter that builds one list fragment per Column, passing the column's id as the
 * "categoryId" argument and using the column's name as the tab title. setContentList swaps in the
 * caller's list and ignores null, but it doesn't notify the pager, so it has to be called before
 * the adapter is set on the ViewPager.
 */
package com.tj.shz.ui.baoliao.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tj.shz.bean.Column;
import com.tj.shz.ui.baoliao.fragment.BaoliaoNewListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目fragment加载adapter
 */
public class BaoliaoColumnAdapter extends FragmentPagerAdapter {
    private List<Column> columnList;


    public BaoliaoColumnAdapter(FragmentManager fm) {
        super(fm);
        columnList = new ArrayList<>();
    }

    public void setContentList(List<Column> list) {
        if (list == null){
            return;
        }
        columnList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built on each call; FragmentPagerAdapter calls this only for
        // positions it hasn't created yet and reuses the fragments it already holds.
        BaoliaoNewListFragment newListFragment = new BaoliaoNewListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId",columnList.get(position).getId());
        newListFragment.setArguments(bundle);
        return newListFragment;
    }

    @Override
    public int getCount() {
        if (columnList == null){
            return 0;
        }
        return columnList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (columnList == null){
            return null;
        }
        return columnList.get(position).getName();
    }
}

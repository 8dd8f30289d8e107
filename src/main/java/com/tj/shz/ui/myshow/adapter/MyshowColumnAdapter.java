/*
 * Feeds a view pager with one MyshowNewListFragment per Column, passing the column id under the
 * key "categoryId" and using the column name as the page title.
 */
package com.tj.shz.ui.myshow.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tj.shz.bean.Column;
import com.tj.shz.ui.myshow.fragment.MyshowNewListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyshowColumnAdapter extends FragmentPagerAdapter {

    private List<Column> columnList = new ArrayList<>();


public MyshowColumnAdapter(FragmentManager fm) {
        super(fm);
        }

/**
 * A null list is ignored, so the previous columns stay. Otherwise the given list replaces them by
 * reference, and the pager sees the change after notifyDataSetChanged.
 */
public void setContentList(List<Column> list){
        if(list == null){
        return;
        }
        this.columnList = list;
        }

@Override
public Fragment getItem(int position) {
        // A fresh fragment is built on each call; FragmentPagerAdapter asks for it only when no
        // fragment is stored for that position.
        MyshowNewListFragment newListFragment = new MyshowNewListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", columnList.get(position).getId());
        newListFragment.setArguments(bundle);
        return newListFragment;
        }

@Override
public int getCount() {
        return columnList == null ? 0 : columnList.size();
        }

@Override
public CharSequence getPageTitle(int position) {

        return columnList == null ? null : columnList.get(position).getName();
        }
}

/*
 * Supplies one tab page per Column in a ViewPager. Each page is a fresh InsueListFragment told
 * which category to show through a "categoryId" argument, and the tab title is the column's name.
 */
package com.tj.shz.ui.find.insue.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tj.shz.bean.Column;
import com.tj.shz.ui.find.insue.InsueListFragment;

import java.util.ArrayList;
import java.util.List;

public class IssueColumnAdapter extends FragmentPagerAdapter {

    private List<Column> columnList = new ArrayList<>();

    public IssueColumnAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A null list is ignored and the previous one kept. The given list is stored, not copied, and
     * nothing is notified, so the caller must call notifyDataSetChanged.
     */
    public void setContentList(List<Column> columnList) {
        if (columnList == null)
            return;
        this.columnList = columnList;
    }

    @Override
    public Fragment getItem(int position) {
        InsueListFragment fragment = new InsueListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", columnList.get(position).getId());
        fragment.setArguments(bundle);
        return fragment;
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

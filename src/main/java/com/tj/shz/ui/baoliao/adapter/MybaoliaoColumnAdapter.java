/*
 * Supplies the pages of a tabbed pager. The page count and the tab titles come from the columns
 * passed to setContentList, while the page content depends only on position: position 0 gives a
 * MybaoliaoListFragment and every other position gives an UpListBaoliaoFragment.
 */
package com.tj.shz.ui.baoliao.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tj.shz.bean.Column;
import com.tj.shz.ui.baoliao.fragment.MybaoliaoListFragment;
import com.tj.shz.ui.baoliao.fragment.UpListBaoliaoFragment;

import java.util.ArrayList;
import java.util.List;

public class MybaoliaoColumnAdapter extends FragmentPagerAdapter {

	private List<Column> columnList = new ArrayList<Column>();

	public MybaoliaoColumnAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setContentList(List<Column> list) {
		if (list == null) {
			return;
		}
		columnList.addAll(list);
	}

	@Override
	public Fragment getItem(int position) {
		// With three columns, positions 1 and 2 both get a new UpListBaoliaoFragment; each call
		// builds a fresh instance.
		if (position == 0) {
			return new MybaoliaoListFragment();
		}
		else {
			return new UpListBaoliaoFragment();
		}
	}

	@Override
	public int getCount() {
		if (columnList == null) {
			return 0;
		}
		return columnList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (columnList == null) {
			return null;
		}
		return columnList.get(position).getName();
	}

}

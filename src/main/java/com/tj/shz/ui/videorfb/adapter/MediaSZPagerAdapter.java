/*
 * Builds one fragment per sub-column tab for a FragmentStatePagerAdapter, choosing by column id.
 * Id 2 gives the ranking list, id 3 the my-subscription list, and any other id a news list for
 * that id. getItemPosition always reports POSITION_NONE, so after notifyDataSetChanged every page
 * is destroyed and rebuilt from the current tab list.
 */
package com.tj.shz.ui.videorfb.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tj.shz.bean.Column;
import com.tj.shz.ui.videorfb.MediaSZMySubListFragment;
import com.tj.shz.ui.videorfb.MediaSZNewsListFragment;
import com.tj.shz.ui.videorfb.MediaSZRankListFragment;
import com.tj.shz.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目导航适配器
 */

public class MediaSZPagerAdapter extends FragmentStatePagerAdapter {

    public static final String TAG = MediaSZPagerAdapter.class.getSimpleName();


    /**
     * Starts null; getCount handles that, but getItem and getPageTitle need setTabColumns to have
     * been called first.
     */
    private List<Column> tabColumns;//子栏目
    private Context context;

    public void setTabColumns(List<Column> list) {
        // A null argument becomes an empty list, so the pager shows no tabs instead of failing.
        if (list == null) {
            list = new ArrayList<Column>();
        }
        this.tabColumns = list;
    }

    public MediaSZPagerAdapter(FragmentManager fm,Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Column model = tabColumns.get(position);
        L.i(TAG, "getItem " + model.getName() + " : " + model.getType());
        L.e(TAG, "类型 " + model.getName() + " : " + model.getType());
        if (model.getId() == 2){
            return MediaSZRankListFragment.newInstance();
        }else if (model.getId() == 3){
            return MediaSZMySubListFragment.newInstance(model.getId());
        }else{
            return MediaSZNewsListFragment.newInstance(model.getId());

        }
    }

    @Override
    public int getCount() {
        if (tabColumns != null) {
            return tabColumns.size();
        } else {
            return 0;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        L.i(TAG, "getPageTitle " + tabColumns.get(position).getName());
        return tabColumns.get(position).getName();
    }

    @Override
    public void notifyDataSetChanged() {
        L.i(TAG, "notifyDataSetChanged");
        super.notifyDataSetChanged();
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        L.i(TAG, "getItemPosition " + object);
        return POSITION_NONE;
    }
}

/*
 * ViewPager adapter that gives one PoliticsServiceMoreFragment per service category and titles
 * each page with the category name. The lists are given through setters after construction, and
 * getCount stays zero until setServiceTypeList is called. Because getItemPosition returns
 * POSITION_NONE, calling notifyDataSetChanged after replacing the list recreates every page.
 */
package com.tj.shz.ui.politicsservice.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tj.shz.ui.politicsservice.PoliticsServiceMoreFragment;
import com.tj.shz.ui.politicsservice.vo.ServiceBean;
import com.tj.shz.ui.politicsservice.vo.ServiceTypeBean;

import java.util.List;

/**
 * ViewPager适配器，放了好多个RecyclerView
 */

public class VpMoreAdapter extends FragmentStatePagerAdapter {
    private List<ServiceTypeBean> serviceTypeList;
    private List<ServiceBean> serviceBeanList;

    public void setServiceTypeList(List<ServiceTypeBean> serviceTypeList) {
        this.serviceTypeList = serviceTypeList;
    }

    public void setServiceBeanList(List<ServiceBean> serviceBeanList) {
        this.serviceBeanList = serviceBeanList;
    }

    public VpMoreAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ServiceTypeBean serviceTypeBean = serviceTypeList.get(position);
        if (serviceTypeBean == null) {
            return "";
        }
        return serviceTypeBean.getName();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page's fragment gets only its own category's service list. A null or empty
        // category, or a category with no services, gives null.
        if (serviceTypeList != null && serviceTypeList.size() > 0) {
            ServiceTypeBean serviceTypeBean = serviceTypeList.get(position);
            if (serviceTypeBean != null) {
                List<ServiceBean> serviceBeans = serviceTypeBean.getService();
                if (serviceBeans != null && serviceBeans.size() > 0) {
                    return PoliticsServiceMoreFragment.newInstance(serviceBeans);
                }
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return serviceTypeList == null ? 0 : serviceTypeList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        /*默认实现返回 PagerAdapter.POSITION_UNCHANGED,即不变，所以FragmentStatePagerAdapter默认情况下是不刷新的。
         * 返回POSITION_NONE，notifyDataSetChanged时页面会重新创建。*/
        return POSITION_NONE;
    }
}

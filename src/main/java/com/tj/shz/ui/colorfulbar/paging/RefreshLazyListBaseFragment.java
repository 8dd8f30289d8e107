/*
 * Lazy-loading list fragment: it loads the list only while it is both visible to the user and
 * attached, and only when it holds no rows yet. Both the visibility hint and onAttach call
 * loadData. onPause clears the attached flag and onResume sets it again without loading.
 */
package com.tj.shz.ui.colorfulbar.paging;

import android.app.Activity;
import android.os.Handler;

public abstract class RefreshLazyListBaseFragment extends RefreshListBaseFragment {
    protected boolean isVisibleToUser = false;
    protected boolean isOnAttach = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // 将懒加载判断放入onAttach里面和初始化时判断
        loadData();
    }

    /**
     * 重写此方法实现加载数据操作
     */
    public void loadData() {
        if (!this.isVisibleToUser || !isOnAttach)
            return;
        // 已有数据时不重复加载
        if (null != getViewListData()&&getViewListData().size()>0)
            return;
        // After a 200 ms delay, resets paging and requests the first page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetPageVo();
                loadListData();
            }
        }, 200);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 将懒加载判断放入onAttach里面和初始化时判断
        isOnAttach = true;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnAttach = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnAttach = false;
    }
}

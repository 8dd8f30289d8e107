package com.tj.lib.swipeback;

import androidx.fragment.app.FragmentActivity;

import com.tj.shz.base.App;

/**
 * 所有页面的基类：持有 Application 的 Activity 栈帮助类。
 */
public class SwipeBackBaseActivity extends FragmentActivity {

    /**
     * Stays null until setOnGetActivityLifecycleHelper is called with a non-null app.
     */
    protected ActivityLifecycleHelper mActivityLifecycleHelper;

    /**
     * 获取 APP 的 activity 帮助类
     */
    public void setOnGetActivityLifecycleHelper(App app) {
        if (app != null) {
            mActivityLifecycleHelper = app.getActivityLifecycleHelper();
        }
    }
}
